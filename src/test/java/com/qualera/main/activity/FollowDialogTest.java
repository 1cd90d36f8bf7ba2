/*
 * Checks that the main screen's follow dialog is absent after four minutes of main-looper time,
 * appears at five, and goes away when its close button is tapped. Time moves through Robolectric's
 * paused main looper rather than by real waiting, so the dialog's delayed work runs at an exact
 * point.
 */
package com.qualera.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import app.login.LoginTestSupport;
import com.qualera.activity.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Five minutes on the main screen bring up the WeChat-follow dialog, which closes on its close button. */
@RunWith(RobolectricTestRunner.class)
public class FollowDialogTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /**
     * Scans every dialog Robolectric recorded and returns the first one that is showing and holds
     * tv_wecha, so other dialogs are skipped; returns null if none matches.
     */
    private static Dialog followDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_wecha) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void followDialogShowsAfterFiveMinutes() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The idle is split into four minutes and then one, so the null check proves the dialog
        // has not appeared before the five-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(null, followDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog follow = followDialog();
        // its text lies on the white panel, not on the dimmed screen
        View panel = (View) follow.findViewById(R.id.tv_wecha).getParent();
        assertEquals(Color.WHITE, ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        follow.findViewById(R.id.float_pop_up_close).performClick();
        // Idling runs the dismissal work queued by the close click, so isShowing is checked after
        // it has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(follow.isShowing());
    }
}
