/*
 * Opens the lecture home and the lecture list through their ARouter paths, waits for the loaded
 * titles, taps a lecture on each screen and checks that the detail activity was started for that
 * lecture's id. The helpers find views by their text, not by position: texts flattens a subtree's
 * text, holding picks the direct child that contains a title, and opensTheDetailOf takes the next
 * intent the given activity started.
 */
package com.qualera.superteacher;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static app.login.LoginTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.superteacher.ui.SuperMasterDetailActivity;
import com.qualera.superteacher.ui.SuperTeacherListActivity;
import com.qualera.superteacher.ui.SuperTeacherMainActivity;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lecture home and the lecture list, by their routes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SuperTeacherIndexTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** The card or row among parent's children that holds the text, as laid out on the screen. */
    private static View holding(ViewGroup parent, String text) {
        // Only the direct children of parent can match, but the text may sit at any depth inside
        // one. The first match in child order wins, and a longer title that contains the text also
        // matches.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup && texts((ViewGroup) child).contains(text)) return shown(child);
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Depth-first, each TextView's text is followed by '|', so a row with title "A" and a nested
     * layout holding "B" gives "A|B|"; an empty group gives "".
     */
    private static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) all.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) all.append(texts((ViewGroup) v));
        }
        return all.toString();
    }

    private static void opensTheDetailOf(Activity from, String id) {
        // The intent is taken off the activity's queue of started activities; if none was started
        // it is null and getComponent throws NullPointerException.
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(SuperMasterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("params"));
    }

    @Test
    public void theHomeAndTheListShowTheLecturesAndATapOpensOne() {
        ARouter.getInstance().build("/super/index").navigation();
        SuperTeacherMainActivity home = next(SuperTeacherMainActivity.class);
        ViewGroup newest = home.findViewById(R.id.scrollview_super_teacher_newest);
        await("the newest lectures", () -> texts(newest).contains("澳洲求职经验") && texts(newest).contains("牛津面试怎么准备"));
        holding(newest, "澳洲求职经验").performClick();
        opensTheDetailOf(home, "l2");

        ARouter.getInstance().build("/super/teacher-list").navigation();
        SuperTeacherListActivity list = next(SuperTeacherListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_super_teacher_list);
        await("the lecture rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // the 方向 filter: the second area's lectures only (its number is what the list is asked by)
        View direction = list.findViewById(R.id.linearlayout_super_teacher_list_direction);
        // A tap before the control has a click listener would do nothing, so the test waits for
        // one to be attached.
        await("the areas", direction::hasOnClickListeners);
        shown(direction).performClick();
        // The area choices are in the application's most recent popup window, and position 2 must
        // read 工程 before it is picked.
        ListView areas = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_array_list);
        assertEquals("工程", areas.getAdapter().getItem(2));
        areas.performItemClick(null, 2, 0);
        // An item count of 2 for one lecture means the adapter holds one item besides the lecture
        // row.
        await("the area's one lecture", () -> rows.getAdapter().getItemCount() == 2 && texts(rows).contains("澳洲求职经验"));
        // texts only sees rows the RecyclerView has attached, so the loop scrolls one position at
        // a time and idles the main looper to lay that row out. It stops once the title shows or
        // the items run out.
        for (int i = 0; i < rows.getAdapter().getItemCount() && !texts(rows).contains("澳洲求职经验"); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        holding(rows, "澳洲求职经验").performClick();
        opensTheDetailOf(list, "l2");
    }
}
