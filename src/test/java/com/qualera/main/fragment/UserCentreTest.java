/*
 * Robolectric tests of the me tab, an ApplyCenterFragment hosted through ProcessTabTest.hostTab
 * after a log-in and a saved account, and of the activities its entries start. Most tests tap an
 * entry and capture the Intent it starts with open. They then build that activity with the app
 * theme and check the preferences, saved account, toasts or dialogs it leaves. Some tests first
 * write data through the Retrofit services so the opened page has rows to show. tearDown puts
 * need_show_privacy back to false, then runs LoginTestSupport.tearDown.
 */
package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.http.api.ContentService;
import app.http.api.UserService;
import app.login.LoginTestSupport;
import app.network.RetrofitClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.main.activity.NotifyListActivity;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.process.ProcessTabTest;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import androidx.recyclerview.widget.RecyclerView;
import com.qualera.user.news.NoticeDetailActivity;
import com.qualera.user.news.ServiceNoticeActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab and the user-centre pages it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * The host activity and the tab are built fresh in setUp for every test; open reads started
     * activities from host.
     */
    private FragmentActivity host;
    private ApplyCenterFragment tab;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // need_show_privacy is set before the SDK init and the log-in, and is reset to false in
        // tearDown so later tests do not inherit it.
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        MyApplication.getInstance().caseSDKInit();
        ProcessTabTest.logIn();
        // The saved account supplies the id and the name that countsAndNameOfTheAccount expects on
        // the tab.
        AccountInfo account = new AccountInfo();
        account.set_id("user1");
        account.setDisplayname("测试用户");
        account.setPhonenumber("13800000000");
        AppUtils.saveAccount(account);
        tab = new ApplyCenterFragment();
        // Every test reads tab.getView(), so the fragment's view must exist by the time hostTab
        // returns.
        host = ProcessTabTest.hostTab(tab);
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        LoginTestSupport.tearDown();
    }

    /** Taps an entry of the tab and starts the page it asked for. */
    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(int entry) {
        // The entry must be shown before it is clicked. The started Intent is then polled for, and
        // the one-element array lets the lambda hand it out.
        shown(tab.getView().findViewById(entry)).performClick();
        Intent[] started = new Intent[1];
        await("the page", () -> (started[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        Intent next = started[0];
        // A controller for plain Activity is made first so c is assigned before the try. It is
        // replaced by one for the class named in the Intent's component, and a class that cannot
        // be loaded fails the test as an AssertionError.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class, next);
        try {
            // The cast goes through Object because an ActivityController of a subclass is not
            // assignable to ActivityController<Activity> under Java generics.
            c = (ActivityController<Activity>) (Object) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The theme is set on the created instance before setup runs onCreate, so the page
        // inflates its layout with the app theme.
        c.get().setTheme(R.style.AppTheme);
        // The unchecked cast to A relies on the caller naming the right type; a wrong one fails
        // with ClassCastException where the result is assigned.
        return (A) c.setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing the text (a popup row, a dialog button). */
    private static boolean tap(View v, String text) {
        // Depth-first search: a TextView whose whole text equals the target is clicked and
        // performClick's result is returned. Only exact matches count, so a longer label
        // containing the text is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // Children are tried in order, and the first successful tap ends the walk; a non-ViewGroup
        // with no match yields false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void countsAndNameOfTheAccount() {
        TextView favorites = tab.getView().findViewById(R.id.tv_apply_center_favorite_count);
        // The regex accepts only digits, so an empty or non-numeric count keeps the wait going
        // until real numbers are set.
        await("the counts", () -> favorites.getText().toString().matches("\\d+"));
        assertEquals("测试用户", ((TextView) tab.getView().findViewById(R.id.tv_apply_center_name)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        Activity page = open(R.id.tv_apply_center_feedback);
        EditText feed = page.findViewById(R.id.edittext_feed);
        // Send starts disabled with both fields empty; the wait below polls for it to enable once
        // they are filled.
        assertTrue(!page.findViewById(R.id.send).isEnabled());
        feed.setText("希望多一些英国院校");
        ((EditText) page.findViewById(R.id.edittext_feed_contact)).setText("13800000000");
        await("send enabled", () -> page.findViewById(R.id.send).isEnabled());
        shown(page.findViewById(R.id.send)).performClick();
        // An emptied feedback field is taken as the sign the send succeeded; the toast text is
        // checked next.
        await("the success toast", () -> feed.getText().length() == 0);
        assertEquals(page.getString(R.string.feed_back_success_hint), ShadowToast.getTextOfLatestToast());
        // Whitespace-only text is sent without waiting for enablement, and the refusal is expected
        // as a showing alert dialog.
        feed.setText("  ");
        page.findViewById(R.id.send).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void profileSavesNameAndGender() {
        Activity page = open(R.id.tv_apply_center_name);
        ((EditText) page.findViewById(R.id.edit_profile_username)).setText("小明");
        shown(page.findViewById(R.id.linearlayout_profile_gender)).performClick();
        // The gender picker is the latest dialog, and its decor view is searched for the exact
        // label.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女"));
        assertEquals("女", text(page, R.id.gender_text));
        shown(page.findViewById(R.id.text_title_bar_right_btn)).performClick();
        // The name is saved after the title bar's right button is handled; the gender is stored as
        // "female", not as the label shown.
        await("the saved account", () -> "小明".equals(AppUtils.getSavedAccount().getDisplayname()));
        assertEquals("female", AppUtils.getSavedAccount().getGender());
    }

    @Test
    public void settingsLogOut() {
        Activity page = open(R.id.tv_apply_center_setting);
        shown(page.findViewById(R.id.linearlayout_setting_logout)).performClick();
        // Logging out finishes the settings page and leaves the stored apikey empty.
        await("logged out", () -> page.isFinishing());
        assertTrue(PreferenceUtil.getInstance().getString("apikey").isEmpty());
    }

    @Test
    public void settingsRowsTurnTheirSwitches() {
        Activity page = open(R.id.tv_apply_center_setting);
        // Each row is tapped once from the state setUp leaves, and all three flags are expected to
        // end up true.
        shown(page.findViewById(R.id.li_push_notification)).performClick();
        shown(page.findViewById(R.id.li_notification_voice)).performClick();
        shown(page.findViewById(R.id.li_notification_vibration)).performClick();
        assertTrue(PreferenceUtil.getInstance().getBoolean("push_notification_enabled"));
        assertTrue(PreferenceUtil.getInstance().getBoolean("notification_voice_enabled"));
        assertTrue(PreferenceUtil.getInstance().getBoolean("notification_vibration_enabled"));
        // push off turns the other two off
        shown(page.findViewById(R.id.li_push_notification)).performClick();
        assertFalse(PreferenceUtil.getInstance().getBoolean("push_notification_enabled"));
        assertFalse(PreferenceUtil.getInstance().getBoolean("notification_voice_enabled"));
        assertFalse(PreferenceUtil.getInstance().getBoolean("notification_vibration_enabled"));
    }

    @Test
    public void aboutShowsTheVersionAndHidesTheEnvironmentSwitch() {
        Activity page = open(R.id.tv_apply_center_about);
        assertEquals("4467", shown((TextView) page.findViewById(R.id.versionCode)).getText().toString());
        // from the third long press on, each one turns the switch on or off (a TextView may report one press twice)
        for (int i = 0; i < 6 && !PreferenceUtil.getInstance().getBoolean("isChangeUrl"); i++) {
            // The loop stops as soon as the flag turns on and gives up after six presses; the
            // assertion below fails if it never did.
            page.findViewById(R.id.versionCode).performLongClick();
        }
        assertTrue(PreferenceUtil.getInstance().getBoolean("isChangeUrl"));
        // Turning the switch on also starts another activity, whose class name is checked here.
        assertEquals("com.test.AppDownLoadTestActivity", Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The flag is put back to false here so later tests start with it off.
        PreferenceUtil.getInstance().putBoolean("isChangeUrl", false);
    }

    @Test
    public void favouritesShowWhatWasCollected() {
        // A university is collected directly through UserService, blocking until the call returns,
        // so the favorites page has a row to load.
        RetrofitClient.getInstance().createService(UserService.class).addCollection("university", "add", "u1").blockingFirst();
        FragmentActivity page = open(R.id.tv_apply_center_favorites);
        await("the collected university", () -> {
            RecyclerView list = page.findViewById(R.id.fav_cate_list);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        RecyclerView list = page.findViewById(R.id.fav_cate_list);
        shown(list.getChildAt(0).findViewById(R.id.item_cate_college_title));
    }

    @Test
    public void myAnswersListTheUsersQuestion() throws Exception {
        // execute posts the question synchronously, so it exists before the answers page requests
        // it.
        RetrofitClient.getInstance().createService(ContentService.class).postQuestionRaw("英国硕士需要雅思几分？").execute();
        Activity page = open(R.id.tv_apply_center_answers);
        await("the question", () -> {
            RecyclerView list = page.findViewById(R.id.answersRecyclerView);
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        View row = ((RecyclerView) page.findViewById(R.id.answersRecyclerView)).getChildAt(0);
        assertEquals("英国硕士需要雅思几分？", shown((TextView) row.findViewById(R.id.myAnswersTvTitle)).getText().toString());
        // the day it was asked, as the page prints it
        String asked = shown((TextView) row.findViewById(R.id.myAnswersTvDate)).getText().toString();
        // The date must be a four-digit year, month and day joined by hyphens; the message
        // argument prints the actual text on failure.
        assertTrue(asked, asked.matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void notificationListByItsRoute() {
        // The notification list is reached by its ARouter path rather than a tab entry, and the
        // start made from host is read back at once.
        ARouter.getInstance().build("/usercenter/notification").navigation(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(NotifyListActivity.class, next).setup().get();
        await("the notifications", () -> {
            // The id is checked for null before the cast because the page may not have inflated
            // yet; more than one child is awaited.
            ListView list = page.findViewById(R.id.pulllistview) == null ? null : ((PullToRefreshListView) page.findViewById(R.id.pulllistview)).getRefreshableView();
            return list != null && list.getAdapter() != null && list.getChildCount() > 1;
        });
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pulllistview)).getRefreshableView();
        shown(list.getChildAt(0));
        // the first notice's day
        TextView date = null;
        // The first row that has a notify_date view is taken, so rows without one are skipped.
        for (int i = 0; date == null && i < list.getChildCount(); i++) {
            date = list.getChildAt(i).findViewById(R.id.notify_date);
        }
        assertEquals("2024-01-02", shown(date).getText().toString());
        // and its kind as its title
        assertEquals("系统通知", shown((TextView) ((View) date.getParent()).findViewById(R.id.notify_title)).getText().toString());
    }

    @Test
    public void helpListsTheQuestions() {
        Activity page = open(R.id.tv_apply_center_help);
        RecyclerView list = page.findViewById(R.id.rv_help);
        // The help rows follow the helpcenter string array, so the adapter count must equal its
        // length.
        assertEquals(page.getResources().getStringArray(R.array.helpcenter).length, list.getAdapter().getItemCount());
        shown(list.getChildAt(0).findViewById(R.id.tv_title));
    }

    @Test
    public void customerServiceOpensTheChat() {
        FragmentActivity page = open(R.id.tv_apply_center_customer);
        // The chat is present once a fragment occupies customer_service_container.
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.customer_service_container));
        shown(page.findViewById(R.id.customer_service_container));
    }

    @Test
    public void newsCentreShowsUnreadAndMarksAllRead() {
        // The dot is awaited before the centre is opened, so the unread counts are loaded when the
        // page starts.
        await("the new-message dot", () -> tab.getView().findViewById(R.id.view_apply_center_message_dot).getVisibility() == View.VISIBLE);
        Activity page = open(R.id.tv_apply_center_news);
        await("the unread service notices", () -> text(page, R.id.newCenterServiceCount).equals("2"));
        assertEquals("1", shown((TextView) page.findViewById(R.id.newCenterOrderSpot)).getText().toString());
        // the last notice's day, shown as the server gives it
        assertEquals("2024-05-03", shown((TextView) page.findViewById(R.id.newsTvServiceDate)).getText().toString());
        shown(page.findViewById(R.id.titleRightText)).performClick();
        // Marking all read hides the service count (GONE) rather than showing zero.
        await("counts cleared", () -> page.findViewById(R.id.newCenterServiceCount).getVisibility() == View.GONE);
    }

    @Test
    public void serviceNoticesListAndOpenTheirDetail() {
        Activity centre = open(R.id.tv_apply_center_news);
        shown(centre.findViewById(R.id.newsRlServiceNotice)).performClick();
        Intent[] next = new Intent[1];
        // The next start is read from the application's shadow here, unlike open, which reads it
        // from host.
        await("the notice list", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ServiceNoticeActivity list = Robolectric.buildActivity(ServiceNoticeActivity.class, next[0]).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // At least two rows are awaited, and the first row is then tapped to open its detail.
        await("the two service notices", () -> rows.getAdapter() != null && rows.getChildCount() >= 2);
        shown(rows.getChildAt(0)).performClick();
        await("the detail", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next[0]).setup().get();
        await("the notice", () -> text(detail, R.id.noticeDetailTvTitle).equals("资料审核通过"));
        // the system notices (TYPE "2", as SystemNewsActivity's 系统通知 row opens them) hold the one that row counts
        RecyclerView system = Robolectric.buildActivity(ServiceNoticeActivity.class, new Intent().putExtra("TYPE", "2")).setup().get().findViewById(R.id.recyclerView);
        // Exactly one row holding a systemNewsTvTitle view is awaited before its title is
        // compared.
        await("the system notice", () -> system.getChildCount() == 1 && system.getChildAt(0).findViewById(R.id.systemNewsTvTitle) != null);
        assertEquals("版本更新", ((TextView) system.getChildAt(0).findViewById(R.id.systemNewsTvTitle)).getText().toString());
    }
}
