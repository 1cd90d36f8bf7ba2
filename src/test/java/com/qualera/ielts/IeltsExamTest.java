/*
 * Follows the IELTS exam from its start screen, through the web exam, to the native result page
 * and the records list, with the user logged in by setUp. Activities are opened from a bare home
 * Activity, so next can pick each one from the starts of the activity before it. The result page
 * is reached by handing the WebView client a result URL. The test then waits on the score text,
 * the two result banners and the single report row.
 */
package com.qualera.ielts;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static app.login.LoginTestSupport.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.process.ProcessTabTest;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The IELTS exam against the stand-in server: token, the exam page, the result, the history. */
@RunWith(RobolectricTestRunner.class)
public class IeltsExamTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // Logs in before the SDK init, so each screen here opens as a signed-in user.
        ProcessTabTest.logIn();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theTestLeadsToItsScoreAndTheHistoryListsTheReports() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ielts/exam").navigation(home);
        IeltsExamActivity exam = next(home, IeltsExamActivity.class);
        shown(exam.findViewById(R.id.textview_ielts_exam_start)).performClick();
        IeltsExamWebActivity web = next(exam, IeltsExamWebActivity.class);
        WebView page = web.findViewById(R.id.webview_ielts_exam_question);
        // Only the loaded URL's prefix, up to the mid parameter, is compared.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://ielts.studyportal.example/pages/test/index?mid=mid"));
        // the exam site ends on its result page, which the app opens natively
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ielts.studyportal.example/pages/result/index?accessToken=a&token=t&id=1001");
        // Calling shouldOverrideUrlLoading with the result URL must make the web activity start
        // IeltsExamResultActivity.
        IeltsExamResultActivity result = next(web, IeltsExamResultActivity.class);
        TextView score = result.findViewById(R.id.textview_ielts_exam_result_score);
        // The score text only needs to start with the total; the rest of the line is not checked.
        await("the score", () -> score.getText().toString().startsWith("总分 6.5 及"));
        shown(score);

        // the result's two banners, of the types it asks for
        for (int id : new int[]{R.id.imagecycleview_ielts_first, R.id.imagecycleview_ielts_second}) {
            // Each banner view holds its ViewPager as child 0, and each pager must end with
            // exactly one page.
            androidx.viewpager.widget.ViewPager banner = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) result.findViewById(id)).getChildAt(0);
            await("a result banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        }
        ARouter.getInstance().build("/ielts/history").navigation(home);
        IeltsExamRecordsActivity records = next(home, IeltsExamRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_ielts_exam_record_list);
        // Waits for one adapter item and one laid-out child, so getChildAt(0) returns the report's
        // row.
        await("the report's row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        shown(list.getChildAt(0).findViewById(R.id.btn_ielts_exam_item_detail));
    }
}
