/*
 * Loads grouped college recommendations and shows them through a pie chart, a tab indicator and an
 * expandable list that share one set of state. The data comes either from a network call chained
 * with the list of applied colleges or from a cached JSON file. applyRecommendations() fills
 * groupedEntities, with one list per tab and empty groups kept, along with the parallel slice
 * lists. bindCourses() then merges applied-college details and posts MSG_REFRESH_ALL, whose
 * handler builds the chart, the adapter and the tabs in that order. currentPosition holds the
 * selected tab and currentRotation mirrors the chart's start angle; a chart selection rotates the
 * chart and then posts a list refresh. initView() has to run before any loader posts to the
 * handler or touches the chart.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.adapter.SmartMatchAdapter;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import com.qualera.lib.charting.data.PieData;
import com.qualera.lib.charting.data.PieDataSet;
import com.qualera.lib.charting.data.Entry;
import com.qualera.lib.charting.interfaces.OnChartValueSelectedListener;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.applycenter.util.NonScrollExpandableListView;
import com.qualera.applycenter.util.SmartMatchPopup;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.Courses;
import com.qualera.entity.SmartMatchEntity;
import com.qualera.http.api.bean.SmartMatchRecommendationBean;
import com.qualera.lib.charting.charts.PieChart;
import com.qualera.model.PipeiResultVCModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows smart-match results as a pie chart with one slice per non-empty group, plus one indicator
 * tab per group and a list of the current tab's colleges. onValueSelected() is the overridden chart
 * method. This class also calls it directly to rotate a slice into place and sync the tab.
 */
public class SmartMatchActivity extends BaseActivity implements OnChartValueSelectedListener, View.OnClickListener {
    /**
     * Header modes read by setupHeaderButtons(). MODE_RESET_MATCH asks for confirmation before
     * re-evaluating, MODE_AFTER_RESET re-evaluates directly, and MODE_EVALUATE_BACK turns the
     * close button into a back button.
     */
    private static final int MODE_AFTER_RESET = 6;
    /**
     * Bundle key of a MSG_SELECT_TAG message that carries the college's new selection flag; the
     * row index travels under "params".
     */
    public static final String SELECT_TAG_KEY = "is_select_tag";
    private static final int MODE_RESET_MATCH = 5;
    private static final int MODE_EVALUATE_BACK = 4;
    public static final int MSG_SELECT_TAG = 3;
    /**
     * A handler message with what 1 rebuilds the chart, the list and the tabs from the current
     * data. MSG_INIT_DONE has the same value, and the other handler cases use the literals 2, 4
     * and 2457.
     */
    private static final int MSG_REFRESH_ALL = 1;
    /**
     * Request code that onActivityResult() treats as a returned course selection. openEvaluate()
     * uses request code 1, which falls into the last else branch there instead.
     */
    private static final int REQUEST_SELECT_COURSES = 2;
    private static final int MSG_INIT_DONE = 1;

    /**
     * Request code that reloads the recommendations when its result comes back OK.
     */
    public static final int REQUEST_RELOAD = 8;
    /**
     * Set once bindCourses() sees a non-zero total; the header buttons ignore clicks until then.
     */
    boolean hasResult;
    /**
     * 饼状图起始角度
     */
    private int startAngle = 50;
    /**
     * 饼状图角度
     */
    private float currentRotation = 50;
    /**
     * 饼状图-院校总数
     */
    private float totalMatchCount = 0;
    /**
     * 饼状图-大小
     */
    private ArrayList<Float> matchSizes = new ArrayList<>();

    /**
     * 申请表申请专业 id 集合
     * */
    private List<String> uidList;

