/*
 * Lets the user browse a school's courses page by page, filter them by major direction and degree
 * type, tick courses, and hand the ticked list back to the caller. logicEvent reads the "params"
 * extra and any pre-picked courses from "smart_match_added", loads the major and degree options,
 * and requests page 0. Each course request ends in CourseListCallback, which parses the reply and
 * passes it to appendCourses, where the shared courses list and its adapter grow. Choosing a
 * filter in a popup resets page to 0 and calls reloadCourses, while scroll loading asks for the
 * next page. Row taps, the smart-match seed and the confirm button all share selectedIds and
 * selectedCourses. initView must build the views and popups before initEvent and logicEvent use
 * them.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CourseListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qualera.applycenter.util.IntentSelectPopup;
import com.qualera.applycenter.util.SmartMatchPopup;
import com.qualera.base.BaseActivity;
import com.qualera.entity.Courses;
import com.qualera.entity.Major;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.filter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/college/school-major")
public class LessonInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView majorSpinnerText, degreeSpinnerText;
    private ImageView backButton;

    private LinearLayout enjoyLayout;

    private ListView courseListView;
    /**
     * Ids of the ticked courses, in the order they were picked, including any seeded from smart
     * match; its size drives the count label and the empty check on the confirm button.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Set by router injection and set again in logicEvent from the same extra; passed trimmed as
     * the first argument of every course query, and a null or empty value stops logicEvent before
     * anything loads.
     */
    @Autowired(name = "params")
    String paramsExtra;
    /**
     * Backing list shared with CourseListAdapter; the row-click handler indexes it by list
     * position, so its order must match the rows shown.
     */
    private ArrayList<Courses> courses = new ArrayList<>();

    /**
     * Raised and lowered by row taps and reset to 0 when page 0 arrives; the label shows
     * selectedIds.size() instead.
     */
    private int selectedCount;//已选课程的课程数

    private CourseListAdapter courseAdapter;
    private Handler mHandler;

    private TextView selectedCountText;

    /**
     * Starts at 0; a filter choice sets it back to 0 and a scroll load increments it before the
     * request.
     */
    private int page = 0; // 获取相应查询的第几页的检索课程

    /**
     * An empty value means no degree filter; written by the degree popup and recomputed from the
     * label on scroll loads.
     */
    private String degreeFilter = "";// 学位类型
    /**
     * An empty value means no major filter; written by the major popup and recomputed from the
     * label on scroll loads.
     */
    private String majorFilter = "";// 专业方向

    private boolean majorFilterEnabled = true;
    private boolean degreeFilterEnabled = true;
    /**
     * Parallel to majorChecked: index i in one matches index i in the other, and index 0 is the
     * "All" entry.
     */
    private ArrayList<String> majorNames = new ArrayList<>();
    private ArrayList<String> degreeNames = new ArrayList<>();
    /**
     * True only when the latest request came from scroll loading; appendCourses uses it to decide
     * whether an empty page shows the no-more-data toast.
     */
    private boolean isPullUp = false;
    /**
     * Updated by appendCourses and pushed to the refresh view in onAfter so scroll loading stops
     * once a page comes back empty.
     */
    private boolean hasMoreData = true;
    private List<Boolean> majorChecked = new ArrayList<>();
    private List<Boolean> degreeChecked = new ArrayList<>();
    private IntentSelectPopup majorPopup;
    private IntentSelectPopup degreePopup;

    private View topBar;
    private LinearLayout topLayout;

    private SpinnerAdapter majorAdapter;
    private SpinnerAdapter degreeAdapter;

    private PullToRefreshListView refreshListView;

    /**
     * The Courses objects returned to the caller under "params" when the user confirms.
     */
    private ArrayList<Courses> selectedCourses = new ArrayList<>();


    private TextView titleText;


    private ImageView majorSpinnerIcon;
    private ImageView degreeSpinnerIcon;


    /**
     * 构造已选ID参数(多个)
     */
    private String buildSelectedIdsJson() {
        // Builds {"id":[...]} with the ids in selection order; an empty selection gives an empty
        // array, and a JSONException is printed and the object is returned without the key.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonSelectArray = new JSONArray();
        for (int i = 0; i < selectedIds.size(); i++) {
            jsonSelectArray.put(selectedIds.get(i));
        }
        try {
            jsonObject.put("id", jsonSelectArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 加载学科方向
     */
    private void loadSubjects() {
        // A non-empty cached copy under "subjects" is used directly; otherwise the list is fetched
        // and written to that file so later openings skip the request.
        String mSubjectsData = FileUtil.readInternalFile("subjects");
        if (!mSubjectsData.equals("")) {
            setMajorOptions(mSubjectsData);
        } else {
            ApiClient.getSubjectAreas(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    setMajorOptions(response);
                    FileUtil.writeInternalFile("subjects", response, Context.MODE_PRIVATE);
                }
            });
        }
        // Runs straight away, so the degree options exist even while the major list is still being
        // fetched.
        initDegreeOptions();
    }


    private String getStringById(int id) {
        // Appending "" turns the CharSequence into a String so it can be compared with equals
        // against label text.
        return getResources().getText(id) + "";
    }


    /**
     * 设置列表Item的点击事件
     */
    private void initCourseItemClick() {
        // Applied courses ignore taps. For others the row's checkbox is toggled, its state is
        // stored in the adapter's checked map under the row position, and the id and course are
        // added or removed; for example, tapping unchecked row 3 stores {3: true}, appends its id,
        // and the label rises by one.
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The local name shadows the field, hence the explicit
                // LessonInfoActivity.this.courses.
                Courses courses = LessonInfoActivity.this.courses.get(position);
                if (!courses.isApplied()) {
                    CourseListAdapter.ViewHolder holder = (CourseListAdapter.ViewHolder) view.getTag();
                    holder.checkBox.toggle();
                    CourseListAdapter.getCheckedMap().put(position,
                            holder.checkBox.isChecked());
                    if (holder.checkBox.isChecked()) {
                        selectedCount++;
                        selectedIds.add(courses.get_id());
                        selectedCourses.add(courses);
                        courses.checked = true;
                    } else {
                        selectedCount--;
                        // remove(Object) drops only the first equal entry, so each tap undoes one
                        // earlier add.
                        selectedIds.remove(courses.get_id());
                        selectedCourses.remove(courses);
                        courses.checked = false;
                    }
                    selectedCountText.setText(selectedIds.size() + "");
                }
            }
        });
    }


    /**
     * Appends three fixed entries with only index 0 ("All") checked; the lists are appended to,
     * not replaced, so this expects to run once per screen.
     */
    private void initDegreeOptions() {
        degreeNames.add(getResources().getString(R.string.All));
        degreeNames.add(getResources().getString(R.string.Bachelor));
        degreeNames.add(getResources().getString(R.string.master));

        degreeChecked.add(true);
        degreeChecked.add(false);
        degreeChecked.add(false);

        degreeAdapter = new SpinnerAdapter(this, degreeNames, degreeChecked);

        // The label shows the degreeType placeholder rather than "All" until a choice is made; the
        // popup listener and scroll loading both treat that placeholder as no filter.
        degreeSpinnerText.setText(getResources().getString(R.string.degreeType));
        degreePopup.setAdapter(degreeAdapter);
    }


    /**
     * 设置Spinner的专业方向
     */
    private void setMajorOptions(String mSubjectsData) {
        // Parses the JSON array into Major objects and prepends a checked "All" entry; for
        // example, a reply with two majors A and B gives names [All, A, B] and checked [true,
        // false, false].
        Gson gson = new Gson();
        List<Major> majorList = gson.fromJson(mSubjectsData, new TypeToken<List<Major>>() {
        }.getType());
        majorNames.add(getStringById(R.string.All));

        majorChecked.add(true);
        for (int i = 0; i < majorList.size(); i++) {
            majorNames.add(majorList.get(i).getName());
            majorChecked.add(false);
        }

        majorAdapter = new SpinnerAdapter(this, majorNames, majorChecked);
        majorPopup.setAdapter(majorAdapter);

        majorSpinnerText.setText(getStringById(R.string.major_direction));
    }


    private void initRefresh() {
        // initView turns off both pull gestures and turns on scroll loading, so the up handler is
        // the path that actually fetches further pages.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                // Pull-down fetches nothing: a worker thread waits 2 seconds and then ends the
                // refresh indicator.
                isPullUp = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        refreshListView.onPullDownRefreshComplete();
                    }
                }).start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
                isPullUp = true;
                // Filters are read back from the labels, with "All" or the placeholder meaning
                // none; for example, a degree label of Bachelor makes degreeFilter "Bachelor", and
                // the placeholder makes it "".
                majorFilter = majorSpinnerText.getText()
                        .toString();
                degreeFilter = degreeSpinnerText
                        .getText().toString();
                if (degreeFilter.equals(getStringById(R.string.All))
                        || degreeFilter.equals(getStringById(R.string.degreeType)))
                    degreeFilter = "";
                if (majorFilter.equals(getStringById(R.string.All))
                        || majorFilter.equals(getStringById(R.string.major_direction)))
                    majorFilter = "";
                // page advances before the request so the query asks for the next page.
                page++;
                String url = paramsExtra.trim();
                ApiClient.getUniversityCourses(url, majorFilter.trim(), degreeFilter.trim(), page, new CourseListCallback());
            }
        });

    }

    /**
     * 重新加载课程数据
     */
    private void reloadCourses() {
        // Clears the shared list and notifies the old adapter so stale rows vanish at once, then
        // drops the adapter so appendCourses builds a fresh one for the new results; callers set
        // page to 0 first.
        courses.clear();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        courseAdapter = null;
        String url = paramsExtra.trim();
        ApiClient.getUniversityCourses(url, majorFilter.trim(), degreeFilter.trim(), page, new CourseListCallback());
    }

    /**
     * 添加课程数据
     */
    private void appendCourses(ArrayList<Courses> newCourses) {
        // A null or empty batch leaves the list untouched, stops further loading, and only shows a
        // toast when the batch came from scroll loading.
        if (newCourses == null || newCourses.size() == 0) {
            hasMoreData = false;
            if (isPullUp) {
                showToastMsg(getResources().getText(
                        R.string.no_more_data)
                        + "");
            }
            return;
        }
        hasMoreData = true;
        courses.addAll(newCourses);
        // The first non-empty batch creates the adapter; later batches only register their rows as
        // unchecked.
        if (courseAdapter == null) {
            courseAdapter = new CourseListAdapter(this, courses);
            courseListView.setAdapter(courseAdapter);
        } else {
            // Positions of the new rows start after the old ones; with 10 rows already shown and 5
            // new ones, courses has 15 entries, size is 10, and keys 10 to 14 are set to false.
            int size = courses.size() - newCourses.size();// 计算已有项数
            for (int i = 0; i < newCourses.size(); i++) {
                CourseListAdapter.getCheckedMap()
                        .put(size + i, false);
            }
        }
        // 第一页时，将已选中的课程标记为选中
        if (page == 0) {
            selectedCount = 0;
            selectedCountText.setText(selectedIds.size() + "");
            for (int j = 0; j < selectedIds.size(); j++) {
                for (int i = 0; i < newCourses.size(); i++) {
                    // Ids are compared ignoring case, so selections, including smart-match ones,
                    // show as ticked after a reload; break stops at the first matching course for
                    // each id.
                    if (selectedIds.get(j).equalsIgnoreCase(newCourses.get(i).get_id())) {
                        newCourses.get(i).checked = true;
                        break;
                    }

                }
            }
        }
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * 选择学位类型筛选标签
     */
    private void selectDegree(int currentPos) {
        // Shows the chosen degree name, and for "All" clears the filter and puts the placeholder
        // back on the label; the placeholder text is then removed from degreeNames if it is
        // present.
        if (currentPos < 0 || currentPos > degreeNames.size())
            return;
        String degreeNameSelected = degreeNames.get(currentPos);
        degreeSpinnerText.setText(degreeNameSelected);
        if (degreeNameSelected.equals(getStringById(R.string.All))) {
            degreeFilter = "";
            degreeSpinnerText.setText(R.string.degreeType);
        } else {
            degreeFilter = degreeNameSelected;
        }
        degreeNames.remove(getStringById(R.string.degreeType));
    }

    /**
     * 选择专业方向筛选标签
     */
    private void selectMajor(int currentPos) {
        // Same steps as selectDegree for the major label, filter and majorNames list.
        if (currentPos < 0 || currentPos > majorNames.size())
            return;
        String majorNameSelected = majorNames.get(currentPos);
        majorSpinnerText.setText(majorNameSelected);

        if (majorNameSelected.equals(getStringById(R.string.All))) {
            majorFilter = "";
            majorSpinnerText.setText(R.string.major_direction);
        } else {
            majorFilter = majorNameSelected;
        }
        majorNames.remove(getStringById(R.string.major_direction));
    }

    private void finishWithResult(boolean carryResult) {
        // putExtra stores the list as a Serializable, so each Courses entry must be serializable;
        // finishing without setResult leaves the caller with the default RESULT_CANCELED.
        if (carryResult) {
            Intent intent = new Intent();
            intent.putExtra("params", selectedCourses);
            LessonInfoActivity.this.setResult(Activity.RESULT_OK, intent);
            LessonInfoActivity.this.finish();
            AnimationUtil.transitionLeftToRight(this);
        } else {
            LessonInfoActivity.this.finish();
        }
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void initEvent() {
        majorSpinnerText.setOnClickListener(this);
        degreeSpinnerText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        initCourseItemClick();
        initRefresh();

        majorPopup.setItemListener(new SpinnerAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // The label changes even when the placeholder is picked and the method returns
                // early.
                String majorSelectedName = majorNames.get(pos);
                majorSpinnerText.setText(majorSelectedName);
                if (majorSelectedName.equals(getStringById(R.string.major_direction))) {
                    return;
                } else {
                    // Exactly one entry ends up checked; for example, pos 2 in [All, A, B] gives
                    // [false, false, true], majorFilter "B", page 0 and a reload.
                    for (int i = 0; i < majorNames.size(); i++) {
                        if (i == pos)
                            majorChecked.set(i, true);
                        else
                            majorChecked.set(i, false);
                    }

                    majorFilter = majorSelectedName.equals(getStringById(R.string.All)) ? "" : majorSelectedName;
                    page = 0;
                    reloadCourses();

                }

            }
        });
        degreePopup.setItemListener(new SpinnerAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                String degreeSelectedName = degreeNames.get(pos);
                degreeSpinnerText.setText(degreeSelectedName);

                if (degreeSelectedName.equals(getStringById(R.string.degreeType))) {
                    return;
                } else {
                    for (int i = 0; i < degreeNames.size(); i++) {
                        if (i == pos)
                            degreeChecked.set(i, true);
                        else
                            degreeChecked.set(i, false);
                    }

                    // "All" clears the filter, and any other name filters by that name; page 0 is
                    // then fetched from scratch.
                    degreeFilter = degreeSelectedName.equals(getStringById(R.string.All)) ? "" : degreeSelectedName;
                    page = 0;

                    reloadCourses();
                }
            }
        });
        enjoyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //没有选课
                // With no ticked course a type-2 popup asks for at least one; once logged in, the
                // selection is returned to the caller.
                if (selectedIds.size() == 0) {
                    SmartMatchPopup smartPopup = (SmartMatchPopup) new XPopup.Builder(mContext)
                            .asCustom(new SmartMatchPopup(mContext));
                    smartPopup.setType(2);
                    smartPopup.setTitle("请至少选择一个专业");
                    smartPopup.setConfirmText("好的");
                    smartPopup.show();

                } else {
                    if (isAppLogin()) {
                        finishWithResult(true);
                    } else {
                        // A logged-out user is sent to HomePageActivity with a from_path marker,
                        // and this screen stays open with its selections intact.
                        Intent intentComeFrom = new Intent(LessonInfoActivity.this, HomePageActivity.class);
                        intentComeFrom.putExtra("from_path", "myoffer_major_rs");
                        startActivity(intentComeFrom);
                        AnimationUtil.enterFromBottom(LessonInfoActivity.this);
                    }
                }

            }
        });

    }


    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        topBar.setBackgroundColor(getResources().getColor(android.R.color.white));
        topLayout = (LinearLayout) findViewById(R.id.toplayout);
        majorSpinnerText = (TextView) findViewById(R.id.profdirec_spinnerTv);
        degreeSpinnerText = (TextView) findViewById(R.id.degree_spinnerTv);

        majorSpinnerIcon = (ImageView) findViewById(R.id.profdirec_spinner_icon);
        degreeSpinnerIcon = (ImageView) findViewById(R.id.degree_spinner_icon);

        enjoyLayout = (LinearLayout) findViewById(R.id.enjoy_layout);

        selectedCountText = (TextView) findViewById(R.id.lesson_selectTv);

        titleText = (TextView) findViewById(R.id.top_title_name);
        titleText.setTextColor(getResources().getColor(R.color.text_title));
        backButton = (ImageView) findViewById(R.id.top_left_image);
        backButton.setImageResource(R.drawable.icon_black_left_arrow);
        titleText.setText(R.string.title_course);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        // Pull gestures are off and scroll loading is on, so reaching the end of the list triggers
        // onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        courseListView = refreshListView.getRefreshableView();
        courseListView.setDivider(null);


        // Both popups hang below topLayout; their onDismiss undoes the label colour and icon
        // highlight that onClick applied.
        majorPopup = (IntentSelectPopup) new XPopup.Builder(mContext)
                .atView(topLayout)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        majorSpinnerText.setTextColor(getResources().getColor(R.color.text_title));
                        majorSpinnerIcon.setSelected(false);
                    }
                })
                .asCustom(new IntentSelectPopup(mContext));


        degreePopup = (IntentSelectPopup) new XPopup.Builder(mContext)
                .atView(topLayout)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        degreeSpinnerText.setTextColor(getResources().getColor(R.color.text_title));
                        degreeSpinnerIcon.setSelected(false);
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                    }
                })
                .asCustom(new IntentSelectPopup(mContext));
    }

    @Override
    public void keyBackEvent() {
        // Back finishes without setting a result, so the caller receives no course list.
        super.keyBackEvent();
        LessonInfoActivity.this.finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void logicEvent() {
        // Requires the launch Intent to carry an extras bundle; a missing or empty "params" ends
        // setup before any options or courses load.
        paramsExtra = this.getIntent().getExtras().getString("params");
        String addString = getIntent().getExtras().getString("smart_match_added");
        LogUtils.logDebugWithTag("smart:", "at addString is " + addString);
        if (paramsExtra == null || paramsExtra.equals("")) {
            return;
        }
        // The literal text "null" is treated as no seed; otherwise the parsed courses are added to
        // the selection before page 0 arrives, so appendCourses can tick them.
        if (addString != null && !addString.isEmpty() && !addString.equals("null")) {
            Gson gson = new Gson();
            matchedCourses = gson.fromJson(addString, new TypeToken<ArrayList<Courses>>() {
            }.getType());
            for (Courses courses : matchedCourses) {
                selectedIds.add(courses.getCourse_id());
                selectedCourses.add(courses);
            }

        }
        // The first page is requested with both filters empty.
        loadSubjects();
        String url = paramsExtra.trim();
        ApiClient.getUniversityCourses(url, majorFilter.trim(), degreeFilter.trim(), page, new CourseListCallback());
    }


    private class CourseListCallback extends BaseCallback {

        /**
         * Runs with the hasMoreData value set by the latest appendCourses and ends both refresh
         * indicators.
         */
        @Override
        public void onAfter() {
            refreshListView.setHasMoreData(hasMoreData);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }

        @Override
        public void onResponse(Call call, String response) {
            try {
                // Expects an object whose "courses" value is a JSON array; getString returns that
                // array as JSON text for Gson, and a missing key prints the exception and leaves
                // the list unchanged.
                JSONObject jsonObject = new JSONObject(response);
                String course = jsonObject.getString("courses");//获取到的课程数据
                //获取课程列表
                Gson gson = new Gson();
                ArrayList<Courses> mCourseList = gson.fromJson(course, new TypeToken<List<Courses>>() {
                }.getType());
                LogUtils.logDebugWithTag("http", "mCourseList的size:" + mCourseList.size());
                //向课程中添加相应的课程
                appendCourses(mCourseList);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onClick(View v) {
        // The tapped filter label and its icon are highlighted and the other pair is reset before
        // the matching popup opens.
        if (v == majorSpinnerText) {//专业点击
            majorSpinnerText.setTextColor(getResources().getColor(R.color.tag_color));
            majorSpinnerIcon.setSelected(true);
            degreeSpinnerText.setTextColor(getResources().getColor(R.color.text_title));
            degreeSpinnerIcon.setSelected(false);
            majorPopup.show();
        } else if (v == degreeSpinnerText) {//文凭类型
            majorSpinnerText.setTextColor(getResources().getColor(R.color.text_title));
            majorSpinnerIcon.setSelected(false);
            degreeSpinnerText.setTextColor(getResources().getColor(R.color.tag_color));
            degreeSpinnerIcon.setSelected(true);
            degreePopup.show();
        } else if (v == backButton) {
            // The back arrow finishes without returning the selection.
            finishWithResult(false);
        }
    }

    /**
     * Courses seeded from the "smart_match_added" extra in logicEvent.
     */
    ArrayList<Courses> matchedCourses;

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }


    @Override
    protected int layoutId() {
        return R.layout.lessoninfo;
    }

}
