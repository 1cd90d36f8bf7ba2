/*
 * Drives an expandable list in which each group is a college and each child is one of that
 * college's applies, labelled by its official name. Group rows show a logo, two names, a
 * country-state location and a ranking; Australian colleges get a row of star icons instead of the
 * number. Child rows show a label with either a delete checkbox or a select checkbox. The
 * showDelete flag fixed at construction switches both levels between delete mode and selection
 * mode. In selection mode, the group's add icon sends a message to the supplied handler with the
 * group position and whether the group has no children, so the owning screen decides what to do.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualera.activity.R;
import com.qualera.entity.CollegeInfo;
import com.qualera.util.DensityUtil;
import com.qualera.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已经申请的学校Adapter
 */
public class CollegeExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * getGroupCount treats a null list as zero groups, while getGroup, getGroupView and
     * getChildrenCount index into the list directly.
     */
    private List<CollegeInfo> colleges;
    /**
     * Receives MSG_GROUP_CLICK messages from the add icon. It must be non-null whenever showDelete
     * is false and the icon can be clicked.
     */
    private Handler handler;
    private final int itemPadding;
    private int itemIndent;

    /**
     * A boxed Boolean that getChildView and getGroupView unbox, so it must not be null.
     */
    private Boolean showDelete; // 是否显示删除按钮

    /**
     * The receiving handler can read "params" (the group position) and "is_child_count_zero" from
     * the data of messages with this code.
     */
    private static final int MSG_GROUP_CLICK = 4;

    private static final int MSG_UNUSED = 5;

    public CollegeExpandableAdapter(Context context, List<CollegeInfo> list,
                                    Handler handler, Boolean isShowDelete) {
        this.colleges = list;
        this.context = context;
        this.showDelete = isShowDelete;
        this.handler = handler;
        this.itemPadding = DensityUtil.dp2px(context, 20.0F);
        this.itemIndent = DensityUtil.dp2px(context, 45.0F);

    }

    /**
     * 父条目
     */
    public View createGroupView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.apple_scheme_item, null);
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Follows the apply list of the group to the apply at childPosition and returns its
        // official name. It is reached only for positions below getChildrenCount, which is zero
        // when the apply list is null.
        String courseString = colleges.get(groupPosition).getApplies().get(
                childPosition).getOfficial_name();
        return courseString;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The holder is created only together with a new view; recycled child views bring their
        // own holder through the tag.
        ChildHolder holder;

        // 先判断是否加载过视图
        if (convertView == null) {

            holder = new ChildHolder();

            // 加载子条目的视图
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.courses_check_item2, null);

            holder.courseText = (TextView) convertView
                    .findViewById(R.id.course_selectTv);

            holder.selectCheckBox = (CheckBox) convertView
                    .findViewById(R.id.course_select_cb);// 用来选择课程

            holder.courseLayout = (LinearLayout) convertView // 课程布局
                    .findViewById(R.id.mylinear);

            holder.deleteCheckBox = (CheckBox) convertView
                    .findViewById(R.id.courseDeleteImg);

            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        String courseString = (String) getChild(groupPosition, childPosition);

        // 设置条目文本
        holder.courseText.setText(courseString);

        // 设置选择，是否显示删除按钮
        if (showDelete) {//如果用来显示删除
            holder.deleteCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setVisibility(View.GONE);
            // Both modes leave the visible checkbox unchecked and clear the row's click listener,
            // because a recycled child view may still carry state from another child.
            holder.deleteCheckBox.setChecked(false);
            holder.courseLayout.setOnClickListener(null);

        } else {//如果用来选择
            holder.deleteCheckBox.setVisibility(View.GONE);
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            if (getChildrenCount(groupPosition) != 0) {
                holder.selectCheckBox.setChecked(false);// 不选中值
            }

            holder.courseLayout.setOnClickListener(null);

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null apply list counts as zero children instead of throwing.
        if (colleges.get(groupPosition).getApplies() == null)
            return 0;

        int count = colleges.get(groupPosition).getApplies().size();

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return colleges.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (colleges == null)
            return 0;

        return colleges.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupHolder holder;

        if (convertView == null) {

            holder = new GroupHolder();
            // Group and child rows use different layouts, so a recycled group view always carries
            // a GroupHolder tag.
            convertView = createGroupView();

            holder.logoImage = (ImageView) convertView
                    .findViewById(R.id.college_img);
            holder.englishNameText = (TextView) convertView
                    .findViewById(R.id.college_englishName);

            holder.locationText = (TextView) convertView
                    .findViewById(R.id.locationTv);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.college_name);
            // 下面所用的到
            holder.addImage = (ImageView) convertView.findViewById(R.id.addImg);
            holder.underlineView = convertView
                    .findViewById(R.id.groupUnderLine); // 横线
            holder.deleteImage = (ImageView) convertView
                    .findViewById(R.id.groupDeleteImg);

            holder.rankText = (TextView) convertView.findViewById(R.id.rankTv);
            holder.starLayout = (LinearLayout) convertView
                    .findViewById(R.id.starLayout);

            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        final CollegeInfo college = colleges.get(groupPosition);

        // 得到学校的LogoUrl
        String logoUrl = college.getLogo();

        // The "" prefix turns a null name into the text "null" instead of passing null to setText.
        holder.nameText.setText(("" + college.getName()));
        holder.englishNameText.setText(("" + college.getOfficial_name()));

        // A country "A" and a state "B" give "A-B".
        holder.locationText.setText(college.getCountry() + "-"
                + college.getState());
        String rankingText = (college.getRanking_ti());

        ImageLoader.getInstance().displayImage(logoUrl, holder.logoImage);

        // Stays 0 when the ranking text is null or not an integer, because Integer.valueOf throws
        // and the exception is caught. For example, "12" gives 12 and "N/A" gives 0.
        int rankNum = 0;


        try {

            rankNum = Integer.valueOf(rankingText);

        } catch (Exception e) {

        }

        // The number is set for every group; the Australian branch below then hides it unless the
        // value is 99999.
        holder.rankText.setText("" + rankNum);

        // getCountry must be non-null, or equals throws. For an Australian college with rankNum 3,
        // the number is hidden and three stars are added. With 99999 no stars are added, and the
        // no-ranking text replaces the number and stays visible.
        if (college.getCountry().equals("澳大利亚")) {// 如果是澳大利亚
            // 如果是澳大利亚学校，显示星星图标
            holder.starLayout.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            if (rankNum == 99999) { // 99999表示暂无排名
                holder.rankText.setText("暂无排名");
                holder.rankText.setVisibility(View.VISIBLE);
            }
            ImageView starImage;
            // Stars are removed first because a recycled group view may still hold the stars of
            // another college.
            holder.starLayout.removeAllViews();

            // The loop adds nothing for 99999, for 0 (an unparsable ranking) or for negative
            // values.
            for (int i = 0; rankNum != 99999 && i < rankNum; i++) {

                starImage = new ImageView(context);

                LinearLayout.LayoutParams relativeParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin is 3 raw pixels, not converted from dp.
                relativeParam.leftMargin = 3;

                starImage.setBackground(context.getResources().getDrawable(
                        R.drawable.star));

                holder.starLayout.addView(starImage, relativeParam);
            }

        } else {
            // Non-Australian rows hide the star layout and show the number again, undoing the
            // settings a recycled Australian row may have left behind.
            holder.starLayout.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
        }

        // 如果要显示删除按钮
        if (showDelete) {

            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);

            holder.deleteImage.setBackgroundResource(R.drawable.check_icons);

            // A new listener is attached on each bind and captures the current groupPosition, so a
            // recycled view reports the row it now shows.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "点击了删除的按钮" + groupPosition, Toast.LENGTH_SHORT)
                            .show();
                }
            });

        } else {

            holder.deleteImage.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);

            //点击了增加
            holder.addImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    LogUtils.logVerboseWithTag("getGroupView", "得到的项目--->"
                            + groupPosition + "," + college.getName());

                    // 告诉handler我进行了展开
                    Message msg = handler.obtainMessage(MSG_GROUP_CLICK);

                    msg.getData().putInt("params", groupPosition);

                    // 告诉handler子条目个数是否为0
                    if (getChildrenCount(groupPosition) == 0) {
                        msg.getData().putBoolean("is_child_count_zero", true);
                    } else {
                        msg.getData().putBoolean("is_child_count_zero", false);
                    }

                    msg.sendToTarget();

                }
            });
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so the ids cannot be stable, and the list is told not to rely on them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so user input on them goes through their checkboxes
        // rather than through list item selection.
        return false;
    }

    /**
     * 放入父条目里面的视图
     */
    public static class GroupHolder {
        /**
         * Filled once when a group view is inflated and reused through the view's tag.
         */
        ImageView logoImage, addImage, deleteImage;
        TextView nameText, englishNameText, locationText, rankText;
        LinearLayout starLayout;
        View underlineView;
    }

    /**
     * 放入子条目里的视图
     */
    public static class ChildHolder {
        /**
         * Filled once when a child view is inflated and reused through the view's tag.
         */
        public CheckBox selectCheckBox, deleteCheckBox;
        public TextView courseText;
        public LinearLayout courseLayout;
    }

}
