/*
 * Serves as the shared base for the app's screens. onCreate runs a fixed sequence of hooks and
 * setup, and the rest of the class gives subclasses toasts, page launching, ARouter navigation,
 * Umeng analytics, customer-service chat and a delayed WeChat popup. Subclasses supply layoutId,
 * initView, initEvent and logicEvent. onCreate inflates the layout, binds views with ButterKnife
 * through the overridden setContentView and adds a floating consult button for most layouts. It
 * then builds the progress and loading dialogs and calls initImmersionBar, initView,
 * bindPresenter, initEvent and logicEvent in that order. Each instance registers with
 * MyApplication on create and is removed on destroy, where dialogs, disposables and pending
 * handler callbacks are also released.
 */
package com.qualera.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.mvp.view.BaseView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.activity.PipeiFormActivity;
import com.qualera.applycenter.util.CustomWechaPopupView;
import com.qualera.util.DensityUtil;
import com.qualera.entity.PopupFloatEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.PropertiesUtils;
import com.qualera.view.LoadingDialog;
import com.qualera.view.floatview.FloatViewContract;
import com.qualera.view.floatview.FloatViewListener;
import com.qualera.view.floatview.FloatViewManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 基础Activity
 */
@SuppressLint("InflateParams")
public abstract class BaseActivity extends FragmentActivity implements BaseView {

    /**
     * Static, so all subclasses share it. onCreate and onResume reset it to the running class's
     * simple name, so it names whichever screen was created or resumed last.
     */
    protected static String TAG;
    public Context mContext;
    /**
     * Runs the delayed WeChat popup; onDestroy clears its callbacks and then sets the field to
     * null.
     */
    private Handler m_wc_handler = new Handler();
    /**
     * showWechaDialog sets this to true, and the main-page delayed popup checks it so that a popup
     * already shown is not shown again.
     */
    protected boolean wc_pop_cancel;

    protected View rootView;

    protected CompositeDisposable mCompositeDisposable;

    protected KProgressHUD mCommonProgress;
    protected LoadingDialog mCommonLoadingView;
    protected ImmersionBar mImmersionBar;
    /**
     * Read by showFloatWindow for the INITIATIVE form; onResume resets it to false.
     */
    protected boolean isDismissed = false;
    /**
     * Passed to FloatViewManager.showInActivity as the window type.
     */
    protected int floatWindowType = 10;
    private FloatViewManager floatWindowManager;
    /**
     * Static; isShowFloatWindow stores here the float path it looks up for TAG.
     */
    protected static String path = "";

    //请求code
    private int requestCode = -999;
    /**
     * showFloatWindow reads index 0 of this list, so it must be set and non-empty before a float
     * is shown.
     */
    protected List<PopupFloatEntity> mPopupFloatList;
    protected List <PopupFloatEntity> popups;


