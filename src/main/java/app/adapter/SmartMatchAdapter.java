/*
 * Backs an expandable list of recommended colleges, with one group per SmartMatchEntity and its
 * post-applies as children, and tracks which groups and children the user has selected. initStates
 * seeds the selection from the data, marking every group that has an applies list, and all its
 * children, as selected. The group and child click listeners then edit the shared selection lists
 * and state maps, refresh the list on the UI thread and report the new total to the handler. The
 * handler also receives item-click messages, and getters turn the selection into college and
 * course ids. Clicks need the context to be an Activity.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.SmartMatchEntity;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐列表的adapter.
 */

@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SmartMatchAdapter extends BaseExpandableListAdapter {
    private List<Integer> selectedGroups;  //选中的分组
    private List<HashMap<String, Integer>> selectedChildren;  //选中的分组下的子项的groupId和child

    public List<List<HashMap<Integer, Boolean>>> childStates;  //每组的子项的选中状态,以childId为key,是否选中为value
    public List<List<HashMap<Integer, Boolean>>> checkedChildStates;//与childStates指向同一列表,保存子项的勾选状态
    // One single-entry map per group, keyed by that group's own index and holding whether the
    // group is selected, so it is read as groupStates.get(g).get(g).
    public List<HashMap<Integer, Boolean>> groupStates;

    // Groups in display order; every group index stored in the state and selection lists is a
    // position in this list, so those lists are rebuilt by initStates whenever it is replaced.
    private ArrayList<SmartMatchEntity> smartMatches;
    private Context context;
    // Receives the count, item-click and group-select messages; it is used from the constructor
    // onward, so it cannot be null.
    private Handler handler;
    private boolean editable;
    private List<HashMap<String, Integer>> unusedChildren;

    // Compared with each college's country to choose star display over the numeric rank.
    private String australiaName;


    public SmartMatchAdapter(
            Context context, ArrayList<SmartMatchEntity> recommendList, Handler handler, boolean editable
    ) {
        selectedGroups = new ArrayList<>();
        selectedChildren = new ArrayList<>();
        unusedChildren = new ArrayList<>();
        smartMatches = new ArrayList<>();

        if (recommendList == null) {
            smartMatches = new ArrayList<>();
        } else {
            smartMatches = recommendList;
        }

        this.context = context;
        this.handler = handler;
        this.editable = editable;

        // Runs only after handler is assigned, because initStates ends by sending the selection
        // count to it.
        initStates();

        australiaName = context.getResources().getString(R.string.Australia);
    }

    private boolean containsValue(List<Integer> cartList, int id) {
        int n = 0;
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i) == id) {
                n++;
                break;
            }
        }
        return n != 0;
    }

    /**
     * 生成分组项的视图
     */
    private View createGroupView() {
        return LayoutInflater.from(context).inflate(R.layout.recommend_item, null);
    }

    private boolean isSelected(int groupPosition) {
        return smartMatches.get(groupPosition).isSelect();
    }

    // Message codes for the handler: MSG_ITEM_CLICK carries the group position and a zero-children
    // flag in its data bundle, and MSG_UPDATE_COUNT carries the number of selected groups plus
    // selected children in arg1.
    private static final int MSG_ITEM_CLICK = 4;  //事件的点击
    private static final int MSG_RESERVED_5 = 5;  //预留
    private static final int MSG_UPDATE_COUNT = 6;  //选定的大学的个数的变化

    private void initStates() {
        childStates = new ArrayList<>();
        checkedChildStates = new ArrayList<>();
        groupStates = new ArrayList<>();

        // Empties the existing selection lists in place, so a list handed out earlier by
        // getSelectedGroups or getSelectedChildren is emptied too; removeAll with the list itself
        // removes every element.
        selectedGroups.removeAll(selectedGroups);
        selectedChildren.removeAll(selectedChildren);

        for (int i = 0; i < smartMatches.size(); i++) {
            HashMap<Integer, Boolean> map = new HashMap<>();
            List<HashMap<Integer, Boolean>> childStateList = new ArrayList<>();
            List<HashMap<String, String>> applies = smartMatches.get(i).getPostApplies();
            // A group with an applies list, even an empty one, starts selected with all its
            // children checked. A group without one gets a single unchecked placeholder child
            // state, so every group still has an entry in childStates and indices stay aligned,
            // although getChildrenCount reports 0 for it.
            if (applies != null) {
                if (!selectedGroups.contains(i)) {
                    selectedGroups.add(i);
                }
                map.put(i, true);
                for (int j = 0; j < applies.size(); j++) {
                    HashMap<Integer, Boolean> childMap = new HashMap<>();
                    childMap.put(j, true);
                    if (!childStateList.contains(childMap)) {
                        childStateList.add(childMap);
                    }
                    HashMap<String, Integer> selectedChildMap = new HashMap<>();
                    selectedChildMap.put("groupId", i);
                    selectedChildMap.put("childId", j);
                    if (!selectedChildren.contains(selectedChildMap)) {
                        selectedChildren.add(selectedChildMap);
                    }
                }
                childStates.add(childStateList);
            } else {
                map.put(i, false);
                HashMap<Integer, Boolean> childMap = new HashMap<>();
                childMap.put(0, false);
                childStateList.add(childMap);
                childStates.add(childStateList);
            }
            groupStates.add(map);
        }
        // Because of this aliasing, changes made through resetChildStates on childStates are what
        // the child views read back through checkedChildStates.
        checkedChildStates = childStates;
        // For example, group 0 with three applies and group 1 with none give selectedGroups [0]
        // and three selected children, so the reported total is 4.
        handler.obtainMessage(MSG_UPDATE_COUNT, selectedChildren.size() + selectedGroups.size(), 0).sendToTarget();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.courses_check_item2, null);
            childViewHolder.courseNameText = convertView.findViewById(R.id.course_selectTv);
            childViewHolder.childLayout = convertView.findViewById(R.id.mylinear);
            childViewHolder.checkBox = convertView.findViewById(R.id.courseDeleteImg);
            childViewHolder.childDivider = convertView.findViewById(R.id.course_divider);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final String childName = getChild(groupPosition, childPosition);
        childViewHolder.courseNameText.setText(childName);
        // Only the last child of a group shows its divider, which separates the group's children
        // from the next group.
        if (childPosition == smartMatches.get(groupPosition).getPostApplies().size() - 1) {
            childViewHolder.childDivider.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.childDivider.setVisibility(View.GONE);
        }
        if (editable) {
            childViewHolder.checkBox.setVisibility(View.VISIBLE);
            // Each child state map is keyed by its own position, so childPosition serves as both
            // the list index and the key.
            boolean isChecked = checkedChildStates.get(groupPosition).get(childPosition).get(childPosition);
            childViewHolder.checkBox.setChecked(isChecked);
            // A new listener is attached on every bind so a recycled row never acts on the group
            // and child it showed before.
            childViewHolder.childLayout.setOnClickListener(new SmartMatchAdapter.ChildDeleteListener(
                    childViewHolder.checkBox, groupPosition, childPosition));
        } else {
            childViewHolder.checkBox.setVisibility(View.GONE);
            childViewHolder.childLayout.setOnClickListener(null);
        }
        return convertView;
    }

    //每个审请信息
    class ChildDeleteListener implements View.OnClickListener {

        /**
         * Positions captured when the row was bound; childDelete is that row's checkbox, and its
         * toggled state becomes the stored state.
         */
        private int groupId;
        private int childId;
        private CheckBox childDelete;

        private ChildDeleteListener(CheckBox childDelete, int gId, int cId) {
            this.groupId = gId;
            this.childId = cId;
            this.childDelete = childDelete;
        }

        @Override
        public void onClick(View v) {

            childDelete.toggle();//相当于setChecked()和isChecked的结合
            boolean isChecked = childDelete.isChecked();
            LogUtils.logDebugWithTag("smart:", "at childDelete clicked");
            //如果选中，则将状态改为true,否则改为false
            checkedChildStates.get(groupId).get(childId).put(childId, isChecked);
            if (!isChecked) {  //如果取消选中，就从child的list中删除
                // Finds the entry for this group and child and drops it, so the selection list no
                // longer counts this course.
                for (int i = 0; i < selectedChildren.size(); i++) {
                    HashMap<String, Integer> temp = selectedChildren.get(i);
                    int gId = temp.get("groupId");
                    int cId = temp.get("childId");
                    if (gId == groupId && cId == childId) {
                        selectedChildren.remove(temp);
                    }
                }
                LogUtils.logDebugWithTag("aaaaa", "删除之后的child数量为--->" + selectedChildren);
            } else {  //如果选中了，就将其添加到child的list中
                // Checking appends a new groupId/childId entry without looking for an existing
                // one.
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("groupId", groupId);
                hashMap.put("childId", childId);
                selectedChildren.add(hashMap);
                LogUtils.logDebugWithTag("aaaaa", "选中之后的child数量为--->" + selectedChildren);
            }

            //如果这个分组中的子项全都被选中了,则分组的状态就被选中了
            int counter = 0;  //当前组中从头开始连续选中的子项个数
            for (int i = 0; i < checkedChildStates.get(groupId).size(); i++) {
                if (checkedChildStates.get(groupId).get(i).get(i)) {
                    counter++;
                } else {
                    break;
                }
            }

            // For states [true, false, true] the counter stops at 1, which is not 3, so nothing
            // changes; only when every child is checked, e.g. 3 of 3, does the group become
            // selected. Unchecking a child does not clear the group here.
            if (counter == checkedChildStates.get(groupId).size()) {
                groupStates.get(groupId).put(groupId, true);
                if (!selectedGroups.contains(groupId)) {
                    selectedGroups.add(groupId);
                }
            }

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posting the refresh through the Activity needs the context to be an
                    // Activity; the rebind also recreates every row's listeners from the updated
                    // states.
                    notifyDataSetChanged();
                }
            });

            // After the refresh is queued, the handler gets the new total of selected groups plus
            // selected children.
            LogUtils.logDebugWithTag("aaaaa", "deleteCount:" + selectedChildren.size());
            //通知选中数量的变化
            handler.obtainMessage(MSG_UPDATE_COUNT, selectedGroups.size() + selectedChildren.size(), 0).sendToTarget();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups without an applies list have no children, which matches the placeholder child
        // state that initStates stores for them.
        List<?> list = smartMatches.get(groupPosition).getPostApplies();
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An empty adapter yields null here, and both getGroupView and getSelectedCollegeIds check
        // for it.
        if (smartMatches.size() == 0) {
            return null;
        } else {
            return smartMatches.get(groupPosition).getInfo();
        }
    }

    @Override
    public int getGroupCount() {
        return smartMatches == null ? 0 : smartMatches.size();//获取分组的个数
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = createGroupView();
            groupViewHolder.wholeLayout = convertView.findViewById(R.id.linearlayout_whole);
            groupViewHolder.logoImage = convertView.findViewById(R.id.college_img);
            groupViewHolder.englishNameText = convertView.findViewById(R.id.college_englishName);
            groupViewHolder.locationText = convertView.findViewById(R.id.locationTv);
            groupViewHolder.nameText = convertView.findViewById(R.id.college_name);
            groupViewHolder.addLayout = convertView.findViewById(R.id.college_add_layout);
            groupViewHolder.selectImage = convertView.findViewById(R.id.college_select_cb);
            groupViewHolder.addedText = convertView.findViewById(R.id.added);
            groupViewHolder.rankText = convertView.findViewById(R.id.rankTv);
            groupViewHolder.starLayout = convertView.findViewById(R.id.starLayout);
            groupViewHolder.majorText = convertView.findViewById(R.id.smart_match_recommend_major);
            groupViewHolder.groupUnderline = convertView.findViewById(R.id.groupUnderLine);
            groupViewHolder.groupDivider = convertView.findViewById(R.id.groupDivider);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final CollegeInfo college = (CollegeInfo) getGroup(groupPosition);
        // Without college info, the fresh or recycled view is returned unchanged.
        if (college == null) {
            return convertView;
        }
        if (college.isIn_cart()) {
            groupViewHolder.selectImage.setVisibility(View.GONE);
            groupViewHolder.addedText.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.selectImage.setVisibility(View.VISIBLE);
            groupViewHolder.addedText.setVisibility(View.GONE);
        }

        // This applies check sets the same two views as the in_cart check above and runs after it,
        // so its result is what shows: a college with at least one apply shows addedText instead
        // of selectImage.
        if (college.getApplies() != null && college.getApplies().size() != 0) {
            groupViewHolder.selectImage.setVisibility(View.GONE);
            groupViewHolder.addedText.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.selectImage.setVisibility(View.VISIBLE);
            groupViewHolder.addedText.setVisibility(View.GONE);
        }

        // The underline under the group header appears only when the group has children.
        if ((smartMatches.get(groupPosition).getPostApplies() != null) && (smartMatches.get(groupPosition).getPostApplies().size() != 0)) {
            groupViewHolder.groupUnderline.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.groupUnderline.setVisibility(View.GONE);
        }

        String logo = college.getLogo();
        groupViewHolder.nameText.setText("" + college.getName());
        groupViewHolder.englishNameText.setText("" + college.getOfficial_name());
        groupViewHolder.locationText.setText(college.getCountry() + " | " + college.getState());

        String intRanking = college.getRanking_ti();
        ImageLoader.getInstance().displayImage(logo, groupViewHolder.logoImage);
        int rank = 0;
        // A ranking that does not parse leaves rank at 0, so it shows as 0, while 99999 gets the
        // no-ranking label; e.g. "12" displays 12.
        try {
            rank = Integer.parseInt(intRanking);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rank == 99999) {
            groupViewHolder.rankText.setText("暂无排名");
        } else {
            groupViewHolder.rankText.setText("" + rank);
        }

        // 处理分组下的子项数为0的情况
        if (getChildrenCount(groupPosition) == 0) {
            groupViewHolder.groupDivider.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.groupDivider.setVisibility(View.GONE);
        }

        // Colleges whose country equals the Australia string resource show a row of star images
        // instead of the rank text.
        if (college.getCountry().equals(australiaName)) {
            groupViewHolder.starLayout.setVisibility(View.VISIBLE);
            groupViewHolder.rankText.setVisibility(View.GONE);
            // Stars from an earlier binding are cleared first, because a recycled group view keeps
            // its child views.
            groupViewHolder.starLayout.removeAllViews();
            // 表示没有排名
            rank = rank == 99999 ? 3 : rank;
            // 99999 becomes three stars, and any other rank gives that many stars, e.g. rank 4
            // gives four; an unparsed ranking gives 0 and no stars. Each star is 13 by 12.2 dp
            // with a 4 pixel left margin.
            for (int i = 0; i < rank; i++) {
                ImageView imgView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dp2px(context, 13), DensityUtil.dp2px(context, 12.2f)
                );
                params.leftMargin = 4;
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_smart_match_star);
                imgView.setBackground(drawable);
                groupViewHolder.starLayout.addView(imgView, params);
            }

        } else {
            groupViewHolder.starLayout.setVisibility(View.GONE);
            groupViewHolder.rankText.setVisibility(View.VISIBLE);
        }

        // 处理是否可编辑的情况下的选中状态
        if (editable) {
            groupViewHolder.addLayout.setVisibility(View.VISIBLE);
            // The selection icon reflects the stored group state, not the entity's isSelect flag.
            boolean groupSelected = groupStates.get(groupPosition).get(groupPosition);
            if (groupSelected) {
                groupViewHolder.selectImage.setBackgroundResource(R.drawable.check_icons_yes);
            } else {
                groupViewHolder.selectImage.setBackgroundResource(R.drawable.check_icons);
            }
            // The icon and the add area each get their own listener holding a copy of the current
            // state; every click ends in notifyDataSetChanged, which rebinds both with the new
            // state.
            groupViewHolder.selectImage.setOnClickListener(new SmartMatchAdapter.GroupSelectListener(groupSelected, groupPosition));
            groupViewHolder.addLayout.setOnClickListener(new SmartMatchAdapter.GroupSelectListener(groupSelected, groupPosition));
        } else {
            // In read-only mode the selection icon is hidden too, overriding the visibility set by
            // the applies check.
            groupViewHolder.addLayout.setVisibility(View.GONE);
            groupViewHolder.selectImage.setVisibility(View.GONE);
        }

        groupViewHolder.majorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                LogUtils.logDebugWithTag("smart:", "at 得到的项目--->" + groupPosition + "," + college.getName());
                Message msg = handler.obtainMessage(MSG_ITEM_CLICK);
                msg.getData().putInt("params", groupPosition);

                // The flag tells the handler whether the group has any children, checked at click
                // time.
                if (getChildrenCount(groupPosition) == 0) {
                    msg.getData().putBoolean("is_child_count_zero", true);
                } else {
                    msg.getData().putBoolean("is_child_count_zero", false);
                }
                msg.sendToTarget();

            }
        });

        /**查看大学详情，进入大学详情界面**/
        groupViewHolder.wholeLayout.setOnClickListener(v -> ARouter.getInstance().build("/uni/detail")
                .withString("uniId", college.get_id())
                .navigation()
        );

        return convertView;
    }

    //isAdd为false时追加一个未选中的子项状态,否则将该组重置为单个未选中的子项状态
    public void resetChildStates(int groupPosition, boolean isAdd) {
        // Keys stay equal to list positions in both modes: appending to a list of two entries adds
        // {2=false} at index 2, while the reset leaves only {0=false}. The list changes in place,
        // so checkedChildStates sees it too.
        List<HashMap<Integer, Boolean>> childList = childStates.get(groupPosition);
        HashMap<Integer,Boolean> map = new HashMap<>();
        if (!isAdd) {
            map.put(childList.size(), false);
            childList.add(map);
        } else {
            childList.removeAll(childList);
            map.put(0, false);
            childList.add(map);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Child rows show the official_name value of the matching post-apply entry.
        ArrayList<HashMap<String, String>> postAppies = smartMatches.get(groupPosition).getPostApplies();
        return postAppies.get(childPosition).get("official_name");
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are just positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 分组视图的控件
     */
    public static class GroupViewHolder {
        LinearLayout wholeLayout;
        ImageView logoImage;
        TextView englishNameText;
        TextView locationText;
        TextView nameText;
        LinearLayout addLayout;
        ImageView selectImage;
        TextView addedText;
        TextView rankText;
        LinearLayout starLayout;
        TextView majorText;
        View groupUnderline;
        View groupDivider;  //没有子项时显示的分割线
    }

    //子项布局的控件
    public static class ChildViewHolder {
        public TextView courseNameText;
        public LinearLayout childLayout;
        public CheckBox checkBox;
        public View childDivider;
    }

    /**
     * 选择和取消选择的监听器.
     */
    class GroupSelectListener implements View.OnClickListener {
        private int groupId;
        /**
         * Copy of the group's state taken at bind time and flipped on each click; the rebind that
         * follows gives new listeners the stored value.
         */
        private boolean isSelect;

        GroupSelectListener(boolean isSelect, int groupId) {
            this.isSelect = isSelect;
            this.groupId = groupId;
        }

        @Override
        public void onClick(View v) {
            isSelect = !isSelect;
            groupStates.get(groupId).put(groupId, isSelect);
            if (isSelect) {  //如果被选中,则更新本地group的状态信息
                smartMatches.get(groupId).setSelect(true);
                // Selecting a group marks only the group; its children's check states are left
                // unchanged.
                selectedGroups.add(groupId);
                LogUtils.logVerboseWithTag("smart:", " at 选中之后的child数量为--->" + selectedChildren.size());
                LogUtils.logVerboseWithTag("smart:", " at 选中之后的group数量为--->" + selectedGroups.size());
            } else {
                smartMatches.get(groupId).setSelect(false);
                //获取选中的group下的child的groupId，然后将这些child的状态改变为no
                if (selectedChildren.size() != 0) {
                    // Keeps the entries of other groups and unchecks this group's children in the
                    // shared state; e.g. entries for groups 0, 2 and 2 with groupId 2 leave only
                    // the group 0 entry.
                    List<HashMap<String, Integer>> tempList = new ArrayList<>();
                    for (int i = 0; i < selectedChildren.size(); i++) {
                        HashMap<String, Integer> temp = selectedChildren.get(i);
                        int gId = temp.get("groupId");//取得groupId的信息
                        if (groupId != gId) {  //如果group的id不相等
                            tempList.add(temp);
                        } else {
                            int cId = temp.get("childId");
                            checkedChildStates.get(groupId).get(cId).put(cId, false);
                        }
                    }
                    // The field now points to a new list, so a list returned earlier by
                    // getSelectedChildren no longer follows later changes.
                    selectedChildren = tempList;
                    LogUtils.logVerboseWithTag("smart:", " at 删除之后的child数量为--->" + selectedChildren);
                }
                // The Integer cast picks remove(Object), which removes the value groupId. Without
                // it, remove(int) would drop the element at that index: for [5, 2] and groupId 2
                // it would go out of range instead of leaving [5].
                selectedGroups.remove((Integer) groupId);
                LogUtils.logVerboseWithTag("smart:", " at 删除之后的group数量为--->" + selectedGroups);
            }

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

            LogUtils.logVerboseWithTag("smart:", " at deleteChildListSize:" + selectedChildren.size());
            // The handler receives the new selection state and the group position in the message
            // data, followed by a separate count message.
            Message msg = handler.obtainMessage(3);
            msg.getData().putBoolean("is_select_tag", isSelect);
            msg.getData().putInt("params", groupId);
            msg.sendToTarget();
            handler.obtainMessage(MSG_UPDATE_COUNT, selectedChildren.size() + selectedGroups.size(), 0).sendToTarget();

        }
    }


    public List<Integer> getSelectedGroups() {
        // Returns the live list of selected group positions, in the order they were selected.
        return selectedGroups;
    }

    public List<String> getSelectedCollegeIds() {
        // Maps each selected group position to its college id in selection order; if the adapter
        // has no groups, the result is cut short at that point.
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < selectedGroups.size(); i++) {
            int groupId = selectedGroups.get(i);
            CollegeInfo college = (CollegeInfo) getGroup(groupId);
            if (college == null) {
                return selected;
            }
            selected.add(college.get_id());
        }
        return selected;
    }

    /***
     * 返回选中的子项的groupId和childId
     */
    public List<HashMap<String, Integer>> getSelectedChildren() {
        return selectedChildren;
    }

    /***
     * 返回选中的子项的courseId
     */
    public List<String> getSelectedCourseIds() {
        ((Integer) PreferenceUtil.getValue(context, "outofboundsstrategy", 0)).intValue();
        List<String> selected = new ArrayList<>();
        int groupId;
        int childId;
        // Each selected pair is resolved to the course_id of that post-apply entry, in the order
        // the children were selected.
        for (int i = 0; i < selectedChildren.size(); i++) {
            HashMap<String, Integer> groupChild = selectedChildren.get(i);
            groupId = groupChild.get("groupId");
            childId = groupChild.get("childId");
            // With no groups loaded the loop stops and returns whatever ids were gathered so far.
            if ((smartMatches == null) || (smartMatches.size() == 0)) {
                break;
            }
            List<HashMap<String, String>> applies = smartMatches.get(groupId).getPostApplies();
            LogUtils.logDebugWithTag("testlist", "adapter:ichildid: " + childId + "  applies:" + applies.size());
            String courseId = applies.get(childId).get("course_id");
            selected.add(courseId);
        }

        return selected;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    // Replacing the data rebuilds every state list and resets the selection from the new data,
    // which also sends a fresh count to the handler. It does not call notifyDataSetChanged, so the
    // list redraws only after refresh().
    public void setData(ArrayList<SmartMatchEntity> recommendList) {
        if (recommendList == null) {
            this.smartMatches = new ArrayList<>();
        } else {
            this.smartMatches = recommendList;
        }
        initStates();
    }

    public void setEditable(boolean editable) {
        // Only stores the flag; rows show or hide their checkboxes and add areas when they are
        // next bound, e.g. after refresh().
        this.editable = editable;
    }
}
