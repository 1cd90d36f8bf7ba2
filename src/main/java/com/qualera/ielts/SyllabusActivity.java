/*
 * Shows a month-paged calendar covering six months either side of the current date and lists the
 * courses for whichever day is selected. initView binds the views, fills the startDate and endDate
 * strings and builds the calendar adapter and month pager; logicEvent relies on those strings
 * already being set when it requests the courses for that range. The parsed response is kept in
 * the shared syllabus field, each course day is marked on the calendar, and the current day's
 * courses are shown. Selecting a day finds its entry by comparing formatted date strings, then
 * either binds a new course list or shows the empty view. Tapping a course acts on its status and
 * may fetch room credentials and join a live room; if a permission is needed first, the course id
 * waits in pendingCourseId until the permission result arrives.
 */
package com.qualera.ielts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qualera.activity.AppConfig;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.entity.AccountInfo;
import com.qualera.ielts.bean.SyllabusBean;
import com.qualera.ielts.dialog.LivePasswordDialog;
import com.qualera.ielts.live.IeltsRoomUtils;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.UserUtils;
import com.qualera.util.DateUtils;
import com.qualera.util.DensityUtil;
import com.qualera.widget.EmptyNewView;
import com.qualera.widget.calendarpicker.listener.CalendarListener;
import com.qualera.widget.calendar.util.CalendarAdapter;
import com.qualera.widget.calendar.util.CalendarAttr;
import com.qualera.widget.calendar.util.CalendarDate;
import com.qualera.widget.calendar.view.Calendar;
import com.qualera.widget.calendar.view.CustomDayView;
import com.qualera.widget.calendar.view.MonthPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this ARouter path, so it can be opened by route as well as through start().
 */
@Route(path = "/ielts/calendar-courses")
public class SyllabusActivity extends BaseActivity {
    private RelativeLayout leftMonthLayout, rightMonthLayout;
    private RecyclerView recyclerView;
    private TextView dateText;
    /**
     * Last parsed course response, null until the request in logicEvent returns; every day lookup
     * reads its result list.
     */
    private SyllabusBean syllabus;
    private MonthPager monthPager;
    /**
     * Replaced with the adapter's list each time a page is selected, so it always reflects the
     * pager's current calendars.
     */
    private ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarAdapter calendarAdapter;
    private CalendarDate selectedDate;
    /**
     * Request range in zero-padded year-month-day form, filled by initDateRange; both stay empty
     * until it runs.
     */
    private String startDate = "";
    private String endDate = "";
    private EmptyNewView emptyView;

