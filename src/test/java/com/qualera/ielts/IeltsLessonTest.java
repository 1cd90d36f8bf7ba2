/*
 * Checks the IELTS class screens for a logged-in user. It covers the ongoing and finished tabs of
 * my classes, a class's lesson list with its live and not-yet-started rows, and the syllabus
 * calendar with its padded date format. It also checks two classroom components: the phone-state
 * notice and the playback layout menu. Screens are opened through ARouter or a static start, then
 * built from the intent the launching activity started. The calendar test steps the month pager
 * from the current month to December 2026 and then six months back, so its checks do not depend on
 * the run date.
 */
package com.qualera.ielts;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.shownSoon;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.ielts.bean.IeltsCourseListBean;
import com.qualera.process.ProcessTabTest;
import com.qualera.util.UserUtils;
import com.qualera.widget.calendar.util.CalendarDate;
import com.qualera.widget.calendar.view.MonthPager;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/** My IELTS classes: the ongoing and the finished tab, as the server dates them. */
@RunWith(RobolectricTestRunner.class)
public class IeltsLessonTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        ProcessTabTest.logIn();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private static String first(ListView list) {
        // Returns the course name of the adapter's first item; the list must hold at least one.
        return ((IeltsCourseListBean.ResultBean) list.getAdapter().getItem(0)).name;
    }

    @Test
    public void ongoingAndFinishedClasses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ielts/courses").navigation(home);
        MyIeltsLessonActivity lessons = next(home, MyIeltsLessonActivity.class);
        ListView list = lessons.findViewById(R.id.listview_ielts_lesson);
        await("the ongoing class", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("雅思写作提分班", first(list));
        await("the class's row", () -> list.getChildCount() == 1);
        assertEquals("2026.01.01 —— 2030.12.31 | 8课时", text(shown(list.getChildAt(0)), R.id.textview_item_ielts_time));
        // The finished tab reuses the same ListView. first(list) is read straight after the tap,
        // without await.
        shown(lessons.findViewById(R.id.textview_my_ielts_lesson_done)).performClick();
        assertEquals("雅思7分冲刺班", first(list));
    }

    /** The calendar asks for its lessons from and to a padded year-month-day, on a month's first nine days too. */
    @Test
    public void theCalendarsDateRangeIsPadded() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 5);
        // formatYearMonthDay is made accessible and invoked by reflection on an activity that is
        // built but not set up.
        Method format = SyllabusActivity.class.getDeclaredMethod("formatYearMonthDay", CalendarDate.class);
        format.setAccessible(true);
        // March 5 shows the padding: month 3 and day 5 come out as 03 and 05.
        assertEquals("2026-03-05", format.invoke(Robolectric.buildActivity(SyllabusActivity.class).get(), new CalendarDate(day)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A class's lessons from the server; the live room (stand-in) can't connect; the calendar marks the lesson days and lists a day's lessons. */
    @Test
    @SuppressWarnings("unchecked")
    public void lessonsLiveRoomAndCalendar() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LessonListActivity.start(home, "ic2", null);
        // start only launches the intent from home; the lesson list is then built from that intent
        // and set up.
        LessonListActivity lessons = Robolectric.buildActivity(LessonListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = lessons.findViewById(R.id.listview_ielts_lesson_list);
        // Three lessons and three laid-out rows are awaited, so getChildAt(1) and getChildAt(2)
        // exist.
        await("the lessons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals("共3次课程", text(lessons.getWindow().getDecorView(), R.id.textview_lesson_list_total_num));
        View live = shown(list.getChildAt(1));
        assertEquals("写作答疑直播间", text(live, R.id.textview_item_lesson_list_name));
        assertEquals("立即听课", text(live, R.id.textview_lesson_list_teacher_status));
        AccountInfo me = new AccountInfo();
        me.setDisplayname("Li Lei");
        UserUtils.saveAccountInfo(me);
        // The live row is tapped only after an account with a display name has been saved through
        // UserUtils.
        live.performClick();
        // The tap asks for permissions. Answering with two zeros, the value of PERMISSION_GRANTED,
        // grants both and lets the join go on.
        lessons.onRequestPermissionsResult(0, shadowOf(lessons).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        // The wait ends on the toast that carries the classroom's connection failure code.
        await("the classroom's answer", () -> "无法连接直播教室（-1）".equals(ShadowToast.getTextOfLatestToast()));
        shown(list.getChildAt(2)).performClick();
        // The third row's lesson has not started, so tapping it only raises a toast.
        assertEquals("视频还没有开始", ShadowToast.getTextOfLatestToast());

        shown(lessons.findViewById(R.id.imageview_lesson_list_top_right)).performClick();
        SyllabusActivity calendar = Robolectric.buildActivity(SyllabusActivity.class, shadowOf(lessons).getNextStartedActivity()).setup().get();
        MonthPager pager = calendar.findViewById(R.id.monthpager_syllabus);
        // Counts the months from now to December 2026. A positive count steps right, a negative
        // one steps left, and zero leaves the pager as it is. For example, from March 2026 the
        // count is 9, so the right arrow is tapped nine times.
        long months = ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.of(2026, 12));
        for (long i = 0; i < Math.abs(months); i++) {
            shown(calendar.findViewById(months > 0 ? R.id.relativelayout_syllabus_right_month : R.id.relativelayout_syllabus_left_month)).performClick();
        }
        // Day views are tagged year-month-day without padding, so the first of December is
        // 2026-12-1.
        await("the lesson day marked", () -> pager.findViewWithTag("2026-12-1") != null
                && pager.findViewWithTag("2026-12-1").findViewById(R.id.view_day_view_mark).getVisibility() == View.VISIBLE);
        // The next day has no lesson, and its mark is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, pager.findViewWithTag("2026-12-2").findViewById(R.id.view_day_view_mark).getVisibility());
        shownSoon(pager.findViewWithTag("2026-12-1")).performClick();
        RecyclerView courses = calendar.findViewById(R.id.recyclerview_syllabus);
        // Tapping the marked day lists its single lesson in the calendar's RecyclerView.
        assertEquals(1, courses.getAdapter().getItemCount());
        await("the lesson's row", () -> courses.getChildCount() == 1);
        shown(courses.getChildAt(0));

        // a lesson that expired (June): its row's text is the grey that goes with its grey background
        for (int i = 0; i < 6; i++) {
            // Six taps back from December land on June; these clicks skip shown.
            calendar.findViewById(R.id.relativelayout_syllabus_left_month).performClick();
        }
        await("the June lesson day", () -> pager.findViewWithTag("2026-6-10") != null);
        shownSoon(pager.findViewWithTag("2026-6-10")).performClick();
        await("the June lesson's row", () -> courses.getChildCount() == 1);
        TextView status = shown(courses.getChildAt(0)).findViewById(R.id.textview_item_syllabus_status);
        // The status text's current colour must equal the resource colour named for grey
        // backgrounds.
        assertEquals(calendar.getResources().getColor(R.color.grayBg_text_color), status.getCurrentTextColor());
    }

    /** A call rings during a class: the classroom posts its notice that leads back to the class. */
    @Test
    public void aCallDuringAClassPostsTheNoticeBackToIt() {
        // TKBaseActivity is built as a plain activity. Its phone-state receiver is registered by
        // hand, sent a ringing broadcast, and removed only after the looper has run.
        com.zalnotra.ui.TKBaseActivity classroom = Robolectric.buildActivity(com.zalnotra.ui.TKBaseActivity.class).setup().get();
        classroom.registerPhoneStateReceiver();
        classroom.sendBroadcast(new android.content.Intent(com.zalnotra.ui.TKBaseActivity.PHONE_STATE_ACTION)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING));
        // Idling the main looper delivers the broadcast before the receiver is unregistered.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        classroom.unregisterPhoneStateReceiver();
        android.app.NotificationManager notices = classroom.getSystemService(android.app.NotificationManager.class);
        // Exactly one notice is posted for the ringing call.
        assertEquals(1, shadowOf(notices).size());
        android.app.Notification notice = shadowOf(notices).getAllNotifications().get(0);
        // on Android 8 and later a notice is shown only in a channel the app has made
        org.junit.Assert.assertNotNull(notices.getNotificationChannel(notice.getChannelId()));
    }

    /** The playback layout menu opened twice from its button: closing it leaves no menu on screen. */
    @Test
    public void thePlaybackMenuOpenedTwiceClosesAtOnce() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup is shown twice on the same anchor, then dismissed once. Both the first window
        // and the latest must end hidden, so the second show must not leave the first window open
        // behind it.
        com.zalnotra.layout.PlaybackModelPopup menu = new com.zalnotra.layout.PlaybackModelPopup(room);
        // The listener's callbacks do nothing; the test checks only the popup windows.
        menu.setListener(new com.zalnotra.layout.PlaybackModelPopup.PlaybackModelListener() {
            public void onWbFullScreenSelected() { }
            public void onVideoFullScreenSelected() { }
            public void onStandardSelected() { }
            public void onDismissed() { }
        });
        // android.R.id.content serves as the anchor view the menu is shown from.
        View button = room.findViewById(android.R.id.content);
        menu.show(button);
        android.widget.PopupWindow first = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        menu.show(button);
        menu.dismiss();
        org.junit.Assert.assertFalse(first.isShowing());
        org.junit.Assert.assertFalse(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().isShowing());
    }
}
