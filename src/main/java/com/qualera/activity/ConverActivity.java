/*
 * Runs the launch screen: a logo animation, then a privacy popup until it is confirmed, then an
 * optional cached splash ad with a skip countdown, and finally a route to a guide, home or main
 * page. loadSplash reads the cached splash JSON and starts the logo animation. When that animation
 * ends, showSplashAd runs directly if the "need_show_privacy" preference is true, or otherwise
 * after the popup is confirmed. routeNextPage does version and login-expiry bookkeeping, then
 * picks the next activity from the first-start flag, login state and connectivity. The ad click,
 * the skip button and the countdown all read adContainer's enabled state, so only one of them
 * routes.
 */
package com.qualera.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.api.ApiConstants;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.entity.ClosePageEvent;
import com.qualera.entity.SplashEntity;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.custom.CustomPrivacyPopup;
import com.qualera.model.ThirdPartModel;
import com.qualera.splash.DocGuideActivity;
import com.qualera.util.AccountManager;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.CacheManager;
import com.qualera.util.FileUtil;
import com.qualera.util.NetworkUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 封面页面，引导页以及MainActivity之前的那个页面
 */

public class ConverActivity extends BaseActivity  {

    private static final int MSG_MAIN = 1000; // 正常应用进入首页面
    private static final int MSG_FUNCTION_GUIDE = 1001; // 进入功能介绍页面
    private static final int MSG_DOC_GUIDE = 1002; // 进入文档引导页面
    private static final long INITIAL_DELAY = 0L;
    private ImageView logoImage; //绘制logo
    private ImageView bottomTextImage;  //底部文案
    private RelativeLayout adContainer;  //广告容器
    private ImageView adImage;
    private TextView skipCounter;   //跳过计数器


    private Handler handler;
    private Disposable disposable;
    private Disposable countdownDisposable;

    private CustomPrivacyPopup privacyPopup;

    /**
     * Parsed in loadSplash and read by the click listener, showSplashAd and startLogoAnimation; a
     * null value or an empty image list means no ad.
     */
    private SplashEntity splash;


    /**
     * 读取缓存的闪屏数据
     */
    private void loadSplash() {
        // The cache key is prefixed with the environment value, so each environment keeps its own
        // splash data.
        String cacheKey = ApiConstants.ENV_VALUE_FIRST.toString() + "splash";
        String orginalJson = PreferenceUtil.getInstance().getString(cacheKey);
        if (orginalJson == null || orginalJson.length() == 0) {
            // With nothing cached, an ok response with an empty result is parsed instead, so no
            // images are expected, the skip counter stays hidden and showSplashAd routes straight
            // on.
            orginalJson = "{\"code\":0,\"msg\":\"ok\",\"result\":{}}";
        }
        splash = AppUtils.parseResponse(orginalJson, SplashEntity.class).getResult();
        if (splash != null && splash.getImages() != null && splash.getImages().size() > 0) {
            skipCounter.setVisibility(View.VISIBLE);
        }

        // Disabling the container first ends the countdown's takeWhile, and the completion check
        // then sees it disabled and does not route a second time.
        adContainer.setOnClickListener((View v) -> {
            if (splash != null && splash.getRedirectUrl() != null && splash.getRedirectUrl().length() > 0) {
                adContainer.setEnabled(false);
                // The redirect URL is saved to a private internal file before routing.
                FileUtil.writeInternalFile("splash_redirect_url", splash.getRedirectUrl(), MODE_PRIVATE);
                routeNextPage();
            }

        });

        // 启动logo动画，动画执行结束后，展示广告，如果没有广告，则路由到下一页面
        startLogoAnimation();
    }

