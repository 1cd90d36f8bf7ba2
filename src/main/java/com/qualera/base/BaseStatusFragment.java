/*
 * Fragment base with lazy loading: initData() runs once per built view, only when the view exists
 * and the fragment counts as visible, with visibility tracked through setUserVisibleHint and
 * onHiddenChanged. onCreate caches the context, a CompositeDisposable and a loading dialog, and
 * starts a HandlerThread feeding onSubHandler when isOpenSubHandler() is true; mainHandler
 * forwards to onMainHandler. onDestroy quits that looper, destroys mImmersionBar and disposes
 * subscriptions. Showing a hidden fragment also reapplies the status bar, and resume and pause
 * report the page to Umeng.
 */
package com.qualera.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.qualera.activity.HomePageActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseStatusFragment extends Fragment {

    protected Context mContext;
    protected CompositeDisposable mCompositeDisposable;
    protected LoadingDialog mCommonLoadingView;
    protected ImmersionBar mImmersionBar;
    protected LayoutInflater inflater;

    /**
     * isVisible and isPrepared gate lazyLoad; isFirstLoad makes it fire once and is reset each
     * time a view is built.
     */
    private boolean isVisible;
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    /**
     * Stays false until the first setUserVisibleHint call, which is then ignored.
     */
    private boolean isNotFirstSetUseHint;

    /**
     * Cleared when the sub-thread starts and set again in onDestroy, so one HandlerThread is
     * started per create/destroy cycle.
     */
    private boolean isInitSubHandler = true;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMainHandler(msg);
        }
    };
    protected SubThreadHandler subHandler;
    protected android.os.Looper subLooper;

    protected boolean isNeedTransStatusBar() {
        return false;
    }

    /**
     * 是否设置白色状态栏
     */
    protected boolean isDarkMode() {
        return true;
    }

    /**
     * 状态栏颜色
     */
    protected int getStatusBarColor() {
        // With a transparent bar, any nonzero value, including this -1, makes changeStatusBar use
        // isDarkMode(); 0 forces light text.
        return -1;
    }

    protected abstract int getLayoutId();

    public void showLoading() {

    }

    protected abstract void initData();
    protected abstract void initView(View v,Bundle saveInstanceState);
    /**
     * Fragment切换时最先调并且只调用一次的方法
     */
    protected void lazyLoad() {
        // Example: view built and visible gives initData and isFirstLoad false; later onVisible
        // calls return here until onCreateView resets isFirstLoad.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果需要子线程handler，初始化
        if (isInitSubHandler) {
            if (isOpenSubHandler()) {
                isInitSubHandler = false;
                long timeMillis = System.currentTimeMillis();
                HandlerThread handlerThread = new HandlerThread("fragment[" + timeMillis + "]");
                handlerThread.start();
                // getLooper waits until the new thread has prepared its looper, so subHandler is
                // usable when onCreate returns.
                subLooper = handlerThread.getLooper();
                subHandler = new SubThreadHandler(subLooper);
            }
        }
        // Taken in onCreate, when the fragment is attached, so the loading dialog below has a
        // context.
        mContext = getContext();
        mCompositeDisposable = new CompositeDisposable();
        // Dismissed by its own timeout, as BaseActivity's: applyTimeoutWithLoading holds the reply
        // back for as long, and the pages' subscribers do not release it.
        mCommonLoadingView = LoadingDialog.create(mContext).setDimAmount(0).setCancelable(true).setTimeoutEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Reset so a rebuilt view loads its data again through lazyLoad.
        isFirstLoad = true;
        // Inflated without a parent, so the layout's root layout_ attributes are not applied.
        View v = View.inflate(mContext, getLayoutId(), null);
        initView(v,savedInstanceState);
        isPrepared = true;
        // The new view counts as visible, so lazyLoad below runs initData right away.
        isVisible = true;
        lazyLoad();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁子线程
        if (subLooper != null) subLooper.quit();
        // Nulling the handler and resetting isInitSubHandler lets a later onCreate start a fresh
        // thread.
        subHandler = null;
        isInitSubHandler = true;
        if (mImmersionBar != null) mImmersionBar.destroy();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    public void onEventStatistics(String global_info, String share_Dynamic) {
        if (getActivity() == null) return;
        MobclickAgent.onEvent(getActivity().getApplicationContext(), global_info, share_Dynamic);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing sets the flag, runs onVisible (by default lazyLoad) and reapplies the status
        // bar; hiding only clears the flag and calls onInvisible.
        if (!hidden) {
            isVisible = true;
            onVisible();
            changeStatusBar();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    /**
     * 状态栏设置
     */
    public void changeStatusBar() {
        if (mContext == null) return;
        // Only transparent-bar fragments change the bar here; for the others the call does
        // nothing.
        if (isNeedTransStatusBar()) {
            if (getStatusBarColor() != 0) {
                LogUtils.trimLongContent("BaseStatusFragment", "status translucent is: " + (getStatusBarColor() != 0));
                ImmersionBar.with((Activity) mContext)
                        .statusBarDarkFont(isDarkMode(), 0.2f)
                        .init();
            } else {
                ImmersionBar.with((Activity) mContext)
                        .statusBarDarkFont(false)
                        .init();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 首次调用时跳过
        if (!isNotFirstSetUseHint) {
            isNotFirstSetUseHint = true;
            return;
        }
        // From the second call on, a true hint runs onVisible, so a fragment whose view exists
        // loads on its first selection.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当选择第几个Fragment标签是触发
     */
    public void onPageSelect() {
    }

    protected void onInvisible() {
    }

    /**
     * Default just tries lazyLoad; an override that skips super loses lazy loading.
     */
    protected void onVisible() {
        lazyLoad();
    }

    public void dismissLoading() {
    }


    /**
     * 主线程
     */
    public void onMainHandler(Message msg) {
    }

    /**
     * 是否开启子线程Handler
     */
    protected boolean isOpenSubHandler() {
        return false;
    }

    /**
     * 子线程
     */
    public void onSubHandler(Message msg) {
    }

    /**
     * 新增子线程
     */
    public final class SubThreadHandler extends Handler {
        /**
         * Built only in onCreate on the HandlerThread's looper, so onSubHandler runs off the main
         * thread.
         */
        private SubThreadHandler(android.os.Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onSubHandler(msg);
        }
    }

    /**
     * 客服聊天
     */
    public void caseQIYU(@NonNull Context context, String key, String value, String extraTitle, String extraDesc) {
        // Same gates as the other base fragment: login first, then a saved account, then chat type
        // 0 with the given context.
        if (!isAppLogin()) {
            caseToLogin();
            return;
        }
        if (AppUtils.getSavedAccount() == null) {
            startActivity(new Intent(mContext, HomePageActivity.class));
            AnimationUtil.enterFromBottom((Activity) mContext);
            return;
        }
        CustomerServiceUtils.openKefuChatByType(context, 0, key, value, extraTitle, extraDesc);
    }

    /**
     * 登陆
     */
    public void caseToLogin() {
        // Logged-in users stay put; otherwise HomePageActivity opens with a bottom-entry
        // animation, casting mContext to Activity.
        if (isAppLogin()) return;
        startActivity(new Intent(mContext, HomePageActivity.class));
        AnimationUtil.enterFromBottom((Activity) mContext);
    }

    public boolean isAppLogin() {
        return MyApplication.getInstance().isLogin();
    }
}
