/*
 * Lays out an order's services in two columns, overseas names in the foreign view and domestic
 * names in the inland view, pairing them row by row by index. The constructor splits the services,
 * sets the row count to the longer side and precomputes a comma-joined name pair for each row.
 * getView splits each pair back, blanks missing halves and alternates two background greys by
 * position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.OrderSKUs;
import com.qualera.entity.OrderServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {
	private List<OrderServices> services;
	private Context context;
	/**
	 * Counting from 0, even positions get evenRowColor and odd ones oddRowColor.
	 */
	private int oddRowColor = Color.rgb(237, 237, 239);
	private int evenRowColor = Color.rgb(247, 247, 247);
	private List<OrderServices> overseaServices = new ArrayList<OrderServices>();
	private List<OrderServices> domesticServices = new ArrayList<OrderServices>();
	/**
	 * Maps row index to "oversea,domestic" text, built once in the constructor; a name holding a
	 * comma would shift the split in getView.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, String> combinedNames = new HashMap<Integer, String>();

	private int rowCount;

	private class ViewHolder {
		TextView foreignView;
		TextView inlandView;
		LinearLayout layoutView;
	}

	public OrderInfoAdapter(Context context, OrderSKUs orderSKUs) {
		super();
		this.context = context;
		this.services = orderSKUs.getServices();
		// The split and merge run once here, so later changes to the services list do not reach
		// the rows.
		splitServices();
	}

	private void splitServices() {
		for (OrderServices service : services) {
			if (service.isOversea()) {
				this.overseaServices.add(service);
			} else {
				this.domesticServices.add(service);
			}
		}
		updateRowCount();
		buildCombinedNames();
	}

	private void updateRowCount() {
		// E.g. two overseas and three domestic services give three rows.
		rowCount = Math.max(overseaServices.size(), domesticServices.size());
	}

	/**
	 * Writes the first list's names, then appends "," plus the second list's name at each index.
	 * Indexes the first list lacks start from null, so ["A"] and ["B","C"] give {0:"A,B",
	 * 1:"null,C"}. Indexes the second list lacks get "null" appended, so every entry has a comma.
	 */
	private void mergeNames(List<OrderServices> first,
			List<OrderServices> second) {
		for (int i = 0; i < first.size(); i++) {
			combinedNames.put(i, first.get(i).getName());
		}
		for (int i = 0; i < Math.max(first.size(), second.size()); i++) {
			String value;
			try {
				value = combinedNames.get(i);
			} catch (Exception e) {
				e.printStackTrace();
				value = "";
			}
			value = value + "," + (i < second.size() ? second.get(i).getName() : null);
			combinedNames.put(i, value);
		}
	}

	// 将两个集合的元素合并
	private void buildCombinedNames() {
		// Oversea names always go first. They land before the comma and so in foreignView.
		mergeNames(overseaServices, domesticServices);

	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public OrderServices getItem(int position) {
		// Indexes the services list in its given order, not by the paired rows shown.
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.order_info_item, null);
			holder.foreignView = (TextView) view
					.findViewById(R.id.foreignTv);
			holder.inlandView = (TextView) view.findViewById(R.id.inlandTv);
			holder.layoutView = (LinearLayout) view
					.findViewById(R.id.orderInfoItemLayout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		String value = combinedNames.get(position);
		String valuesStrings[] = value.split(",");
		// A missing half arrives as "null" from mergeNames and is shown as a single space, e.g.
		// "null,C" gives a blank foreign cell beside C.
		if (valuesStrings[0] == null||valuesStrings[0].equals("")||valuesStrings[0].equals("null")) {
			valuesStrings[0] = " ";
		}
		if(valuesStrings[1] == null||valuesStrings[1].equals("")||valuesStrings[1].equals("null")){
			valuesStrings[1] = " ";
		}
		holder.foreignView.setText(valuesStrings[0]);
		holder.inlandView.setText(valuesStrings[1]);
		if (position % 2 == 0) {
			holder.layoutView.setBackgroundColor(evenRowColor);
		} else {

			holder.layoutView.setBackgroundColor(oddRowColor);
		}
		return view;
	}
}
