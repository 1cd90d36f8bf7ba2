/*
 * Each test starts with a logged-in user and a fresh unpaid order made through ApiClient, then
 * reaches it as a user would: the main page's user-center tab, its orders entry, then the order
 * list. openOrders finds the order's row by counting that user's orders that come before it in
 * ServerData, so it assumes the list follows server order. The first test checks the status, the
 * detail page's countdown and contract links, then cancels the order and checks its record. The
 * second taps payment channels and checks the order stays unpaid. The awaits read order's status
 * as the server updates that object.
 */
package com.qualera.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static com.qualera.main.studyabroadshop.activity.ShopTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.http.callback.BaseCallback;
import app.login.LoginTestSupport;
import app.network.ApiClient;
import com.google.gson.JsonObject;
import com.qualera.base.MyApplication;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Call;

/** Orders and paying, from the "me" page's orders entry. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {
    /**
     * The server's record of the order made in setUp; read again after an action, it shows the
     * server's changes.
     */
    private JsonObject order;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
        ProcessTabTest.logIn();
        // Counted first, so the order made below is the record at this index.
        int before = ServerData.all("orders").size();
        // The callback does nothing; the result is read from ServerData rather than from the
        // response.
        ApiClient.postOrdersWithCoupon("k1", "", "30000.0", "Android", new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
            }
        });
        await("the new order", () -> ServerData.all("orders").size() > before);
        order = ServerData.all("orders").get(before);
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    /** My orders as the "me" page opens them; returns the row of the order made in setUp. */
    private int openOrders(OrderListActivity[] list) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linearlayout_bottom_bar_usercenter).performClick();
        await("the me page", () -> main.findViewById(R.id.tv_apply_center_orders) != null);
        main.findViewById(R.id.tv_apply_center_orders).performClick();
        // next takes the activity the click started; the one-element array hands it back to the
        // caller alongside the row.
        list[0] = next(OrderListActivity.class);
        ListView rows = list[0].findViewById(R.id.pulllistview).findViewById(android.R.id.list);
        // The adapter fills after loading, so the wait is for at least one row.
        await("my orders", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        List<JsonObject> mine = ServerData.all("orders");
        int row = 0;
        // Counts only earlier orders with the same userId; for A(user 1), B(user 2), C(user 1,
        // this order) the row is 1.
        for (JsonObject o : mine) {
            if (o.get("_id").equals(order.get("_id"))) {
                return row;
            }
            if (o.get("userId").equals(order.get("userId"))) {
                row++;
            }
        }
        // Reached only when no record in ServerData has the order's _id.
        throw new AssertionError("order not listed");
    }

    /** The order's row as the list lays it out, scrolled to as a person would. */
    private View row(OrderListActivity list, int row) {
        ListView rows = list.findViewById(R.id.pulllistview).findViewById(android.R.id.list);
        // setSelection scrolls the row into layout and idle runs that layout; the child index is
        // then the row minus the first visible position.
        rows.setSelection(row);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        return LoginTestSupport.shown(rows.getChildAt(row - rows.getFirstVisiblePosition()));
    }

    @Test
    public void ordersShowTheirDetailAndCancel() {
        OrderListActivity[] list = new OrderListActivity[1];
        int row = openOrders(list);
        ListView rows = list[0].findViewById(R.id.pulllistview).findViewById(android.R.id.list);
        // an order not paid yet reads so, by ORDER_STATUS_CODES' index into order_state
        assertEquals("待支付", ((TextView) row(list[0], row).findViewById(R.id.textview_orderlist_status)).getText().toString());
        rows.performItemClick(row(list[0], row), row, row);
        OrderInfoActivity info = next(OrderInfoActivity.class);
        await("the order's countdown", () -> shows(info.getWindow().getDecorView(), "英国硕士全程申请")
                && shows(info.getWindow().getDecorView(), "小时"));
        // made now, it expires a day later: the server's UTC times ("...Z") read against the device's clock
        String rest = ((TextView) info.findViewById(R.id.order_restTimeTv)).getText().toString();
        // Either text is accepted because a minute may pass between creating the order and reading
        // the label.
        assertTrue(rest, rest.endsWith("1天00小时00分钟") || rest.endsWith("23小时59分钟"));
        // the sample user signed the UK application's contract: it can be seen and downloaded
        LoginTestSupport.shown(info.findViewById(R.id.textview_orderlist_contract_watch));
        LoginTestSupport.shown(info.findViewById(R.id.textview_orderlist_contract_download));

        LoginTestSupport.shown(row(list[0], row).findViewById(R.id.textview_orderlist_cancel)).performClick();
        // Confirms the cancel with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the record held in order, which the server's cancel sets to CANCELLED.
        await("the cancelled order", () -> "CANCELLED".equals(order.get("status").getAsString()));
        // the closed order's record: its CREATE and CLOSE logs
        rows.performItemClick(row(list[0], row), row, row);
        TextView record = next(OrderInfoActivity.class).findViewById(R.id.order_recordTv);
        await("the closed order's record", () -> record.getText().toString().contains("订单创建成功")
                && record.getText().toString().contains("手动取消订单"));
    }

    @Test
    public void payingStaysUnpaidAndSaysSo() {
        OrderListActivity[] list = new OrderListActivity[1];
        int row = openOrders(list);
        // Pay on the list row opens PayOrderActivity.
        LoginTestSupport.shown(row(list[0], row).findViewById(R.id.textview_orderlist_pay)).performClick();
        PayOrderActivity pay = next(PayOrderActivity.class);
        LoginTestSupport.shown(pay.findViewById(R.id.alipayLayout)).performClick();
        // The channel answers with a payment-cancelled toast, and the order must still be UNPAID
        // afterwards.
        await("Alipay's answer", () -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UNPAID", order.get("status").getAsString());
        // no WeChat on this device: the app says so and asks nothing of the server
        LoginTestSupport.shown(pay.findViewById(R.id.wechaLayout)).performClick();
        // The message comes from the notSupportWechat string and is shown as an alert.
        assertEquals(pay.getString(R.string.notSupportWechat),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
