/*
 * Drives the discover section's internship, encyclopedia and immigration screens under
 * Robolectric, and draws the IELTS sign bar off screen. The three screens are opened through their
 * ARouter paths and the started activity is picked up with LoginTestSupport.next. setUp resets
 * login support, initialises the SDKs, clears the stored self-test result and sets the privacy
 * flag. tearDown puts both preferences back, so no test sees another's state. Rows are tapped only
 * after await sees a bound holder for that position, because an adapter can report items before
 * layout has created their views.
 */
package com.qualera.discover;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.InternshipActivity;
import com.qualera.activity.ItsJobActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.discover.activity.DiscoverImmigrationActivity;
import com.qualera.discover.activity.DiscoverPediaActivity;
import com.qualera.discover.activity.DiscoverPediaDetailActivity;
import com.qualera.process.ProcessTabTest;
import com.qualera.util.PreferenceUtil;
import com.qualera.view.SignBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Internships, the encyclopedia and immigration, each opened by the route the app uses for it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPagesTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
        // Each run starts with an empty self-test result, so the assertion after submit can pass
        // only if the dialog wrote its own value.
        PreferenceUtil.getInstance().putString("pedia_test_result", "");
        // the privacy terms were accepted at the first start: screens take their route arguments
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
        // Undoes the flag set in setUp, so tests that run later in the same process start without
        // it.
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        PreferenceUtil.getInstance().putString("pedia_test_result", "");
    }

    /** Taps a row as the screen's own layout lays it out in the window. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out. The
        // wait must come before the second lookup, which would otherwise fail on a null holder.
        await("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        // The row goes through LoginTestSupport.shown before the click, the same check this class
        // applies to each view it taps first.
        LoginTestSupport.shown(list.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    @Test
    public void internshipsListAJobThatAUserCollects() throws Exception {
        ARouter.getInstance().build("/intership/index").navigation();
        // The route is opened without a context, so the started activity is taken with null as its
        // predecessor.
        InternshipActivity list = next(null, InternshipActivity.class);
        RecyclerView jobs = list.findViewById(R.id.sx_table);
        // Waits for exactly two jobs, so the tap on position 1 hits the second job, whose detail
        // title is checked below.
        await("the jobs", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 2);
        tapRow(jobs, 1);
        ItsJobActivity job = next(list, ItsJobActivity.class);
        TextView title = job.findViewById(R.id.tv_title);
        await("the job detail", () -> "软件开发实习生".contentEquals(title.getText()));

        // a guest who collects goes to the login host
        LoginTestSupport.shown(job.findViewById(R.id.tv_collect)).performClick();
        // As a guest, the collect tap only starts HomePageActivity. The button is clicked again
        // after logIn, this time without shown.
        assertEquals(HomePageActivity.class.getName(), shadowOf(job).getNextStartedActivity().getComponent().getClassName());
        ProcessTabTest.logIn();
        job.findViewById(R.id.tv_collect).performClick();
        TextView collect = job.findViewById(R.id.tv_collect);
        await("the job collected", () -> "已收藏".contentEquals(collect.getText()));
        // a second tap removes it
        await("the button back", collect::isEnabled);
        // The second tap is made only after isEnabled turns true again following the first
        // collect.
        collect.performClick();
        await("the job removed", () -> "收藏".contentEquals(collect.getText()));
        // The toast is read after the label has changed back, so it is the one raised by the
        // removal.
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEncyclopediaAsksTheSelfTestAndOpensATopic() {
        ARouter.getInstance().build("/discover/pedia").navigation();
        DiscoverPediaActivity pedia = next(null, DiscoverPediaActivity.class);
        // The self-test dialog is taken as ShadowDialog's latest dialog, so no other dialog may
        // open between navigation and this line.
        Dialog test = ShadowDialog.getLatestDialog();
        View submit = test.findViewById(R.id.custom_pedia_submit);
        // Scrolls the submit button into view inside the dialog before shown checks it.
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        LoginTestSupport.shown(submit).performClick();
        // Submitting without touching any choice stores three zeros.
        assertEquals("0,0,0", PreferenceUtil.getInstance().getString("pedia_test_result"));
        assertEquals("英国", ((TextView) pedia.findViewById(R.id.discover_pedia_filter_nation_text)).getText().toString());
        RecyclerView cards = pedia.findViewById(R.id.discover_pedia_list);
        // The card count is read straight after submit, without await.
        assertEquals(8, cards.getAdapter().getItemCount());

        tapRow(cards, 1);
        DiscoverPediaDetailActivity detail = next(null, DiscoverPediaDetailActivity.class);
        String url = shadowOf((WebView) detail.findViewById(R.id.discover_pedia_detail_webview)).getLastLoadedUrl();
        // The assertion message is the URL itself, so a failure prints what the detail WebView
        // actually loaded alongside the picked array it lacked.
        assertTrue(url, url.contains("/ssr/ency?picked=[0,0,0,1,0]"));
    }

    @Test
    public void immigrationListsItsServicesAndDialsAConsultant() {
        ARouter.getInstance().build("/discover/immigration").navigation();
        DiscoverImmigrationActivity page = next(null, DiscoverImmigrationActivity.class);
        RecyclerView services = page.findViewById(R.id.discoverRecyclerView);
        // More than one item is needed: position 0 is the list header and position 1 is the first
        // programme card.
        assertTrue(services.getAdapter().getItemCount() > 1);
        // the first programme card, under the list's header
        await("the programme cards", () -> services.findViewHolderForAdapterPosition(1) != null);
        LoginTestSupport.shown(services.findViewHolderForAdapterPosition(1).itemView);
        LoginTestSupport.shown(page.findViewById(R.id.immigrationTvPhoneCall)).performClick();
        // The phone button opens a dialog of countries. Picking Britain starts a dial intent,
        // whose tel: data is compared.
        LoginTestSupport.shown(ShadowDialog.getLatestDialog().findViewById(R.id.discoverImmigrationBritain)).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:+442079460000", dial.getDataString());
    }

    /** The IELTS sign-in dialog's bar, as DiscoverIeltsActivity fills it, for a two-week streak. */
    @Test
    public void theSignBarDrawsATwoWeekStreak() {
        // A bare Activity only supplies a context for inflation. The sign bar is never attached to
        // a window, so it is measured, laid out and drawn by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.popup_ielts_sign, null);
        SignBar signBar = dialogView.findViewById(R.id.signbar_sign);
        signBar.setSignedCount(14);
        signBar.setIsTodaySigned(Boolean.TRUE);
        // Width is exactly 1080 and height unspecified, so the bar picks its own height, which
        // then sizes the bitmap. The test has no assertion: it passes if a 14-day streak with
        // today signed measures and draws without throwing.
        signBar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        signBar.layout(0, 0, signBar.getMeasuredWidth(), signBar.getMeasuredHeight());
        signBar.draw(new Canvas(Bitmap.createBitmap(1080, signBar.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }
}