    /**
     * Held in a field so closeFloatWindow can remove this exact instance from rootView's queue.
     */
    private final Runnable floatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            showFloatWindow();
        }
    };

    //layoutID
    protected abstract int layoutId();


    protected abstract void logicEvent();


    protected abstract void initView();

    /**
     * Optional hook that runs before the layout is inflated; empty by default.
     */
    protected void preAttachEvent(){

    }

    protected abstract void initEvent();

    //取消显示漂浮球
    public void keyBackEvent() {
        closeFloatWindow();
    }

    //绑定Presenter
    protected void bindPresenter() {

    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * 隐藏标题栏
     */
    public void FullScreen(boolean hideTitleBar, boolean isContactFragment) {
        //去除标题
        if (hideTitleBar) {
            // requestWindowFeature only takes effect before content is set, so this must run
            // before onCreate sets the layout, for example from restoreCreate or preAttachEvent.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // When true, the Umeng page start and end calls skip this screen, while session resume and
        // pause are still reported.
        this.isContactFragment = isContactFragment;
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    //获取Drawable
    public Drawable getDrawableById(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 恢复状态，子类可重写
     */
    public void restoreCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long start= System.currentTimeMillis();
        // ARouter injection of autowired extras only runs when the need_show_privacy preference is
        // true.
        Boolean isNeeShow = PreferenceUtil.getInstance().getBoolean("need_show_privacy");
        if (isNeeShow) {
            ARouter.getInstance().inject(this);
        }

        TAG = getClass().getSimpleName();
        mContext = this;
        mCompositeDisposable = new CompositeDisposable();

        // restoreCreate and preAttachEvent run before any layout exists, so they must not touch
        // views.
        restoreCreate(savedInstanceState);
        preAttachEvent();
        int layoutId = layoutId();
        // A layoutId of zero or less skips inflation and the consult button, leaving the subclass
        // to set its own content.
        if (layoutId > 0) {
            // Inflated with a null parent and passed to setContentView(View), whose override binds
            // ButterKnife.
            rootView = LayoutInflater.from(mContext).inflate(layoutId, null);
            setContentView(rootView);

            // The layouts listed here get no floating consult button; any other layout gets one
            // added over android.R.id.content.
            switch (layoutId) {
                case R.layout.reset_passw:
                case R.layout.conver:
                case R.layout.activity_web_vc:
                case R.layout.homegroup:
                case R.layout.activity_contract_sign:
                    break;
                default:
                    addFloatingButton();
                    break;
            }
        }
        floatWindowManager = FloatViewManager.getInstance();
        // Cancellable spinner kept for subclasses; onDestroy dismisses it if it is showing and
        // then drops the reference.
        mCommonProgress = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.2f);
        // Non-cancelable loading dialog with no dim and a 1500 ms timeout; released in onDestroy.
        mCommonLoadingView = LoadingDialog.create(mContext)
                .setDimAmount(0F)
                .setTimeoutEnabled(true)
                .setTimeoutMillis(1500)
                .setCancelable(false);
        // Views are already bound when initView runs, and bindPresenter runs before initEvent and
        // logicEvent, so those two can rely on a bound presenter.
        initImmersionBar();
        initView();
        bindPresenter();
        initEvent();
        logicEvent();
        //保存当前Activity
        MyApplication.getInstance().saveActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除当前Activity
        MyApplication.getInstance().removeActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (mCommonLoadingView != null)
            mCommonLoadingView.release();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
            mCompositeDisposable.dispose();

        if (mCommonProgress != null) {
            if (mCommonProgress.isShowing()) {
                mCommonProgress.dismiss();
            }
            mCommonProgress = null;
        }
        // Removing all callbacks drops a pending WeChat popup so it cannot fire after the screen
        // is gone. The field is then null, so caseDelayWechaDialog must not be called after
        // destroy.
        if (m_wc_handler != null) {
            m_wc_handler.removeCallbacksAndMessages(null);
            m_wc_handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TAG = getClass().getSimpleName();
        isDismissed = false;

        OnUmResume();

        // page_from in the xjh preferences is a one-shot marker. When it equals jpush_login, the
        // match form opens, the WeChat popup is scheduled and the marker is cleared so later
        // resumes skip this block.
        final SharedPreferences sp = mContext.getSharedPreferences("xjh", MODE_PRIVATE);
        Intent intent = null;
        String from = sp.getString("page_from", "");
        if (from.equalsIgnoreCase("jpush_login")) {
            final String uni_short_id = PreferenceUtil.getInstance().getString("key_uni_short_id");
            PreferenceUtil.getInstance().putBoolean(uni_short_id, true);
            intent = new Intent(mContext, PipeiFormActivity.class);

            mContext.startActivity(intent);
            AnimationUtil.enterFromBottom(BaseActivity.this);

            //延时弹出微信弹窗
            caseDelayWechaDialog();

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("page_from", "");
            // commit writes synchronously, so the marker is already cleared when the next screen's
            // onResume reads it.
            editor.commit();
        }
    }


    //设置布局后用ButterKnife绑定视图
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each setContentView override binds ButterKnife right after the view is set, so bound
        // fields are filled whichever overload a subclass calls.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onUmPause();
    }

    private boolean isContactFragment;

    //1.友盟页面Resume统计
    private void OnUmResume() {
        // Screens flagged through FullScreen skip page-level tracking only; the session call below
        // always runs.
        if (!isContactFragment) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }

        MobclickAgent.onResume(getApplicationContext());
    }

    //2.页面事件埋点
    public void UMCustomEvent(String eventName) {
        MobclickAgent.onEvent(getApplicationContext(), eventName);
    }

    //页面Pause统计
    private void onUmPause() {
        if (!isContactFragment) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }

        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 自定义吐司样式
     */
    public void showCustomToast(String msg) {
        // Inflates custom_toast, puts the message in show_tv and shows it centered through
        // Toast.setView.
        View toastRoot = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        TextView mTextView = (TextView) toastRoot.findViewById(R.id.show_tv);
        mTextView.setText(msg);
        Toast toastStart = new Toast(BaseActivity.this);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }


    /**
     * The params extra is added only when the string is non-null.
     */
    public void intentActivity(Class<? extends FragmentActivity> clazz, String parmas) {
        Intent intent = new Intent(this, clazz);
        if (parmas != null) {
            intent.putExtra("params", parmas);
        }

        startActivity(intent);
    }

    public void intentBundleActivity(Class<? extends FragmentActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void intentIntActivity(Class<? extends FragmentActivity> clazz, int params) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("params", params);
        startActivity(intent);
    }

    public void intentActivity(Class<? extends FragmentActivity> clazz, String key, boolean value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    //跳页
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void caseDelayWechaDialog() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                showWechaDialog();
            }
        };
        // Shows the popup after 300000 ms, which is five minutes; onDestroy removes it if it is
        // still pending.
        m_wc_handler.postDelayed(r, 300000);
    }

    public void caseMainActivityPageDelayWechaDialog() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if(!wc_pop_cancel){
                    showWechaDialog();
                }
            }
        };
        // This runnable is posted on its own Handler rather than m_wc_handler, and it shows the
        // popup only while wc_pop_cancel is still false.
        Handler handler = new Handler();
        handler.postDelayed(r,300000);
    }



    public void showWechaDialog() {
        // Marked as shown before the popup is built, so a pending main-page timer will skip it.
        wc_pop_cancel = true;
        // Built on MyApplication's current activity rather than this one, so the popup appears on
        // whichever screen is in front when the timer fires.
        Context context = MyApplication.getInstance().getCurrentActivity();
        final CustomWechaPopupView customConfirmPopupView = (CustomWechaPopupView)new com.lxj.xpopup.XPopup.Builder(context)
                .asCustom(new CustomWechaPopupView(context));
        customConfirmPopupView.setOnConfirmPopupClickListener(new CustomWechaPopupView.WechaActionListener() {
            @Override
            public void onCancel() {
                customConfirmPopupView.dismiss();
            }

            @Override
            public void onConfirm() {
                customConfirmPopupView.dismiss();
                caseQIYU(context, "学无国界", "", "", "");
            }
        });
        customConfirmPopupView.show();
    }

    /**
     * 调起客服聊天界面, 对应 type = 0
     */
    public void caseQIYU(@NonNull Context context, String org_id, String school_id, String site_id, String title) {
        // Has three outcomes: a logged-out user goes to login, a logged-in user with no saved
        // account gets HomePageActivity, and anyone else gets customer-service chat of type 0.
        if (!isAppLogin()) {
            caseToLogin();
        } else {
            if (AppUtils.getSavedAccount() == null) {
                mContext.startActivity(new Intent(mContext, HomePageActivity.class));
                AnimationUtil.enterFromBottom((Activity) mContext);
            } else {
                CustomerServiceUtils.openKefuChatByType(context, 0, org_id, school_id, site_id, title);
            }
        }
    }

    public boolean isAppLogin() {
        return MyApplication.getInstance().isLogin();
    }

    public void caseToLogin() {


        // Does nothing for a logged-in user, so callers can call it unconditionally.
        if (isAppLogin()) {
            return;
        }
        Intent intent = new Intent(mContext, HomePageActivity.class);
        mContext.startActivity(intent);
        AnimationUtil.enterFromBottom((Activity) mContext);


    }

    protected void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    protected void callPhone() {
        callPhone("4000000000");
    }

    //打电话的逻辑
    public void myRequestPermission(){
        // The dialog is shown only when CALL_PHONE is not granted and no rationale is due. Its
        // single button requests the permission with request code 100, which
        // onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CALL_PHONE)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            builder.setNegativeButton("申请权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.CALL_PHONE},100);
                }
            }).create().show();
        }
    }
    /**
     * Launched in onRequestPermissionsResult once CALL_PHONE is granted; skipped while null.
     */
    private Intent callIntent;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Rechecks the permission itself instead of reading grantResults.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (callIntent != null) {
                startActivity(callIntent);
            }
        }
    }


    /**
     * Overloads without a request code pass the -999 default. navigation compares it against the
     * field to choose a plain navigation that expects no result.
     */
    public void navigation(String path) {
        navigation(path, requestCode);
    }

    public void navigation(String path, int requestCode) {
        navigation(path, true, null, requestCode);
    }

    public void navigation(String path, Bundle bundle) {
        navigation(path, bundle, requestCode);
    }

    public void navigation(String path, Bundle bundle, int requestCode) {
        navigation(path, true, bundle, requestCode);
    }

    /**
     * Every postcard built here carries Is_Need_Login, which ActivityInterceptor uses to redirect
     * logged-out users when it is true. For example, navigation("/usercenter/orders") sets the
     * flag to true and passes -999, which matches the field, so postcard.navigation() runs with no
     * result expected.
     */
    public void navigation(String path, boolean loginFlag, Bundle bundle, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path)
                .withBoolean(ActivityInterceptor.Is_Need_Login, loginFlag);
        if (bundle != null) {
            postcard.with(bundle);
        }
        if (requestCode == this.requestCode) {
            postcard.navigation();
        } else {
            postcard.navigation(this, requestCode);
        }
    }

    protected boolean isShowFloatWindow() {
        // Looks up the current TAG in path.properties, stores the value in the static path and
        // logs it.
        BaseActivity.path = PropertiesUtils.getInstance().getProperties("path.properties").getProperty(TAG);
        LogUtils.logDebugWithTag(TAG, "Float Path is " + BaseActivity.path);
        String path = BaseActivity.path;
        if (path != null && !path.isEmpty() && TAG.equals("ConverActivity")) {
        }
        //悬浮窗目前始终不显示
        return false;
    }


    protected void showFloatWindowDelay() {
        // Posting to rootView defers the show until the view's message queue runs it, and it
        // happens only when isShowFloatWindow returns true.
        if (rootView != null && isShowFloatWindow()) {
            LogUtils.logVerboseWithTag(TAG, " ShowFloatWindow");
            rootView.post(floatWindowRunnable);
        }
    }

    protected void showFloatWindow() {
        // Any existing float is closed first. The first popup entry is then shown only when its
        // condition fits the login state: UNLIMITED or LOGIN when logged in, UNLIMITED or
        // NOT_LOGIN when logged out. For example, a logged-out user with condition LOGIN sees
        // nothing.
        closeFloatWindow();
        if(isAppLogin()){
            if(mPopupFloatList.get(0).getPopupCondition().equals("UNLIMITED") || mPopupFloatList.get(0).getPopupCondition().equals("LOGIN")){
                floatWindowManager.setImageUrl(mPopupFloatList.get(0).getIconUrl());
                floatWindowManager.showInActivity(this, floatWindowType);
                addFloatWindowClickListener();
                switch (mPopupFloatList.get(0).getPopupForm()){
                    case "INITIATIVE":
                        if(isDismissed){
                            return;
                        } else {
                            if(mPopupFloatList.get(0).getPopupCondition().equals("LOGIN")){
                                if(!isAppLogin()){
                                    return;
                                }
                            }
                        }
                        break;
                }
            }
        } else {
            if(mPopupFloatList.get(0).getPopupCondition().equals("UNLIMITED") || mPopupFloatList.get(0).getPopupCondition().equals("NOT_LOGIN")){
                floatWindowManager.setImageUrl(mPopupFloatList.get(0).getIconUrl());
                floatWindowManager.showInActivity(this, floatWindowType);
                addFloatWindowClickListener();
                switch (mPopupFloatList.get(0).getPopupForm()){
                    case "INITIATIVE":
                        if(isDismissed){
                            return;
                        } else {
                            if(mPopupFloatList.get(0).getPopupCondition().equals("LOGIN")){
                                if(!isAppLogin()){
                                    return;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    protected void closeFloatWindow() {
        // Cancels a posted show that has not run yet and dismisses the current float; called on
        // the back key and before each show.
        if (rootView != null) {
            rootView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismiss();
        }
    }

    private void addFloatWindowClickListener() {
        FloatViewContract floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
        // Keeps the screen on while the float is shown; the float's onClose clears the flag again.
        keepScreenOn();
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {
                clearScreenOn();
                closeFloatWindow();
            }
        });
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onEventStatistics(String pageName, String value) {
        MobclickAgent.onEvent(getApplicationContext(), pageName, value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the float on back, then still hands the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBackEvent();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void addFloatingButton() {
        FrameLayout frameLayout = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        // The button is 60 dp square, anchored bottom-end with a 120 dp bottom margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dp2px(mContext, 60.0F), DensityUtil.dp2px(mContext, 60.0F));
        //设置点击事件，调起客服聊天
        imageView.setOnClickListener(v -> {
            // Goes through caseQIYU, so a tap from a logged-out user leads to login first.
            BaseActivity.this.caseQIYU(mContext, "学无国界", "", "详情", null);
        });
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(mContext, 120.0F));
        //代表图片的宽高比例适配
        imageView.setAdjustViewBounds(true);
        //裁剪居中处理
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置图片
        imageView.setImageResource(R.drawable.icon_first_tab_consult);
        // The button sits in its own FrameLayout added to android.R.id.content, so it overlays the
        // inflated layout instead of being part of it.
        frameLayout.addView(imageView, layoutParams);

        ((ViewGroup) this.findViewById(android.R.id.content)).addView(frameLayout);
    }
}