    /**
     * 申请表申请院校 id 集合
     * */
    private List<String> idList;
    /**
     * Group labels, kept index-aligned with matchSizes and sliceColors. updatePieChart() removes
     * from all three at the same index, so they must hold the same number of entries in the same
     * order.
     */
    private ArrayList<String> matchLabels = new ArrayList<>();
    /**
     * Cleared whenever a tab is clicked.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();
    private PipeiResultVCModel resultModel = new PipeiResultVCModel();
    /**
     * 饼状图-颜色
     */
    private ArrayList<Integer> sliceColors;
    private PieChart pieChart;
    /**
     * Built in updatePieChart() with one entry per non-empty group; the value is the group's share
     * of totalMatchCount and the xIndex is the slice position.
     */
    private ArrayList<Entry> pieEntries;
    /**
     * 各分组的智选方案集合
     */
    private ArrayList<ArrayList<SmartMatchEntity>> groupedEntities;
    /**
     * The same lists as groupedEntities without the empty ones; its size is the number of slices
     * drawn.
     */
    private ArrayList<ArrayList<SmartMatchEntity>> nonEmptyGroups;
    /**
     * 当前分组的智选方案集合
     */
    private ArrayList<SmartMatchEntity> currentEntities = new ArrayList<>();
    private ImageView closeButton;
    private MagicIndicator magicIndicator;
    private FrameLayout frameLayout;
    private NonScrollExpandableListView collegeListView;
    /**
     * Index of the selected tab, which is also the index into groupedEntities. It differs from a
     * slice's xIndex when an earlier group is empty; onValueSelected() and the tab click handler
     * convert between the two.
     */
    private int currentPosition;
    /**
     * Row of the current group named by the last handler message with what 4; onActivityResult()
     * adds returned courses to that row.
     */
    private int groupIdForAdd = 0;
    private TextView resetButton;
    private TextView centerTextView;
    private Typeface typeface;
    private TextView titleView;
    private LinearLayout bottomRightLayout;
    private LinearLayout emptyLayout;
    private TextView emptyTitleView;
    private Button recheckButton;
    private LinearLayout emptyContainer;
    private SmartMatchAdapter adapter;
    /**
     * When true, the next course result is appended to the row's existing list instead of
     * replacing it. The flag is cleared after one use.
     */
    private boolean childCountIsNull = false;
    private boolean useLargeText;
    private Handler handler;
    /**
     * Lets the delayed message 2457 highlight the first slice once. It is set at startup and
     * whenever the page is set up again from evaluation.
     */
    private boolean needsAnimation;
    /**
     * Read from the intent in initView() and onNewIntent(). It picks the header mode in
     * logicEvent() and is passed to the adapter.
     */
    private boolean fromEvaluate;
    /**
     * Passed to adapter.setEditable() on each refresh. In MODE_EVALUATE_BACK the back button
     * clears it when the fromEvaluate argument is false.
     */
    private boolean backToEvaluate = false;

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.smartmatch;
    }

    /**
     * 重新计算组合图
     * */
    private void updatePieChart(int newPosition, float count) {

        // 去掉数量为 0 的分组
        for (int i = 0; i < matchSizes.size() ; i++) {
            LogUtils.logVerboseWithTag("smart", "matchSize.get" +  matchSizes.get(i));
            // Removing an item shifts the later items left, so i is decremented to check the same
            // index again. For example, sizes [0, 3, 5] become [3, 5], with the labels and colours
            // shifted the same way.
            if (matchSizes.get(i) == 0) {
                matchLabels.remove(i);
                matchSizes.remove(i);
                sliceColors.remove(i);
                i--;
            }
        }
        // Each value is a fraction of count. Sizes 2, 3 and 5 with count 10 give values 0.2, 0.3
        // and 0.5 at xIndex 0, 1 and 2. newPosition must not exceed the number of sizes left after
        // the removal.
        pieEntries = new ArrayList<>();

        for (int i = 0; i < newPosition; i++) {
            pieEntries.add(new Entry(matchSizes.get(i) / count, i));
        }

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < newPosition; i++) {
            xVals.add(matchLabels.get(i));
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "Election Results");
        float distance = 2f;

        // Converts the 2 dp selection shift to pixels as densityDpi / 160 * 2, so a 480 dpi screen
        // gives 6 px.
        float density = getResources().getDisplayMetrics().densityDpi;
        float dp = density / 160f;
        float  px = dp * distance;
        LogUtils.logVerboseWithTag("smart:" , "at chart setSelectionShift px is " + px);
        pieDataSet.setSliceSpace(0);

        pieDataSet.setSelectionShift(px);

        pieDataSet.setColors(sliceColors);

        PieData pieData = new PieData(xVals, pieDataSet);

        pieChart.setData(pieData);
        pieChart.setDrawYValues(false);
        // Clears any earlier highlight before the first slice is rotated into place.
        // onValueSelected() reads the chart's data, so setData() has to come before it.
        pieChart.highlightValues(null);
        onValueSelected(pieEntries.get(0),0);

        LogUtils.logVerboseWithTag("smart:", "at normal pie chart x.value is " + pieChart.getXValue(currentPosition));
        pieChart.invalidate();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler built without a Looper uses the looper of the creating thread, here the thread
        // initView() runs on. Network results, adapter events and the end of each rotation all
        // reach the views through these cases.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_REFRESH_ALL:
                        // The refresh always starts on the first tab. The chart is built first
                        // because updatePieChart() selects the first slice and moves
                        // currentPosition to that slice's tab. initListAdapter() and
                        // initIndicator() then use that position.
                        currentPosition = 0;
                        emptyTitleView.setText(String.format(getResources().getString(R.string.noMatch), getResources().getStringArray(R.array.smart_match_title)[currentPosition]));
                        centerTextView.setText(buildCenterText());
                        centerTextView.setTypeface(typeface);
                        showChartResult();

                        initListAdapter();
                        //设置顶部的分页
                        initIndicator();
                        break;
                    // Posted when a rotation ends, so the list shows the group of the slice just
                    // selected.
                    case 2:
                        refreshAdapterData();
                        break;
                    case 4:
                        // The bundle carries the row index under "params" and the
                        // "is_child_count_zero" flag. Both are kept for the course result handled
                        // in onActivityResult().
                        groupIdForAdd = msg.getData().getInt("params");
                        LogUtils.logDebugWithTag("smart:", "addForGroupId is " + groupIdForAdd);
                        childCountIsNull = msg.getData().getBoolean("is_child_count_zero");
                        LogUtils.logDebugWithTag("smart:", "childCountIsNull is " + childCountIsNull);
                        copyOfficialName();
                        break;
                    case MSG_SELECT_TAG:
                        boolean isSelect = msg.getData().getBoolean(SELECT_TAG_KEY);
                        int i = msg.getData().getInt("params");
                        LogUtils.logDebugWithTag("smart:", "at is select = " + isSelect);
                        LogUtils.logDebugWithTag("smart:", "at select position  = " + i);
                        // The flag is stored on the entity inside groupedEntities, so it stays set
                        // when the user leaves the tab and comes back.
                        SmartMatchEntity smartMatchEntity = groupedEntities.get(currentPosition).get(i);
                        CollegeInfo info = smartMatchEntity.getInfo();
                        smartMatchEntity.setSelect(isSelect);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (isSelect) {
                            onCollegeSelectChanged(true, info.get_id());
                        } else {
                            onCollegeSelectChanged(false, info.get_id());
                        }
                        break;
                    case 2457:
                        // Arrives 1000 ms after each rotation. The highlight happens only once per
                        // setup, and only when more than one slice exists.
                        if (needsAnimation) {
                            if (matchSizes.size() > 1) {
                                pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(0, 0)});
                            }
                            needsAnimation = false;
                        }
                        break;
                }
            }
        };
    }

    private void initIndicator() {
        // One tab per title string, with the logo name looked up at the same index.
        // groupedEntities must hold at least as many groups as there are titles.
        final List<String> mDataList = Arrays.asList(mContext.getResources().getStringArray(R.array.smart_match_title));
        final List<String> mDataListLogo = Arrays.asList(mContext.getResources().getStringArray(R.array.smart_match_logo));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#05CBF9"));
                indicator.setLineHeight(DensityUtil.dp2px(mContext, 3.5F));
                indicator.setLineWidth(DensityUtil.dp2px(mContext, 35));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView title = new CommonPagerTitleView(mContext);
                title.setContentView(R.layout.item_smart_match_indicator);
                ImageView logo = title.findViewById(R.id.smart_match_indicator_item_logo);
                final TextView titleText = title.findViewById(R.id.smart_match_indicator_item_title);
                final TextView countText = title.findViewById(R.id.smart_match_indicator_item_count);

                // Resolves the drawable by the name taken from the logo array; getIdentifier
                // returns 0 when no drawable of that name exists in the given package.
                int resId = getResources().getIdentifier(mDataListLogo.get(index), "drawable", "com.qualera.activity");
                logo.setImageResource(resId);
                titleText.setText(mDataList.get(index));
                // Both branches print the group size, so an empty group shows 0.
                countText.setText(groupedEntities.get(index).size() == 0 ? "0" : String.valueOf(groupedEntities.get(index).size()));

                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        countText.setTextColor(mContext.getResources().getColor(R.color.text_title));
                        titleText.setTextColor(mContext.getResources().getColor(R.color.text_main));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // An empty tab's count keeps the colour set in onDeselected(). Only
                        // non-empty tabs get a group colour.
                        if (groupedEntities.get(index).size() != 0) {
                            if (index == 0) {
                                countText.setTextColor(mContext.getResources().getColor(R.color.pink));
                            } else if (index == 1) {
                                countText.setTextColor(mContext.getResources().getColor(R.color.tag_color));
                            } else {
                                countText.setTextColor(Color.parseColor("#0479F5"));
                            }
                        }
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleText.setTextColor(mContext.getResources().getColor(R.color.text_title));
                        // The list switches by tab index, and currentPosition follows it so that
                        // updateEmptyState decides visibility for this tab.
                        currentPosition = index;
                        currentEntities = groupedEntities.get(index);

                        updateEmptyState();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedNames.clear();

                        emptyTitleView.setText(String.format(getResources().getString(R.string.noMatch), mDataList.get(index)));
                        LogUtils.logVerboseWithTag("smart:", "at index is " + index);
                        // Moves the indicator to this tab first, which runs onSelected() and so
                        // updates currentPosition and the list before the chart is handled.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0.0f, 0);

                        // Maps the tab index to a slice index, because empty groups have no slice.
                        // With two slices, tab 0 is slice 0, tab 2 is slice 1, and tab 1 is slice
                        // 0 only when tab 0 is empty. onValueSelected() does not read its index
                        // argument; it derives the tab from the entry.
                        if (groupedEntities.get(index).size() != 0) {
                            if (matchSizes.size() == 1) {

                                pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(0, 0)});
                                onValueSelected(pieEntries.get(0), index);
                            } else if (matchSizes.size() == 2) {
                                LogUtils.logVerboseWithTag("smart:", "at matchSize = 2 and index = " + index);
                                switch (index) {
                                    case 0:
                                        pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(pieEntries.get(0).getXIndex(), 0)});
                                        onValueSelected(pieEntries.get(0), index);
                                        break;
                                    case 1:
                                        if (groupedEntities.get(index - 1).size() == 0) {
                                            pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(pieEntries.get(0).getXIndex(), 0)});
                                            onValueSelected(pieEntries.get(0), index);
                                        } else {
                                            pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(pieEntries.get(1).getXIndex(), 0)});
                                            onValueSelected(pieEntries.get(1), index);
                                        }

                                        break;
                                    case 2:
                                        pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(pieEntries.get(1).getXIndex(), 0)});
                                        onValueSelected(pieEntries.get(1), index);
                                        break;
                                }
                            } else {
                                // With three slices every group is non-empty, so the tab index
                                // equals the slice index.
                                pieChart.highlightValues(new com.qualera.lib.charting.utils.Highlight[]{new com.qualera.lib.charting.utils.Highlight(index, 0)});
                                onValueSelected(pieEntries.get(index), index);
                            }
                        } else {
                            // An empty group has no slice, so the chart is left where it is.
                            currentPosition = index;
                        }
                        pieChart.invalidate();
                    }
                });

                return title;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(DensityUtil.dp2px(mContext, 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.first_rank_indicator_separator));
        // The chart may already have moved currentPosition off the first tab through
        // onValueSelected(), so the indicator is set to match it.
        if (currentPosition!=0) {
            magicIndicator.onPageSelected(currentPosition);
            magicIndicator.onPageScrolled(currentPosition, 0, 0);
        }

    }
    /**
     * With no data set, the chart stays blank until updatePieChart() gives it new data.
     */
    private void clearChart(){
        pieChart.setData(null);

    }
    /**
     * Chooses between the list and the empty layout for the current tab, first clamping
     * currentPosition into 0..size-1. Having no groups at all counts as empty.
     */
    private void updateEmptyState() {
        if (groupedEntities==null||groupedEntities.size()==0){
            setLayoutVisibility(View.GONE, View.VISIBLE);

        }
        else {
            if (currentPosition >= groupedEntities.size()) {
                currentPosition = groupedEntities.size() - 1;
            }
            if (currentPosition < 0) {
                currentPosition = 0;
            }

            if (groupedEntities.get(currentPosition).size() == 0) {
                setLayoutVisibility(View.GONE, View.VISIBLE);

            } else {
                setLayoutVisibility(View.VISIBLE, View.GONE);

            }
        }
    }

    /**
     * Touch stays disabled during the 1000 ms intro animation, and EnableTouchTask turns it back
     * on. The slice count passed on is the number of non-empty groups.
     */
    private void showChartResult() {

        pieChart.setCenterText(buildCenterText().toString());
        pieChart.animateXY(1000, 1000);
        int delay = 1000;
        handler.postDelayed(new EnableTouchTask(), delay);
        refreshChart(nonEmptyGroups.size(), totalMatchCount);
    }

    /**
     * Posted after the intro animation so that taps reach the chart only once it has finished
     * drawing.
     */
    class EnableTouchTask implements Runnable {

        @Override
        public void run() {
            pieChart.setTouchEnabled(true);
        }
    }

    /**
     * Opens evaluation with request code 1. A RESULT_OK return lands in the last else branch of
     * onActivityResult(), which runs logicEvent() again in evaluate mode.
     */
    final void openEvaluate() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "smart_match");
        bundle.putBoolean("from_pipei_result", true);
        Intent intent = new Intent(this, EvaluateNewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        AnimationUtil.transitionRightToLeft(this);
    }

    private void exitPage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set it causes one reload, and
        // only when a result is already on screen.
        boolean reload = PreferenceUtil.getInstance().getBoolean("from_pipei_tag");
        if (reload && totalMatchCount > 0) {
            PreferenceUtil.getInstance().putBoolean("from_pipei_tag", false);
            loadRecommendations();
        }
    }

    private void contactConsultant() {
        caseQIYU(mContext, "星帆教育", "", "选校方案", "");
    }

    @SuppressLint("SetTextI18n")
    private void onCollegeSelectChanged(boolean status, String cid) {
        if (cid != null && cid.equals("")) {

        }

    }

    /**
     * Re-evaluation listener bound after leaving edit mode; it does nothing until a result exists.
     */
    class RematchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (hasResult) {
                openEvaluate();
            }
        }
    }

    /**
     * Sets the list's height to the sum of all group rows, the child rows of groups that count as
     * expanded, and the dividers between groups. expandGroupId names one group whose expanded
     * state is treated as flipped; -1 matches no group, so the current state is measured as it is.
     */
    private void setListHeight(ExpandableListView listView, int expandGroupId) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter(); //获取对应的Adapter
        int totalHeight = 0;
        int listviewSize = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            // A height spec of 0 equals MeasureSpec.UNSPECIFIED with size 0, so each row reports
            // its natural height.
            groupItem.measure(listviewSize, 0);
            totalHeight += groupItem.getMeasuredHeight();
            // Children are counted for a group that is expanded and not the flipped one, or
            // collapsed and the flipped one. For example, a collapsed group 2 with expandGroupId 2
            // is measured as if it were open.
            if ((listView.isGroupExpanded(i) && i != expandGroupId)
                    || (!listView.isGroupExpanded(i) && i == expandGroupId)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(listviewSize, 0);
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight += listView.getDividerHeight() * (listAdapter.getGroupCount() - 1);
        // A total under 10 px, such as an adapter with no groups, falls back to a height of 200
        // px.
        if (totalHeight < 10) totalHeight = 200;
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * With no matches the chart is cleared instead of drawn; otherwise newPosition is the number
     * of slices to build.
     */
    private void refreshChart(int newPosition, float count) {
        if (totalMatchCount == 0) {
            clearChart();
            emptyContainer.setVisibility(View.GONE);
        }
        else {
            updatePieChart(newPosition, count);
        }
    }

    /**
     * The adapter is built only when there are matches. It wraps the group at currentPosition and
     * shares this activity's handler for row events, and every group is expanded so all rows show.
     */
    private void initListAdapter() {
        if (totalMatchCount == 0) {
        }
        else{
            emptyContainer.setVisibility(View.GONE);
            emptyTitleView.setText(String.format(getResources().getString(R.string.noMatch), getResources().getStringArray(R.array.smart_match_title)[currentPosition]));
            LogUtils.logVerboseWithTag("smart:", "at init position is " + currentPosition);
            currentEntities = groupedEntities.get(currentPosition);
            LogUtils.logVerboseWithTag("smart:", "at init collegeAdapterList size is " + currentEntities.size());
            updateEmptyState();

            adapter = new SmartMatchAdapter(this, currentEntities, handler, fromEvaluate);
            collegeListView.setAdapter(adapter);
            setListHeight(collegeListView, -1);
            int groupCount = collegeListView.getCount();
            for (int i = 0; i < groupCount; i++) {
                collegeListView.expandGroup(i);
            }
        }
    }

    /**
     * The first argument is applied to the list and the frame, the second to the empty layout.
     * When the list is hidden, the adapter gets a new empty list, so the group list inside
     * groupedEntities is left untouched.
     */
    private void setLayoutVisibility(int visible,int  gone) {
        collegeListView.setVisibility(visible);
        emptyLayout.setVisibility(gone);
        frameLayout.setVisibility(visible);
        if (adapter!=null) {
            if (visible==View.GONE) {
                currentEntities = new ArrayList<>();
                adapter.setData(currentEntities);
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void refreshAdapterData() {
        notifyAdapterChanged();
    }

    /**
     * Requests the recommendations first and the applied colleges after them. The first response
     * is kept in a one-element array so the subscriber can hand both to applyRecommendations() and
     * bindCourses(). Errors are only logged, so whatever result is already shown stays on screen.
     */
    private void loadRecommendations() {
        final SmartMatchRecommendationBean[] recommendationHolder = new SmartMatchRecommendationBean[1];
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(UserService.class)
                .getRecommendedUniversities()
                .flatMap(new io.reactivex.functions.Function<SmartMatchRecommendationBean, ObservableSource<List<CollegeInfo>>>() {
                    @Override
                    public ObservableSource<List<CollegeInfo>> apply(SmartMatchRecommendationBean recommendationBean) throws Exception {
                        recommendationHolder[0] = recommendationBean;
                        return RetrofitClient.getInstance().createService(UserService.class).getAppliedColleges();
                    }
                })
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribe(new Consumer<List<CollegeInfo>>() {
                    @Override
                    public void accept(List<CollegeInfo> collegeInfos) throws Exception {
                        // Passing isNetwork true stops applyRecommendations() from calling
                        // bindCourses(null). bindCourses() runs next with the applied colleges and
                        // posts the refresh.
                        applyRecommendations(recommendationHolder[0], true);
                        LogUtils.logDebugWithTag("smart:", "at collegeInfoList size is " + collegeInfos.size());
                        bindCourses(collegeInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logDebugWithTag("smart:", "at loadRecommendations error is " + throwable);
                    }
                })
        );
    }

    /**
     * Animates the chart's start angle over 300 ms along the shorter way round, with touch turned
     * off while it runs.
     */
    private void animateRotation(Entry e, int startAngel, int endAngel) {
        System.out.println("****************************************************");
        System.out.println("at1 " + SmartMatchActivity.class.getName() + " 旋转角度 = " + Math.abs(startAngel - endAngel)
                + " startAngel = " + startAngel + " endAngel = " + endAngel);
        // The start is reduced modulo 360, and the end is moved by whole turns until the two are
        // at most 180 apart. For example, start 350 and end -36 differ by 386, so the end becomes
        // 324 and the chart turns 26 degrees.
        startAngel %= 360;
        // 取最小旋转角度
        while (Math.abs(startAngel - endAngel) > 180) {
            if (startAngel > endAngel) {
                endAngel += 360;
            } else {
                endAngel -= 360;
            }
        }

        System.out.println("at2 " + SmartMatchActivity.class.getName() + " 旋转角度 = " + Math.abs(startAngel - endAngel)
                + " startAngel = " + startAngel + " endAngel = " + endAngel);
        System.out.println("****************************************************");
        pieChart.setTouchEnabled(false);

        // 建立一个ValueAnimator
        ValueAnimator oa = ValueAnimator.ofInt(startAngel, endAngel).setDuration(300);

        //添加数值更新监听
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, which is unboxed before being widened to
                // float.
                float getTime = (float) (Integer) animation.getAnimatedValue();
                pieChart.setStartAngle(getTime);
                pieChart.invalidate();
            }
        });

        //设置监听
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // The final angle is recorded here, because onValueSelected() measures its next
                // rotation from currentRotation.
                currentRotation = pieChart.getCurrentRotation();
                pieChart.setTouchEnabled(true);
                LogUtils.logVerboseWithTag("TAG_dev", "at animationEnd position is " + currentPosition);
                // Message 2 refreshes the list for the new currentPosition. 2457 follows after
                // 1000 ms for the one-time first-slice highlight.
                handler.obtainMessage(2).sendToTarget();
                handler.sendEmptyMessageDelayed(2457,1000);

            }
        });
        oa.start();
    }

    private void copyOfficialName() {
        // groupIdForAdd must be a valid row index in currentEntities, or get() throws.
        ToastUtil.showShortToast(currentEntities.get(groupIdForAdd).getInfo().getOfficial_name());
    }

    /**
     * Builds an object with the first list under "uid" and the second under "id", each as a JSON
     * array in list order.
     */
    private String buildApplyJson(List<String> uidList, List<String> idList) {
        JSONObject jsonObject = new JSONObject();
        JSONArray uid = new JSONArray();
        JSONArray id = new JSONArray();
        for (int i = 0; i < uidList.size(); i++) {
            uid.put(uidList.get(i));
        }
        for (int i = 0; i < idList.size(); i++) {
            id.put(idList.get(i));
        }
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Unlike openEvaluate(), this starts evaluation without waiting for a result and marks it as a
     * return to evaluation.
     */
    private void openEvaluateBack() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "smart_match");
        bundle.putBoolean("back_to_evaluate", true);
        bundle.putBoolean("from_pipei_result", true);
        Intent intent = new Intent(this, EvaluateNewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        AnimationUtil.transitionRightToLeft(this);
    }

    /**
     * Binds the close and reset buttons for one of the three modes; any other mode leaves them
     * unchanged. The fromEvaluate parameter, not the field, decides what the back button does.
     */
    private void setupHeaderButtons(final int mode, final boolean fromEvaluate) {
        if (mode == MODE_RESET_MATCH) {
            resetButton.setText("重新匹配");
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasResult) {
                        // The popup dismisses itself, and only its confirm action opens
                        // evaluation.
                        SmartMatchPopup smartMatchPopup = (SmartMatchPopup) new XPopup.Builder(mContext).autoDismiss(true).asCustom(new SmartMatchPopup(mContext));
                        smartMatchPopup.setType(1);
                        smartMatchPopup.setTitle(getResources().getString(R.string.reset_smart_match_title));
                        smartMatchPopup.setConfirmText("去修改");
                        smartMatchPopup.setCancelText("取消");
                        smartMatchPopup.setCancelColor(getResources().getColor(R.color.tag_color));
                        smartMatchPopup.setSmartMatchClickListener(new SmartMatchPopup.SmartMatchClickListener() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                openEvaluate();
                            }
                        });
                        smartMatchPopup.show();
                    }
                }
            });
        }
        if (mode == MODE_AFTER_RESET) {
            closeButton.setImageResource(R.drawable.icon_after_service_close);
            closeButton.setOnClickListener(view -> exitPage());
            resetButton.setText("重新匹配");
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasResult) {
                        openEvaluate();
                    }
                }
            });
        }

        if (mode == MODE_EVALUATE_BACK) {
            closeButton.setImageResource(R.drawable.icon_evaluate_back);
            // Outside the evaluation flow, the first tap leaves edit mode: the adapter is
            // refreshed with editing off and the buttons get their re-match look. The next tap
            // rebinds everything for MODE_AFTER_RESET, and only the tap after that closes the
            // page.
            closeButton.setOnClickListener(view -> {
                if (fromEvaluate) {
                    openEvaluateBack();
                } else {
                    backToEvaluate = false;
                    notifyAdapterChanged();
                    closeButton.setImageResource(R.drawable.icon_after_service_close);
                    closeButton.setOnClickListener(clicked -> setupHeaderButtons(MODE_AFTER_RESET, false));
                    resetButton.setText("重新匹配");
                    resetButton.setOnClickListener(new RematchClickListener());
                }
            });
            resetButton.setText("退出");
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasResult) {
                        exitPage();
                    }
                }
            });
        }
    }

    /**
     * Uses the cached file only when no result has been applied yet. A network result that arrives
     * later still replaces it, because applyRecommendations() does not check which source came
     * first.
     */
    private void loadCachedResult() {
        if (totalMatchCount > 0) {
            return;
        }

        String cachedData = FileUtil.readInternalFile("pipei_result_data");
        if (cachedData.length() <= 0) {
            return;
        }
        // Passing isNetwork false makes applyRecommendations() call bindCourses(null), which
        // merges nothing and only posts the refresh.
        applyRecommendations(new Gson().fromJson(cachedData, SmartMatchRecommendationBean.class), false);
    }

    /**
     * A result with zero colleges in total returns before any state changes, so the previous
     * groups remain. Otherwise colours, labels, groups and sizes are rebuilt together, which keeps
     * the parallel lists aligned for updatePieChart().
     */
    private void applyRecommendations(SmartMatchRecommendationBean bean, Boolean isNetwork) {
        List<List<CollegeInfo>> recommendations = bean.getRecommendations();

        int totalCount = 0;

        for (int i = 0; i < recommendations.size(); i++) {
            totalCount += recommendations.get(i).size();
        }

        if (totalCount == 0) {
            return;
        }



        initColors();
        groupedEntities = new ArrayList<>();
        nonEmptyGroups = new ArrayList<>();
        matchSizes = new ArrayList<>();
        totalMatchCount = 0.0f;


        for (int i = 0; i < recommendations.size(); i++) {
            ArrayList<SmartMatchEntity> collegeList = new ArrayList<>();
            // The cast requires each inner list to be an ArrayList.
            ArrayList<CollegeInfo> info = (ArrayList<CollegeInfo>) recommendations.get(i);

            // Each entity gets its position j within the group and starts unselected. Empty groups
            // still get an entry in groupedEntities and a 0 in matchSizes so the indexes match the
            // tabs, but they are left out of nonEmptyGroups.
            if (info.size() != 0) {
                for (int j = 0; j < info.size(); j++) {
                    collegeList.add(new SmartMatchEntity(j, false, info.get(j)));
                }
                nonEmptyGroups.add(collegeList);
            }
            groupedEntities.add(collegeList);
            matchSizes.add((float) info.size());
            totalMatchCount += info.size();
        }

        if (!isNetwork) {
            bindCourses(null);
        }
    }

    /**
     * Merges each applied college into every entity with the same _id. The entity takes the
     * applied CollegeInfo and, when that college has applies, a list of maps holding official_name
     * and course_id. A null argument or missing groups means nothing is merged and only the
     * refresh below runs.
     */
    private void bindCourses(List<CollegeInfo> collegeInfos) {
        List<HashMap<String, String>> courses;
        if (collegeInfos == null || groupedEntities == null) {
            collegeInfos = new ArrayList<>();
        }

        for (CollegeInfo item : collegeInfos) {
            for (int collegeNumber = 0; collegeNumber < groupedEntities.size(); collegeNumber++) {
                if (groupedEntities.get(collegeNumber).size() == 0) {
                    continue;
                }

                for (SmartMatchEntity smartMatchEntity : groupedEntities.get(collegeNumber)) {
                    if (item.get_id().equals(smartMatchEntity.getInfo().get_id())) {
                        courses = new ArrayList<>();
                        smartMatchEntity.setInfo(item);

                        ArrayList<Courses> applies = item.getApplies();
                        if (applies == null || applies.size() == 0) {
                            // This skips course building for this entity only; the loop goes on
                            // with the remaining entities.
                            continue;
                        }

                        int courseSize = applies.size();
                        for (int courseNumber = 0; courseNumber < courseSize; courseNumber++) {
                            String officialName = "";
                            String courseId = "";
                            HashMap<String, String> courseMap = new HashMap<>();
                            Courses course = applies.get(courseNumber);
                            officialName = course.getOfficial_name();
                            courseId = course.get_id();
                            courseMap.put("official_name", officialName);
                            courseMap.put("course_id", courseId);

                            courses.add(courseMap);
                            // The same list object is set on every pass, so after the loop the
                            // entity holds all courses in apply order.
                            smartMatchEntity.setApplies(courses);
                        }
                    }

                }
            }
        }

        // Posted rather than run directly, so the chart, the adapter and the tabs are built on the
        // handler's thread after the current callback returns.
        if (totalMatchCount > 0) {
            handler.obtainMessage(MSG_REFRESH_ALL).sendToTarget();
            hasResult = true;
        }
    }

    /**
     * Does nothing before any result exists. Otherwise it shows the group at currentPosition, with
     * editing taken from backToEvaluate.
     */
    private void notifyAdapterChanged() {
        if (totalMatchCount == 0) {
            return;
        }

        LogUtils.logVerboseWithTag("smart:", "at notify adapter position is " + currentPosition);
        currentEntities = groupedEntities.get(currentPosition);
        updateEmptyState();

        adapter.setEditable(backToEvaluate);
        adapter.setData(currentEntities);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the adapter's selected course and college ids in the fields and logs the JSON built
     * from them.
     */
    private String buildApplyString() {
        uidList = adapter.getSelectedCourseIds();
        idList = adapter.getSelectedCollegeIds();
        String apply_string = buildApplyJson(idList, uidList);
        LogUtils.logDebugWithTag("smart:", "at apply string is " + apply_string);
        return apply_string;
    }

    /**
     * Sums the values of the entries before the given one in slice order. For values 0.2, 0.3 and
     * 0.5, the entry at xIndex 2 gives 0.5.
     */
    private float sumPreviousValues(Entry entry) {
        float sum = 0f;

        for (Entry e : pieChart.getDataOriginal().getDataSet().getYVals()) {
            if (e.getXIndex() < entry.getXIndex()) {
                sum += e.getVal();
            }
        }

        return sum;
    }

    /**
     * The span ranges cover the first two characters and the rest of the formatted text, so the
     * text must be at least two characters long or setSpan throws.
     */
    private SpannableString buildCenterText() {
        String countText = "" + (int) totalMatchCount;
        String centerText = String.format(getResources().getString(R.string.coll_total_dec), countText);

        SpannableString spannableString = new SpannableString(centerText);

        if (useLargeText) {
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(mContext, 33)),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(mContext, 33)),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_title)), 0,
                2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_main)),
                2, centerText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    @Override
    public void onValueSelected(Entry e, int index) {
        // count is the sum of the slice values, about 1 because each value is a fraction of the
        // total.
        float count = 0.0f;

        for (Entry entry : pieChart.getDataOriginal().getDataSet().getYVals()) {
            count += entry.getVal();
        }

        float preSum = sumPreviousValues(e);
        float endAndel = 0;
        LogUtils.logVerboseWithTag("smart", "count:" + count);
        if (count == 0) {
            endAndel = 360;
        } else {
            endAndel = (preSum / count) * 360;
        }
        LogUtils.logVerboseWithTag("smart", "endandel:" + endAndel + "  curotation:" + currentRotation);
        // These three steps reduce to 90 minus half the slice angle minus the angle before the
        // slice, so the slice's middle lands at 90 degrees; currentRotation cancels out except for
        // int truncation. For values 0.2, 0.3 and 0.5, selecting the second at rotation 50 gives
        // (int)(72+50)=122, then (int)(90-54)-122=-86, plus 50 gives -36. The chart then turns
        // from 50 to -36.
        endAndel = (int) (endAndel + currentRotation);
        endAndel = (int) (90 - e.getVal() / count * 360 / 2) - endAndel;
        endAndel += currentRotation;
        int startAngel = (int) (0 + currentRotation);
        int endAngel = (int) (endAndel);
        LogUtils.logVerboseWithTag("smart:", "at onValueSelected position is " + currentPosition);
        LogUtils.logVerboseWithTag("smart:", "at e.getXIndex is " + e.getXIndex());
        // By now matchSizes holds only non-empty groups, so its size is the slice count, and these
        // branches turn the slice xIndex back into a tab index. With one slice the loop finds its
        // group; with two, the empty group shows which tabs the slices belong to; with three, the
        // xIndex is the tab.
        if (matchSizes.size() == 1) {
            for (int i = 0; i < groupedEntities.size(); i++) {
                if (groupedEntities.get(i).size() != 0) {
                    currentPosition = i;
                    magicIndicator.onPageSelected(currentPosition);
                    magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
                }
            }
        } else if (matchSizes.size() == 2) {
            if (groupedEntities.get(0).size() == 0) {
                if (e.getXIndex() == 0) {
                    currentPosition = 1;
                    magicIndicator.onPageSelected(currentPosition);
                    magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
                } else {
                    currentPosition = 2;
                    magicIndicator.onPageSelected(currentPosition);
                    magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
                }
            } else if (groupedEntities.get(1).size() == 0) {
                if (e.getXIndex() == 0) {
                    currentPosition = 0;
                    magicIndicator.onPageSelected(currentPosition);
                    magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
                } else {
                    currentPosition = 2;
                    magicIndicator.onPageSelected(currentPosition);
                    magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
                }
            } else {
                currentPosition = e.getXIndex();
                magicIndicator.onPageSelected(currentPosition);
                magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
            }

        } else {
            LogUtils.logVerboseWithTag("smart:", "at 三项都有数据 index = " + e.getXIndex());
            currentPosition = e.getXIndex();
            magicIndicator.onPageSelected(currentPosition);
            magicIndicator.onPageScrolled(currentPosition, 0.0f, 0);
        }
        LogUtils.logVerboseWithTag("smart:", "at 三项都有数据 position = " + currentPosition);

        animateRotation(e, startAngel, endAngel);

    }

    /**
     * Touch starts disabled and is enabled by EnableTouchTask or at the end of a rotation. Touch
     * rotation stays off, so only animateRotation() moves the chart, and the start angle of 50
     * matches the initial currentRotation.
     */
    private void initChart() {

        pieChart.setTouchEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setDescription("");
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        pieChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        pieChart.setCenterTextSize(15);
        //显示中间的空心
        pieChart.setDrawHoleEnabled(true);
        //设置饼状图距离上下左右的偏移量
        pieChart.setOffsets(0, 35, 0, 5);
        //触摸饼状图某块区域高亮显示
        pieChart.setOnChartValueSelectedListener(this);
        //饼状图中间的空心大小
        pieChart.setHoleRadius(50f);
        // 设置半透明圆环的半径
        pieChart.setTransparentCircleRadius(50f);
        //设置背景色
        pieChart.setBackgroundColor(getResources().getColor(R.color.white));
        //设置饼状图显示中间文字
        pieChart.setDrawCenterText(true);
        // 设置起始角度
        pieChart.setStartAngle((int) startAngle);
        // 触摸是否可以旋转图表
        pieChart.setRotationEnabled(false);
        //不显示图例
        pieChart.setDrawLegend(false);

    }

    /**
     * The three colours follow the label order, one per group. sliceColors is recreated on every
     * call because updatePieChart() removes entries from it.
     */
    private void initColors() {
        sliceColors = new ArrayList<>();
        sliceColors.add(Color.rgb(237, 46, 124));
        sliceColors.add(Color.rgb(63, 189, 227));
        sliceColors.add(Color.rgb(4, 121, 245));
        String[] tabTitle = {"保底", "冲刺", "核心"};
        // 标签与颜色、大小按下标对应，每次重新填充
        matchLabels.clear();
        Collections.addAll(matchLabels, tabTitle);
    }

    @Override
    protected void initEvent() {

        bottomRightLayout.setOnClickListener(this);
        recheckButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // Enables the one-time first-slice highlight for the first result shown.
        needsAnimation = true;
        fromEvaluate = getIntent().getBooleanExtra(EvaluateNewActivity.FROM_EVALUATE_KEY, false);
        Toolbar toolbar = findViewById(R.id.titlebar_smart_match_activity);
        mImmersionBar.titleBar(toolbar).init();

        closeButton = (ImageView) findViewById(R.id.close_smart_match);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        resetButton = (TextView) findViewById(R.id.reset_smart_match);
        titleView = (TextView) findViewById(R.id.title_smart_match);
        collegeListView = (NonScrollExpandableListView) findViewById(R.id.collegeList);
        collegeListView.setGroupIndicator(null);
        collegeListView.setFocusable(true);

        pieChart = (PieChart) findViewById(R.id.pieChart);
        centerTextView = (TextView) findViewById(R.id.textview_piechart_center_text);
        bottomRightLayout = (LinearLayout) findViewById(R.id.bottom_rightLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        emptyTitleView = (TextView) findViewById(R.id.emptyLayoutTitle);
        magicIndicator = findViewById(R.id.smart_match_indicator);
        recheckButton = findViewById(R.id.btn_smart_match_recheck);
        emptyContainer = findViewById(R.id.linearlayout_empty_smart_match);

        frameLayout = findViewById(R.id.smart_match_frame);
        frameLayout.setVisibility(View.GONE);
        // Colours, chart settings and the handler have to exist before any loader posts
        // MSG_REFRESH_ALL, and the chart starts with no data.
        initColors();
        initChart();
        initHandler();

        clearChart();
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        // After the base handling, the page closes with the same transition as the close button.
        exitPage();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void logicEvent() {
        if (fromEvaluate) {
            closeButton.setImageResource(R.drawable.icon_evaluate_back);
            titleView.setText("我的选校方案");
            backToEvaluate = fromEvaluate;
            setupHeaderButtons(MODE_EVALUATE_BACK, backToEvaluate);
        } else {
            closeButton.setImageResource(R.drawable.icon_after_service_close);
            titleView.setText(getResources().getString(R.string.title_smart_match));
            setupHeaderButtons(MODE_RESET_MATCH, false);
        }

        // The cache is read 250 ms later while the network request starts at once;
        // loadCachedResult() skips the cache if data is already present.
        emptyLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCachedResult();
            }
        }, 250);
        loadRecommendations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_COURSES) {
                if (data!=null) {
                    // The "params" extra is cast to a list of Courses; an empty list changes
                    // nothing.
                    ArrayList<Courses> selectList = (ArrayList<Courses>) data.getSerializableExtra("params");
                    LogUtils.logVerboseWithTag("smart:", "at onActivityResult selectListSize is " + selectList.size());
                    if (selectList.size() == 0) {
                        return;
                    }
                    LogUtils.logVerboseWithTag("smart:", "at onActivityResult addForGroupId is " + groupIdForAdd);


                    // groupIdForAdd comes from the last handler message with what 4 and indexes
                    // the group currently shown.
                    SmartMatchEntity smartMatchEntity = currentEntities.get(groupIdForAdd);

                    if (smartMatchEntity.getPostApplies() == null) {

                        smartMatchEntity.setPostApplies(new ArrayList<>());
                    }
                    LogUtils.logVerboseWithTag("smart:", "at childCountIsNull = " + childCountIsNull);

                    if (childCountIsNull) {
                        childCountIsNull = false;
                    } else {
                        smartMatchEntity.getPostApplies().clear();
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        Courses courses = selectList.get(i);
                        HashMap<String, String> coursesMap = new HashMap<>();
                        coursesMap.put("official_name", courses.getOfficial_name());

                        // Prefers the course's course_id and falls back to its _id, so each map
                        // has the same keys as the maps built in bindCourses().
                        if (courses.getCourse_id() != null) {
                            coursesMap.put("course_id", courses.getCourse_id());
                        } else {
                            coursesMap.put("course_id", courses.get_id());
                        }
                        smartMatchEntity.getPostApplies().add(coursesMap);
                    }
                    adapter.setData(currentEntities);
                    adapter.notifyDataSetChanged();
                    // Measures the list again because the row's course list has changed.
                    setListHeight(collegeListView, groupIdForAdd);
                }

            } else {
                // Reloads from the network and immediately redraws the list with the current data;
                // the new result arrives later through bindCourses().
                if (requestCode == REQUEST_RELOAD) {
                    loadRecommendations();
                    notifyAdapterChanged();
                }else {
                    // Any other request code, such as 1 from openEvaluate(), sets the page up
                    // again in evaluate mode with the first-slice highlight turned back on.
                    fromEvaluate = true;
                    logicEvent();
                    needsAnimation = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_rightLayout:
                contactConsultant();
                break;
            case R.id.btn_smart_match_recheck:
                openEvaluate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The field is overwritten from the new intent even when the extra is false, but setup
        // runs again only in the evaluation case.
        fromEvaluate = intent.getBooleanExtra(EvaluateNewActivity.FROM_EVALUATE_KEY, false);
        LogUtils.logDebugWithTag("smart:", "at onNewIntent isFromEvaluate is " + fromEvaluate);
        if (fromEvaluate) {
            logicEvent();
            needsAnimation = true;
        }
    }
}
