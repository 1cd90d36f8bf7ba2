/*
 * Builds GuidActivity, moves to the last of its four pages and taps close, then checks that the
 * first-start flag is cleared and that HomePageActivity is started with need_close_guide. A second
 * GuidActivity stands behind a host built from that intent. Leaving the host by its right button
 * must finish both, which shows the host reaching back to close the guide.
 */
package com.qualera.activity;

import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.shownSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.login.LoginTestSupport;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: the intro pages close into the login host, which closes the guide when it leaves. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theLastPageClosesIntoTheLoginHostWhichClosesTheGuide() {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        // After setCurrentItem(3) the last child is taken as the page shown; shownSoon waits for
        // its close button.
        View lastPage = pages.getChildAt(pages.getChildCount() - 1);
        shownSoon(lastPage.findViewById(R.id.tv_guide_close)).performClick();

        // getBooleanDefaultTrue returns true for an unset key, so false proves the close wrote it.
        assertFalse(PreferenceUtil.getInstance().getBooleanDefaultTrue("isfirststart"));
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("need_close_guide", false));

        // the login host, left without logging in, tells the guide to close and opens the app
        GuidActivity behind = Robolectric.buildActivity(GuidActivity.class).setup().get();
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class, login).setup().get();
        shown(host.findViewById(R.id.rightBtn)).performClick();
        // Idling runs the finish requests posted by the host before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(behind.isFinishing());
        assertTrue(host.isFinishing());
    }
}
