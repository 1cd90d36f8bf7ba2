/*
 * Checks the logged-in user's application progress screens: the list reached through the ARouter
 * path, and one application's detail with its history. The list test resolves the route with
 * LogisticsCenter.completion, which fills the postcard's destination and extras without starting
 * anything. It then builds the activity itself with those extras. Login happens inside each test,
 * so both read this user's data from the server.
 */
package com.qualera.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An application's progress with its history, as the server keeps it for the user. */
@RunWith(RobolectricTestRunner.class)
public class ZoHoNotifyTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theListShowsTheUsersApplicationsAndOpensOne() {
        ProcessTabTest.logIn();
        MyApplication.getInstance().caseSDKInit();
        com.alibaba.android.arouter.facade.Postcard card = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/applications");
        com.alibaba.android.arouter.core.LogisticsCenter.completion(card);
        // The route must resolve to ZoHoNotifyActivity; otherwise the extras below would belong to
        // a different screen.
        assertEquals(ZoHoNotifyActivity.class, card.getDestination());
        ZoHoNotifyActivity page = Robolectric.buildActivity(ZoHoNotifyActivity.class,
                new Intent(MyApplication.getInstance(), ZoHoNotifyActivity.class).putExtras(card.getExtras())).setup().get();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recyclerview_zoho_notify_list);
        // The list fills asynchronously; it holds two applications, and row index 1 is the second
        // one.
        LoginTestSupport.await("the notifications from the server", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = com.qualera.main.studyabroadshop.activity.ShopTest.row(list, 1);
        assertEquals("University of Edinburgh", ((TextView) row.findViewById(R.id.textview_zoho_item_title)).getText().toString());
        row.performClick();
        // The click only records the start, so the intent is taken from the page's shadow; its
        // params extra carries that application's identifier.
        Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ZoHoNotifyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ZP1002", next.getStringExtra("params"));
    }

    @Test
    public void theDetailShowsTheHistory() {
        ProcessTabTest.logIn();
        // The detail is built straight from an identifier extra, without going through the list.
        Intent intent = new Intent(MyApplication.getInstance(), ZoHoNotifyDetailActivity.class).putExtra("params", "ZP1001");
        ZoHoNotifyDetailActivity page = Robolectric.buildActivity(ZoHoNotifyDetailActivity.class, intent).setup().get();
        ViewGroup history = page.findViewById(R.id.linearlayout_zoho_notify_container);
        // Three children in the container means the server's three history entries have been
        // added; the first child's status is the one checked.
        LoginTestSupport.await("the history from the server", () -> history.getChildCount() == 3);
        assertEquals("University of Manchester", ((TextView) page.findViewById(R.id.textview_zoho_detail_title)).getText().toString());
        assertEquals("已获得Offer", ((TextView) LoginTestSupport.shown(history.getChildAt(0)).findViewById(R.id.textview_zoho_history_item_status)).getText().toString());
    }
}
