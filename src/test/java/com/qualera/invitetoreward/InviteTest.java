/*
 * Drives the invite and reward screens of a logged-in user under Robolectric and checks what they
 * render from the server's answers. Before each test, setUp resets the shared test support, logs
 * in and initialises the case SDK. The first test follows the invite page's web links to the
 * record list and then to one invitee's detail. The second cashes out the balance, then opens the
 * reward screen afresh to see a zero balance, the refusal toast and the withdrawal history. Each
 * hop is followed with next, which takes the launching activity and the expected class and returns
 * that activity.
 */
package com.qualera.invitetoreward;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static app.login.LoginTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.process.ProcessTabTest;

import app.login.LoginTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invitations, their records and the rewards against the stand-in server, as the sample user. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // Both tests read the logged-in user's own invitations and balance, so the login has to
        // happen before every test.
        ProcessTabTest.logIn();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void invitePageRecordsAndAnInviteesHistory() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating with the home activity as context lets next pick up the started
        // InviteActivity from home.
        ARouter.getInstance().build("/user/invite").navigation(home);
        InviteActivity invite = next(home, InviteActivity.class);
        WebView page = invite.findViewById(R.id.webview_invite);
        // Polls until the loaded URL carries the totals as query parameters: one rewarded, three
        // in total and one waiting for its award. The total of three matches the three rows the
        // record list must show later.
        await("the invite page with the totals", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("rewarded=1&total=3&waitAward=1"));
        // the page's share link opens the share popup; its "view all" link opens the records
        String html = MyApplication.okHttpClient.newCall(new okhttp3.Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute().body().string();
        // The page's HTML is fetched again with the app's shared OkHttp client, because the
        // Robolectric WebView shadow does not render content. The check confirms that both
        // custom-scheme links exist before the test fires them by hand.
        assertTrue(html.contains("href=\"myoffer://jump-from-share\"") && html.contains("href=\"myoffer://view-all\""));
        // Calling the WebViewClient directly stands in for a tap on the share link, since the
        // shadow does not dispatch link clicks.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "myoffer://jump-from-share");
        // handleBack returning true means the back press was taken by the open share popup rather
        // than finishing the page.
        assertTrue(invite.handleBack());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "myoffer://view-all");
        InviteRecordActivity records = next(invite, InviteRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview_invite_record);
        // getChildCount counts laid-out rows, so this also waits until at least three rows are
        // bound, which getChildAt(1) below needs.
        await("three invitees", () -> list.getAdapter() != null && list.getChildCount() >= 3);
        TextView state = shown(list.getChildAt(1).findViewById(R.id.textview_invite_record_item_state));
        assertEquals("奖励到账", state.getText().toString());
        shown(list.getChildAt(1).findViewById(R.id.textview_invite_record_item_watch)).performClick();
        InviteRecordDetailActivity detail = next(records, InviteRecordDetailActivity.class);
        LinearLayout history = detail.findViewById(R.id.linearlayout_invite_record_detail_container);
        await("the invitee's history", () -> history.getChildCount() == 1);
        // The detail header prints the invitee's phone with its middle four digits masked.
        assertEquals("139****0002", ((TextView) detail.findViewById(R.id.textview_invite_record_detail_telenumber)).getText().toString());
    }

    @Test
    public void cashOutTheBalanceThenNothingIsLeft() {
        MyRewordActivity reward = Robolectric.buildActivity(MyRewordActivity.class).setup().get();
        TextView balance = reward.findViewById(R.id.textview_my_reword_money);
        // contentEquals compares the CharSequence directly and stays false while the text is still
        // empty or loading.
        await("the balance", () -> "300".contentEquals(balance.getText()));
        shown(reward.findViewById(R.id.linearlayout_my_reward_exchange)).performClick();
        ExchangeActivity exchange = next(reward, ExchangeActivity.class);
        // The exchange screen carries the whole balance forward as the amount to withdraw.
        assertEquals("300", ((TextView) exchange.findViewById(R.id.textview_exchange_money)).getText().toString());
        shown(exchange.findViewById(R.id.textview_exchange_nextstep)).performClick();
        ExchangeUserInfoActivity info = next(exchange, ExchangeUserInfoActivity.class);
        ((EditText) info.findViewById(R.id.edittext_exchange_user_name)).setText("张三");
        ((EditText) info.findViewById(R.id.edittext_exchange_user_card_num)).setText("6225880012345678");
        ((EditText) info.findViewById(R.id.edittext_exchange_user_bank_name)).setText("招商银行");
        ((EditText) info.findViewById(R.id.edittext_exchange_user_id_card)).setText("11010519491231002X");
        // All four fields are filled before the next step is tapped, so the cash-out request
        // carries a complete set of payee details.
        shown(info.findViewById(R.id.textview_exchange_user_info_nextstep)).performClick();
        next(info, ExchangeSeccessActivity.class);

        // A fresh MyRewordActivity is built rather than reusing the first one, so the balance is
        // fetched again after the withdrawal.
        MyRewordActivity again = Robolectric.buildActivity(MyRewordActivity.class).setup().get();
        TextView left = again.findViewById(R.id.textview_my_reword_money);
        await("the balance after the cash-out", () -> "0".contentEquals(left.getText()));
        // With a zero balance the exchange tap is expected to raise a toast instead of starting
        // ExchangeActivity.
        again.findViewById(R.id.linearlayout_my_reward_exchange).performClick();
        assertEquals("您的余额不足无法发起该操作", ShadowToast.getTextOfLatestToast());
        shown(again.findViewById(R.id.linearlayout_my_reward_history)).performClick();
        RewardHistoryActivity history = next(again, RewardHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerview_myreward_history);
        // Waits for at least two rows so that the second row can be read at index 1.
        await("two withdrawals", () -> list.getAdapter() != null && list.getChildCount() >= 2);
        shown(list.getChildAt(1).findViewById(R.id.textview_item_reward_history_num));
    }
}
