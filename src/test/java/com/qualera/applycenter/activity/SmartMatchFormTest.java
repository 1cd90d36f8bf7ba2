/*
 * Exercises the school-match flow across four screens: the entry activity, the EvaluateNewActivity
 * form, the school search and the chart of results. openForm builds the form with a from_path and
 * the skip flag, as the entry hands them on. Some tests log in first; the rest run as a guest,
 * where a complete form leads to the login host instead of a match. Server replies and the form's
 * debounced text streams arrive asynchronously, so the tests poll with LoginTestSupport.await
 * rather than reading at once.
 */
package com.qualera.applycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.SmartMatchActivity;
import com.qualera.activity.TransformSmartMatchActivity;
import com.qualera.applycenter.util.CollegeListCache;
import com.qualera.base.MyApplication;
import com.qualera.lib.charting.charts.PieChart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualera.process.ProcessTabTest;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The school match's entry, form and result: the entry decides, the form checks its fields and
 * takes the school that its search hands back, the result charts the server's recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartMatchFormTest {

    @Before
    public void setUp() {
        // Each test begins from the support's reset state; only the tests that call
        // ProcessTabTest.logIn run logged in.
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /**
     * The extras match what the entry puts on its intent: a from_path plus SKIP_SMART_MATCH_KEY
     * set to true, as the entry test below checks.
     */
    private EvaluateNewActivity openForm() {
        Intent intent = new Intent(MyApplication.getInstance(), EvaluateNewActivity.class)
                .putExtra("from_path", "test").putExtra(EvaluateNewActivity.SKIP_SMART_MATCH_KEY, true);
        return Robolectric.buildActivity(EvaluateNewActivity.class, intent).setup().get();
    }

    @Test
    public void withoutAResultTheEntryOpensTheForm() {
        ProcessTabTest.logIn();
        TransformSmartMatchActivity entry = Robolectric.buildActivity(TransformSmartMatchActivity.class,
                new Intent().putExtra("from_path", "service_page")).setup().get();
        // The intent is read without waiting, so the entry must start the form during its own
        // setup when the user has no result.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(EvaluateNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(EvaluateNewActivity.SKIP_SMART_MATCH_KEY, false));
        // from_path is passed through unchanged, so "service_page" reaches the form.
        assertEquals("service_page", next.getStringExtra("from_path"));
        // The entry closes itself once it has handed over to the form.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theResultChartsTheServersRecommendations() {
        ProcessTabTest.logIn();
        // what MyApplication.caseSDKInit starts once the privacy terms are accepted
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyApplication.getInstance()));
        }
        // The result screen needs no extras; it fetches the logged-in user's recommendations by
        // itself.
        SmartMatchActivity result = Robolectric.buildActivity(SmartMatchActivity.class, new Intent()).setup().get();
        PieChart pie = result.findViewById(R.id.pieChart);
        // The chart's data is filled only after the server replies, so its values are polled until
        // they are non-empty.
        LoginTestSupport.await("the recommendations on the chart",
                () -> pie.getDataOriginal() != null && !pie.getDataOriginal().getDataSet().getYVals().isEmpty());
        assertEquals(3, pie.getDataOriginal().getDataSet().getYVals().size());
        float sum = pie.getDataOriginal().getDataSet().getYValueSum();
        // The three values are shares that add up to 1, within a tolerance of 0.001 for float
        // rounding.
        assertEquals(1f, sum, 0.001f);
        // the tab's colleges, or the note that it has none: never both
        LoginTestSupport.settle();
        // Comparing the two booleans with != holds only when exactly one of the two views is
        // visible.
        assertTrue(result.findViewById(R.id.collegeList).isShown() != result.findViewById(R.id.emptyLayoutTitle).isShown());
    }

    @Test
    public void aMissingCountryIsRefused() {
        ProcessTabTest.logIn();
        // Logged in, with nothing filled, so the country check is the first one that fails.
        EvaluateNewActivity form = openForm();
        LoginTestSupport.shown(form.findViewById(R.id.btn_evaluate_smart_match)).performClick();
        int pink = form.getResources().getColor(R.color.pink);
        TextView label = LoginTestSupport.shown(form.findViewById(R.id.texttitle_want_to_go_country));
        // A refused field is marked by turning its label pink; the label text stays 意向国家.
        assertEquals(pink, label.getCurrentTextColor());
        assertEquals("意向国家", label.getText().toString());
        // No screen opens on refusal.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The form's school field opens this search: a typed name lists the matching schools. */
    @Test
    public void aTypedNameListsTheMatchingSchools() {
        // the list MainActivity downloads on start
        File names = new File(CollegeListCache.CACHE_DIR, CollegeListCache.COLLEGE_LIST_FILE_NAME);
        // The names file must have content before the search opens, since the search lists its
        // schools from it.
        CollegeListCache.downloadCollegeList(names);
        LoginTestSupport.await("the school names", () -> names.length() > 0);
        SearchLeaveSchoolActivity search = Robolectric.buildActivity(SearchLeaveSchoolActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search_school)).setText("大学");
        ListView rows = search.findViewById(R.id.listview_college_list);
        // Idling the main looper lets the typed text filter the rows and the list lay them out, so
        // getChildAt(0) is a real row.
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = LoginTestSupport.shown(rows.getChildAt(0)).findViewById(R.id.textview_college_name);
        assertTrue(first.getText().toString().contains("大学"));
    }

    @Test
    public void theSchoolSearchHandsItsChoiceBack() {
        EvaluateNewActivity form = openForm();
        // Tapping the school field starts the search screen rather than taking typed text.
        form.findViewById(R.id.edittext_evaluate_graduate_school).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        // The search is built from the very intent the form sent, so it behaves as one opened for
        // a result.
        SearchLeaveSchoolActivity search = Robolectric.buildActivity(SearchLeaveSchoolActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search_school)).setText("北京大学");
        search.findViewById(R.id.textview_search_college_complete).performClick();
        // the choice is the result only: no second search screen
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(search.isFinishing());
        // The search's result code and intent are delivered back to the form, as the system would
        // on return.
        shadowOf(form).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The form writes the handed-back name into its school field.
        assertEquals("北京大学", ((EditText) form.findViewById(R.id.edittext_evaluate_graduate_school)).getText().toString());
    }

    @Test
    public void aLoneDecimalPointInTheScoreLeavesTheFormWorking() {
        EvaluateNewActivity form = openForm();
        EditText score = form.findViewById(R.id.edittext_evaluate_average_score);
        score.setText(".");
        // One second is twice the form's 500 ms debounce, so the lone "." has surely gone through
        // the stream before the next value.
        long debounced = System.currentTimeMillis() + 1000;
        LoginTestSupport.await("the debounce", () -> System.currentTimeMillis() > debounced);
        // the score stream still runs: a value above 100 is clamped
        score.setText("101");
        // "101" is clamped to "100"; seeing that shows the "." did not stop the score stream.
        LoginTestSupport.await("the clamped score", () -> "100".equals(score.getText().toString()));
    }

    @Test
    public void aGuestWithACompleteFormGoesToLogin() {
        // No login here, so a filled form leads to the login host.
        EvaluateNewActivity form = openForm();
        ((TextView) form.findViewById(R.id.textview_evaluate_intent_to_go)).setText("英国");
        ((EditText) form.findViewById(R.id.edittext_evaluate_graduate_school)).setText("北京大学");
        ((TextView) form.findViewById(R.id.textview_evaluate_major)).setText("金融学");
        ((EditText) form.findViewById(R.id.edittext_evaluate_average_score)).setText("85");
        // the fields reach the form's bean after a 500 ms debounce
        LoginTestSupport.await("the fields to settle", () -> {
            // The click is repeated on every poll, because a click made before the debounce sees
            // incomplete fields; getNextStartedActivity consumes each started intent, so every
            // poll checks only the newest one.
            form.findViewById(R.id.btn_evaluate_smart_match).performClick();
            Intent next = shadowOf(form).getNextStartedActivity();
            return next != null && HomePageActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
