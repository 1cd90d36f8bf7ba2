/*
 * Binds a list of colleges as expandable groups, each with its course applications as children,
 * and keeps per-row selection states in parallel lists of single-key maps. In normal mode a click
 * on a course selects at most one course per college and reports the choices to the handler; in
 * edit mode clicks on colleges or courses mark them for deletion and report a running count.
 * removeSelected then deletes the marked courses and colleges from the shared data list and
 * rebuilds every state list with initStates. Each click listener changes the state, calls
 * notifyDataSetChanged on the UI thread and sends a handler message.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.SmartMatchEntity;
import com.qualera.util.DensityUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 申请意向
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class CollegeApplyAdapter extends BaseExpandableListAdapter {

    // The caller's list is stored without a copy, so removeSelected and clearData change the list
    // the caller holds.
    private List<SmartMatchEntity> data;
    private Context context;
    private Handler handler;
    // Pixel sizes converted from 20dp and 45dp once in the constructor.
    private int padding20, groupHeight;
    // Set only in the constructor; it chooses between the delete checkboxes and the course
    // selection behaviour for every row.
    private boolean editMode;
    // Group positions marked for deletion in edit mode; entries are removed by value, not by
    // index.
    public List<Integer> selectedGroups = new ArrayList<>();
    // Each map holds a "groupId" and a "childId" key. Some methods assign a new list to this
    // field, so a list obtained earlier through getSelectedChildren stops tracking later changes.
    public List<HashMap<String, Integer>> selectedChildren = new ArrayList<>();
    // Normal-mode choices: the listener keeps at most one map per groupId, and its childId is the
    // course picked in that group.
    private List<HashMap<String, Integer>> selectedGroupChildren = new ArrayList<>();

    public CollegeApplyAdapter(Context context, List<SmartMatchEntity> data, Handler handler, boolean isEdit) {
        this.data = data;
        this.context = context;
        this.handler = handler;
        this.editMode = isEdit;
        padding20 = DensityUtil.dp2px(context, 20.0f);
        groupHeight = DensityUtil.dp2px(context, 45.0f);
        initStates(false);
        // Compared with each college's country in getGroupView to decide between stars and a
        // numeric rank.
        australiaName = context.getResources().getString(R.string.Australia);
    }

    public List<HashMap<String, Integer>> getSelectedChildren() {
        return selectedChildren;
    }

    /**
     * Child状态：
     * 编辑模式下：删除项状态
     * 普通模式下：申请意向选定状态
     * Group状态：
     * 编辑模式下：删除项状态
     * 普通模式下：是否被添加状态
     */
    public List<List<HashMap<Integer, Boolean>>> childSelectStates;// 普通模式下的child自定义CB
    // After initStates this field refers to the same list as childSelectStates, so a change
    // through either one is seen through the other.
    public List<List<HashMap<Integer, Boolean>>> childCheckStates;// 编辑模式下的child自定义CB

    // One map per group whose only key is the group's own position, read as
    // groupCheckStates.get(i).get(i).
    public List<HashMap<Integer, Boolean>> groupCheckStates;// 编辑模式下的group自定义CB

    // One holder field shared by all group rows; it is valid only during the current getGroupView
    // call.
    private GroupViewHolder groupHolder;

    public static class GroupViewHolder {
        RelativeLayout wholeLayout;
        ImageView logoImg;
        TextView englishNameText;
        TextView locationText;
        TextView nameText;
        ImageView addImg;
        View underLine;
        View divider;
        ImageView deleteImg;
        LinearLayout deleteLayout;
        TextView rankText;
        LinearLayout starLayout;
        ImageView hotImg;// hot图标
    }

    public static class ChildViewHolder {
        public TextView courseText;
        public CheckBox selectCheck;
        public CheckBox deleteCheck;
        public LinearLayout container;
        public View divider;
    }

    /**
     * 初始化所有状态
     */
    public void initStates(boolean isClick) {
        // Every state list is rebuilt from the current data; any earlier selection is lost unless
        // isClick sets all states to true.
        childSelectStates = new ArrayList<>();
        childCheckStates = new ArrayList<>();

        groupCheckStates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<HashMap<Integer, Boolean>> childSelectState = new ArrayList<>();
            // Each child map's only key is its own index, e.g. three applies give
            // [{0:false},{1:false},{2:false}].
            List<HashMap<String, String>> applies = data.get(i).getApplies();
            if (applies != null) {
                for (int j = 0; j < applies.size(); j++) {
                    HashMap<Integer, Boolean> map = new HashMap<>();
                    map.put(j, isClick);
                    childSelectState.add(map);
                }
                childSelectStates.add(childSelectState);
            } else {
                HashMap<Integer, Boolean> map = new HashMap<>();
                map.put(0, isClick);
                childSelectState.add(map);
                childSelectStates.add(childSelectState);
            }

            // The group map is keyed by i, matching the position it is stored at.
            HashMap<Integer, Boolean> state = new HashMap<>();
            state.put(i, isClick);
            groupCheckStates.add(state);
        }
        // childCheckStates与childSelectStates的值是一样的
        childCheckStates = childSelectStates;

    }

    /**
     * 为指定group追加一个未选中的child状态，或清空后只保留一个未选中状态
     */
    public void addChildSelectState(int groupPosition, boolean reset) {
        // The new key equals the list size before the add, e.g. with two states the new map is
        // {2:false}, keeping key and index equal; a reset leaves only {0:false}.
        List<HashMap<Integer, Boolean>> states = childSelectStates.get(groupPosition);
        HashMap<Integer, Boolean> map = new HashMap<>();
        if (!reset) {
            map.put(states.size(), false);
            states.add(map);
        } else {
            states.clear();
            map.put(0, false);
            states.add(map);
        }
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns the "official_name" value of the application map; the group's applies list must
        // be non-null, which holds whenever getChildrenCount gives more than zero.
        HashMap<String, String> apply = data.get(groupPosition).getApplies().get(childPosition);
        return apply.get("official_name");
    }

    public List<String> getSelectedCourseIds() {
        ((Integer) PreferenceUtil.getValue(context, "outofboundsstrategy", 0)).intValue();
        // Stored group and child indices are resolved against the current data, so this must run
        // before removeSelected shifts or removes entries.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedChildren.size(); i++) {
            HashMap<String, Integer> map = selectedChildren.get(i);
            int groupId = map.get("groupId");
            int childId = map.get("childId");
            // With no data there is nothing to resolve; the loop stops and the ids gathered so far
            // are returned.
            if (data == null || data.size() == 0) {
                break;
            }
            List<HashMap<String, String>> applies = data.get(groupId).getApplies();
            LogUtils.logDebugWithTag("testlist", "                                 adapter:ichildid: " + childId + "  applies:" + applies.size());
            // Reads "course_id" from the application at the stored position, e.g. {groupId:1,
            // childId:2} reads data[1].applies[2].
            String course_id = applies.get(childId).get("course_id");
            ids.add(course_id);
        }
        return ids;
    }

    public List<String> getSelectedGroupIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedGroups.size(); i++) {
            int groupPosition = selectedGroups.get(i);
            // getGroup returns null only when data is empty; the ids found so far are then
            // returned.
            CollegeInfo college = (CollegeInfo) getGroup(groupPosition);
            if (college == null) {
                return ids;
            }
            String uniId = college.get_id();
            ids.add(uniId);
        }
        return ids;
    }

    public List<Integer> getSelectedGroups() {
        return selectedGroups;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports false, so they change whenever items
        // are removed.
        return childPosition;
    }

    private boolean containsInt(List<Integer> items, int item) {
        for (int i = 0; i < items.size(); i++) {
            // The Integer from the list is unboxed because item is an int, so values are compared,
            // not references.
            if (items.get(i) == item) {
                return true;
            }
        }
        return false;
    }

    private String australiaName;

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A recycled row already carries its holder as a tag, so inflating and looking up views
        // happen once per row view.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.courses_check_item2, null);

            holder.courseText = (TextView) convertView.findViewById(R.id.course_selectTv);
            holder.selectCheck = (CheckBox) convertView.findViewById(R.id.course_select_cb);
            holder.container = (LinearLayout) convertView.findViewById(R.id.mylinear);
            holder.deleteCheck = (CheckBox) convertView.findViewById(R.id.courseDeleteImg);

            holder.divider = convertView.findViewById(R.id.course_divider);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        String course = getChild(groupPosition, childPosition);
        holder.courseText.setText(course);

        // Only the last child of a group shows its divider, which separates that group's children
        // from the next group.
        if (childPosition == data.get(groupPosition).getApplies().size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }


        if (editMode) {
            holder.deleteCheck.setVisibility(View.VISIBLE);
            holder.selectCheck.setVisibility(View.GONE);

            // The same index is the list position and the map key, as set up by initStates and
            // addChildSelectState.
            boolean check = childCheckStates.get(groupPosition).get(childPosition).get(childPosition);
            holder.deleteCheck.setChecked(check);
            holder.container.setOnClickListener(new ChildCheckListener(holder.deleteCheck, groupPosition, childPosition));
        } else {

            holder.deleteCheck.setVisibility(View.GONE);
            holder.selectCheck.setVisibility(View.GONE);
            // Guards the lookup for groups without applies; the checkbox stays hidden in normal
            // mode but still carries the state that ChildSelectListener toggles.
            if (getChildrenCount(groupPosition) != 0) {
                boolean value = childSelectStates.get(groupPosition).get(childPosition).get(childPosition);
                holder.selectCheck.setChecked(value);
            }
            // A fresh listener is attached on every bind so it always holds the positions this
            // recycled view now shows.
            holder.container.setOnClickListener(new ChildSelectListener(holder.selectCheck, groupPosition, childPosition));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null applies count as zero children.
        List<HashMap<String, String>> list = data.get(groupPosition).getApplies();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Null is returned for an empty list; callers check for it before casting to CollegeInfo.
        if (data.size() == 0) return null;
        return data.get(groupPosition).getInfo();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpand, View contentView, ViewGroup parent) {
        //通过View的复用减少View被重复创建造成的效率损耗。
        if (contentView == null) {
            groupHolder = new GroupViewHolder();

            // Fields are looked up once here and cached in the holder, which is stored as the
            // view's tag.
            contentView = inflateSchemeView();

            groupHolder.wholeLayout = (RelativeLayout) contentView.findViewById(R.id.relativelayout_whole);
            groupHolder.logoImg = (ImageView) contentView.findViewById(R.id.college_img);
            groupHolder.englishNameText = (TextView) contentView.findViewById(R.id.college_englishName);
            groupHolder.locationText = (TextView) contentView.findViewById(R.id.locationTv);
            groupHolder.nameText = (TextView) contentView.findViewById(R.id.college_name);
            groupHolder.addImg = (ImageView) contentView.findViewById(R.id.addImg);
            groupHolder.underLine = contentView.findViewById(R.id.groupUnderLine);
            groupHolder.divider = contentView.findViewById(R.id.groupDivider);
            groupHolder.deleteImg = (ImageView) contentView.findViewById(R.id.groupDeleteImg);
            groupHolder.deleteLayout = (LinearLayout) contentView.findViewById(R.id.groupDeleteLayout);
            groupHolder.rankText = (TextView) contentView.findViewById(R.id.rankTv);
            groupHolder.starLayout = (LinearLayout) contentView.findViewById(R.id.starLayout);
            groupHolder.hotImg = (ImageView) contentView.findViewById(R.id.imageview_apply_intent_item_hot);

            contentView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) contentView.getTag();
        }

        final CollegeInfo college = (CollegeInfo) getGroup(groupPosition);
        // Only reached with an empty list; the recycled view is returned unchanged.
        if (college == null) return contentView;
        String logo = college.getLogo();

        String country = college.getCountry();
        String state = college.getState();

        groupHolder.nameText.setText("" + college.getName());
        groupHolder.englishNameText.setText("" + college.getOfficial_name());
        groupHolder.locationText.setText(country + " | " + state);

        String rank = college.getRanking_ti();

        ImageLoader.getInstance().displayImage(logo, groupHolder.logoImg);

        // A rank that is missing or not a number stays 0, so it is shown as "0" or produces no
        // stars.
        int rankInt = 0;
        try {
            rankInt = Integer.parseInt(rank);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The value 99999 gets a placeholder label instead of a number; any other parsed value,
        // e.g. 12, is shown as "12".
        if (rankInt == 99999) {
            groupHolder.rankText.setText("暂无排名");
        } else {
            groupHolder.rankText.setText(rankInt + "");
        }

        // A group with no children shows its own divider unless it is the last group; a group with
        // children relies on its last child's divider.
        if (getChildrenCount(groupPosition) == 0) {
            if (groupPosition == (data.size() - 1)) {
                groupHolder.divider.setVisibility(View.GONE);
            } else {
                groupHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            groupHolder.divider.setVisibility(View.GONE);
        }

        // 澳洲院校显示星星等级
        if (country.equals(australiaName)) {
            groupHolder.starLayout.setVisibility(View.VISIBLE);
            groupHolder.rankText.setVisibility(View.GONE);
            // Recycled rows may already hold stars from another college, so they are cleared
            // before adding.
            groupHolder.starLayout.removeAllViews();
            // An Australian college with rank 99999 gets three stars; otherwise the parsed rank is
            // the star count, e.g. 5 gives five stars.
            if (rankInt == 99999) {
                rankInt = 3;
            }
            for (int i = 0; i < rankInt; i++) {
                ImageView starImg = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(com.qualera.util.DensityUtil.dp2px(context, 13.0f), com.qualera.util.DensityUtil.dp2px(context, 12.2f));
                // This margin is in raw pixels, not converted from dp like the star size.
                lp.leftMargin = 4;
                starImg.setBackground(context.getResources().getDrawable(R.drawable.icon_smart_match_star));
                groupHolder.starLayout.addView(starImg, lp);
            }
        } else {
            groupHolder.starLayout.setVisibility(View.GONE);
            groupHolder.rankText.setVisibility(View.VISIBLE);
        }

        if (editMode) {
            groupHolder.deleteLayout.setVisibility(View.VISIBLE);
            groupHolder.deleteImg.setVisibility(View.VISIBLE);
            groupHolder.addImg.setVisibility(View.GONE);
            // Reads the group's delete state, which GroupSelectListener writes and initStates
            // resets.
            boolean selected = groupCheckStates.get(groupPosition).get(groupPosition);
            if (selected) {
                groupHolder.deleteImg.setBackgroundResource(R.drawable.check_icons_yes);
            } else {
                groupHolder.deleteImg.setBackgroundResource(R.drawable.check_icons);
            }

            // The listener captures the state at bind time; after a click notifyDataSetChanged
            // rebinds the row, so the next click uses the new state.
            groupHolder.deleteLayout.setOnClickListener(new GroupSelectListener(selected, groupPosition));
        } else {
            groupHolder.deleteLayout.setVisibility(View.GONE);
            groupHolder.addImg.setVisibility(View.GONE);

            // Sends MSG_GROUP_CLICK with the group position and whether the group has no children,
            // leaving the caller's handler to act on it.
            groupHolder.addImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtils.logVerboseWithTag("getGroupView", "得到的项目--->" + groupPosition + "," + college.getName());
                    Message msg = handler.obtainMessage(MSG_GROUP_CLICK);
                    msg.getData().putInt("params", groupPosition);
                    if (getChildrenCount(groupPosition) == 0) {
                        msg.getData().putBoolean("is_child_count_zero", true);
                    } else {
                        msg.getData().putBoolean("is_child_count_zero", false);
                    }
                    msg.sendToTarget();
                }

            });

        }

        // A click on the whole row opens the college detail route with the college's id, in both
        // modes.
        groupHolder.wholeLayout.setOnClickListener(view -> ARouter.getInstance().build("/uni/detail").withString("uniId", college.get_id()).navigation());

        return contentView;
    }

    // 查看方案的View
    private View inflateSchemeView() {
        return LayoutInflater.from(context).inflate(R.layout.apple_scheme_item, null);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Handler message codes: MSG_GROUP_CLICK carries data in its Bundle, MSG_CHILD_SELECT carries
    // selectedGroupChildren as obj, MSG_SELECT_COUNT carries the total in arg1.
    public static final int MSG_GROUP_CLICK = 4;
    public static final int MSG_CHILD_SELECT = 5;
    public static final int MSG_SELECT_COUNT = 6;

    /**
     * 编辑模式下group的选中Listener
     */
    class GroupSelectListener implements View.OnClickListener {

        /**
         * Position of the group this listener toggles.
         */
        private int groupIndex;
        /**
         * Starts as the state read at bind time and is flipped on each click.
         */
        private boolean mSelected;

        public GroupSelectListener(boolean isSelected, int groupIndex) {
            this.mSelected = isSelected;
            this.groupIndex = groupIndex;
        }

        @Override
        public void onClick(View v) {
            // Selecting or clearing a group applies the same value to every child of that group.
            mSelected = !mSelected;

            groupCheckStates.get(groupIndex).put(groupIndex, mSelected);

            // childCheckStates shares its list with childSelectStates, so normal-mode selections
            // in this group are overwritten too.
            List<HashMap<Integer, Boolean>> childList = childCheckStates.get(groupIndex);
            for (int j = 0; j < childList.size(); j++) {
                childList.get(j).put(j, mSelected);
            }

            boolean selected = false;
            if (mSelected) {
                selectedGroups.add(groupIndex);

                // Adds only the children of this group not already listed, e.g. with {1,0} already
                // selected, picking group 1 with three courses adds {1,1} and {1,2}.
                if (selectedChildren.size() != 0) {
                    List<HashMap<String, String>> childrenList = data.get(groupIndex)
                            .getApplies();
                    for (int j = 0; childrenList != null && j < childrenList.size(); j++) {
                        for (int x = 0; x < selectedChildren.size(); x++) {
                            if (groupIndex == selectedChildren.get(x).get("groupId")
                                    && j == selectedChildren.get(x).get("childId")) {
                                selected = true;
                                break;
                            }
                        }
                        if (selected) {
                            selected = false;
                        } else {
                            HashMap<String, Integer> map = new HashMap<>();
                            map.put("groupId", groupIndex);
                            map.put("childId", j);
                            selectedChildren.add(map);
                        }
                    }
                    LogUtils.logVerboseWithTag("aaaaa", "选中之后的child数量为--->" + selectedChildren);
                } else {
                    // With nothing selected yet, every child of the group is added without a
                    // duplicate check.
                    List<HashMap<String, String>> childrenList = data.get(groupIndex)
                            .getApplies();
                    for (int j = 0; childrenList != null && j < childrenList.size(); j++) {
                        HashMap<String, Integer> map = new HashMap<>();
                        map.put("groupId", groupIndex);
                        map.put("childId", j);
                        selectedChildren.add(map);
                    }
                    LogUtils.logVerboseWithTag("aaaaa", "选中之后的child数量为--->" + selectedChildren);
                }
                LogUtils.logVerboseWithTag("aaaaa", "选中之后的group数量为--->" + selectedGroups);
            } else {
                if (selectedChildren.size() != 0) {
                    List<HashMap<String, Integer>> tempList = new ArrayList<>();
                    for (int j = 0; j < selectedChildren.size(); j++) {
                        HashMap<String, Integer> map = selectedChildren.get(j);
                        int i = map.get("groupId");
                        if (groupIndex != i) {
                            tempList.add(map);
                        }
                    }
                    // A new list replaces the field, dropping every child entry of this group.
                    selectedChildren = tempList;
                    LogUtils.logVerboseWithTag("aaaaa", "删除之后的child数量为--->" + selectedChildren);
                }

                // The Integer cast removes the value groupIndex rather than the element at that
                // index.
                selectedGroups.remove((Integer) groupIndex);
                LogUtils.logVerboseWithTag("aaaaa", "删除之后的group数量为--->" + selectedGroups);
            }

            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }

            });

            LogUtils.logVerboseWithTag("aaaaa", "deletelistsize:" + selectedChildren.size());
            // arg1 is the total of selected groups and children, e.g. one group with three courses
            // gives 1 + 3 = 4.
            handler.obtainMessage(MSG_SELECT_COUNT, selectedGroups.size() + selectedChildren.size(),
                    0).sendToTarget();
        }
    }

    /**
     * 普通模式下child的添加按钮Listener
     */
    class ChildSelectListener implements View.OnClickListener {
        private int childIndex;
        private int groupIndex;
        private CheckBox checkBox;

        public ChildSelectListener(CheckBox checkBox, int groupPosition, int childPosition) {
            this.checkBox = checkBox;
            this.groupIndex = groupPosition;
            this.childIndex = childPosition;

        }

        @Override
        public void onClick(View v) {
            // The hidden checkbox holds the state; toggling it gives the new selection for this
            // course.
            checkBox.toggle();
            boolean checked = checkBox.isChecked();

            if (checked) {
                // 取消同组其它child的选中状态
                List<HashMap<Integer, Boolean>> list = childSelectStates
                        .get(groupIndex);
                // Keeps at most one selected course per group: other selected courses in the group
                // are cleared and this one is set.
                for (int x = 0; x < list.size(); x++) {
                    if (x != childIndex) {
                        boolean state = list.get(x).get(x);
                        if (state) {
                            list.get(x).put(x, !state);
                        }
                    } else {
                        // 选中状态
                        childSelectStates.get(groupIndex).get(childIndex)
                                .put(childIndex, checked);
                        // An existing entry for this group has its childId replaced; a new entry
                        // is added only when the group has none yet.
                        if (selectedGroupChildren.size() != 0) {
                            // 先查看当前点的item是否已经有其它child被选中
                            List<Integer> childGroupList = new ArrayList<>();
                            for (int z = 0; z < selectedGroupChildren.size(); z++) {
                                HashMap<String, Integer> selectedMap = selectedGroupChildren
                                        .get(z);

                                // 选中之后更改childId
                                if (selectedMap.get("groupId") == groupIndex) {
                                    selectedMap.put("childId", childIndex);
                                }
                                childGroupList.add(selectedMap.get("groupId"));
                            }

                            //如果不包含，则添加
                            if (!containsInt(childGroupList, groupIndex)) {
                                // No entry for this group exists yet, so one is created with the
                                // selected course.
                                HashMap<String, Integer> map = new HashMap<>();
                                map.put("groupId", groupIndex);
                                map.put("childId", childIndex);
                                selectedGroupChildren.add(map);
                            }
                        } else {
                            HashMap<String, Integer> map = new HashMap<>();
                            map.put("groupId", groupIndex);
                            map.put("childId", childIndex);
                            selectedGroupChildren.add(map);
                        }
                    }
                }
            } else {
                // 非选中状态
                childSelectStates.get(groupIndex).get(childIndex)
                        .put(childIndex, checked);
                // Unchecking a course removes this group's entry, since each group has at most
                // one.
                for (int p = 0; p < selectedGroupChildren.size(); p++) {
                    HashMap<String, Integer> itemMap = selectedGroupChildren
                            .get(p);

                    if (itemMap.get("groupId") == groupIndex) {
                        selectedGroupChildren.remove(p);
                    }
                }
            }

            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    notifyDataSetChanged();
                }
            });
            Message msg = handler.obtainMessage(MSG_CHILD_SELECT);
            // The live list is sent, not a copy, so later clicks change what the receiver holds.
            msg.obj = selectedGroupChildren;
            msg.sendToTarget();
        }

    }

    /**
     * 编辑模式下Child的checkBox子选项的Listener设置
     */
    class ChildCheckListener implements View.OnClickListener {

        private int groupIndex, childIndex;
        private CheckBox checkBox;

        private ChildCheckListener(CheckBox checkBox, int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // Edit-mode state for one course; the shared list means this also changes the course's
            // normal-mode state.
            checkBox.toggle();
            boolean checked = checkBox.isChecked();
            // 更改childCheckStates状态
            childCheckStates.get(groupIndex).get(childIndex).put(childIndex, checked);
            // Unchecking any course also clears its group's delete mark and removes the group from
            // selectedGroups.
            if (!checked) {
                // 设置groupCheckStates**取消当前item的父item选中状态
                groupCheckStates.get(groupIndex).put(groupIndex, checked);
                // 将父项从整个选中的组中清除
                selectedGroups.remove((Integer) groupIndex);

                // Looks for the entry whose groupId and childId both match this course.
                for (int x = 0; x < selectedChildren.size(); x++) {
                    HashMap<String, Integer> m = selectedChildren.get(x);
                    int gId = m.get("groupId");
                    int cId = m.get("childId");
                    if (gId == groupIndex && cId == childIndex) {
                        selectedChildren.remove(m);
                    }
                }

                LogUtils.logVerboseWithTag("aaaaa", "删除之后的child数量为--->" + selectedChildren);
            } else {
                // Checking a course adds one entry for it.
                HashMap<String, Integer> map = new HashMap<>();
                map.put("groupId", groupIndex);
                map.put("childId", childIndex);
                selectedChildren.add(map);

                LogUtils.logVerboseWithTag("aaaaa", "选中之后的child数量为--->" + selectedChildren);
            }

            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    notifyDataSetChanged();
                }
            });

            LogUtils.logVerboseWithTag("aaaaa", "deleteCount:" + selectedChildren.size());
            // Reports the new total of selected groups and children through arg1.
            handler.obtainMessage(MSG_SELECT_COUNT, selectedGroups.size() + selectedChildren.size(),
                    0).sendToTarget();
        }

    }

    /**
     * Empties the list (the caller's own, which it has already cleared) and its states.
     */
    public void clearData() {
        // This clears the same list object the caller passed to the constructor.
        data.clear();
        // With empty data every state list is rebuilt empty.
        initStates(false);
        notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * 删除所有选中的item
     */
    public void removeSelected() {
        // Reused for each group to collect the child indices to delete from it.
        List<Integer> tempList = new ArrayList<>();

        // 找到当前选中的group项
        if (selectedChildren.size() != 0) {
            // Children are removed before groups so the stored group indices still point at the
            // right entries.
            for (int g = 0; g < data.size(); g++) {
                tempList.clear();
                for (int j = 0; j < selectedChildren.size(); j++) {
                    HashMap<String, Integer> map = selectedChildren.get(j);
                    if (map.get("groupId") == g) {
                        tempList.add(map.get("childId"));
                    }
                }
                // 排序后倒序删除
                Collections.sort(tempList);
                // Removing from the highest index down keeps the lower indices valid, e.g.
                // children {1,3} are removed as 3 then 1; the int cast selects removal by index.
                for (int k = tempList.size() - 1; k >= 0; k--) {
                    data.get(g).getApplies().remove((int) tempList.get(k));
                }
            }
        }

        // Group positions are sorted and removed from the highest down for the same reason as the
        // children.
        if (selectedGroups.size() != 0) {
            Collections.sort(selectedGroups);
            for (int d = selectedGroups.size() - 1; d >= 0; d--) {
                groupCheckStates.remove(selectedGroups.get(d));
                data.remove((int) selectedGroups.get(d));
            }
        }

        // States are rebuilt to match the shortened data, leaving everything unselected.
        initStates(false);
        // 删除完一起刷新
        selectedGroups = new ArrayList<>();
        // New lists replace both selection fields, so lists obtained earlier through the getters
        // are not cleared.
        selectedChildren = new ArrayList<>();

        // 刷新
        notifyDataSetChanged();
    }

}