    private void showSplashAd() {
        // With no images, the ad step is skipped entirely.
        if (splash == null || splash.getImages() == null || splash.getImages().size() == 0) {
            routeNextPage();
        } else {
            // Moves the container along Y by 598 dp over 500 ms; the countdown only starts once
            // this animation ends.
            ObjectAnimator bottom2Top = ObjectAnimator.ofFloat(adContainer, "translationY", 0,
                    DensityUtil.dp2px(mContext, 598));
            if (bottom2Top != null) {
                bottom2Top.setDuration(500);
                bottom2Top.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Ticks are produced on the computation scheduler and observed on the main
                        // thread so the counter text can be set.
                        long countDown = 3;
                        // 倒计时，结束后路由到下一页面
                        Disposable subscribe = Observable
                                .interval(0, 1, TimeUnit.SECONDS)
                                .take(countDown + 1)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .takeWhile(aLong -> adContainer.isEnabled())
                                .subscribe(aLong -> {
                                    // interval emits 0 to 3 (take 4), so diff shows 3, 2, 1, 0 one
                                    // second apart; completion then routes on if nothing else did.
                                    long diff = countDown - aLong;
                                    skipCounter.setText("跳过 " + diff);
                                }, Throwable::printStackTrace, () -> {
                                    // takeWhile also completes the stream when the container is
                                    // disabled, so this check keeps an ad click or a skip from
                                    // causing a second route.
                                    if (adContainer.isEnabled()) {
                                        routeNextPage();
                                    }
                                });
                        // Kept so onDestroy can dispose it if the page is destroyed mid-countdown.
                        countdownDisposable = subscribe;
                        // Skip disables both views and disposes the countdown before routing, so
                        // neither the ad click nor the completion handler can route again.
                        skipCounter.setOnClickListener(v -> {
                            adContainer.setEnabled(false);
                            skipCounter.setEnabled(false);
                            skipCounter.setVisibility(View.GONE);
                            subscribe.dispose(); // 销毁订阅
                            routeNextPage();
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                bottom2Top.start();
            }
        }

    }




    private void initSdk() {
        // Called only after the privacy popup is confirmed.
        MyApplication.getInstance().caseSDKInit();
    }

    private void gotoDocGuide() {
        intentActivity(DocGuideActivity.class, null);
        finish();
    }

    private void gotoFunctionGuide() {
        startActivity(new Intent(this, GuidActivity.class));
        AnimationUtil.transitionRightToLeft((Activity) mContext);
        finish();
    }

    private void gotoMain() {
        intentActivity(MainActivity.class, null);
        finish();
    }

    private void gotoHomePage() {
        // Records today's date and a shown flag, then opens the home page with page type 2; this
        // page is not finished here and closes when a ClosePageEvent of type 1 arrives (see
        // initEvent).
        PreferenceUtil.getInstance().putString("show_login_date", AppUtils.getTodayDate());
        PreferenceUtil.getInstance().putBooleanOption("has_show_login",true);
        Intent intent = new Intent(mContext, com.qualera.activity.HomePageActivity.class);
        intent.putExtra("need_close_conver",true);
        intent.putExtra("page_type",2);
        startActivity(intent);
        AnimationUtil.enterFromBottom((Activity)mContext);
    }



    /**
     * 启动logo动画
     */
    private void startLogoAnimation() {
        // Copied to a local for use inside the listener.
        SplashEntity splashLocal = this.splash;

        Animation logoAlpha = AnimationUtils.loadAnimation(mContext, R.anim.splash_logo_in);
        Animation bottomTextAnimation = AnimationUtils.loadAnimation(mContext, R.anim.splash_logo_up);
        if (logoAlpha != null) {
            logoAlpha.setInterpolator(new LinearInterpolator());
            logoAlpha.setDuration(800);
            logoAlpha.setFillAfter(true);
            logoAlpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    logoImage.setVisibility(View.VISIBLE);
                    bottomTextImage.setVisibility(View.VISIBLE);
                    // 预加载广告图片
                    if (splashLocal != null && splashLocal.getImages() != null && !splashLocal.getImages().isEmpty()) {
                        // Starts loading the first ad image while the logo fades in, so it can be
                        // ready when the ad appears.
                        String  adImageUri = splashLocal.getImages().get(0).getUrl();
                        com.qualera.main.utils.ImageLoader2.loadImage(adImage, adImageUri);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The popup keeps appearing until the user confirms it, because only its
                    // confirm listener sets "need_show_privacy" to true; after that, the ad step
                    // runs directly.
                    if (!PreferenceUtil.getInstance().getBoolean("need_show_privacy")) {
                        privacyPopup.show();
                    } else {
                        showSplashAd();

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (logoImage != null) {
                logoImage.startAnimation(logoAlpha);
            }
        }

        if (bottomTextAnimation != null) {
            bottomTextAnimation.setInterpolator(new LinearInterpolator());
            bottomTextAnimation.setDuration(500);
            bottomTextAnimation.setFillAfter(true);
            if (bottomTextImage != null) {
                bottomTextImage.startAnimation(bottomTextAnimation);
            }
        }
    }

    private void clearGlideCache() {
        Glide.get(this).clearMemory();
        // Glide's memory cache is cleared on the calling thread and its disk cache on a new
        // thread, because disk clearing must not run on the main thread.
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
    }


    /**
     * 路由至下一页面
     */
    public void routeNextPage() {
        //判断是否有版本更新
        try {
            // Comparing with the stored version code detects the first launch after an update: it
            // clears Glide's caches and resets show_main_activity_popup to "0". The current
            // version code and name are then stored.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Integer lastVersionCode = (Integer) PreferenceUtil.getValue(mContext, "appversioncode", 0);
            if (lastVersionCode != packageInfo.versionCode) {
                clearGlideCache();
                CacheManager.get(getContext()).put("show_main_activity_popup", "0");
            }
            PreferenceUtil.putValue(mContext, "appversioncode", packageInfo.versionCode);
            PreferenceUtil.putValue(mContext, "appversionname", packageInfo.versionName);
            // With no stored expiration date, the default 0 is older than any current time, so the
            // logout path runs.
            long expirationDate = (Long) PreferenceUtil.getValue(mContext, "expiration_date", 0l);
            // 登录已过期，需要注销
            long now = System.currentTimeMillis();
            if (now > expirationDate) {
                // On confirm it broadcasts the logout action, clears the local account and cancels
                // third-party authorization.
                AccountManager.logoutWithCallback(new AccountManager.CompletionListener() {

                    @Override
                    public void onConfirm() {
                        // 处理退出登录的操作
                        Intent intent = new Intent("com.qualera.action.loginout");
                        mContext.sendBroadcast(intent);
                        AccountManager.logout(ConverActivity.this);
                        ThirdPartModel.getInstance().authorCancel(ConverActivity.this);
                    }

                    @Override
                    public void onFinish() {

                    }
                }, this);
            }
        }catch (Exception e) {
            // Any failure in this bookkeeping is only printed, and routing below still goes on.
            e.printStackTrace();
        }
        // getBooleanDefaultTrue makes a fresh install count as a first start; a first start resets
        // is_show_function_guide and goes to the function guide.
        boolean isFirstLogin = PreferenceUtil.getInstance().getBooleanDefaultTrue("isfirststart");
        String finalIsFisrtLogin = "isFirstLogin is " + isFirstLogin;
        if (!isFirstLogin) {
            // Already logged in by isAppLogin goes straight to main, without the connectivity
            // checks below.
            if (isAppLogin()) {
                // 如果处于登录状态，进入APP，不要再去处理下载认证资料和账户认证的逻辑
                if (handler != null) {
                    gotoMain();
                }
            } else {
                if (handler != null) {
                    // 无网络且不支持本机号登录时，进入文档引导页面
                    if (!NetworkUtil.isConnected(mContext) && !JVerificationInterface.checkVerifyEnable(mContext)) {
                        // With no network and local-number verification unavailable, the doc guide
                        // is shown instead of the login flow.
                        gotoDocGuide();
                    } else {
                        // Otherwise a logged-in application goes to main, and anything else goes
                        // to the home page.
                        if (MyApplication.getInstance().isLogin()) {
                            gotoMain();
                        } else {
                            // 跳转到预登录页面
                            gotoHomePage();
                        }
                    }
                 }
            }
        } else {
            // 第一次启动
            PreferenceUtil.putValue(mContext, "is_show_function_guide", false);
            if (handler != null) {
                gotoFunctionGuide();
            }
        }

    }

    @Override
    protected void initEvent() {
        // Kept in disposable and disposed in onDestroy; events of any other type are ignored.
        disposable = RxBus.INSTANCE.observeType(ClosePageEvent.class)
                .subscribe(new Consumer<ClosePageEvent>() {
                    @Override
                    public void accept(ClosePageEvent event) throws Exception {
                        if(event.getType()==1){
                            finish();
                        }
                    }
                });
    }




    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        logoImage = findViewById(R.id.middlelogo);
        bottomTextImage = findViewById(R.id.imageview_conver_bottom_text);
        adContainer = findViewById(R.id.relative_splash_ad_container);
        adImage = findViewById(R.id.imageview_splash_ad);
        skipCounter = findViewById(R.id.textview_splash_ad_counter);
        skipCounter.setVisibility(View.GONE);
        // 启动开屏页面预加载
        loadSplash();

        // 需要注销时清空apikey
        Boolean isNeedLogout = (Boolean)PreferenceUtil.getValue(mContext,"isneedlogout",false);
        // While the pending-logout flag stays true, every launch clears the stored apikey.
        if(isNeedLogout){
            PreferenceUtil.putValue(mContext,"apikey","");
        }

        // The popup cannot be dismissed by touching outside or pressing back, so the flow only
        // goes on through its confirm listener.
        privacyPopup = (CustomPrivacyPopup)new com.lxj.xpopup.XPopup.Builder(mContext).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new CustomPrivacyPopup(mContext));
        privacyPopup.setPrivacyConfirmListener(() -> {
            PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
            initSdk();
            showSplashAd();
        });
    }

    @Override
    protected void logicEvent() {
        // Clears the stored phone number and login name each time this page runs.
        PreferenceUtil.getInstance().putString("phone_number", "");
        PreferenceUtil.getInstance().putString("loginname","");
    }

    @Override
    protected int layoutId() {
        return R.layout.conver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each navigation branch in routeNextPage checks this handler for null, so routing happens
        // only once it exists.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case MSG_MAIN:
                        gotoMain();
                        break;
                    case MSG_FUNCTION_GUIDE:

                        gotoFunctionGuide();
                        break;
                    case MSG_DOC_GUIDE:

                        gotoDocGuide();
                        break;
                    default:
                        gotoHomePage();
                }
                super.handleMessage(msg);
            }
        };

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the logo bitmap, then cancels pending handler messages and both subscriptions so
        // no route runs after destruction.
        logoImage.setImageBitmap(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }
}
