/*
 * Shows the user's intended college applications as an expandable list, with one group per college
 * and one child per course, and lets the user switch between an apply mode and a delete mode.
 * logicEvent fetches the list through ApiClient.getApplies and Gson parses it into CollegeInfo
 * objects. onCoursesLoaded flattens them into applyList, and updateListView builds a
 * CollegeApplyAdapter over that list. The adapter reports group taps and selection changes back
 * through the Handler, which fills postApplyList and the selected counter; editMode decides what
 * the bottom button does. Courses returned from the lesson info screen are appended to the tapped
 * group, and a broadcast with the finish action closes the screen.
 */
package com.qualera.applycenter.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CollegeApplyAdapter;
import match.presenter.ApplyStatusPresenter;
import match.view.EvaluateStatusView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.qualera.activity.AgreementActivity;
import com.qualera.activity.LessonInfoActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.util.SmartMatchPopup;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.Courses;
import com.qualera.entity.SmartMatchEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.UrlConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntentApplySchemeActy extends BaseActivity implements View.OnClickListener, EvaluateStatusView {

    private ImageView backIcon;
    private TextView titleTv, selectedCountTv, totalCountTv, cancelTv, applyButton, forbidApplyTv, noLayoutBtn;
    private LinearLayout noLayout, bottomLayout, bottomLeftLayout, bottomRightLayout;
    private PullToRefreshExpandableListView refreshList;
    private ExpandableListView expandableList, unusedExpandableList;
    private CollegeApplyAdapter courseAdapter;
    /**
     * Rebuilt by onCoursesLoaded; its indexes match the adapter's group positions, which
     * openLessonInfo, addPostApplies and onActivityResult all rely on.
     */
    private List<SmartMatchEntity> applyList = new ArrayList<>();
    private Handler handler;
    /**
     * Index of the last group tapped, set from MSG_GROUP_CLICK; it picks the college both for
     * opening lesson info and for receiving the courses that come back from it.
     */
    private int groupPosition = 0;
    /**
     * True when the tapped group had no real course yet, so the first course returned from lesson
     * info replaces that group's children instead of being appended.
     */
    private boolean childCountZero = false;
    private FinishBroadcastReceiver finishReceiver;
    public static final String CHILD_COUNT_ZERO_KEY = "is_child_count_zero";
    public static final String CLICK_ACTION = "click";
    public static final String GROUP_ID_KEY = "groupid", CHILD_ID_KEY = "childid";
    public static final int REQUEST_CODE_SELECT = 1;
    /**
     * Sum of course children over all colleges, shown in totalCountTv; recomputed by
     * onCoursesLoaded and resetCounts, and raised by lesson info results.
     */
    private int totalCount = 0;
    /**
     * One entry per selected course in apply mode; its size must be between 1 and 6 before the
     * apply button goes on to submit.
     */
    private List<SmartMatchEntity> postApplyList = new ArrayList<>();
    /**
     * 0 is apply mode and 1 is delete mode; each tap on cancelTv flips it.
     */
    private int editMode = 0;
    /**
     * Filled from the adapter just before the confirm popup and kept in fields so the onConfirm
     * callback can read them later.
     */
    private List<String> selectedIds, selectedUIds;
    /**
     * Constructed with this activity as its EvaluateStatusView; init is called once in logicEvent.
     */
    private ApplyStatusPresenter presenter;
    /**
     * Compared against requestCode in onActivityResult; REQUEST_CODE_SELECT holds the same value
     * 1.
     */
    private static final int REQUEST_CODE_AGREEMENT = 1;
    public static final int REQUEST_CODE_LESSON_INFO = 2;

    @Override
    protected int layoutId() {
        return R.layout.intent_apply_schene;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.intent_title_bar).init();
        //底部
        selectedCountTv = findViewById(R.id.selected_tv);
        totalCountTv = findViewById(R.id.total_tv);
        applyButton = findViewById(R.id.applyTv);
        //中部
        refreshList = findViewById(R.id.pull_refresh_expandable_list);
        // The inner ExpandableListView is what receives the adapter, the group listener and the
        // expandGroup calls.
        expandableList = refreshList.getRefreshableView();
        refreshList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The mode is set but refreshing is turned off, so the list cannot be pulled down.
        refreshList.setPullToRefreshEnabled(false);
        //顶部
        titleTv = findViewById(R.id.intent_title);
        backIcon = findViewById(R.id.intent_title_back);
        forbidApplyTv = findViewById(R.id.forbidApplyTv);
        bottomLeftLayout = findViewById(R.id.bottom_leftLayout);
        bottomRightLayout = findViewById(R.id.bottom_rightLayout);
        noLayout = findViewById(R.id.no_layout);
        noLayoutBtn = findViewById(R.id.no_layout_btn);
        bottomLayout = findViewById(R.id.bottomLayout);
        // The bottom bar stays hidden until delete mode is entered or showRejected is called.
        bottomLayout.setVisibility(View.GONE);
        cancelTv = findViewById(R.id.intent_title_cancel);
        // Without indicators, groups show no expand arrow; they are all kept open by
        // updateListView.
        expandableList.setGroupIndicator(null);
        titleTv.setText(R.string.title_apply);
        applyButton.setEnabled(true);
        // The handler must exist before any adapter is built, because updateListView passes it to
        // CollegeApplyAdapter.
        initHandler();
        // Registered here and unregistered in onDestroy, so the two calls stay paired for the
        // activity's life.
        registerFinishReceiver();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // Returning true consumes every group click, so groups can never collapse; group taps
        // reach the activity only through the adapter's MSG_GROUP_CLICK message.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void logicEvent() {
        presenter = new ApplyStatusPresenter(this);
        presenter.init();
        // Initial load, drawn in apply mode (isEdit false).
        ApiClient.getApplies(new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                super.onErrorWithMsg(call, e, msg);
                Toast.makeText(IntentApplySchemeActy.this.mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String response) {
                // A "token_error" body is dropped with no change to the screen; any other body is
                // parsed as a JSON array of CollegeInfo.
                if (response.equals("token_error"))
                    return;
                Type type = new TypeToken<List<CollegeInfo>>() {
                }.getType();
                List<CollegeInfo> entityList = new Gson().fromJson(response, type);
                onCoursesLoaded(entityList, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intent_title_back:
                // The back icon returns RESULT_OK with an empty "params" extra, while the hardware
                // back key goes through closePage and sets no result.
                Intent intent = new Intent();
                intent.putExtra("params", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.applyTv:
                // Apply mode: the selection must hold 1 to 6 courses. For example, 0 shows
                // no_select and 7 shows course_max_six.
                if (editMode == 0) {
                    if (postApplyList.size() == 0) {
                        showPrompt(R.string.no_select);
                        return;
                    }
                    if (postApplyList.size() > 6) {
                        showPrompt(R.string.course_max_six);
                        return;
                    }
                    submitApplies();
                    return;
                }
                // Delete mode: the ids come from the adapter's current checks, not from
                // postApplyList.
                if (editMode == 1) {
                    if (courseAdapter == null)
                        return;
                    selectedIds = courseAdapter.getSelectedCourseIds();
                    selectedUIds = courseAdapter.getSelectedGroupIds();
                    // The flow goes on if either list is non-empty; for example, one whole college
                    // checked with no single course still proceeds.
                    if (selectedIds.size() == 0 && selectedUIds.size() == 0) {
                        showPrompt(R.string.no_select_course);
                        return;
                    }
                    SmartMatchPopup popup = (SmartMatchPopup) new com.lxj.xpopup.XPopup.Builder(mContext)
                            .asCustom(new SmartMatchPopup(mContext));
                    popup.setTitle(getResources().getString(R.string.intent_apply_confirm));
                    popup.setType(1);
                    popup.setConfirmText("确定");
                    popup.setCancelText("取消");
                    popup.setSmartMatchClickListener(new SmartMatchPopup.SmartMatchClickListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // Sends group ids as "uIds" and course ids as "ids", built by
                            // buildSubmitJson.
                            ApiClient.postUnapply(buildSubmitJson(selectedUIds, selectedIds), new BaseCallback() {
                                @Override
                                public void onResponse(Call call, String response) {
                                    try {
                                        JSONObject jb = new JSONObject(response);
                                        // Only a result of "ok" triggers the reload; any other
                                        // result, or a body that isn't JSON, leaves the list and
                                        // the selection as they were.
                                        if (jb.getString("result").equalsIgnoreCase("ok")) {
                                            // Blocks the calling thread for 200 ms before the list
                                            // is fetched again.
                                            SystemClock.sleep(200);
                                            ApiClient.getApplies(new BaseCallback() {
                                                @Override
                                                public void onErrorWithMsg(Call call, Exception e, String msg) {
                                                    super.onErrorWithMsg(call, e, msg);
                                                    Toast.makeText(IntentApplySchemeActy.this.mContext, msg, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onResponse(Call call, String response) {
                                                    if (response.equals("token_error"))
                                                        return;
                                                    Type type = new TypeToken<List<CollegeInfo>>() {
                                                    }.getType();
                                                    List<CollegeInfo> entityList = new Gson().fromJson(response, type);
                                                    // Reloaded with isEdit true so the screen stays in
                                                    // delete mode, and the counter goes back to 0
                                                    // because a new adapter is built.
                                                    onCoursesLoaded(entityList, true);
                                                    setSelectedCount(0);
                                                }
                                            });
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    popup.show();
                }
                break;
            case R.id.intent_title_cancel:
                // Entering delete mode: the bottom bar is shown, the button becomes delete, and
                // the list is rebuilt with checkboxes before editMode changes.
                if (editMode == 0) {
                    showRejected();
                    cancelTv.setText(R.string.cancle);
                    applyButton.setText(getResources().getString(R.string.delete));
                    updateListView(true);
                    editMode = 1;
                } else if (editMode == 1) {
                    showApproved();
                    cancelTv.setText(R.string.edit);
                    applyButton.setText(getResources().getString(R.string.applyNow));
                    resetCounts();
                    updateListView(false);
                    editMode = 0;
                }
                // Both directions end with the button enabled and the selected counter at 0.
                applyButton.setEnabled(true);
                setSelectedCount(0);
                break;
            default:
                break;
        }
    }

    private void submitApplies() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in registerFinishReceiver, which initView calls.
        unregisterReceiver(finishReceiver);
    }

    /**
     * 注册Finish Activity的广播接收者
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Must match the action string compared in FinishBroadcastReceiver.onReceive.
        filter.addAction("com.qualera.action.finish");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * 开启条约页面
     */
    private void openAgreement() {
        Intent intent = new Intent(this, AgreementActivity.class);
        // The agreement URL is built for the app's current language; the result comes back to
        // onActivityResult under REQUEST_CODE_AGREEMENT.
        intent.putExtra("params", UrlConfig.applyAgreementUrl(AppUtils.getLanguage()));
        startActivityForResult(intent, REQUEST_CODE_AGREEMENT);
        AnimationUtil.transitionRightToLeft(this);
    }

    /**
     * 接收Broadcast Action: com.qualera.action.finish的广播接收者
     */
    class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the finish action closes the activity; the filter admits no other action.
            if (intent.getAction().equals("com.qualera.action.finish")) {
                finish();
            }
        }
    }

    /**
     * 处理业务逻辑的Handler
     * 1.更新课程数量
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // The no-argument Handler uses the Looper of the thread that calls initHandler, so
        // handleMessage runs on that thread.
        handler = new Handler() {

            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CollegeApplyAdapter.MSG_GROUP_CLICK:
                        // "params" carries the group index, which is stored for openLessonInfo and
                        // for the later result in onActivityResult.
                        groupPosition = msg.getData().getInt("params");
                        childCountZero = msg.getData().getBoolean(CHILD_COUNT_ZERO_KEY);
                        openLessonInfo();
                        break;
                    case CollegeApplyAdapter.MSG_CHILD_SELECT:
                        // msg.obj holds the whole current selection as maps with "groupId" and
                        // "childId", so postApplyList is rebuilt from scratch on every message.
                        List<HashMap<String, Integer>> ids = (List<HashMap<String, Integer>>) msg.obj;
                        postApplyList = new ArrayList<>();
                        if (ids.size() != 0) {
                            addPostApplies(ids);
                            applyButton.setEnabled(true);
                        } else {
                            setSelectedCount(ids.size());
                            applyButton.setEnabled(true);
                        }
                        break;
                    case CollegeApplyAdapter.MSG_SELECT_COUNT:
                        // arg1 carries the count the adapter reports; it goes straight to the
                        // counter.
                        int selectedCount = msg.arg1;
                        if (selectedCount == 0) {
                            applyButton.setEnabled(true);
                        } else {
                            applyButton.setEnabled(true);
                        }
                        setSelectedCount(selectedCount);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 跳转到Course Info页面
     */
    private void openLessonInfo() {
        // groupPosition must be a valid index into applyList; the college's own id is what the
        // lesson screen receives.
        String courseId = applyList.get(groupPosition).getInfo().get_id();
        Intent intentDetail = new Intent(this, LessonInfoActivity.class);
        intentDetail.putExtra("params", courseId);
        startActivityForResult(intentDetail, REQUEST_CODE_LESSON_INFO);
        AnimationUtil.transitionRightToLeft(this);
    }

    /**
     * 重置已选择的课程数量，列表清空
     */
    private void resetCounts() {
        // Recomputed from applyList, so courses added from lesson info are counted. For example,
        // colleges with 1 and 4 courses give 5.
        totalCount = 0;
        for (int i = 0; i < applyList.size(); i++) {
            List<HashMap<String, String>> courseMaps = applyList.get(i).getApplies();
            int count = courseMaps.size();
            totalCount += count;
        }
        totalCountTv.setText(totalCount + "");
        selectedCountTv.setText(0 + "");
        postApplyList = new ArrayList<>();
    }

    /**
     * 列表更新
     *
     * @param isEdit 是否是编辑模式
     */
    private void updateListView(boolean isEdit) {
        // With no colleges, the empty layout is shown and any existing adapter is cleared instead
        // of being replaced.
        if (applyList.size() == 0) {
            cancelTv.setEnabled(true);
            cancelTv.setTextColor(getResources().getColor(R.color.text_title));
            noLayout.setVisibility(View.VISIBLE);
            noLayoutBtn.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "/usercenter/intent");
            });
            if (courseAdapter != null) {
                courseAdapter.clearData();
            }
        } else {
            cancelTv.setEnabled(true);
            cancelTv.setTextColor(getResources().getColor(R.color.text_title));
            noLayout.setVisibility(View.GONE);
            // A fresh adapter is built on every call, so any checks or selections held by the old
            // adapter are dropped.
            courseAdapter = new CollegeApplyAdapter(this, applyList, handler, isEdit);
            expandableList.setAdapter(courseAdapter);
            // Expands every group; because group clicks are consumed, they then stay open.
            int groupCount = expandableList.getCount();
            for (int i = 0; i < groupCount; i++)
                expandableList.expandGroup(i);
        }
        // The bottom bar follows the mode: it is visible only in delete mode.
        if (isEdit)
            bottomLayout.setVisibility(View.VISIBLE);
        else
            bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 设置选择的课程数量
     *
     * @param count
     */

    private void setSelectedCount(int count) {
        selectedCountTv.setText(count + "");
    }

    /**
     * 显示Prompt
     */
    private void showPrompt(int messageId) {
        // A single-button prompt: only a confirm label is set, and its title is the given string
        // resource.
        SmartMatchPopup popup = (SmartMatchPopup) new com.lxj.xpopup.XPopup.Builder(mContext).asCustom(new SmartMatchPopup(mContext));
        popup.setTitle(getResources().getString(messageId));
        popup.setType(2);
        popup.setConfirmText("好的");
        popup.show();
    }

    /**
     * 将需要发送的课程数据组合
     *
     * @param courseIds
     */
    private void addPostApplies(List<HashMap<String, Integer>> courseIds) {
        // On an empty list the counter is left unchanged; the handler sets it to 0 itself in that
        // case.
        if (courseIds.size() == 0)
            return;
        //臃肿数据结构，用法IntentApply list(对应选择的学校size) 每个IntentApply中的List(兑早选择的每个学校中的课程) 每个课程内有Map(具体课程如名称以及id)
        //需要的数据为选择的相应的学校，所以肯定会有相应的IntentApply，取一个即可，值为所选择的课程信息
        for (int i = 0; i < courseIds.size(); i++) {
            HashMap<String, Integer> idMap = courseIds.get(i);
            // The keys index applyList and then the college's applies. For example, {groupId=1,
            // childId=0} takes the first course of the second college.
            int groupId = idMap.get("groupId");
            int childId = idMap.get("childId");
            SmartMatchEntity courseMap = applyList.get(groupId);
            HashMap<String, String> courseInfo = courseMap.getApplies().get(childId);
            // The chosen course map is stored on the college entry itself, and that entry is then
            // added once per selected course.
            courseMap.setPostApplies(courseInfo);
            postApplyList.add(courseMap);
        }
        // The counter equals the number of maps received, one per selected course.
        setSelectedCount(courseIds.size());
    }

    /**
     * 构建提交的JSON字串
     *
     * @param uid s
     * @param sid s
     * @return json
     */
    private String buildSubmitJson(List<String> uid, List<String> sid) {
        // The output has the shape {"uIds":[...],"ids":[...]}. For example, uid ["a"] and an empty
        // sid give {"uIds":["a"],"ids":[]}; empty lists give empty arrays.
        JSONObject jb = new JSONObject();
        JSONArray uidArray = new JSONArray();
        JSONArray sidArray = new JSONArray();
        for (int i = 0; i < uid.size(); i++) {
            uidArray.put(uid.get(i));
        }
        for (int i = 0; i < sid.size(); i++) {
            sidArray.put(sid.get(i));
        }
        try {
            jb.put("uIds", uidArray);
            jb.put("ids", sidArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jb.toString();
    }

    /**
     * 刷新列表
     *
     * @param applies
     */
    private void refreshApplies(List<CollegeInfo> applies) {
        for (int i = 0; i < applies.size(); i++) {
            applies.get(i).getApplies();
        }
        // Redraws in apply mode from applyList, which this method does not modify.
        updateListView(false);
    }

    /**
     * 重置列表
     *
     * @param courses 课程列表
     */
    private void onCoursesLoaded(List<CollegeInfo> courses, boolean isEdit) {
        // Rebuilds applyList from the server list. Each college becomes one SmartMatchEntity whose
        // applies are maps with "official_name" and "course_id". Example: colleges with 2 and 3
        // courses give totalCount 5.
        applyList.clear();
        totalCount = 0;
        for (int i = 0; i < courses.size(); i++) {
            List<HashMap<String, String>> itemApplies = new ArrayList<>();
            SmartMatchEntity intentApplies = new SmartMatchEntity();
            CollegeInfo info = courses.get(i);
            intentApplies.setInfo(info);
            ArrayList<Courses> courseList = courses.get(i).getApplies();
            // A college with a null or empty course list gets no setApplies call and adds nothing
            // to totalCount, but it still becomes a group.
            if (courseList != null && courseList.size() != 0) {
                int count = courseList.size();
                totalCount += count;
                for (int j = 0; j < count; j++) {
                    HashMap<String, String> courseMap = new HashMap<>();
                    Courses apply = courseList.get(j);
                    String officialName = apply.getOfficial_name();
                    String id = apply.get_id();
                    courseMap.put("official_name", officialName);
                    courseMap.put("course_id", id);
                    itemApplies.add(courseMap);
                    // The same list is set on every pass, so after the loop the entry holds all of
                    // the college's courses in server order.
                    intentApplies.setApplies(itemApplies);
                }
            }
            applyList.add(intentApplies);
        }
        if (isEdit) {
            if (applyList == null || applyList.size() == 0) {
                applyButton.setEnabled(true);
            } else {
                applyButton.setEnabled(true);
            }
        }
        // The total is shown before the list is drawn, using the sum built in the loop above.
        totalCountTv.setText(totalCount + "");
        updateListView(isEdit);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true,false);
    }

    /**
     * 回退时处理回退动画
     */
    private void closePage() {
        // Closes without setting a result, then plays the left-to-right transition.
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_AGREEMENT) {
            // The flow goes on only when the "params" int extra is 1; the server is then asked
            // through getAgreementPage(true, ...).
            if (data != null && data.getIntExtra("params", 0) == 1) {
                ApiClient.getAgreementPage(true, new BaseCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            JSONObject jb = new JSONObject(response);
                            String result = jb.getString("result");
                            // A JSON result of "ok" goes on to submitApplies; any other result
                            // shows prompt_text.
                            if (result.equalsIgnoreCase("ok")) {
                                submitApplies();
                            } else {
                                showPrompt(R.string.prompt_text);
                            }
                        } catch (JSONException e) {
                            // A body that isn't JSON is read as plain text: a literal "false"
                            // reopens the agreement page, and anything else goes to submitApplies.
                            if (response.equals("false")) {
                                openAgreement();
                            } else {
                                submitApplies();
                            }
                        }
                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_LESSON_INFO) {
            if (data != null) {
                // The lesson screen returns a serialized list of Courses under "params"; an empty
                // list returns before any totals change.
                List<Courses> selectApplies = (List<Courses>) data.getSerializableExtra("params");
                if (selectApplies.size() == 0)
                    return;
                // The total rises by the whole batch before the loop. For example, 3 returned
                // courses add 3.
                totalCount += selectApplies.size();
                totalCountTv.setText(totalCount + "");
                for (int i = 0; i < selectApplies.size(); i++) {
                    Courses courses = selectApplies.get(i);
                    HashMap<String, String> courseMap = new HashMap<>();
                    courseMap.put("official_name", courses.getOfficial_name());
                    courseMap.put("course_id", courses.get_id());
                    SmartMatchEntity collegeCourses = applyList.get(groupPosition);
                    // For an empty group, the first course clears the children and is added with
                    // state true, and the flag is then cleared so later courses are appended with
                    // false. For example, 2 returned courses give one replace followed by one
                    // append.
                    if (childCountZero) {
                        collegeCourses.getApplies().clear();
                        collegeCourses.getApplies().add(courseMap);
                        courseAdapter.addChildSelectState(groupPosition, true);
                        childCountZero = false;
                    } else {
                        collegeCourses.getApplies().add(courseMap);
                        courseAdapter.addChildSelectState(groupPosition, false);
                    }
                }
                // The adapter is notified once, after the whole batch has been added.
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter that reports zero groups and zero children and returns null for every item and view,
     * so a list bound to it shows nothing.
     */
    public class EmptyExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    @Override
    public void showRejected() {
        // Shows the bottom bar with both halves and hides forbidApplyTv; the cancelTv handler
        // calls it when delete mode is entered.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLeftLayout.setVisibility(View.VISIBLE);
        bottomRightLayout.setVisibility(View.VISIBLE);
        forbidApplyTv.setVisibility(View.GONE);
    }

    @Override
    public void showApproved() {
        // Hides the whole bottom area, and shrinks forbidApplyTv's text to 12sp when the app
        // language isn't Chinese.
        bottomLayout.setVisibility(View.GONE);
        bottomLeftLayout.setVisibility(View.GONE);
        bottomRightLayout.setVisibility(View.GONE);
        forbidApplyTv.setVisibility(View.GONE);
        if (!MyApplication.getInstance().isZh())
            forbidApplyTv.setTextSize(12);
    }
}
