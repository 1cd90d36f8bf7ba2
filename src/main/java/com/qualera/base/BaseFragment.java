/*
 * Shared base for the app's fragments: onCreateView inflates layoutId() and passes the view to
 * initResources. initResources binds ButterKnife views, keeps or renews the CompositeDisposable,
 * builds the progress HUD and loading dialog, then calls initView, bindPresenter, logic and
 * initListener in that order. mContext is set in onAttach(Activity) and backs getContext, toasts,
 * dialogs and the login and status-bar helpers, so those need the fragment attached. Resume and
 * pause report the page to Umeng, onDestroyView drops the HUD and unbinds views, and onDestroy
 * disposes subscriptions.
 */
package com.qualera.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.view.BaseView;
import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.HomePageActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {


    /**
     * Set from getActivity() on attach and never cleared here; getContext() returns it instead of
     * the framework's host context.
     */
    protected Context mContext;
    /**
     * Filled by initResources and released in onDestroyView.
     */
    protected Unbinder unbinder;
    /**
     * Lives from the first initResources until onDestroy, so a view rebuilt in between keeps the
     * same container and its running subscriptions.
     */
    protected CompositeDisposable mCompositeDisposable;
    protected KProgressHUD mCommonProgress;
    protected LoadingDialog mCommonLoadingView;

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Hook called at the end of onAttach(Activity), after mContext is set; empty by default.
     */
    public void onAttach(){

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before the hook runs so subclasses can use mContext inside onAttach().
        mContext = getActivity();
        onAttach();

    }
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 针对有fragment的情况
     */

    protected Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return this;
        }

        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }

        return fragment;
    }



    public void initResources(View v) {
        unbinder = ButterKnife.bind(this, v);
        // Only rebuilt when absent or already disposed, so a view rebuild before onDestroy keeps
        // existing subscriptions.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // Cancellable spinner that dims the background by half; onDestroyView dismisses and nulls
        // it, and the next initResources builds a new one.
        mCommonProgress = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Dismissed by its own timeout, as BaseActivity's: applyTimeoutWithLoading holds the reply
        // back for as long, and the process pages' comment observers do not release it.
        mCommonLoadingView = LoadingDialog.create(mContext).setDimAmount(0)
                .setCancelable(true)
                .setTimeoutMillis(1500).setTimeoutEnabled(true);

        // Order matters: views exist before initView, the presenter is bound before logic() runs,
        // and listeners are attached last.
        initView(v);
        bindPresenter();
        logic();
        initListener();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(layoutId(), container, false);
        initResources(v);
        return v;
    }

    /**
     * Read in onHiddenChanged: true resets the status bar to ImmersionBar defaults instead of dark
     * text.
     */
    protected boolean isNeedTransStatusBar() {
        return false;
    }

    /**
     * 打开新的activity
     */
    public void intentActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * 打开新的activity
     */
    public void intentActivity(Class<?> clazz, String params) {
        Intent intent = new Intent(getActivity(), clazz);
        // A null params starts the activity with no "params" extra.
        if (params != null) {
            intent.putExtra("params", params);
        }
        startActivity(intent);
    }

    /**
     * 打开新的activity
     */
    public void intentActivity(Class<?> clazz, int type) {
        Intent intent = new Intent(getActivity(), clazz);

        // Unlike the String overload the int is always stored, under the same "params" key, so the
        // target must read it as an int.
        intent.putExtra("params", type);

        startActivity(intent);
    }

    /**
     * 打开新的activity
     */
    public void intentBundleActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // Every entry in bundle is copied onto the intent as an extra.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到需要登录的路由页面
     */
    public void navigation(String path) {
        // Every path opened here carries Is_Need_Login set to true.
        ARouter.getInstance().build(path).withBoolean(ActivityInterceptor.Is_Need_Login, true).navigation();
    }


    /**
     * 绑定Presenter
     */
    public void bindPresenter() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking sits in Resume() so subclasses can override it; onPause ends the page
        // under the same simple class name.
        Resume();
    }

    public void Resume(){
        LogUtils.logDebugWithTag("fragment", "onResumed");
        /*友盟*/
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    public void UMCustomEvent(String beginapplication) {
        MobclickAgent.onEvent(getActivity(), beginapplication);
    }

    /**
     * 基础ui 界面的初始化
     */
    protected abstract void initView(View v);

    /**
     * 添加或者修改事件监听
     */
    protected abstract void initListener();

    /**
     * 布局文件ID
     */
    protected abstract int layoutId();

    /**
     * 处理发送数据和处理结果
     */
    protected abstract void logic();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The HUD is dismissed if showing and dropped with the view.
        if (mCommonProgress != null) {
            if (mCommonProgress.isShowing()) {
                mCommonProgress.dismiss();
            }
            mCommonProgress = null;
        }
        // Releases the ButterKnife bindings made in initResources.
        unbinder.unbind();
        LogUtils.logDebugWithTag("fragment", "onDestroyView");

    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebugWithTag("fragment", "onPause");
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposed here rather than in onDestroyView, so requests survive a view rebuild but not
        // the fragment.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        LogUtils.logDebugWithTag("fragment", "onDestroy");
    }

    public void onEventStatistics(String global_info, String share_Dynamic) {

        // No event is sent while detached, because the application context is taken from the
        // activity.
        if (this.getActivity() == null) {
            return;
        }
        MobclickAgent.onEvent(this.getActivity().getApplicationContext(), global_info, share_Dynamic);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 当fragment 显示隐藏的时候
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show; before attach there is no activity to style, so nothing
        // happens.
        if(mContext == null) return;
        if(isNeedTransStatusBar()) {
            ImmersionBar.with((Activity) mContext)
                    .init();
            return;
        }
        // Other fragments get dark status-bar text, with 0.2f passed as the alpha argument.
        ImmersionBar.with((Activity) mContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 取打开相册或者相机返回的之绝对路径
     */
    public String queryAbsolutePath(Context context, Uri uri) {
        // Reads the DATA column of the first row; a null cursor, no rows or any exception gives
        // null, and the finally block closes the cursor on every path, including the early return.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        String path = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor!=null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return null;
    }

    protected void callPhone(String number) {
        // ACTION_DIAL opens the dialer filled with "tel:" plus number without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
                startActivity(intent);
    }

    /**
     * 客服聊天
     */
    public void caseQIYU(@NonNull Context mActivity, String key, String value, String extraTitle, String extraDesc) {
        // Gates in order: logged out goes to login; logged in with no saved account opens
        // HomePageActivity from the bottom; otherwise chat opens with type 0 using the passed
        // context.
        if(!isAppLogin()) {
            caseToLogin();
            return;
        }
        if (AppUtils.getSavedAccount() == null) {
            startActivity(new Intent(mContext, HomePageActivity.class));
            AnimationUtil.enterFromBottom((Activity)mContext);
            return;
        }
        CustomerServiceUtils.openKefuChatByType(mActivity, 0, key, value, extraTitle, extraDesc);
    }

    /**
     * 登陆
     */
    public void caseToLogin() {
        // Logged-in users stay put; otherwise HomePageActivity opens with a bottom-entry
        // animation, which casts mContext to Activity.
        if(isAppLogin()) return;
        startActivity(new Intent(mContext, HomePageActivity.class));
        AnimationUtil.enterFromBottom((Activity)mContext);
    }

    public boolean isAppLogin() {
        return MyApplication.getInstance().isLogin();
    }

}
