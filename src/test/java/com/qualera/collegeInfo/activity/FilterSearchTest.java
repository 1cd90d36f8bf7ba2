package com.qualera.collegeInfo.activity;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.login.LoginTestSupport;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.LessonInfoActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.test.UrlRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The university search and the course pick, opened as a web page's appJump({page:9}) opens the search. */
@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest {
    private FilterSearchActivity search;
    private Intent open;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // what the app starts once the privacy terms are accepted (the image loader)
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new UrlRouter().routeFromJson(web, "{\"page\":9,\"args\":{\"search\":\"大学\"}}");
        open = shadowOf(web).getNextStartedActivity();
        // the manifest joins the action to the screen
        assertEquals(FilterSearchActivity.class.getName(), web.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        search = Robolectric.buildActivity(FilterSearchActivity.class, open).setup().get();
        await("the universities", () -> rows() == 8);
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** Opens the university list of the screen kind and its params, as its country or subject page does, and then its filter. */
    private static FilterSearchActivity openFilter(int show, String params) {
        Intent page = new Intent(MyApplication.getInstance(), FilterSearchActivity.class)
                .putExtra(FilterSearchActivity.KEY_SHOW, show).putExtra("params", params);
        FilterSearchActivity list = Robolectric.buildActivity(FilterSearchActivity.class, page).setup().get();
        LoginTestSupport.shown(list.findViewById(R.id.filterLayout)).performClick();
        return list;
    }

    private ListView list() {
        return ((com.qualera.mypullrefresh.PullToRefreshListView) search.findViewById(R.id.pulllistview)).getRefreshableView();
    }

    private int rows() {
        Adapter a = list().getAdapter();
        return a == null ? 0 : a.getCount();
    }

    /** The row as the list lays it out in the window, scrolled to as a person would. */
    private View row(int row) {
        list().setSelection(row + list().getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        return LoginTestSupport.shown(list().getChildAt(row + list().getHeaderViewsCount() - list().getFirstVisiblePosition()));
    }

    /** A finger's tap on the row's university, down and up on the list (it skips a row with a focusable child). */
    private void tap(View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + ((ViewGroup) row).getChildAt(0).getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String name(int row) {
        return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(R.id.collegeNameTv)).getText().toString();
    }

    @Test
    public void theRankSwitchReordersAndARowOpensTheUniversity() {
        assertEquals("墨尔本大学", name(1));   // by QS
        search.findViewById(R.id.rankLayout).performClick();
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listview);
        types.performItemClick(null, 1, 0);   // the local (Times) order
        await("the new order", () -> rows() == 8 && "塔斯马尼亚大学".equals(name(1)));
        list().performItemClick(row(2), 2, 0);
        await("the university to open", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals("u7", detail.getStringExtra("uniId"));
        // a finger on a row that has its more-courses button opens that university too
        View withCourses = row(7);
        assertEquals(View.VISIBLE, withCourses.findViewById(R.id.moreCourseBtn).getVisibility());
        tap(withCourses);
        await("the university to open", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals("u2", shadowOf(MyApplication.getInstance()).getNextStartedActivity().getStringExtra("uniId"));
    }

    @Test
    public void coursesOfARowArePickedAndLoggedOutGoToLogin() {
        View more = row(0).findViewById(R.id.moreCourseBtn);
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        LoginTestSupport.shown(more).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        LessonInfoActivity lessons = Robolectric.buildActivity(LessonInfoActivity.class, open).setup().get();
        ListView courses = ((com.qualera.mypullrefresh.PullToRefreshListView) lessons.findViewById(R.id.pulllistview)).getRefreshableView();
        await("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3);
        // nothing ticked: the popup asks for one
        lessons.findViewById(R.id.enjoy_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (int row = 0; row < 2; row++) {
            courses.performItemClick(courses.getAdapter().getView(row, null, courses), row, 0);
        }
        assertEquals("2", ((TextView) lessons.findViewById(R.id.lesson_selectTv)).getText().toString());
        lessons.findViewById(R.id.enjoy_layout).performClick();
        Intent login = shadowOf(lessons).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("myoffer_major_rs", login.getStringExtra("from_path"));
    }

    @Test
    public void pickingAllDegreesShowsEveryCourseAgain() {
        View more = row(0).findViewById(R.id.moreCourseBtn);
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        LoginTestSupport.shown(more).performClick();
        LessonInfoActivity lessons = Robolectric.buildActivity(LessonInfoActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView courses = ((com.qualera.mypullrefresh.PullToRefreshListView) lessons.findViewById(R.id.pulllistview)).getRefreshableView();
        await("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3);
        lessons.findViewById(R.id.degree_spinnerTv).performClick();
        await("the degree popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView degrees = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        degrees.performItemClick(null, 0, 0);   // 全部
        await("every course again", () -> courses.getAdapter().getCount() == 3);
    }

    /** A country with no states picked in the filter, then everything cleared: the popup stays, back at "all". */
    @Test
    public void clearingTheFilterAfterACountryWithoutStates() {
        // the countries as the app caches them at its start, one without states
        com.qualera.util.FileUtil.writeInternalFile("country", "[{\"_id\":\"NZ\",\"name\":\"新西兰\"}]", 0);
        search = Robolectric.buildActivity(FilterSearchActivity.class, open).setup().get();
        await("the universities", () -> rows() == 8);
        search.findViewById(R.id.filterLayout).performClick();
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ViewGroup countries = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.countryLayout)).getChildAt(1);
        LoginTestSupport.shown(countries.getChildAt(0)).performClick();
        LoginTestSupport.shown(popup.getContentView().findViewById(R.id.clearAllBtn)).performClick();
        assertTrue(popup.isShowing());
        TextView country = (TextView) ((ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.countryLayout)).getChildAt(0)).getChildAt(1);
        assertEquals(search.getString(R.string.All), country.getText().toString());
    }

    /** A state's universities, opened from its country's page before the app has cached the countries: the filter opens. */
    @Test
    public void aStatesFilterOpensBeforeTheCountriesAreCached() {
        openFilter(FilterSearchActivity.SHOW_RANK, "英国-全部");
        assertTrue(shadowOf(MyApplication.getInstance()).getLatestPopupWindow().isShowing());
    }

    /** A state's cities picked, then a state without cities: the city row no longer offers the first state's cities. */
    @Test
    public void aStateWithoutCitiesShowsNoneOfTheLastStatesCities() {
        // the countries as the app caches them at its start, one of its states without cities
        com.qualera.util.FileUtil.writeInternalFile("country", "[{\"name\":\"英国\",\"states\":[{\"name\":\"England\",\"cities\":[{\"name\":\"London\"}]},"
                + "{\"name\":\"Wales\",\"cities\":[]}]}]", 0);
        openFilter(FilterSearchActivity.SHOW_RANK, "英国-全部");
        View content = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        ViewGroup states = (ViewGroup) ((ViewGroup) content.findViewById(R.id.stateLayout)).getChildAt(1);
        ViewGroup cities = (ViewGroup) ((ViewGroup) content.findViewById(R.id.cityLayout)).getChildAt(1);
        LoginTestSupport.shown(states.getChildAt(0)).performClick();
        assertEquals(1, cities.getChildCount());
        LoginTestSupport.shown(states.getChildAt(1)).performClick();
        assertEquals(0, cities.getChildCount());
    }

    /** A country with states picked, then one without, and the filter opened again: its state row offers none of the first country's states. */
    @Test
    public void aCountryWithoutStatesShowsNoneOfTheLastCountrysStates() {
        // the countries as the app caches them at its start, the second without states
        com.qualera.util.FileUtil.writeInternalFile("country", "[{\"name\":\"英国\",\"states\":[{\"name\":\"England\",\"cities\":[{\"name\":\"London\"}]}]},"
                + "{\"name\":\"新西兰\"}]", 0);
        FilterSearchActivity page = openFilter(FilterSearchActivity.SHOW_AREA, "商科");
        View content = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        ViewGroup countries = (ViewGroup) ((ViewGroup) content.findViewById(R.id.countryLayout)).getChildAt(1);
        LoginTestSupport.shown(countries.getChildAt(0)).performClick();
        LoginTestSupport.shown(countries.getChildAt(1)).performClick();
        // closed and opened again
        page.findViewById(R.id.filterLayout).performClick();
        LoginTestSupport.shown(page.findViewById(R.id.filterLayout)).performClick();
        ViewGroup states = (ViewGroup) ((ViewGroup) content.findViewById(R.id.stateLayout)).getChildAt(1);
        assertEquals(0, states.getChildCount());
    }
}
