/*
 * Runs the login and registration screen: a pager over three fragments, a button that switches
 * between login and register, and a close button. initView chooses the starting page from the
 * intent, sizes the background image, and wires the keyboard and layout listeners. It also hands
 * the intent extras and the source path and type tags to the fragments. logicEvent registers two
 * broadcast receivers, which onDestroy unregisters: one finishes the screen and the other moves
 * the pager. When the keyboard listener reports a state change, the top bar fades and the content
 * slides. This uses one shared AnimatorSet field, which showTopBar or hideTopBar builds and the
 * listener starts.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import app.login.message.RegisterFragment;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.UserUtils;
import com.qualera.view.KeyboardLayout;
import com.qualera.view.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import app.login.message.LoginFragment;
import app.login.message.MessageLoginFragment;

/**
 * Hosts a three-page pager for login: page 0 is MessageLoginFragment (SMS login), 1 is LoginFragment, 2 is
 * RegisterFragment. The switch button always points at the other of login and register.
 */
public class HomeGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static flag read by PageChangeReceiver. When a broadcast asks for page 3, true sends the
     * pager to page 0 and false to page 1.
     */
    public static boolean showHomeFirst = false;
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";
    private RelativeLayout topBar;
    private NoScrollViewPager pager;
    private TextView switchButton;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    private MessageLoginFragment homeFragment;
    private FinishReceiver finishReceiver;
    private PageChangeReceiver pageChangeReceiver;
    private DisplayMetrics displayMetrics;
    private ImageView backgroundImage;
    private KeyboardLayout keyboardLayout;//获取根布局
    private LinearLayout contentLayout;//内容布局
    private AnimatorSet animatorSet = null;//属性动画集合
    private UMShareAPI umShareApi = null;
    private ImageView closeButton;
    private Bundle extras;
    /**
     * True when the intent extras bundle is empty; extras then stays null and the fragments get no
     * arguments.
     */
    boolean extrasEmpty;
    private String type, fromPath;
    /**
     * Height of the background image measured on the first layout. It is how far the content is
     * shifted down, and the target of the show animation.
     */
    private float contentHeight;//底图的高度
    /**
     * Guards setupLayoutListener so the content offset is applied only on the first layout pass.
     */
    boolean layoutReady = false;

    @Override
    protected int layoutId() {
        return R.layout.homegroup;
    }

    @Override
    protected void initEvent() {
        closeButton.setOnClickListener(this);

    }

    /**
     * 退出当前页面
     */
    private void exitActivity() {
        finish();
        AnimationUtil.closeTransition(HomeGroupActivity.this);
    }

    @Override
    protected void initView() {
        mImmersionBar
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(R.id.topLayout)
                .init();
        closeButton = (ImageView) findViewById(R.id.rightBtn);
        displayMetrics = getResources().getDisplayMetrics();
        pager = (NoScrollViewPager) findViewById(R.id.pager);
        switchButton = (TextView) findViewById(R.id.login_or_register);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        type = getIntent().getStringExtra("type");//获取能否查看文档标记
        fromPath = getIntent().getStringExtra("from_path");
        String pageTag = getIntent().getStringExtra("params");
        // pageTag is matched by substring, so any "params" value containing "register" opens page
        // 2 and anything else opens page 1. Page 0 is never the starting page.
        if (pageTag.contains(REGISTER)) {
            pager.setCurrentItem(2);
            switchButton.setText(mContext.getResources().getString(R.string.account_login_title_short));
            // This first listener only changes the page; onPageSelected replaces it as soon as the
            // page changes.
            switchButton.setOnClickListener(view -> {
                pager.setCurrentItem(1);
            });
        } else {
            pager.setCurrentItem(1);
            switchButton.setText(mContext.getResources().getString(R.string.register_title));
            switchButton.setOnClickListener(view -> {
                pager.setCurrentItem(2);
            });
        }
        topBar = (RelativeLayout) findViewById(R.id.topLayout);
        backgroundImage = (ImageView) findViewById(R.id.bgImageView);
        int width = DensityUtil.getScreenWidth((Activity) mContext);


        //根据不同分辨率设置底图的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Picks the image height from the screen width in three bands. For example, width 300 is
        // at most 320 and gets 150 dp, while width 480 falls to the last branch and gets 130 dp.
        if (width <= 240) {
            layoutParams.height = DensityUtil.dp2px(mContext, 100);
        } else if (width <= 320) {
            layoutParams.height = DensityUtil.dp2px(mContext, 150);
        } else {
            layoutParams.height = DensityUtil.dp2px(mContext, 130);
        }
        backgroundImage.setLayoutParams(layoutParams);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 offers register, and pages 0 and 2 offer account login. Unlike the
                // listener set in initView, the switch to register here also records a
                // login_methods event.
                switch (position) {
                    case 1:
                        switchButton.setText(mContext.getResources().getString(R.string.register_title));
                        switchButton.setOnClickListener(view -> {
                            UserUtils.recordEvent(mContext, "login_methods", "注册");
                            pager.setCurrentItem(2);
                        });
                        break;
                    case 0:
                    case 2:
                        switchButton.setText(mContext.getResources().getString(R.string.account_login_title_short));
                        switchButton.setOnClickListener(view -> {
                            pager.setCurrentItem(1);
                        });
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initPlaceholder();
        keyboardLayout = findViewById(R.id.wholdLayout);
        contentLayout = findViewById(R.id.ll);
        setupKeyboardListener();
        // Kept so onActivityResult can forward results; it is nulled in onDestroy.
        umShareApi = UMShareAPI.get(this.getApplicationContext());
        setupLayoutListener();
        // Only the size is checked here; the bundle is stored below just when it holds something.
        int length = getIntent().getExtras().size();
        if (length == 0) {
            extrasEmpty = true;
        } else {
            extras = getIntent().getExtras();
            extrasEmpty = false;
        }
        //实例化Fragment
        loginFragment = new LoginFragment();
        // Each fragment receives the source path through its own setter, so every login or
        // register path can report where it came from.
        registerFragment = new RegisterFragment();
        homeFragment = new MessageLoginFragment();
        loginFragment.setSubtitle(fromPath);//记录登录及注册来源
        registerFragment.setEventLabel(fromPath);//记录登录及注册来源
        homeFragment.setFromPath(fromPath);//记录登录及注册来源
        //判断查看文档页的标记
        if (!TextUtils.isEmpty(type) && !"".equals(type)) {
            // Only "doc_register" and "doc_login" set anything. Any other non-empty type leaves
            // the page name, doc type and source untouched. A null or empty type blanks the login
            // page name and the SMS fragment's doc type.
            if ("doc_register".equals(type)) {
                loginFragment.setPageName(type);
                homeFragment.setDocType(type);
            } else if ("doc_login".equals(type)) {
                loginFragment.setPageName(type);
                registerFragment.setSource(type);
            }
        } else {
            loginFragment.setPageName("");
            homeFragment.setDocType("");
        }
        // The same Bundle object becomes the arguments of all three fragments.
        if (!extrasEmpty) {
            loginFragment.setArguments(extras);
            registerFragment.setArguments(extras);
            homeFragment.setArguments(extras);
        }

    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        // Clears the static interceptor callback and postcard before leaving, so neither stays set
        // after this screen closes.
        if (ActivityInterceptor.mCallback != null || ActivityInterceptor.mPostcard != null) {
            ActivityInterceptor.mCallback = null;
            ActivityInterceptor.mPostcard = null;
        }
        // Leaves with the same close transition as the close button, but records no event.
        exitActivity();
    }

    private void initPlaceholder() {
    }

    @Override
    protected void logicEvent() {
        // Registered here and unregistered in onDestroy; the null checks there cover a destroy
        // that happens before this runs.
        registerFinishReceiver();
        registerPageChangeReceiver();
    }

    /**
     * 注册结束广播
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.finish");
        registerReceiver(finishReceiver, filter);

    }

    /**
     * 注册页面切换广播
     */
    private void registerPageChangeReceiver() {
        pageChangeReceiver = new PageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.home.group.pagechange");
        registerReceiver(pageChangeReceiver, filter);

    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Finishes this screen and rebroadcasts the received intent, with its extras, under
            // the applyCount action. It then starts MainActivity unless MainActivity.isRunning is
            // set.
            if (action.equals("com.qualera.action.finish")) {
                finish();
                intent.setAction("com.qualera.action.applyCount");
                sendBroadcast(intent);
                if (MainActivity.isRunning) {
                    return;
                }
                mContext.startActivity(new Intent(mContext, MainActivity.class));
            }
        }
    }

    class PageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.qualera.action.home.group.pagechange")) {
                // A missing extra gives 0. Values other than 3 go straight to setCurrentItem, so
                // for example page 2 shows register.
                int currentPage = intent.getIntExtra("page", 0);
                if (currentPage == 3) {
                    if (showHomeFirst) {
                        pager.setCurrentItem(0);
                    } else {
                        pager.setCurrentItem(1);
                    }
                } else {
                    pager.setCurrentItem(currentPage);
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {
                "" + getResources().getText(R.string.login),
                "" + getResources().getText(R.string.register)};

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position whose fragment field has not been created yet.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (homeFragment != null) {
                        fragment = homeFragment;
                    }
                    break;
                case 1:
                    if (loginFragment != null) {
                        fragment = loginFragment;
                    }
                    break;
                case 2:
                    if (registerFragment != null) {
                        fragment = registerFragment;
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three cases in getItem.
            return 3;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the UMShareAPI instance obtained in initView.
        umShareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // When the user is logged out and the extras hold push_to_login 1, or when the intent has
        // first_show_login_flag set, closing opens MainActivity. It then leaves without the
        // clean-up and event below.
        if (view == closeButton) {
            if (!MyApplication.getInstance().isLogin()) {
                int pushToLogin = extras.getInt("push_to_login", 0);
                if (pushToLogin == 1) {
                    MainActivity.launch(this);
                    exitActivity();
                    return;
                }

            }
            boolean first = getIntent().getBooleanExtra("first_show_login_flag", false);
            if (first) {
                MainActivity.launch(this);
                exitActivity();
                return;
            }
        }
        // Any other close clears the interceptor state and records which flow was closed before
        // exiting.
        if (ActivityInterceptor.mCallback != null || ActivityInterceptor.mPostcard != null) {
            ActivityInterceptor.mPostcard = null;
            ActivityInterceptor.mCallback = null;
        }
        // The event depends on type: "doc_register" is recorded under get_documents, and
        // everything else under login_methods.
        if (type != null && type.equals("doc_register")) {
            UserUtils.recordEvent(mContext, "get_documents", "登记结果页关闭");

        } else {
            UserUtils.recordEvent(mContext, "login_methods", "其它方式登录_关闭");
        }
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (pageChangeReceiver != null) {
            unregisterReceiver(pageChangeReceiver);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Called without a null check, so it relies on keyboardLayout having been found in
        // initView.
        keyboardLayout.release();
        umShareApi = null;
    }

    /*
     * 监听软键盘状态，切换顶部栏的显示
     * */
    private void setupKeyboardListener() {
        // State -3 builds and starts the hide animation, and -2 the show animation; other states
        // do nothing. Clearing the field after each start makes the next change build a fresh
        // AnimatorSet instead of adding more animators and listeners to one already used.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdStateChanged(int state) {
                if (state == -3) {
                    hideTopBar();
                    animatorSet.start();
                    animatorSet = null;//这样写下次隐藏动画才可以继续执行
                } else if (state == -2) {
                    showTopBar();
                    animatorSet.start();
                    animatorSet = null;//这样写下次显示动画才可以继续执行
                }

            }
        });
    }

    /*
     * 首次布局完成后按底图高度设置内容布局
     * */
    private void setupLayoutListener() {
        ViewTreeObserver viewTreeObserver = contentLayout.getViewTreeObserver();
        // The listener stays attached and fires on every layout, but layoutReady lets only the
        // first call act.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutReady) {
                    // Setting translationY to the image height places the content just below the
                    // image; for example, an image laid out 390 px tall pushes the content down
                    // 390 px.
                    contentHeight = backgroundImage.getHeight();

                    ViewHelper.setTranslationY(contentLayout, contentHeight);
                    layoutReady = true;
                }
            }
        });
    }

    /*
     * 显示顶部栏动画
     * */
    private void showTopBar() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        // The content slides from translationY 0 back down to contentHeight while the top bar
        // fades from alpha 0 to 1. Both take 200 ms and run together through playTogether.
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, contentHeight).setDuration(200);
        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "alpha", 0, 1).setDuration(200);
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                // Made visible when the animation starts so the fade-in can be seen, because
                // hideTopBar leaves the bar GONE.
                topBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

            }
        });
        animatorSet.playTogether(contentAnimator, topBarAnimator);
    }

    /*
     * 隐藏顶部栏动画
     * */
    private void hideTopBar() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        // Given a single value, the animator runs from the content's current translationY up to 0.
        // Over the same 200 ms the bar fades from 1 to 0.
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0).setDuration(200);
        ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "alpha", 1, 0).setDuration(200);
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                LogUtils.logDebugWithTag("homeGroupActivity", "---onAnimationStart---->>>>" + contentLayout.getHeight());
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Set GONE only once the fade has finished, so the fade-out stays visible.
                topBar.setVisibility(View.GONE);
                LogUtils.logDebugWithTag("homeGroupActivity", "---onAnimationEnd---->>>>" + contentLayout.getHeight());
            }
        });
        animatorSet.playTogether(contentAnimator, topBarAnimator);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, true);
    }
}
