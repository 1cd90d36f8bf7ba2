package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J-home-tabs: the home tab in a host activity, against the stand-in server. */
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
}
