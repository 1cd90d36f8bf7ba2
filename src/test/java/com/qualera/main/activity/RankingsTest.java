/*
 * Hosts the category-rankings fragment and the Australian star ranking, follows taps into the
 * screens they start, and checks those screens against the server's data. started() takes the
 * intent the application recorded, and each test then builds that activity itself from the intent.
 */
package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.CategoryAusRankActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.collegeInfo.activity.CollegeIntroducedActy;
import com.qualera.main.fragment.CategoryRankFragment;
import com.qualera.view.headlistview.PinnedHeaderListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rankings: the list of rankings and one ranking's universities; the Australian star ranking and a college's language requirement. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /**
     * Polling uses peek so the intent stays queued until it exists; getNextStartedActivity then
     * takes it off the queue.
     */
    private static Intent started() {
        await("the screen to open", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void aCountryFilterAndARowOpenTheRankingWithItsUniversities() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryRankFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.listview_fragment_category_rank_college);
        await("the rankings", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);   // three and the footer
        TextView country = host.findViewById(R.id.textview_fragment_category_rank_filter_country);
        // The country filter gets its click listener only after the filter data has loaded, so
        // clicking earlier would do nothing.
        await("the filter menus", country::hasOnClickListeners);
        country.performClick();
        // The menu opened by the click is taken as the latest popup window; the option at index 1
        // is checked and then chosen.
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.listview);
        assertEquals("英国", ((TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.textview_item_popup_text)).getText().toString());
        options.performItemClick(null, 1, 0);
        // After the choice the count drops from four to two: one ranking plus the footer.
        await("the UK's ranking alone", () -> list.getAdapter().getItemCount() == 2);
        // Idling lays out the rows, since findViewHolderForAdapterPosition returns null for
        // positions not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("泰晤士英国排名", ((TextView) row.findViewById(R.id.textview_college_rank_name)).getText().toString());
        LoginTestSupport.shown(row).performClick();
        Intent open = started();
        // The ranking's id travels as an int extra; the -1 default would show up as a failure if
        // the extra were missing.
        assertEquals(3, open.getIntExtra("params", -1));
        CategoryRankDetailActivity detail = Robolectric.buildActivity(CategoryRankDetailActivity.class, open).setup().get();
        ListView universities = detail.findViewById(R.id.listview_category_rank_detail);
        await("its universities", () -> universities.getAdapter() != null && universities.getAdapter().getCount() == 2);   // the description and Oxford
        View oxford = universities.getAdapter().getView(1, null, universities);
        assertEquals("牛津大学", ((TextView) oxford.findViewById(R.id.textview_item_allcollege_list_title)).getText().toString());
        assertEquals("2", ((TextView) oxford.findViewById(R.id.textview_item_allcollege_list_rank_value)).getText().toString());
    }

    @Test
    public void theAustralianRankingHasEachStarLevelAndARowShowsTheCollegesLanguageRequirement() {
        CategoryAusRankActivity aus = Robolectric.buildActivity(CategoryAusRankActivity.class).setup().get();
        PinnedHeaderListView list = aus.findViewById(R.id.pinnedHeadListView);
        // Ten items means five sections, each with one header and one college.
        await("the five sections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);   // a header and a college each
        // Child 1 is the first college row under the first header; its college_rank shows the star
        // level 5.
        View sydney = LoginTestSupport.shown(list.getChildAt(1));
        assertEquals("5", ((TextView) sydney.findViewById(R.id.college_rank)).getText().toString());
        // The position passed, 1, matches that child's index, and the started intent is expected
        // to carry the college id as a string extra.
        list.performItemClick(sydney, 1, 0);
        Intent open = started();
        assertEquals("u4", open.getStringExtra("params"));
        CollegeIntroducedActy college = Robolectric.buildActivity(CollegeIntroducedActy.class, open).setup().get();
        TextView requirement = college.findViewById(R.id.tuofuTv);
        // IELTS 6.5 (undergraduate) : 7 (master), then TOEFL 85 : 96
        await("the language requirement", () -> "6.5:7 / 85:96".equals(requirement.getText().toString()));
    }
}
