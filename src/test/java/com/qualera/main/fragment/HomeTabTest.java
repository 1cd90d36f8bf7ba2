package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The home tab in a host activity, against the stand-in server: J-home-tabs, and for each page
 * its job (J-home-recommend, J-rank-list, J-uni-library, J-major-library, J-case-library) shows
 * the server's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private FragmentActivity host;
    private FirstFragment home;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = FirstFragment.Companion.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void fivePagesAndTheSearchBar() {
        ViewPager pager = home.getView().findViewById(R.id.viewpager_first_fragment);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("查排名", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(4);
        LoginTestSupport.settle();
        assertEquals(4, pager.getCurrentItem());
        home.getView().findViewById(R.id.first_search_bar).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Selects a page and waits until the list with the given id holds the server's rows. */
    private int rowsOn(int page, int listId) {
        ViewPager pager = home.getView().findViewById(R.id.viewpager_first_fragment);
        pager.setCurrentItem(page);
        int[] rows = new int[1];
        await("rows in page " + page, () -> {
            RecyclerView list = host.findViewById(listId);
            if (list == null || !(list.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            rows[0] = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
            return rows[0] > 0;
        });
        return rows[0];
    }

    @Test
    public void recommendShowsHotMajors() {
        assertEquals(2, rowsOn(0, R.id.first_recommend_hot_major_list));
    }

    @Test
    public void rankListShowsUniversities() {
        assertTrue(rowsOn(1, R.id.first_rank_uni_list) > 1);
    }

    @Test
    public void universityLibraryShowsUniversities() {
        assertTrue(rowsOn(2, R.id.first_uni_hot_city_uni_list) > 0);
    }

    @Test
    public void majorLibraryShowsMajors() {
        assertTrue(rowsOn(3, R.id.majorRecyclerView) > 0);
    }

    @Test
    public void caseLibraryShowsCases() {
        assertTrue(rowsOn(4, R.id.first_case_list) > 1);
    }
}
