/*
 * Drives a logged-in user from the main screen's user-center tab to the coupon list, then checks
 * the list's rows and the first coupon's rule text against the server's data. Setup runs in a
 * fixed order: the support state is reset, the case SDK is initialised, and the user is logged in,
 * all before any activity is built. Teardown resets the support state after each test.
 */
package com.qualera.main.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static com.qualera.main.studyabroadshop.activity.ShopTest.shows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons from the "me" page. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
        ProcessTabTest.logIn();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void myCouponsAreListed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linearlayout_bottom_bar_usercenter).performClick();
        // The coupons entry is looked up only once the me page shows it, because findViewById
        // returns null until that view is inflated.
        await("the me page", () -> main.findViewById(R.id.tv_apply_center_coupons) != null);
        main.findViewById(R.id.tv_apply_center_coupons).performClick();
        // next returns the activity that the click started, so the list is read from the coupon
        // screen and not from MainActivity.
        CouponListActivity coupons = next(CouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerview_coupon_list);
        // The rows fill asynchronously from the server, so nothing is read until the adapter
        // exists and holds at least one item.
        await("my coupons", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        await("the first coupon", () -> shows(ShopTest.row(list, 0), "新人立减500"));
        await("the second coupon", () -> shows(ShopTest.row(list, 1), "文书券100"));
        // 使用规则 opens the first coupon's rules
        LoginTestSupport.shown(ShopTest.row(list, 0).findViewById(R.id.textview_coupon_intro_rule)).performClick();
        // The rule text sits in the same first row as the button tapped above; shownSoon waits for
        // it to become visible before the text is read.
        TextView rules = LoginTestSupport.shownSoon((TextView) ShopTest.row(list, 0).findViewById(R.id.textview_coupon_rule));
        assertTrue(rules.getText().toString(), rules.getText().toString().contains("满10000元减500元"));
    }
}
