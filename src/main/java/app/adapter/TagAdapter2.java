/*
 * Backs the tag grid inside each hot-college card: it holds a generic list that grows through
 * appendItems or is replaced through setItems, and it notifies the grid after each change. Tag
 * width is derived from the card width passed in. The constructor subtracts a 20 dp side margin
 * and two 5 dp gaps, and each tag gets half of what is left. Only String items get text.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签的适配器
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class TagAdapter2<T> extends BaseAdapter {

	private final Context context;
	private final List<T> items;
	private int itemWidth;
	private int sideMargin;
	private int tagPadding;
	//标签之间的间隙
	private int tagGap;

	/**
	 * 适配器的构造函数
	 * @param context 上下文环境
	 * @param itemWidth 标签所在RecyclerView的item宽度
	 *
	 */
	public TagAdapter2(Context context,int itemWidth) {
		this.context = context;
		items = new ArrayList<T>();
		this.itemWidth=itemWidth;
		sideMargin= DensityUtil.dp2px(context,20);
		tagGap=DensityUtil.dp2px(context,5);
		// For example, on a 3x screen a 675-pixel card loses 60 + 2 * 15 pixels, which leaves 585;
		// each tag is then 292 pixels wide.
		this.itemWidth=this.itemWidth-sideMargin-2*tagGap;

		tagPadding=DensityUtil.dp2px(context,2);
	}

	public void setItems(List<T> items) {
		this.items.clear();
		// setItems clears the list first, so it replaces the contents, while appendItems alone
		// adds to them.
		appendItems(items);
	}

	public void appendItems(List<T> items) {
		this.items.addAll(items);
		// 必须调用这个通知表格数据有变化
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//负责对GridView的每个格子的界面展示
		View view=LayoutInflater.from(context).inflate(R.layout.hot_college_tag_item, null);

		// A new row is inflated on every call, and convertView is never reused.
		TextView flagText= view.findViewById(R.id.tv_tag);
		T item = items.get(position);
		//设置标签的宽度
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(itemWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		flagText.setLayoutParams(params);

		// This is the same params object already given to flagText, so these side margins take
		// effect when the tag is laid out.
		params.leftMargin = params.rightMargin = sideMargin;
		flagText.setGravity(Gravity.CENTER);
		// Items that are not Strings keep the layout's default text.
		if (item instanceof String) {
			flagText.setText((String) (item));
		}
		//covertview必须返回否则是不显示的
		return view;
	}

}
