/*
 * Hosts the SMS login, password login and register fragments in a three-page pager. initView
 * builds the fragments from the launching intent's extras and picks the first page. logicEvent
 * registers one receiver for the page-change and finish actions, and onDestroy unregisters it. A
 * page-change broadcast moves the pager. A finish broadcast posts the close events, finishes this
 * page, re-sends the intent as applyCount and starts MainActivity if it is not running. Closing
 * without logging in clears ActivityInterceptor's pending route and may launch MainActivity.
 */
package com.qualera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.ClosePageEvent;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.RxBus;
import com.umeng.socialize.UMShareAPI;

import app.login.message.LoginFragment;
import app.login.message.MessageLoginFragment;
import app.login.message.RegisterFragment;

/**
 * The login host (route /home/home-page): page 0 logs in with an SMS code, page 1 with account and
 * password, page 2 registers. The fragments switch pages through the page-change broadcast; a
 * successful login sends the finish broadcast, which closes this page and the splash or guide
 * that opened it.
 */
@Route(path = "/home/home-page")
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Which page "page 3" (RegisterFragment.PAGE_LOGIN) means: true for the SMS login that the
     * user came from, false for the password login.
     */
    public static boolean sSwitchToLoginPage = false;
    /**
     * The receiver listens for exactly these two actions, so senders must use the same strings.
     */
    private static final String ACTION_PAGE_CHANGE = "com.qualera.action.home.group.pagechange";
    private static final String ACTION_FINISH = "com.qualera.action.finish";

    private ViewPager pager;
    private View closeButton;
    private MessageLoginFragment messageLoginFragment;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private UMShareAPI umShareApi;
    private BroadcastReceiver receiver;

    @Override
    protected int layoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.rightBtn);
        pager = findViewById(R.id.pager);
        umShareApi = UMShareAPI.get(getApplicationContext());
        // Many callers pass no extras at all, so every extra is read with its default.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String fromPath = intent.getStringExtra("from_path");
        messageLoginFragment = new MessageLoginFragment();
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        messageLoginFragment.setDocType(type);
        messageLoginFragment.setFromPath(fromPath);
        loginFragment.setPageName(type);
        loginFragment.setSubtitle(fromPath);
        registerFragment.setEventLabel(fromPath);
        registerFragment.setSource(type);
        // Each fragment gets the whole extras bundle as its arguments. This is skipped when there
        // are no extras, which leaves the arguments unset.
        if (intent.getExtras() != null) {
            messageLoginFragment.setArguments(intent.getExtras());
            loginFragment.setArguments(intent.getExtras());
            registerFragment.setArguments(intent.getExtras());
        }
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        String params = intent.getStringExtra("params");
        // "register" anywhere in params selects page 2; for example "type=register" opens the
        // register page, while a missing params extra opens page 0.
        pager.setCurrentItem(params != null && params.contains("register") ? 2 : 0);
    }

    @Override
    protected void initEvent() {
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void logicEvent() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_PAGE_CHANGE.equals(intent.getAction())) {
                    // A broadcast with no page extra falls back to 0, the SMS login page.
                    int page = intent.getIntExtra("page", 0);
                    if (page == RegisterFragment.PAGE_LOGIN) {
                        // For example, when PAGE_LOGIN arrives with sSwitchToLoginPage false, the
                        // pager moves to page 1, the password login.
                        page = sSwitchToLoginPage ? 0 : 1;
                    }
                    pager.setCurrentItem(page);
                } else if (ACTION_FINISH.equals(intent.getAction())) {
                    // logged in: the splash or guide behind this page closes too
                    postClosePageEvents();
                    finish();
                    // The received intent is reused with only its action changed, so all of its
                    // extras travel with the applyCount broadcast.
                    intent.setAction("com.qualera.action.applyCount");
                    sendBroadcast(intent);
                    // Checking the static isRunning flag avoids starting a second MainActivity on
                    // top of a running one.
                    if (!MainActivity.isRunning) {
                        startActivity(new Intent(HomePageActivity.this, MainActivity.class));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PAGE_CHANGE);
        filter.addAction(ACTION_FINISH);
        registerReceiver(receiver, filter);
    }

    private void postClosePageEvents() {
        // Both flags default to false, so a caller that passes neither posts no ClosePageEvent.
        if (getIntent().getBooleanExtra("need_close_conver", false)) {
            RxBus.INSTANCE.post(new ClosePageEvent(1));
        }
        if (getIntent().getBooleanExtra("need_close_guide", false)) {
            RxBus.INSTANCE.post(new ClosePageEvent(2));
        }
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        // Back goes through close(), so it gets the same route clearing and close events as the
        // close button.
        close();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            close();
        }
    }

    /** Leaving without logging in drops the route that waited for the login. */
    private void close() {
        ActivityInterceptor.mPostcard = null;
        ActivityInterceptor.mCallback = null;
        postClosePageEvents();
        boolean first = getIntent().getBooleanExtra("first_show_login_flag", false);
        boolean fromPush = getIntent().getIntExtra("push_to_login", 0) == 1;
        // MainActivity is launched only for the first-show login, or when the page came from a
        // push (push_to_login == 1) and the user is still not logged in. Otherwise finishing
        // reveals whatever screen lies below.
        if (first || (fromPush && !MyApplication.getInstance().isLogin())) {
            MainActivity.launch(this);
        }
        finish();
        AnimationUtil.exitToBottom(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // third-party login results go back to the share SDK
        umShareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // receiver stays null if logicEvent never ran; the null check keeps unregisterReceiver
            // from being called with nothing registered.
            unregisterReceiver(receiver);
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return messageLoginFragment;
            }
            // Position 0 is SMS login, 1 is password login, and any other position is register.
            return position == 1 ? loginFragment : registerFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
