/*
 * Feeds a grid or list of majors, showing each one's name above a drawable icon chosen by its
 * position, and sizing every cell as a square a little smaller than the given item size. The icon
 * array comes either from a built-in set of nine drawables or from the caller. The iconNames array
 * is filled separately by fillIconNames and read back through getIconNames, while getView uses
 * only the icon array.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.Major;
import com.qualera.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业类别adapter
 */
public class CategoryMajorAdapter extends BaseAdapter {
	private Context context;
	private List<Major> majors = new ArrayList<Major>();
	private ApplicationInfo appInfo;
	private String[] iconNames;
	private int itemSize;
	private int[] iconIds;

	public CategoryMajorAdapter(Context context, List<Major> majors,
			int itemSize) {
		super();
		this.context = context;
		this.majors = majors;
		// Default icons are matched to majors by list position, so the first major gets the
		// economy icon; the array must be at least as long as the major list for getView to find
		// an icon for every row.
		iconIds = new int[] { R.drawable.icon_major_economy,
				R.drawable.icon_major_department,
				R.drawable.icon_major_engineering,
				R.drawable.icon_major_social_sciences,
				R.drawable.icon_major_science, R.drawable.icon_major_architecture,
				R.drawable.icon_major_art,
				R.drawable.icon_major_medical_science,
				R.drawable.icon_major_agronomy };
		// Sized from the list at construction, so fillIconNames relies on the list not growing
		// afterwards.
		iconNames = new String[majors.size()];
		appInfo = context.getApplicationInfo();
		this.itemSize = itemSize;
	}

	public CategoryMajorAdapter(Context context, List<Major> majors,
			int[] iconIds, int itemSize) {
		super();
		this.context = context;
		this.majors = majors;
		this.iconIds = iconIds;
		iconNames = new String[majors.size()];
		appInfo = context.getApplicationInfo();
		this.itemSize = itemSize;
	}

	/**
	 * Looks up a drawable by its resource name in the app's own package; Resources.getIdentifier
	 * returns 0 when no drawable has that name.
	 */
	private int getIconResId(String iconName) {
		return context.getResources().getIdentifier(iconName, "drawable",
				appInfo.packageName);
	}

	/**
	 * Joins prefix and index as text, e.g. prefix "icon_major" and index 3 give "icon_major3".
	 */
	private String buildIconName(String iconName, int index) {

		return (iconName + index);
	}

	// 显示资源图片
	public static void showDrawableIcon(int id, ImageView holder) {
		ImageLoader.getInstance().displayImage("drawable://" + id, holder);
	}

	public String[] getIconNames() {
		return this.iconNames;
	}

	private static class ViewHolder {
		public ImageView imageView;
		public TextView nameView;
		public LinearLayout layoutView;
	}

	@Override
	public Major getItem(int position) {
		return majors.get(position);
	}

	/**
	 * Builds one name per major from the given prefix and that major's id, stored at the major's
	 * position; an empty list leaves the array as it was.
	 */
	public void fillIconNames(String majorName) {
		if (majors.size() == 0) {
			return;
		}
		for (int i = 0; i < majors.size(); i++) {
			String iconName = buildIconName(majorName, majors
					.get(i).getId());
			iconNames[i] = iconName;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return majors.size();
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.categorymajor_item, null);
			holder.imageView = (ImageView) view
					.findViewById(R.id.categoryhot_img);
			holder.nameView = (TextView) view.findViewById(R.id.categoryhot_tv);
			holder.layoutView = (LinearLayout) view
					.findViewById(R.id.categoryItemLayout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		String name = getItem(position).getName();
		holder.nameView.setText(name);
		holder.imageView.setImageDrawable(context.getResources().getDrawable(
				iconIds[position]));
		// Both sides shrink by the pixel value DensityUtil.dp2px gives for 5; if that is 10px, an
		// itemSize of 200 gives a 190x190 cell, applied as AbsListView parameters because the
		// parent is a list or grid.
		int px = DensityUtil.dp2px(context, 5.0F);
		view.setLayoutParams(new AbsListView.LayoutParams(itemSize - px, itemSize - px));
		return view;
	}
}
