/*
 * Builds the real MainActivity under Robolectric and polls with LoginTestSupport.await until the
 * home tab's FirstFragment is visible and the recommend page's hot-major list has rows. It then
 * checks that a first row can be brought on screen, and that no loading dialog stays over the
 * loaded page. The two tests share only the LoginTestSupport setup and teardown run around each of
 * them.
 */
package com.qualera.main.fragment;

import static app.login.LoginTestSupport.await;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualera.activity.R;
import com.qualera.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab from the app's shell: MainActivity opens on the home tab, whose first page loads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFromMainTest {

    @Before
    public void setUp() {
        // Runs before every test, so each MainActivity is built from the state
        // LoginTestSupport.setUp leaves; tearDown calls its counterpart afterwards.
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void mainOpensOnTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment manager can hold several fragments, so the wait ends only once a
        // FirstFragment among them reports isVisible.
        await("the home tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FirstFragment && f.isVisible()) {
                    return true;
                }
            }
            return false;
        });
        await("the hot majors", () -> {
            RecyclerView list = main.findViewById(R.id.first_recommend_hot_major_list);
            // All checks are needed: the adapter must be a BaseQuickAdapter with data, and a
            // holder for position 0 must exist, because the row is read from that holder below and
            // would otherwise be null.
            return list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                    && list.findViewHolderForAdapterPosition(0) != null;
        });
        // the first hot major, scrolled to on the recommend page as a person would
        RecyclerView list = main.findViewById(R.id.first_recommend_hot_major_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The rectangle covers the whole row in its own coordinates, so the parents are asked to
        // bring all of it into view at once before shown checks it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        LoginTestSupport.shown(row);
    }

    /** The recommend and case pages' loading dialogs close once the home page has its data. */
    @Test
    public void theLoadingDialogsCloseOverTheLoadedHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("the hot majors", () -> {
            RecyclerView list = main.findViewById(R.id.first_recommend_hot_major_list);
            // More than one item is awaited so the dialog check below runs only after the list has
            // been filled.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        await("no loading dialog over the main screen", () -> {
            // Any showing dialog that contains a loading_view_bg view counts as a loading dialog.
            // The wait keeps polling while one is found, and it passes at once if no such dialog
            // is showing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.loading_view_bg) != null) {
                    return false;
                }
            }
            return true;
        });
    }
}
