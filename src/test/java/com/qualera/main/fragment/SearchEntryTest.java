package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;

import android.view.ViewGroup;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search bar's screen: it shows the server's trending searches as tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void trendingSearchesShowAsTags() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_flow_layout);
        await("the trending tags", () -> hot.getChildCount() == 3);
        LoginTestSupport.shown(hot.getChildAt(0));
    }
}