    /**
     * Linear scan that returns the first entry whose date matches, or -1 when none does.
     * formatDate turns the server's padded form into an unpadded one (month 03 and day 05 become 3
     * and 5), so a match needs the CalendarDate's toString to use that same unpadded form.
     */
    private int indexOfDate(List<SyllabusBean.ResultBean> list, CalendarDate date) {
        for (int i = 0; i < list.size(); ++i) {
            String curr = formatDate(list.get(i).date);
            if (curr.equals(date.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A CalendarDate built with no arguments is used as the current date, as in initDateRange.
     */
    private int indexOfToday(List<SyllabusBean.ResultBean> list) {
        CalendarDate calendarDate = new CalendarDate();
        return indexOfDate(list, calendarDate);
    }

    /**
     * Id of an in-progress course whose tap had to wait for a permission;
     * onRequestPermissionsResult reads it to retry.
     */
    private String pendingCourseId;

    /**
     * Fetches the room id and student password for a course, then joins that room; requirePassword
     * selects the password entry path, used for live courses, and also shows the password dialog
     * once joined.
     */
    private void openCourseRoom(final String courseId, final boolean requirePassword) {
        ApiClient.getIeltsRoomPassword(courseId, new BaseCallback.LoginRedirectCallback(this) {
            @Override
            public void onResponse(Call call, String body) {
                String roomId = "", pwd = "";
                try {
                    JSONObject root = new JSONObject(body);
                    // Missing keys or a JSONException leave roomId or pwd empty, so a malformed
                    // reply ends at the failure toast below instead of entering a room.
                    if (root.has("result")) {
                        JSONObject result = root.getJSONObject("result");
                        if (result.has("roomId")) {
                            roomId = result.getString("roomId");
                        }
                        if (result.has("studentPassword")) {
                            pwd = result.getString("studentPassword");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(mContext, "进入教室失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                AccountInfo account = UserUtils.getAccountInfo();
                // The join and load callbacks are set up before either enter call below, so they
                // are in place when the room responds.
                IeltsRoomUtils.joinRoom(new IeltsRoomUtils.JoinCallback(mContext) {
                    @Override
                    public void onJoin() {
                        if (requirePassword) {
                            LivePasswordDialog dialog = new LivePasswordDialog(mContext);
                            dialog.setLessonId(courseId);
                            dialog.show();
                        }
                    }

                    // Failure handling is left entirely to the base JoinCallback.
                    @Override
                    public void onFailed(int errCode) {
                        super.onFailed(errCode);
                    }
                }, new IeltsRoomUtils.LoadCallback(mContext));
                if (requirePassword) {
                    // The password path also passes the account's display name; the plain path
                    // passes only the room id.
                    IeltsRoomUtils.enterRoomWithPassword((Activity) mContext, roomId, pwd, account.getDisplayname());
                } else {
                    IeltsRoomUtils.enterRoom((Activity) mContext, roomId);
                }
            }
        });
    }

    /**
     * setupCalendar must run first because it creates calendarAdapter and attaches it to the
     * pager; each arrow then moves the pager exactly one month back or forward.
     */
    private void bindMonthArrows() {
        setupCalendar();
        leftMonthLayout.setOnClickListener(v -> monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1));
        rightMonthLayout.setOnClickListener(v -> monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1));
    }

    /**
     * Builds the request window from six months before to six months after the current date and
     * starts the title at the current month.
     */
    private void initDateRange() {
        CalendarDate currentDate = new CalendarDate();
        CalendarDate startDate_ = currentDate.modifyMonth(-6);
        CalendarDate endDate_ = currentDate.modifyMonth(6);
        startDate = formatYearMonthDay(startDate_);
        endDate = formatYearMonthDay(endDate_);
        updateTitle(currentDate);
    }

    /**
     * Starts at MonthPager.INITIAL_POSITION so pages exist on both sides for paging back and
     * forward.
     */
    private void setupMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.INITIAL_POSITION);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages as they slide: alpha is sqrt(1 - |position|), so a page half off
                // screen (0.5) shows at about 0.71 and a fully off-screen page (1) at 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                calendars = calendarAdapter.getCalendars();
                // The pager position is folded onto the adapter's calendar list by modulo, e.g.
                // position 5 with 3 calendars uses index 2, and the title follows that month's
                // seed date.
                if (calendars.get(position % calendars.size()) != null) {
                    CalendarDate seedDate = calendars.get(position % calendars.size()).getSeedDate();
                    updateTitle(seedDate);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Builds the adapter with Sunday-first weeks and a custom day view layout, then wires it into
     * the pager.
     */
    private void setupCalendar() {
        CalendarListener calendarListener = new CalendarListener() {
            @Override
            public void onDateSelected(CalendarDate date) {
                updateTitle(date);

                // Before the course request returns, selecting a day only changes the title and
                // leaves the list as it is.
                if (null == syllabus || null == syllabus.result) {
                    return;
                }
                int index = indexOfDate(syllabus.result, date);
                showCoursesForIndex(index);
            }

            // Month changes are ignored here; the title is kept in sync by the pager's
            // onPageSelected instead.
            @Override
            public void onMonthChanged(int monthCount) {
            }
        };
        calendarAdapter = new CalendarAdapter(mContext, calendarListener, CalendarAttr.WeekArrayType.Sunday, new CustomDayView(mContext, R.layout.layout_cyllabus_day_view));
        setupMonthPager();
    }

    /**
     * Every course day becomes a key in the unpadded date form with the value "0"; repeated dates
     * collapse into one key and an empty list marks nothing.
     */
    private void markCourseDates(List<SyllabusBean.ResultBean> list) {
        HashMap<String, String> eventDateMap = new HashMap<>(list.size());
        for (int i = 0, n = list.size(); i < n; ++i) {
            String curr = formatDate(list.get(i).date);
            eventDateMap.put(curr, "0");
        }
        DateUtils.markDates(eventDateMap);
        // Refreshing the adapter lets the day views redraw with the newly marked dates.
        calendarAdapter.notifyDataChanged();
    }

    /**
     * -1 means the day has no courses, so the empty view is shown instead; INVISIBLE keeps both
     * views' layout space so the screen does not jump.
     */
    private void showCoursesForIndex(int index) {
        if (index > -1) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            bindCourseList(syllabus.result, index);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Records the date as the current selection and shows its year and unpadded month separated by
     * " - ".
     */
    private void updateTitle(CalendarDate date) {
        selectedDate = date;
        dateText.setText(date.getYear() + " - " + date.getMonth());
    }

    /**
     * Each call builds a new layout manager and a new adapter over that day's courses list,
     * replacing whatever list was shown before.
     */
    private void bindCourseList(List<SyllabusBean.ResultBean> list, int index) {
        List<SyllabusBean.ResultBean.CoursesBean> courses = list.get(index).courses;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new RecyclerView.Adapter<CourseViewHolder>() {
            @NonNull
            @Override
            public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(SyllabusActivity.this.mContext, R.layout.item_syllabus_live_list, null);
                return new CourseViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
                // Rows are styled by their status string; "NOT_START" and any unrecognised status
                // fall to default. Java matches labels regardless of order, so "EXPIRED" still
                // reaches its own case even though it is written after default.
                switch (courses.get(position).status) {
                    case "IN_PROGRESS": {
                        holder.statusText.setBackgroundResource(R.drawable.blue_normal);
                        holder.statusText.setTextColor(Color.WHITE);
                        if ( AppConfig.enabled) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("");
                        } else {
                            holder.statusText.setVisibility(View.GONE);
                        }
                        holder.liveLayout.setVisibility(View.VISIBLE);
                        holder.gifLayout.setVisibility(View.VISIBLE);

                        SyllabusBean.ResultBean.CoursesBean coursesBean = courses.get(position);
                        String startTime = "", endTime = "", date = "";

                        // Time text is built only when both start and end are present. The date
                        // label stays empty when compareDays returns 0 or 1 and is otherwise the
                        // start date as yyyy.MM.dd; a start or end time that fails to parse also
                        // leaves it empty.
                        if (!TextUtils.isEmpty(coursesBean.startTime) && !TextUtils.isEmpty(coursesBean.endTime)) {
                            startTime = DateUtils.formatTime(coursesBean.startTime, "yyyy-MM-dd'T'HH:mm:ss", "");
                            endTime = DateUtils.formatTime(coursesBean.endTime, "yyyy-MM-dd'T'HH:mm:ss", "");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd");
                            try {
                                Date start = format.parse(coursesBean.startTime);
                                format.parse(coursesBean.endTime);
                                int compareToDateYear = DateUtils.compareDays(new Date(), start);
                                if (compareToDateYear == 0) {
                                    date = "";
                                } else if (compareToDateYear == 1) {
                                    date = "";
                                } else {
                                    date = targetFormat.format(start);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            date = "";
                        }
                        // An empty date label hides the whole time line, even when the start and
                        // end times were formatted.
                        if (TextUtils.isEmpty(date)) {
                            holder.liveTime.setVisibility(View.GONE);
                        } else {
                            holder.liveTime.setVisibility(View.VISIBLE);
                        }
                        holder.liveTime.setText(date + " " + startTime + "--" + endTime);
                        ImageLoader2.loadImage(holder.icon, R.drawable.icon_ielts_play);
                    }
                    break;
                    case "FINISHED": {
                        holder.statusText.setBackgroundResource(R.drawable.blue_normal);
                        holder.statusText.setTextColor(Color.WHITE);
                        holder.liveLayout.setVisibility(View.GONE);
                        holder.gifLayout.setVisibility(View.GONE);
                        if ( AppConfig.enabled) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText("");
                        } else {
                            holder.statusText.setVisibility(View.GONE);
                        }
                    }
                    break;
                    // not started and any other status
                    default: {
                        // Upcoming rows use the gray status style and keep the live layout, but
                        // without the animated layout shown for in-progress rows.
                        holder.statusText.setBackgroundResource(R.drawable.ielts_gray_transparent_normal);
                        holder.statusText.setTextColor(getResources().getColor(R.color.grayBg_text_color));
                        holder.statusText.setText("");
                        holder.liveLayout.setVisibility(View.VISIBLE);
                        holder.gifLayout.setVisibility(View.GONE);

                        // Same time and date-label logic as the in-progress case, minus the play
                        // icon.
                        SyllabusBean.ResultBean.CoursesBean coursesBean = courses.get(position);
                        String startTime = "", endTime = "", date = "";

                        if (!TextUtils.isEmpty(coursesBean.startTime) && !TextUtils.isEmpty(coursesBean.endTime)) {
                            startTime = DateUtils.formatTime(coursesBean.startTime, "yyyy-MM-dd'T'HH:mm:ss", "");
                            endTime = DateUtils.formatTime(coursesBean.endTime, "yyyy-MM-dd'T'HH:mm:ss", "");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd");
                            try {
                                Date start = format.parse(coursesBean.startTime);
                                format.parse(coursesBean.endTime);
                                int compareToDateYear = DateUtils.compareDays(new Date(), start);
                                if (compareToDateYear == 0) {
                                    date = "";
                                } else if (compareToDateYear == 1) {
                                    date = "";
                                } else {
                                    date = targetFormat.format(start);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            date = "";
                        }
                        if (TextUtils.isEmpty(date)) {
                            holder.liveTime.setVisibility(View.GONE);
                        } else {
                            holder.liveTime.setVisibility(View.VISIBLE);
                        }
                        holder.liveTime.setText(date + " " + startTime + "--" + endTime);
                    }
                    break;
                    case "EXPIRED": {
                        holder.statusText.setBackgroundResource(R.drawable.bg_btn_gray_conner);
                        holder.statusText.setTextColor(getResources().getColor(R.color.grayBg_text_color));
                        holder.liveLayout.setVisibility(View.GONE);
                        holder.gifLayout.setVisibility(View.GONE);
                        holder.statusText.setText("");
                    }
                    break;
                }

                // Topic and teacher fields are set for every status after the switch has finished.
                holder.liveName.setText(courses.get(position).topic);
                ImageLoader2.loadImage(holder.teacherAvatar, courses.get(position).teacher.avatar);
                holder.teacherName.setText(courses.get(position).teacher.name);

                // The status is read again at tap time. Expired courses only show a toast,
                // not-started courses do nothing, and finished courses open the room without the
                // password path.
                holder.itemView.setOnClickListener(v -> {
                    switch (courses.get(position).status) {
                        case "EXPIRED":
                            Toast.makeText(mContext,
                                    "视频已超过一个月无法观看", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case "IN_PROGRESS":
                            if (AppConfig.enabled) {
                                // Permission request code 0 must match the code passed in
                                // onRequestPermissionsResult; while the permission is pending, the
                                // id is parked so the room can be opened once it is granted.
                                if (!IeltsRoomUtils.needsPermission(SyllabusActivity.this, 0)) {
                                    openCourseRoom(courses.get(position).id, true);
                                } else {
                                    pendingCourseId = courses.get(position).id;
                                }
                            } else {
                                Toast.makeText(mContext,
                                        "", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        case "NOT_START":
                            break;
                        case "FINISHED":
                            if (AppConfig.enabled) {
                                openCourseRoom(courses.get(position).id, false);
                            } else {
                                Toast.makeText(mContext,
                                        "", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }
        });
    }

    /**
     * Starts this screen with a plain intent that carries no extras; all data is fetched after
     * launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SyllabusActivity.class);
        context.startActivity(intent);
    }

    /**
     * Converts a padded yyyy-MM-dd string into the unpadded yyyy-M-d form used for calendar
     * matching; text that cannot be parsed yields an empty string, which matches no calendar date.
     */
    private String formatDate(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newformat = new SimpleDateFormat("yyyy-M-d");
        String date = "";

        try {
            Date data_ = format.parse(data);
            date = newformat.format(data_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Zero-pads month and day to two digits for the request range, e.g. month 3 and day 15 become
     * -03-15 after the year.
     */
    private String formatYearMonthDay(CalendarDate date) {
        StringBuilder builder = new StringBuilder("" + date.year);
        if (date.getMonth() < 10) {
            builder.append("-0").append(date.getMonth());
        } else {
            builder.append("-").append(date.getMonth());
        }
        if (date.getDay() < 10) {
            builder.append("-0").append(date.getDay());
        } else {
            builder.append("-").append(date.getDay());
        }
        return builder.toString();
    }

    @Override
    protected void initView() {
        // Uses dark status-bar icons for this screen's light header.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.imageview_syllabus_top_back).setOnClickListener(v -> finish());
        leftMonthLayout = findViewById(R.id.relativelayout_syllabus_left_month);
        rightMonthLayout = findViewById(R.id.relativelayout_syllabus_right_month);
        dateText = findViewById(R.id.textview_syllabus_date);
        emptyView = findViewById(R.id.emptyview_syllaus);
        // The empty view shows only its main text, with no subtext and no button.
        emptyView.setSubTextShow(false);
        emptyView.setBtnShow(false);
        emptyView.setShowText("");
        monthPager = findViewById(R.id.monthpager_syllabus);
        // Fixes the pager height at 270dp, converted to pixels for the device.
        monthPager.setViewHeight(DensityUtil.dp2px(mContext, 270));
        recyclerView = findViewById(R.id.recyclerview_syllabus);

        // dateText must already be bound here because initDateRange sets the title;
        // bindMonthArrows then builds the calendar and the arrow handlers.
        initDateRange();
        bindMonthArrows();
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding does not search
     * the view tree again.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView teacherAvatar;
        public TextView liveTime;
        public TextView statusText;
        public TextView liveName;
        public TextView teacherName;
        public LinearLayout liveLayout;
        public LinearLayout gifLayout;

        public CourseViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imageview_item_syllabus_list);
            teacherAvatar = itemView.findViewById(R.id.imageview_item_syllabus_live_teacher);
            liveTime = itemView.findViewById(R.id.textview_item_syllabus_live_time);
            statusText = itemView.findViewById(R.id.textview_item_syllabus_status);
            liveName = itemView.findViewById(R.id.textview_item_syllabus_live_name);
            teacherName = itemView.findViewById(R.id.textviewview_item_syllabus_live_teacher);
            liveLayout = itemView.findViewById(R.id.linearlayout_item_syllabus_live);
            gifLayout = itemView.findViewById(R.id.linearlayout_item_syllabus_live_gif);
        }
    }

    @Override
    protected void logicEvent() {
        // Requests only courses inside the window computed in initDateRange.
        ApiClient.getIeltsCoursesByDate(startDate, endDate, new BaseCallback.LoginRedirectCallback(this) {
            @Override
            public void onResponse(Call call, String body) {
                // Gson gives null for an empty body, in which case nothing is marked or shown.
                syllabus = new Gson().fromJson(body, SyllabusBean.class);
                if (null == syllabus) {
                    return;
                }
                // Dates are marked before the size check, and an empty result leaves the list and
                // empty view as they were.
                markCourseDates(syllabus.result);
                if (syllabus.result.size() == 0) {
                    return;
                }
                // Shows the current day's courses, or the empty view when the current day has
                // none.
                int index = indexOfToday(syllabus.result);
                showCoursesForIndex(index);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_syllabus;
    }

    /**
     * Passes the result on with request code 0, matching the course tap, and on grant retries
     * opening the parked course with the password path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IeltsRoomUtils.handlePermissionResult(this, permissions, grantResults, 0, new IeltsRoomUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                openCourseRoom(pendingCourseId, true);
            }
        });
    }
}
