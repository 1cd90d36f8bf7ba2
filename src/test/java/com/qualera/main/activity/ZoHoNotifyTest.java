package com.qualera.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** J-zoho: an application's progress with its history, as the server keeps it for the user. */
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
    public void theDetailShowsTheHistory() {
        ProcessTabTest.logIn();
        Intent intent = new Intent(MyApplication.getInstance(), ZoHoNotifyDetailActivity.class).putExtra("params", "ZP1001");
        ZoHoNotifyDetailActivity page = Robolectric.buildActivity(ZoHoNotifyDetailActivity.class, intent).setup().get();
        ViewGroup history = page.findViewById(R.id.linearlayout_zoho_notify_container);
        LoginTestSupport.await("the history from the server", () -> history.getChildCount() == 3);
        assertEquals("University of Manchester", ((TextView) page.findViewById(R.id.textview_zoho_detail_title)).getText().toString());
        assertEquals("已获得Offer", ((TextView) history.getChildAt(0).findViewById(R.id.textview_zoho_history_item_status)).getText().toString());
    }
}
