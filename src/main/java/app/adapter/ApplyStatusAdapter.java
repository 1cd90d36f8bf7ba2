/*
 * Feeds an expandable list in which each group row is a college and its children are the course
 * applications from that college's getApplications list, showing each course's official name and
 * state. Group rows keep a holder in the view tag and fill in the name, the official name, a
 * location line joined with " | ", a hot marker, and either a row of stars or a numeric rank. The
 * logo URL then goes to the shared ImageLoader. The college list passed to the constructor is kept
 * by reference, so group positions are its indices.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.Courses;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description：学生申请的结果的college
 */
@SuppressLint("NewApi")
public class ApplyStatusAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept as given; counts and lookups read this list again each time they are asked.
	 */
	private List<CollegeInfo> colleges;
	private Context context;

	public ApplyStatusAdapter(Context context, List<CollegeInfo> colleges) {
		this.colleges = colleges;
		this.context = context;
	}

	@Override
	public Courses getChild(int groupPosition, int childPosition) {
		// Requires getApplications to be non-null for any college reached here; getChildrenCount
		// sizes the same list, so child positions stay in range.
		return colleges.get(groupPosition).getApplications().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns false, so the list does not rely on
		// them surviving data changes.
		return childPosition;
	}

	/**
	 * Used for group rows only; child rows inflate a different layout directly in getChildView.
	 */
	public View newItemView() {
		return LayoutInflater.from(context).inflate(
				R.layout.apply_intent_item2, null);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.applied_child_item, null);

			holder.courseNameView = (TextView) convertView
					.findViewById(R.id.course_selectTv);
			holder.checkResultView = (TextView) convertView
					.findViewById(R.id.check_result);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		Courses child = getChild(groupPosition, childPosition);
		// For a null course the row is left as it is, so a recycled row keeps its previous text.
		if (child != null) {
			String official_name = child.getOfficial_name();
			holder.courseNameView.setText(official_name);
			holder.checkResultView.setText(child.getState());
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return colleges.get(groupPosition).getApplications().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return colleges.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return colleges.size();
	}

	public static class GroupViewHolder {
		ImageView logoView;// logo
		TextView collegeNameView; // 大学名
		LinearLayout starLayout; // 排名星星展示
		TextView subtitleView; // 学校官方名
		ImageView hotView;
		TextView locateView; // 国家 | 省份 | 城市
		TextView rankView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = newItemView();

			holder.logoView = convertView
					.findViewById(R.id.imageview_apply_status_item_image);
			holder.subtitleView = convertView
					.findViewById(R.id.textview_apply_status_item_subtitle);
			holder.locateView = convertView
					.findViewById(R.id.textview_apply_status_item_locate);
			holder.rankView = convertView
					.findViewById(R.id.textview_apply_status_item_rank);
			holder.collegeNameView = convertView
					.findViewById(R.id.textview_apply_status_item_college_name);
			holder.starLayout = convertView
					.findViewById(R.id.linearlayout_apply_status_item_starLayout);
			holder.hotView = convertView
					.findViewById(R.id.imageview_apply_status_item_hot);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		CollegeInfo college = (CollegeInfo) getGroup(groupPosition);
		String logo = college.getLogo();

		// Concatenating with "" turns a null name into the text "null" rather than passing null to
		// setText.
		holder.collegeNameView.setText("" + college.getName());
		holder.subtitleView.setText("" + college.getOfficial_name());

		// Each part is added only when non-empty, so country, state and city give "country | state
		// | city", while a college with only a city gets a line starting with " | ".
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(college.getCountry())) {
			builder.append(college.getCountry());
		}

		if (!TextUtils.isEmpty(college.getState())) {
			builder.append(" | ");
			builder.append(college.getState());
		}

		if (!TextUtils.isEmpty(college.getCity())) {
			builder.append(" | ");
			builder.append(college.getCity());
		}

		holder.locateView.setText(builder);

		// Set in both branches because the row may be recycled from a hot college.
		if (college.isHot()) {
			holder.hotView.setVisibility(View.VISIBLE);
		} else {
			holder.hotView.setVisibility(View.GONE);
		}

		/**
		 * 国家 是澳大利亚 排名用星星展示 其他 直接数字展示
		 * 
		 */

		if ("澳大利亚".equals(college.getCountry())) {
			holder.starLayout.setVisibility(View.VISIBLE);
			holder.rankView.setVisibility(View.GONE);

			// Stays zero when the ranking is null or not a whole number, since Integer.valueOf
			// throws and the empty catch swallows it; then no stars are drawn.
			int rankingCount = 0;

			try {
				rankingCount = Integer.valueOf(college.getRanking_ti());
			} catch (Exception e) {
			}

			// Clears the stars left from the row's previous use; without this a recycled row would
			// keep adding stars.
			holder.starLayout.removeAllViews();

			// Adds one star image per ranking unit, each with a left margin of 3 pixels; for
			// example, a ranking of "4" adds four stars.
			for (int i = 0; i < rankingCount; i++) {

				ImageView view = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 3;

				view.setBackground(context.getResources().getDrawable(
						R.drawable.star));
				holder.starLayout.addView(view, params);
			}
		} else {
			holder.starLayout.setVisibility(View.GONE);
			holder.rankView.setVisibility(View.VISIBLE);

			if (college.getRanking_ti() != null) {
				// The value "99999" is shown as a dash instead of as a number.
				if (college.getRanking_ti().equals("99999"))
					holder.rankView.setText(" - ");
				else
					holder.rankView.setText(college.getRanking_ti());
			} else {
				// Cleared explicitly so a recycled row does not keep another college's rank.
				holder.rankView.setText("");
			}

		}
		// Runs after all text is set; the loader puts the logo into this row's image view.
		ImageLoader.getInstance().displayImage(logo, holder.logoView);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	/**
	 * Holds the child row's views, created once per inflated row and stored in its tag.
	 */
	public static class ChildViewHolder {
		public TextView courseNameView;
		public TextView checkResultView;

	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}
}
