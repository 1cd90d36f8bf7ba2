/*
 * Shows notification entries with a category title, the date part of the creation time, a summary,
 * a category-based icon and an unread marker. Although generic, getView casts each item to
 * NotifyCenterEntity, so the list must hold that type. Rows are reused through a tag-held holder,
 * and every bind sets the icon and marker so no state carries over from an earlier position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.NotifyCenterEntity;

import java.util.List;

public class NotifyListAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 辅助内部类
	 */
	private static class ViewHolder {
		private ImageView logoView;
		private TextView titleView;
		private TextView dateView;
		private TextView summaryView;
		private ImageView flagView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.notify_item,
					null);
			holder.logoView = (ImageView) view.findViewById(R.id.notify_logo);
			holder.titleView = (TextView) view.findViewById(R.id.notify_title);
			holder.dateView = (TextView) view.findViewById(R.id.notify_date);
			holder.summaryView = (TextView) view.findViewById(R.id.notify_text);
			holder.flagView = (ImageView) view.findViewById(R.id.notify_flag);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		NotifyCenterEntity entity = (NotifyCenterEntity) items.get(position);
		if (entity != null) {
			holder.titleView.setText(entity.getCategory());
			// Keeps only the text before the first space, so a timestamp written as date then time
			// shows just the date; a value with no space is shown whole.
			holder.dateView.setText(entity.getCreate_at().split(" ")[0]);
			holder.summaryView.setText(entity.getSummary());
			// 通知的读取状态
			String state = entity.getState();
			// Category ids 0 and 2 each get their own icon; any other id falls back to the system
			// icon.
			if (entity.getCategory_id() == 0) {
				holder.logoView.setBackgroundResource(R.drawable.icon_notifity);
			} else if(entity.getCategory_id() == 2) {
				holder.logoView.setBackgroundResource(R.drawable.icon_crm_notify);
			}else {
				holder.logoView.setBackgroundResource(R.drawable.icon_notifity_system);
			}
			// Only a state equal to "Read", ignoring case, hides the unread marker; null or any
			// other value shows it.
			if (state == null) {
				holder.flagView.setVisibility(View.VISIBLE);

			} else {
				if (state.equalsIgnoreCase("Read")) {
					holder.flagView.setVisibility(View.GONE);
				} else {
					holder.flagView.setVisibility(View.VISIBLE);
				}
			}

		}
		return view;
	}

	public NotifyListAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.items = items;
	}

}
