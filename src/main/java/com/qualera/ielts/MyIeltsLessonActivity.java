/*
 * Shows the user's IELTS courses under two tabs, ongoing and finished. logicEvent fetches the
 * course list and splits it by status. IN_PROGRESS, NOT_START and NO_COURSE go to ongoingCourses,
 * and every other status goes to finishedCourses. It then shows the list for the current tab. Tab
 * clicks restyle the two tabs and show the cached list again. showCourses installs a new adapter
 * each time, with course rows and NO_COURSE footer rows, or shows the empty view when there is
 * nothing to list.
 */
package com.qualera.ielts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qualera.activity.BuildInfo;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.ielts.bean.IeltsCourseListBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.TimerUtils;
import com.qualera.widget.CircleProgressView;
import com.qualera.widget.EmptyNewView;
import com.qualera.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

@Route(path = "/ielts/courses")
public class MyIeltsLessonActivity extends BaseActivity {

    private TextView isGoingTab;
    private TextView doneTab;
    private ListView listView;
    private boolean loading;
    /**
     * 0 means the ongoing tab and 1 the finished tab; the default 0 makes the first response show
     * ongoing courses.
     */
    private int currentTab;
    /**
     * Null until the first response arrives, so a tab click before then only changes styling.
     */
    private ArrayList<IeltsCourseListBean.ResultBean> ongoingCourses;
    private ArrayList<IeltsCourseListBean.ResultBean> finishedCourses;
    private EmptyNewView emptyView;

