/*
 * Shows the recommend page's FirstFragment in a bare FragmentActivity, opens the first classic
 * case and checks the detail screen. setUp stores the privacy-accepted flag and initialises the
 * SDK; tearDown clears the flag. The test logs in, waits for the classic-case list to hold data,
 * and taps the first data row to reach CaseDetailActivity. There it waits for the applicant, the
 * accepted offer and the review, then likes the case and expects the count to rise by one.
 */
package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.fragment.FirstFragment;
import com.qualera.process.ProcessTabTest;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A classic case of the recommend feed opens its detail; a logged-in user likes it. */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // The privacy flag is stored before the SDK is initialised, so screens take their route
        // arguments as in the other page tests.
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        LoginTestSupport.tearDown();
    }

    @Test
    public void aClassicCaseOpensAndALikeCounts() {
        // The login happens before the fragment loads, because the like at the end needs a
        // logged-in user.
        ProcessTabTest.logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist as soon as the lookups
        // in await run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FirstFragment.Companion.create()).commitNow();
        await("the classic cases", () -> {
            RecyclerView list = host.findViewById(R.id.first_recommend_classic_case_list);
            // The list stays null until the fragment inflates it, and its data is empty until the
            // cases arrive.
            return list != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0;
        });
        RecyclerView list = host.findViewById(R.id.first_recommend_classic_case_list);
        // Adapter positions count the header views, so the first data row sits at
        // getHeaderLayoutCount(); with one header that is position 1.
        View row = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()).itemView;
        // the classic cases close the recommend page: scrolled to, as a person would
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        // shown is applied to the row after it has been scrolled into view, before the tap.
        LoginTestSupport.shown(row).performClick();

        CaseDetailActivity detail = next(host, CaseDetailActivity.class);
        TextView name = detail.findViewById(R.id.case_detail_name);
        await("the applicant", () -> name.getText().length() > 0);
        // the accepted offer (application.acceptedUniversity), then the story and the review
        await("the accepted offer", () -> ((android.view.ViewGroup) detail.findViewById(R.id.case_detail_offer_dest_container)).getChildCount() == 1);
        assertEquals("背景匹配，文书突出", ((TextView) detail.findViewById(R.id.case_detail_review_content)).getText().toString());
        TextView likes = detail.findViewById(R.id.case_detail_like_text);
        // The count is read before the tap so that the expectation is relative; for example, 12
        // becomes 13.
        int before = Integer.parseInt(likes.getText().toString());
        LoginTestSupport.shown(detail.findViewById(R.id.case_detail_like)).performClick();
        await("the like counted", () -> likes.getText().toString().equals(String.valueOf(before + 1)));
    }
}