    /**
     * Caches the views of item_my_ielts_lesson so a recycled row skips findViewById.
     */
    class CourseViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView doneButton;
        public TextView studyTimeView;
        public TextView goingButton;
        public LinearLayout liveLayout;
        public LinearLayout statusLayout;
        public CircleProgressView progressView;
        public ImageView coverImage;
    }

    /**
     * Holds the two text views of a NO_COURSE footer row.
     */
    class FooterViewHolder {
        public TextView nameView;
        public TextView descView;
    }

    private void showCourses(List<IeltsCourseListBean.ResultBean> courseList, int currentTab) {
        // A null or empty list hides the ListView and shows the empty view; otherwise a new
        // adapter replaces the previous one.
        if (courseList == null || courseList.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public IeltsCourseListBean.ResultBean getItem(int position) {
                return courseList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                // With two view types, the ListView recycles course rows only into course rows and
                // footer rows only into footer rows; getItemViewType must therefore return only 0
                // or 1.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // A NO_COURSE entry becomes a footer row showing its name and tips instead of a
                // course card.
                if ("NO_COURSE".equals(courseList.get(position).status)) {
                    return 1;
                } else {
                    return 0;
                }

            }

            @Override
            public int getCount() {
                if (courseList != null && courseList.size() != 0) {
                    return courseList.size();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (getItemViewType(position) == 0) {
                    CourseViewHolder holder;
                    if (convertView == null) {
                        holder = new CourseViewHolder();
                        convertView = View.inflate(mContext, R.layout.item_my_ielts_lesson, null);
                        holder.titleView = (TextView) convertView.findViewById(R.id.textview_item_ielts_lesson);
                        holder.timeView = (TextView) convertView.findViewById(R.id.textview_item_ielts_time);
                        holder.goingButton = (TextView) convertView.findViewById(R.id.textview_ielts_lesson_isgoing_btn);
                        holder.studyTimeView = (TextView) convertView.findViewById(R.id.textview_item_ielts_study_time);
                        holder.doneButton = (TextView) convertView.findViewById(R.id.textview_ielts_lesson_done_btn);
                        holder.liveLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_my_item_lesson_list_live);
                        holder.coverImage = (ImageView) convertView.findViewById(R.id.imageview_my_ielts_lesson_list);
                        holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_item_ielts_lesson_study_status);
                        holder.progressView = (CircleProgressView) convertView.findViewById(R.id.circleprogressbar_ielts_lesson);
                        convertView.setTag(holder);
                    } else {
                        holder = (CourseViewHolder) convertView.getTag();
                    }
                    IeltsCourseListBean.ResultBean item = courseList.get(position);
                    holder.titleView.setText(item.name);
                    // Progress is count * 100 / total in float, truncated to int; for example,
                    // count 3 and total 8 give 37.5, shown as 37. A total of 0 gives Infinity,
                    // which the cast turns into Integer.MAX_VALUE, or NaN, which becomes 0 when
                    // count is also 0.
                    holder.progressView.setProgress((int) (Float.parseFloat(item.count + "") * 100 / Float.parseFloat(item.total + "")));
                    int itemType = -1;
                    // A string switch calls hashCode on status, so status must not be null here.
                    switch (item.status) {
                        // Codes 4 and -1 have no case below, so such rows keep the button and
                        // layout visibility the recycled view already had. NO_COURSE rows never
                        // reach this point because they take the footer branch.
                        case "EXPIRED":
                            itemType = 0;
                            break;
                        case "FINISHED":
                            itemType = 1;
                            break;
                        case "IN_PROGRESS":
                            itemType = 2;
                            break;
                        case "NOT_START":
                            itemType = 3;
                            break;
                        case "NO_COURSE":
                            itemType = 4;
                            break;
                        default:
                            itemType = -1;
                            break;
                    }

                    switch (itemType) {
                        // Expired courses show only a grey finished button; progress, status area
                        // and enter button are hidden.
                        case 0:
                            holder.doneButton.setVisibility(View.VISIBLE);
                            holder.statusLayout.setVisibility(View.GONE);
                            holder.goingButton.setVisibility(View.GONE);
                            holder.progressView.setVisibility(View.GONE);
                            holder.doneButton.setText(R.string.ielts_lesson_finished);
                            holder.doneButton.setTextColor(Color.parseColor("#ececec"));
                            holder.doneButton.setBackgroundResource(R.drawable.bg_btn_gray_conner);
                            break;
                        case 1:
                            holder.progressView.setVisibility(View.GONE);
                            holder.doneButton.setVisibility(View.VISIBLE);
                            holder.statusLayout.setVisibility(View.GONE);
                            holder.goingButton.setVisibility(View.GONE);
                            // BuildInfo.IS_FLAG_SET chooses between a replay label and the plain
                            // finished label on the blue button.
                            if (BuildInfo.IS_FLAG_SET) {
                                holder.doneButton.setText("观看回放");
                            } else {
                                holder.doneButton.setText(R.string.ielts_lesson_finished);
                            }
                            holder.doneButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_conner));
                            holder.doneButton.setTextColor(Color.WHITE);
                            break;
                        case 2:
                        // In-progress and not-started courses share one layout: progress ring and
                        // status area shown, and an enter-class button only when the flag is set.
                        case 3:
                            holder.progressView.setVisibility(View.VISIBLE);
                            holder.doneButton.setVisibility(View.GONE);
                            holder.statusLayout.setVisibility(View.VISIBLE);
                            if (BuildInfo.IS_FLAG_SET) {
                                holder.goingButton.setVisibility(View.VISIBLE);
                                holder.goingButton.setText("进入班级");
                            } else {
                                holder.goingButton.setVisibility(View.GONE);
                            }
                            holder.goingButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_conner));
                            holder.goingButton.setTextColor(Color.WHITE);
                            // Live courses show the live strip and load the play icon into the
                            // cover. INVISIBLE rather than GONE keeps the strip's space, so rows
                            // stay aligned.
                            if (courseList.get(position).isLiving) {
                                holder.liveLayout.setVisibility(View.VISIBLE);
                                ImageLoader2.loadImage(holder.coverImage, R.drawable.icon_ielts_play);
                            } else {
                                holder.liveLayout.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }

                    String startYMDStr = item.startTime;
                    String endYMDStr = item.endTime;
                    // Start and end strings are shown as received, followed by the total lesson
                    // count.
                    holder.timeView.setText(startYMDStr + " —— " + endYMDStr + " | " + item.total + "课时");
                    String nextClassStr = "";
                    String nextStartTime = "";
                    String nextEndTime = "";
                    // The next-class line is built only when both next times are present; each is
                    // reformatted from ISO form to HH:mm.
                    if (!TextUtils.isEmpty(item.nextCourseStartTime) &&
                            !TextUtils.isEmpty(item.nextCourseEndTime)) {
                        nextStartTime = TimerUtils.convertFormat(item.nextCourseStartTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
                        nextEndTime = TimerUtils.convertFormat(item.nextCourseEndTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy.MM.dd");
                        Date now = new Date();
                        try {
                            Date nextStart = isoFormat.parse(item.nextCourseStartTime);
                            Date nextEnd = isoFormat.parse(item.nextCourseEndTime);
                            // A difference of 0 days gives 今天 and 1 gives 明天; any other value,
                            // such as 5, shows the start date in yyyy.MM.dd form.
                            int diffDays = DateUtils.daysBetween(now, nextStart);
                            if (diffDays == 0) {
                                nextClassStr = "今天";
                            } else if (diffDays == 1) {
                                nextClassStr = "明天";
                            } else {
                                nextClassStr = ymdFormat.format(nextStart);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    // Visibility is set on every bind because recycled rows may carry the state of
                    // another course.
                    if (TextUtils.isEmpty(nextClassStr)) {
                        holder.studyTimeView.setVisibility(View.GONE);
                    } else {
                        holder.studyTimeView.setVisibility(View.VISIBLE);
                    }
                    // The text is set even when hidden, so a recycled row never keeps another
                    // course's times.
                    holder.studyTimeView.setText(nextClassStr + " " + nextStartTime + " -- " + nextEndTime);

                    return convertView;
                } else {
                    FooterViewHolder holder;
                    if (convertView == null) {
                        holder = new FooterViewHolder();
                        convertView = View.inflate(mContext, R.layout.item_my_ielts_lesson_footer, null);
                        holder.nameView = (TextView) convertView.findViewById(R.id.textview_item_my_lesson_footer_name);
                        holder.descView = (TextView) convertView.findViewById(R.id.textview_item_my_lesson_footer_desc);
                        convertView.setTag(holder);
                    } else {
                        holder = (FooterViewHolder) convertView.getTag();
                    }
                    // Footer rows show only the entry's name and tips.
                    holder.nameView.setText(courseList.get(position).name);
                    holder.descView.setText(courseList.get(position).tips);
                    return convertView;
                }
            }
        });
    }


    /**
     * Launches this screen without extras; everything shown is fetched in logicEvent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyIeltsLessonActivity.class));
    }

    /**
     * Sets the empty view's message once; showCourses decides when the view is visible.
     */
    private void showNoCourse() {
        emptyView.setSubTextShow(false);
        emptyView.setBtnShow(false);
        emptyView.setShowText("暂无课程");
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_my_ielts_lesson;
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

        findViewById(R.id.imageview_my_ielts_lesson_top_back)
                .setOnClickListener((View v) -> {
                    finish();
                });
        findViewById(R.id.imageview_my_ielts_lesson_top_right).setOnClickListener((View v) -> {
        });
        isGoingTab = (TextView) findViewById(R.id.textview_my_ielts_lesson_isgoing);
        doneTab = (TextView) findViewById(R.id.textview_my_ielts_lesson_done);
        listView = (ListView) findViewById(R.id.listview_ielts_lesson);
        emptyView = (EmptyNewView) findViewById(R.id.emptyview_my_ielts_lesson);

        showNoCourse();

        // Clicks on the active tab are ignored. Otherwise both tabs are restyled, currentTab
        // changes and the cached ongoing list is shown again without a new request.
        isGoingTab.setOnClickListener((View v) -> {
            if (currentTab == 0) {
                return;
            }
            isGoingTab.getPaint().setFakeBoldText(true);
            doneTab.getPaint().setFakeBoldText(false);
            isGoingTab.setTextColor(mContext.getResources().getColor(R.color.tag_color));
            doneTab.setTextColor(Color.parseColor("#808080"));
            currentTab = 0;
            if (ongoingCourses != null) {
                showCourses(ongoingCourses, 0);
            }
        });
        // Mirror of the ongoing tab for finished courses, setting currentTab to 1.
        doneTab.setOnClickListener((View v) -> {
            if (currentTab == 1) {
                return;
            }
            isGoingTab.getPaint().setFakeBoldText(false);
            doneTab.getPaint().setFakeBoldText(true);
            doneTab.setTextColor(mContext.getResources().getColor(R.color.tag_color));
            isGoingTab.setTextColor(Color.parseColor("#808080"));
            currentTab = 1;
            if (finishedCourses != null) {
                showCourses(finishedCourses, 1);
            }
        });
    }

    @Override
    protected void logicEvent() {
        // The course list is fetched once per creation of this screen; switching tabs reuses its
        // result.
        ApiClient.getIeltsClasses(new BaseCallback.LoginRedirectCallback(this) {
            @Override
            public void onAfter() {
                super.onAfter();
                loading = true;
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                loading = false;
            }

            @Override
            public void onErrorWithMsg(Call call, Exception e, String errMsg) {
                super.onErrorWithMsg(call, e, errMsg);
                // The server's or client's error message is shown as a toast, and the lists stay
                // as they were.
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String response) {
                // Fresh lists on each response keep repeated responses from adding duplicates.
                ongoingCourses = new ArrayList<>();
                finishedCourses = new ArrayList<>();
                // The response is parsed with Gson directly, so result must be a non-null list.
                IeltsCourseListBean ieltsCourseListBean = new Gson().fromJson(response, IeltsCourseListBean.class);
                for (int i = 0, size = ieltsCourseListBean.result.size(); i < size; i++) {
                    // The split rule: IN_PROGRESS, NOT_START and NO_COURSE count as ongoing, and
                    // any other status, including an unknown one, counts as finished.
                    if ("IN_PROGRESS".equals(ieltsCourseListBean.result.get(i).status) || "NOT_START".equals(ieltsCourseListBean.result.get(i).status) || "NO_COURSE".equals(ieltsCourseListBean.result.get(i).status)) {
                        ongoingCourses.add(ieltsCourseListBean.result.get(i));
                    } else {
                        finishedCourses.add(ieltsCourseListBean.result.get(i));
                    }
                }
                // Uses currentTab so a tab switched while the request was running still gets its
                // own list.
                showCourses(currentTab == 1 ? finishedCourses : ongoingCourses, currentTab);
            }
        });
    }

    @Override
    protected void initEvent() {

    }
}
