/*
 * Hosts the app's main screen: a bottom bar of four tabs whose fragments share one container and
 * are switched by selectTab. selectTab hides every fragment that exists and then adds or shows the
 * chosen one in a single transaction, so each fragment is created once and then reused. The
 * startup hooks prepare the screen: initView picks the first tab, initEvent wires the clicks and
 * builds the download manager, and logicEvent checks for updates, registers three broadcast
 * receivers and fetches cached data. After startup, broadcasts and intent extras drive tab
 * changes, the visibility of the bottom bar and the static login-listener list. onDestroy
 * unregisters the receivers and clears the static running flags.
 */
package com.qualera.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiClient;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.network.api.ApiConstants;
import app.http.api.MiscService;
import app.http.callback.BaseCallback;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.joker.annotation.PermissionsCustomRationale;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsNonRationale;
import com.joker.annotation.PermissionsRationale;
import com.joker.api.Permissions4M;
import com.lxj.xpopup.XPopup;
import com.qualera.activity.R;
import com.qualera.applycenter.activity.PipeiFormActivity;
import com.qualera.applycenter.util.CollegeListCache;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseDataBean;
import com.qualera.base.MyApplication;
import com.qualera.baselibrary.interceptor.Interceptor2;
import com.qualera.baselibrary.interceptor.RealChain;
import com.qualera.util.DensityUtil;
import com.qualera.baselibrary.utils.DeviceUtils;
import com.qualera.baselibrary.view.dialog.CommonDialog;
import com.qualera.discover.DiscoverFragment;
import com.qualera.entity.AccountInfo;
import com.qualera.entity.PageChangeEvent;
import com.qualera.entity.RankIndicatorEvent;
import com.qualera.http.api.bean.UpdateBean;
import com.qualera.main.activity.dialog.MainInterceptorBean;
import com.qualera.main.activity.dialog.MainInterceptorChain;
import com.qualera.main.activity.dialog.PassThroughInterceptor;
import com.qualera.main.fragment.ApplyCenterFragment;
import com.qualera.main.fragment.FirstFragment;
import com.qualera.main.utils.AppDownloadManager;
import com.qualera.main.utils.LoginStateListener;
import com.qualera.process.ProcessFragment;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.PushTokenHelper;
import com.qualera.util.RxBus;
import com.qualera.util.ToastUtil;
import com.qualera.view.CircleImageView;
import com.qualera.view.CustomUpdatePopup;
import com.qualera.widget.functionguide.FunctionGuide;
import com.qualera.widget.functionguider.model.GuideLayoutComponent;
import com.qualera.widget.functionguider.model.GuideOptions;
import com.qualera.widget.functionguider.model.HighLight;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static flag shared by every instance; set true at the end of initView and false in
     * onDestroy, always together with isRunning.
     */
    public static boolean active = false;
    /** Twin of active (set together), read by the login hosts. */
    public static boolean isRunning = false;

    /**
     * Process-wide listeners that LoginReceiver notifies in list order. addLoginListener keeps
     * each listener at most once.
     */
    public static ArrayList<LoginStateListener> loginListeners = new ArrayList<>();

    /**
     * Bound views of the bottom bar. initView collects the four tab containers into bottomTabs in
     * the order 0..3 that selectTab uses, and it also re-finds mContainer and mLinearlayoutBottom
     * by id.
     */
    @BindView(R.id.frameLayout_main_activity_container)
    FrameLayout mContainer;
    @BindView(R.id.linearlayout_main_activity_bottom)
    LinearLayout mLinearlayoutBottom;
    @BindView(R.id.linearlayout_bottom_bar_myoffer)
    LinearLayout mLinearlayoutBottomBarMyoffer;
    @BindView(R.id.linearlayout_bottom_bar_discover)
    LinearLayout mLinearlayoutBottomBarDiscover;
    @BindView(R.id.imageview_bottom_bar_middle)
    CircleImageView mImageviewBottomBarMiddle;
    @BindView(R.id.imageview_bottom_bar_process_notification)
    ImageView mImageviewBottomBarProcessNotification;
    @BindView(R.id.linearlayout_bottom_bar_process)
    RelativeLayout mLinearlayoutBottomBarProcess;
    @BindView(R.id.linearlayout_bottom_bar_usercenter)
    LinearLayout mLinearlayoutBottomBarUsercenter;

    private FragmentManager fragmentManager;

    /**
     * Tab fragments stay null until selectTab first picks their index. After that they are only
     * hidden and shown, never removed, so each keeps its state across tab switches.
     */
    private FirstFragment myOfferFragment;
    private DiscoverFragment discoverFragment;
    private ProcessFragment processFragment;
    private ApplyCenterFragment applyCenterFragment;

    /**
     * Tab containers in selectTab index order: 0 offer, 1 discover, 2 process, 3 user centre.
     * selectTab clears the selected state of each of them before marking the chosen one.
     */
    private ArrayList<View> bottomTabs;
    private TabSwitchReceiver tabSwitchReceiver;
    private BottomBarReceiver bottomBarReceiver;
    private LoginReceiver loginReceiver;
    /**
     * True during the 2000 ms window after a first back press; a second press inside that window
     * sends the user to the home screen.
     */
    private boolean backPressed;
    /**
     * Set true in onResume and false in onDestroy.
     */
    private boolean resumed;

    /**
     * Created in initEvent. onResume, onPause and the update popup's onUpdate all call into it, so
     * it must exist before any of them runs.
     */
    private AppDownloadManager appDownloadManager;

    /**
     * Filled by the generated ARouter injector from the int extra "currentIndex". The starting tab
     * itself comes from the string extra "main_index" read in initView.
     */
    @Autowired
    int currentIndex;

    // 是否需要显示填写资料界面
    private void showPipeiFormIfNeeded() {
        if (!MyApplication.getInstance().isLogin()) return;
        AccountInfo accountInfo = AppUtils.getSavedAccount();
        if (accountInfo == null) return;
        // 创建时间
        String createAt = accountInfo.getCreate_at();
        if (createAt == null || createAt.length() == 0) return;
        // The boolean "already shown" flag is stored under this value, so a different stored id
        // gives the form a fresh chance to open.
        String key = PreferenceUtil.getInstance().getString("key_uni_short_id");

        boolean hasShown = PreferenceUtil.getInstance().getBoolean(key);

        if (hasShown) return;
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = null;
        try {
            // parse reads from the start of the text and ignores any trailing characters. So
            // "2021-07-15" and "2021-07-15T10:00:00" both parse, while "2021/07/15" throws, and
            // the catch below then skips the form.
            Date date = simpleDateFormat.parse(createAt);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar == null) return;
        } catch (Exception e) {
            return;
        }
        // 年
        int year = calendar.get(Calendar.YEAR);
        // 月
        int month = calendar.get(Calendar.MONTH);

        // 2021 年 7 月之前创建的账号不显示
        if (year < 2021) {
            return;
        } else {
            if (year == 2021) {
                if (month < Calendar.JULY) return;
            }
        }
        // The flag is written before the activity starts so that the onResume that follows this
        // launch does not open the form a second time.
        PreferenceUtil.getInstance().putBoolean(key, true);
        startActivity(new Intent(mContext, PipeiFormActivity.class));
        AnimationUtil.enterFromBottom(this);
    }

    /**
     * Sends the first-enter report only when DeviceUtils says the device id is missing. It posts
     * the analytics channel and the id from getOrCreateId, and saves the id only when the response
     * body is ok. Any other outcome leaves the id missing, so the next logicEvent reports again.
     */
    private void reportChannel() {
        if (!DeviceUtils.isIdMissing(getContext())) {
            return;
        }
        String channelId = AnalyticsConfig.getChannel(getContext());
        String deviceId = DeviceUtils.getOrCreateId(getContext());
        MiscService miscService = RetrofitClient.getInstance().createService(MiscService.class);
        miscService.logFirstEnter(channelId, deviceId)
                .enqueue(new Callback<BaseDataBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<BaseDataBean> call, Response<BaseDataBean> response) {
                        if (response.body() == null) {
                            return;
                        }
                        BaseDataBean bean = response.body();
                        if (bean.isOk()) {
                            DeviceUtils.saveId(getContext(), deviceId);
                        }
                    }

                    // Failures are ignored; the id stays unsaved, so a later launch retries the
                    // report.
                    @Override
                    public void onFailure(retrofit2.Call<BaseDataBean> call, Throwable t) {
                    }
                });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    /**
     * Pins text to the default scale on every resource lookup. Whenever fontScale is not exactly
     * 1.0 (for example 1.3), a fresh Configuration set to defaults is applied through
     * updateConfiguration. That resets fontScale to 1.0, so layouts ignore the system font-size
     * setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) //非默认值
        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the default configuration through getResources before the base class handles
        // the change, so the new scale does not take effect.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initEvent() {
        // Handled first, so a pending splash redirect is scheduled before any dialog from this
        // method appears.
        redirectSplashUrl();
        mImageviewBottomBarMiddle.setOnClickListener(this);
        mLinearlayoutBottomBarMyoffer.setOnClickListener(this);
        mLinearlayoutBottomBarDiscover.setOnClickListener(this);

        mLinearlayoutBottomBarProcess.setOnClickListener(this);
        mLinearlayoutBottomBarUsercenter.setOnClickListener(this);
        // Must be built here, because onResume, onPause and the update popup dereference this
        // field without a null check.
        appDownloadManager = new AppDownloadManager(getApplicationContext());
        // Both dialogs are tried once for each creation of the activity, since initEvent is their
        // only caller here.
        showInviteFriendDialog();
        caseMainActivityPageDelayWechaDialog();
    }

    /**
     * Consumes a one-shot URL left in the internal file "splash_redirect_url". After a 250 ms
     * delay it opens /web/index with that URL as "id", then overwrites the file with an empty
     * string so the next start does not redirect again.
     */
    private void redirectSplashUrl() {
        String url = FileUtil.readInternalFile("splash_redirect_url");
        if (url != null && (url.length() != 0)) {
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/web/index").withString("id", url)
                            .navigation(MainActivity.this.mContext);
                    FileUtil.writeInternalFile("splash_redirect_url", "", 0);
                }
            }, 250);
        }
    }

    /**
     * Adds the permission to the list when it is not granted, and shows a toast when the system
     * says a rationale should be given, which means the user has denied it before.
     */
    private void addDeniedPermission(ArrayList<String> deniedPermissions, String permission, String name) {
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(permission);

            // 权限被用户拒绝了，需要提示用户为什么需要该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Toast.makeText(mContext, "你拒绝的权限可能会造成程序发生错误，请打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the update documents and, for the first ANDROID document whose version is newer than
     * the installed one, shows an update popup that can't be dismissed by back or by an outside
     * tap. Everything after the subscription runs at once without waiting for that result: the
     * push-token upload, and for a logged-in user a refresh of the saved account JSON and of the
     * evaluation flags.
     */
    @SuppressLint("NewApi")
    private void checkUpdate() {
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(MiscService.class).checkForceUpdate()
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainFlowable())
                .subscribeWith(new ApiObserver<UpdateBean>() {
                    @Override
                    protected void onSuccess(final UpdateBean updateBean) {
                        // Only documents whose os is exactly "ANDROID" are kept, and the first one
                        // in server order decides the update.
                        List<UpdateBean.DocsBean> filteredDocs = updateBean.getDocs().stream()
                                .filter((UpdateBean.DocsBean doc) -> {
                                    return doc.getOs().equals("ANDROID");
                                }).collect(Collectors.toList());
                        if (filteredDocs == null || filteredDocs.isEmpty()) {
                            return;
                        }
                        final UpdateBean.DocsBean doc = filteredDocs.get(0);
                        boolean hasNewVersion = AppUtils.isNewerVersion(mContext, doc.getVersion());
                        // Only the strategy "ALERT" makes the update optional; any other strategy
                        // string counts as forced.
                        boolean isForceUpdate = !doc.getStrategy().equals("ALERT");
                        if (hasNewVersion) {
                            CustomUpdatePopup updatePopup =
                                    (CustomUpdatePopup) new XPopup.Builder(mContext).autoDismiss(false)
                                            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                            .asCustom(new CustomUpdatePopup(mContext, isForceUpdate));
                            updatePopup.setTitle(doc.getTitle());
                            updatePopup.setContent(doc.getContent());
                            updatePopup.setUpdateListener(new CustomUpdatePopup.UpdateListener() {
                                @Override
                                public void onUpdate() {
                                    String channelName = AppUtils.getChannel(mContext);
                                    if (!TextUtils.isEmpty(channelName)) {
                                        // 渠道与手机厂商不一致时，改用厂商的商店
                                        if (DeviceUtils.isKnownOemRom()) {
                                            if (!channelName.toUpperCase().equals(
                                                    android.os.Build.MANUFACTURER.toUpperCase())) {
                                                channelName = android.os.Build.MANUFACTURER;
                                            }
                                        }
                                    }
                                    String url = "";
                                    String defaultUrl = "";
                                    List<UpdateBean.DocsBean.PackagesBean> packages = doc.getPackages();
                                    // Store names are matched case-sensitively and the last match
                                    // wins. The "m360" entry is kept as the fallback link. If
                                    // neither matches, downloadApk receives an empty URL.
                                    for (UpdateBean.DocsBean.PackagesBean pkg : packages) {
                                        if (pkg.getStore().equals(channelName)) {
                                            url = pkg.getLink();
                                        }
                                        if (pkg.getStore().equals("m360")) {
                                            defaultUrl = pkg.getLink();
                                        }
                                    }
                                    ToastUtil.showShortToast("开始下载新版本");
                                    if (url.isEmpty()) {
                                        appDownloadManager.downloadApk(defaultUrl, doc.getTitle(), doc.getContent());
                                    } else {
                                        appDownloadManager.downloadApk(url, doc.getTitle(), doc.getContent());
                                    }
                                }

                                @Override
                                public void onIgnore() {
                                    // Declining a forced update kills the app's processes.
                                    // Declining an optional one records today's date, which hides
                                    // the popup for the rest of the day.
                                    if (isForceUpdate) {
                                        killAllProcesses();
                                    } else {
                                        PreferenceUtil.getInstance().putString("show_update_date", AppUtils.getTodayDate());
                                    }
                                }
                            });
                            // A forced popup is always shown. An optional one appears only when
                            // the stored "show_update_date" is not today, so after an ignore on
                            // one day it returns only once the date returned by getTodayDate
                            // changes.
                            if (isForceUpdate || !PreferenceUtil.getInstance().getString("show_update_date").equals(
                                    AppUtils.getTodayDate())) {
                                updatePopup.show();
                            }
                        }
                    }
                })
        );
        // Runs on every checkUpdate call, whatever the update result.
        uploadPushToken();
        if (MyApplication.getInstance().isLogin()) {
            ApiClient.getAccountInfoApi(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    // Stores only the "result" object of the account reply as the saved account
                    // JSON. An empty reply keeps the previous saved account.
                    if (!response.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            AppUtils.saveAccountJson(mContext,
                                    jsonObject.getJSONObject("result").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            ApiClient.getEvaluateDetail(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A body without "result" is the saved evaluation itself; a "result"
                        // key means none has been filled in.
                        boolean isEmpty = !jsonObject.has("result");
                        if (isEmpty) {
                            FileUtil.writeInternalFile("evaluate", response, 0);
                            // Both AppUtils flags follow whether an evaluation exists. The
                            // "evaluate" file is rewritten only in this branch, so in the other
                            // branch the previous file stays on disk.
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");
                        } else {
                            if (jsonObject.has("result")) {
                                AppUtils.loggingEnabled = false;
                                AppUtils.syncEnabled = false;
                                LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * A null push token is sent as an empty string; the reply is left to BaseCallback's own
     * handling.
     */
    private void uploadPushToken() {
        String token = PushTokenHelper.getInstance().getToken(getApplicationContext());
        ApiClient.uploadPushToken(token == null ? "" : token, new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
            }
        });
    }


    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task. No NEW_TASK
     * flag is added, so callers pass an Activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /** Twin of start(Context), called by the login hosts. */
    public static void launch(Context context) {
        start(context);
    }

    /**
     * The subject and major extras are consumed by handleIntentSubject in the next onResume, which
     * switches the rank view to index 1.
     */
    public static void startWithSubject(Context context, String subjectId, String majorId) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("subjectId", subjectId);
        starter.putExtra("majorId", majorId);
        context.startActivity(starter);
    }

    /**
     * 是否显示邀请有礼弹框
     */
    private void showInviteFriendDialog() {
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (AppUtils.getSavedAccount() == null) return;
        if (!AppUtils.getSavedAccount().isSignatory) return;
        int number = (int) PreferenceUtil.getValue(getContext(), "isShowInviteFriend", 0);
        if (number > 3) return;

        CommonDialog.PopupDialogBuilder builder = new CommonDialog.PopupDialogBuilder(this);

        View inviteFriendView = LayoutInflater.from(getContext())
                .inflate(R.layout.main_invite_friend_dialog, null, false);
        // Both buttons close the dialog through the inviteDialog field, which is assigned by
        // builder.show() below before any click can arrive.
        inviteFriendView.findViewById(R.id.inviteFriendBtnCancel).setOnClickListener(view -> {
            if (inviteDialog != null) {
                inviteDialog.dismiss();
            }
        });
        inviteFriendView.findViewById(R.id.inviteFriendBtnGo).setOnClickListener(view -> {
            if (inviteDialog != null) {
                inviteDialog.dismiss();
            }
            // The Is_Need_Login extra tells ActivityInterceptor that the invite page requires a
            // logged-in user.
            ARouter.getInstance().build("/user/invite")
                    .withBoolean(ActivityInterceptor.Is_Need_Login, true)
                    .navigation();
        });
        builder.setContentView(inviteFriendView);
        builder.setGravity(Gravity.CENTER);
        inviteDialog = builder.show();
        number++;
        PreferenceUtil.putValue(getContext(), "isShowInviteFriend", number);
    }

    /**
     * Holds the dialog last shown by showInviteFriendDialog, so that its buttons can dismiss it.
     */
    private CommonDialog inviteDialog;

    /**
     * Highlights the given view with a rounded rectangle and the menu guide layout above it. The
     * "is_show_menu_guide" preference defaults to true and is set false right after showing, so
     * the guide appears once.
     */
    private void showMenuGuide(View view) {
        if ((Boolean) PreferenceUtil.getValue(getContext(), "is_show_menu_guide", Boolean.TRUE)) {
            FunctionGuide.newGuideForActivity(this)
                    .setLabel("menu_guide_view")
                    .setShowCounts(1)
                    .alwaysShow(true)
                    .addGuidePage(GuideOptions.newInstance()
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE,
                                    DensityUtil.dp2px(getContext(), 20.0f),
                                    DensityUtil.dp2px(getContext(), 10.0f),
                                    new GuideLayoutComponent(R.layout.main_menu_guide, Gravity.TOP, 10)))
                    .show();
            PreferenceUtil.putValue(mContext, "is_show_menu_guide", Boolean.FALSE);
        }
    }

    /**
     * Kills every other pid that getRunningAppProcesses reports, lets MobclickAgent record the
     * shutdown, and then kills this process and calls System.exit. Used when the user declines a
     * forced update.
     */
    private void killAllProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ai : list) {
            if (ai.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(ai.pid);
            }
        }
        MobclickAgent.onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Null listeners are ignored, and a listener already in the list (by equals) is not added
     * twice.
     */
    public static void addLoginListener(LoginStateListener listener) {
        if (listener != null) {
            synchronized (loginListeners) {
                if (!loginListeners.contains(listener))
                    loginListeners.add(listener);
            }
        }
    }

    /**
     * Null is ignored; a listener that is not in the list is left alone by remove.
     */
    public static void removeLoginListener(LoginStateListener listener) {
        if (listener != null) {
            synchronized (loginListeners) {
                loginListeners.remove(listener);
            }
        }
    }

    /**
     * Refreshes the offline data: it ensures the college list cache and starts its download, then
     * writes the raw subject and country replies into the internal files "subjects" and "country",
     * overwriting earlier copies.
     */
    private void loadStaticData() {
        createCacheDirs();

        ApiClient.getSubjectAreas(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                FileUtil.writeInternalFile("subjects", response, 0);
            }
        });

        ApiClient.getCountriesJsonForLanguage(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    FileUtil.writeInternalFile("country", response, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the whole splash reply in preferences only when its "msg" is exactly "ok". An empty
     * reply or empty msg returns, and a reply without "msg" throws JSONException, which is caught
     * here.
     */
    private void loadSplashConfig() {
        ApiClient.getSplashScreen(new BaseCallback() {
            @Override
            public void onResponse(Call call,
                                   String response) {
                if (response == null || response.length() == 0) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    if (msg.length() == 0) return;
                    if (msg.contentEquals("ok")) {
                        // The key is prefixed with the environment value, so each server
                        // environment keeps its own splash data.
                        String envString = ApiConstants.ENV_VALUE_FIRST.toString();
                        String key = envString + "splash";
                        PreferenceUtil.getInstance().putString(key, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * mkdir creates only the last element of CACHE_DIR. The college list download starts whether
     * or not the folder already existed.
     */
    private void createCacheDirs() {
        File dir = new File(CollegeListCache.CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        CollegeListCache.downloadCollegeList(new File(CollegeListCache.CACHE_DIR, "collegelist"));
    }


    private CommonDialog mCommonDialog;

    /**
     * Returns true when every entry is PERMISSION_GRANTED. An empty array also gives true, and a
     * single denied entry, as in [0, -1], gives false.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != (PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The addDeniedPermission calls only trigger rationale toasts. The request always asks for all
     * three permissions with code 9999, and its result reaches onRequestPermissionsResult.
     */
    private void requestPermissions() {
        String[] tmpPermissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ArrayList<String> deniedPermissions = new ArrayList<String>();
        addDeniedPermission(deniedPermissions, Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        addDeniedPermission(deniedPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        addDeniedPermission(deniedPermissions, Manifest.permission.READ_PHONE_STATE, "电话");
        ActivityCompat.requestPermissions(this, tmpPermissions, 9999);
    }

    /**
     * 权限被拒绝弹窗
     */
    @PermissionsCustomRationale(2)
    public void onPermissionCustomRationale(int rationale) {
        LogUtils.logWarningWithTag("aaaaa", "permissionCustomRationale" + rationale);
        Toast.makeText(mContext, "permissionCustomRationale" + rationale, Toast.LENGTH_SHORT).show();
        switch (rationale) {
            case 1:
                showPermissionDialog("软件功能需要：\n" + "我们需要您开启存储权限",
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                break;
            case 2:
                showPermissionDialog("软件功能需要：\n" + "我们需要您开启存储权限",
                        Manifest.permission.READ_EXTERNAL_STORAGE, 2);
                break;
        }
    }

    /**
     * 拒绝之后再次显示
     */
    @PermissionsDenied(1)
    public void onPermissionDenied(int permissionsDenied) {
        LogUtils.logWarningWithTag("aaaaa", "permissionDenied" + permissionsDenied);
        switch (permissionsDenied) {
            case 1:
            case 2:
                Toast.makeText(mContext, "权限被拒绝，请打开应用权限后再打开程序" + permissionsDenied, Toast.LENGTH_LONG).show();
                break;
            default:
        }
    }

    @PermissionsGranted(2)
    public void onPermissionGranted(int permissionsGranted) {
        LogUtils.logWarningWithTag("aaaaa", "permissionGranted" + permissionsGranted);
        Toast.makeText(mContext, "permissionGranted" + permissionsGranted, Toast.LENGTH_SHORT).show();
    }

    /**
     * 权限被拒绝 再次提示用户
     */
    @PermissionsNonRationale(2)
    public void onPermissionNonRationale(int permissionsGranted,
                                         Intent intent) {
        LogUtils.logWarningWithTag("aaaaa", "permissionNonRationale" + permissionsGranted);

        switch (permissionsGranted) {
            case 1:
            case 2:
                break;

            default:
                Toast.makeText(mContext, "权限没有允许 请打开权限后再开启app", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                finish();
        }
    }

    @PermissionsRationale(2)
    public void onPermissionRationale(int rationale) {
        LogUtils.logWarningWithTag("aaaaa", "permissionRationale" + rationale);
        Toast.makeText(mContext, "permissionRationale" + rationale, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = isRunning = false;
        resumed = false;
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (tabSwitchReceiver != null) {
            unregisterReceiver(tabSwitchReceiver);
            tabSwitchReceiver = null;
        }
        if (bottomBarReceiver != null) {
            unregisterReceiver(bottomBarReceiver);
            bottomBarReceiver = null;
        }
    }

    /**
     * The dialog has only a confirm button, which asks Permissions4M again for the single
     * permission with requestOnRationale under the given code, so the answer reaches the annotated
     * callbacks.
     */
    private void showPermissionDialog(String title, final String permission, final int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Permissions4M.get((Activity) mContext)
                                .requestOnRationale()
                                .requestPermissions(permission)
                                // 权限申请码
                                .requestCodes(requestCode)
                                .request();
                    }
                })
                .show();
    }

    @Override
    protected void logicEvent() {
        checkUpdate();
        loginReceiver = new LoginReceiver();
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("com.qualera.action.loginout");
        loginIntentFilter.addAction("com.qualera.action.login");
        registerReceiver(loginReceiver, loginIntentFilter);
        tabSwitchReceiver = new TabSwitchReceiver();
        IntentFilter tabSwitchFilter = new IntentFilter();
        tabSwitchFilter.addAction("com.qualera.activity.action.category.page");
        tabSwitchFilter.addAction("com.qualera.activity.action.category.page.rank");
        tabSwitchFilter.addAction("com.qualera.action.infopage");

        tabSwitchFilter.addAction("com.qualera.action.apply_center");
        // A "main_index" broadcast carries its tab number, and an optional service page, as string
        // extras parsed by TabSwitchReceiver.
        tabSwitchFilter.addAction("main_index");

        registerReceiver(tabSwitchReceiver, tabSwitchFilter);
        bottomBarReceiver = new BottomBarReceiver();
        IntentFilter bottomBarFilter = new IntentFilter();
        bottomBarFilter.addAction("com.qualera.activity.action.main.hidebottom");
        bottomBarFilter.addAction("com.qualera.activity.action.main.showbottom");
        registerReceiver(bottomBarReceiver, bottomBarFilter);
        reportChannel();
        loadSplashConfig();
        loadStaticData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        mContainer = findViewById(R.id.frameLayout_main_activity_container);
        mLinearlayoutBottom = findViewById(R.id.linearlayout_main_activity_bottom);

        fragmentManager = getSupportFragmentManager();
        bottomTabs = new ArrayList<>();
        bottomTabs.add(mLinearlayoutBottomBarMyoffer);
        bottomTabs.add(mLinearlayoutBottomBarDiscover);
        bottomTabs.add(mLinearlayoutBottomBarProcess);
        bottomTabs.add(mLinearlayoutBottomBarUsercenter);
        int mainIndex = 0;
        try {
            String value = getIntent().getStringExtra("main_index");
            if (value != null) {
                mainIndex = Integer.parseInt(value);
            }
        } catch (Exception e) {
            mainIndex = 0;
        }
        selectTab(mainIndex);

        // Set only after the first tab is selected.
        active = isRunning = true;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.linearlayout_bottom_bar_myoffer:
                if (!mLinearlayoutBottomBarMyoffer.isSelected()) {
                    map.put("key", "myOffer");
                    MobclickAgent.onEvent(mContext, "myOffer_tab", map);
                    selectTab(0);
                }
                break;
            case R.id.linearlayout_bottom_bar_discover:
                if (!mLinearlayoutBottomBarDiscover.isSelected()) {
                    map.put("key", "留学圈");
                    MobclickAgent.onEvent(mContext, "myOffer_tab", map);
                    selectTab(1);
                }
                break;
            case R.id.linearlayout_bottom_bar_process:
                if (!mLinearlayoutBottomBarProcess.isSelected()) {
                    map.put("key", "服务");
                    MobclickAgent.onEvent(mContext, "myOffer_tab", map);
                    selectTab(2);
                }
                break;
            case R.id.linearlayout_bottom_bar_usercenter:
                if (!mLinearlayoutBottomBarUsercenter.isSelected()) {
                    map.put("key", "我的");
                    MobclickAgent.onEvent(mContext, "myOffer_tab", map);
                    selectTab(3);
                }
                break;
            case R.id.imageview_bottom_bar_middle:
                ARouter.getInstance().build("/emall/index").navigation();
                MobclickAgent.onEvent(mContext, "myOffer_tab", map);
                break;
        }
    }

    private void resetPlaceholder() {
    }

    /**
     * Clears every tab's selected state and hides every fragment that exists. It then adds the
     * target fragment if it is new, or shows it, and commits all of this as one transaction.
     * commitAllowingStateLoss lets it run from receivers and from onResume even after the state
     * has been saved, but a switch made then can be lost when the activity is restored.
     */
    public void selectTab(int index) {
        resetPlaceholder();
        for (int i = 0; i < bottomTabs.size(); i++) {
            View v = bottomTabs.get(i);
            v.setSelected(false);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, myOfferFragment);
        hideFragment(transaction, discoverFragment);
        hideFragment(transaction, processFragment);
        hideFragment(transaction, applyCenterFragment);
        switch (index) {
            case 0:
                if (myOfferFragment == null) {
                    myOfferFragment = FirstFragment.Companion.create();
                    transaction.add(R.id.frameLayout_main_activity_container, myOfferFragment);
                } else {
                    transaction.show(myOfferFragment);
                }
                mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                mLinearlayoutBottomBarMyoffer.setSelected(true);
                TAG = "FirstFragment";
                closeFloatWindow();
                showFloatWindowDelay();
                break;
            case 1:
                mLinearlayoutBottomBarDiscover.setSelected(true);
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    transaction.add(R.id.frameLayout_main_activity_container, discoverFragment);
                } else {
                    transaction.show(discoverFragment);
                }
                TAG = "DiscoverFragment";
                closeFloatWindow();
                showFloatWindowDelay();
                break;
            case 2:
                mLinearlayoutBottomBarProcess.setSelected(true);
                if (processFragment == null) {
                    processFragment = new ProcessFragment();
                    transaction.add(R.id.frameLayout_main_activity_container, processFragment);
                } else {
                    transaction.show(processFragment);
                }
                TAG = "ProcessFragment";
                closeFloatWindow();
                showFloatWindowDelay();
                break;
            case 3:
                mLinearlayoutBottomBarUsercenter.setSelected(true);
                if (applyCenterFragment == null) {
                    applyCenterFragment = new ApplyCenterFragment();
                    transaction.add(R.id.frameLayout_main_activity_container, applyCenterFragment);
                } else {
                    transaction.show(applyCenterFragment);
                }
                TAG = "ApplyCenterFragment";
                closeFloatWindow();
                showFloatWindowDelay();
                break;
            default:
                mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                break;
        }
        transaction.commitAllowingStateLoss();

        // After the commit, the process fragment's onPause is called directly whenever tab 2 is
        // not selected. That includes switches between other tabs, not only switches away from tab
        // 2.
        if (!mLinearlayoutBottomBarProcess.isSelected()) {
            if (processFragment != null) {
                processFragment.onPause();
            }
        }
    }

    /**
     * Null-safe, because fragments that have never been selected do not exist yet.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // The back key is always consumed, so this activity is never finished by back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Double-press handling. The first press sets backPressed, shows a toast and clears the flag
     * after 2000 ms. A second press at 1.5 s opens the home screen and leaves this activity alive,
     * while a press at 2.5 s only shows the toast again.
     */
    private void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(this, getText(R.string.finishApp), Toast.LENGTH_SHORT).show();
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        } else {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Runs for every request code, before the base class or Permissions4M handles the result.
        showPipeiFormIfNeeded();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        TAG = "FirstFragment";
        if (AppUtils.infoIndexRequested) {
            selectTab(2);
            AppUtils.infoIndexRequested = false;
        }
        if (AppUtils.categoryRankRequested) {
            selectTab(1);
            AppUtils.categoryRankRequested = false;
        }
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        // Must run after setIntent in onNewIntent so that newly delivered subject extras are seen
        // on this resume.
        handleIntentSubject();
        appDownloadManager.onResume();
        showPipeiFormIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();
        appDownloadManager.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int type = intent.getIntExtra("type", 0);
        String url = intent.getStringExtra("url");
        LogUtils.logDebugWithTag(TAG, "intent new is " + url);
        if (type == 0 && url != null) {
            ARouter.getInstance().build("/web/index").withString("id", url).navigation();
        }
    }

    /**
     * Builds an interceptor chain holding one PassThroughInterceptor around a MainInterceptorBean
     * for this context, and starts it with the chain's own request.
     */
    private void showMainInterceptors() {
        List<Interceptor2<MainInterceptorBean>> interceptors = new ArrayList<>();
        interceptors.add(new PassThroughInterceptor());
        MainInterceptorBean bean = new MainInterceptorBean(getContext());
        RealChain<MainInterceptorBean> chain = new MainInterceptorChain(interceptors, bean);
        chain.proceed(chain.request());
    }

    /**
     * If either id is non-empty, it posts a PageChangeEvent with index 1 and a RankIndicatorEvent
     * that carries both ids. It then removes the extras so that later resumes do not post the
     * events again.
     */
    private void handleIntentSubject() {
        String subjectId = getIntent().getStringExtra("subjectId");
        String majorId = getIntent().getStringExtra("majorId");
        if (!TextUtils.isEmpty(subjectId) || !TextUtils.isEmpty(majorId)) {
            PageChangeEvent pageChangeEvent = new PageChangeEvent();
            pageChangeEvent.setIndex(1);
            RxBus.INSTANCE.post(pageChangeEvent);

            RankIndicatorEvent rankIndicatorEvent = new RankIndicatorEvent();
            rankIndicatorEvent.setIndex(1);
            rankIndicatorEvent.setSubjectId(subjectId);
            rankIndicatorEvent.setMajorId(majorId);
            RxBus.INSTANCE.post(rankIndicatorEvent);
            getIntent().removeExtra("subjectId");
            getIntent().removeExtra("majorId");
        }
    }

    /**
     * Maps tab broadcasts to selectTab: infopage opens 2, apply_center opens 3, and "main_index"
     * opens the tab in its extras. Actions with no case, including the two category.page actions,
     * have no effect here.
     */
    class TabSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.qualera.action.infopage":
                    selectTab(2);
                    break;
                case "com.qualera.action.apply_center":
                    selectTab(3);
                    break;
                case "main_index":
                    try {
                        String value = intent.getStringExtra("main_index");
                        String servicePageIndex = intent.getStringExtra("main_service_index");
                        // "main_service_index" is read only when "main_index" is present. For
                        // example, "2" and "1" select tab 2 with pending page 1, and a missing
                        // "main_index" selects tab 0 with page 0. If either number fails to parse,
                        // the exception is reported and selectTab is not called.
                        int mainIndex = 0, fragmentIndex = 0;
                        if (value != null) {
                            mainIndex = Integer.parseInt(value);
                            if (servicePageIndex != null) {
                                fragmentIndex = Integer.parseInt(servicePageIndex);
                            }
                        }

                        selectTab(mainIndex);
                        if (processFragment != null) {
                            // The pending page is set whenever the process fragment exists, even
                            // when the selected tab is not 2.
                            processFragment.setPendingPage(fragmentIndex);
                        }
                    } catch (Exception e) {
                        MyApplication.getInstance().reportException(e);
                    }
                    break;
            }
        }
    }

    /**
     * Hides or shows the bottom bar together with the middle button, so the two never differ.
     */
    class BottomBarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.qualera.activity.action.main.hidebottom":
                    mLinearlayoutBottom.setVisibility(View.GONE);
                    mImageviewBottomBarMiddle.setVisibility(View.GONE);
                    break;
                case "com.qualera.activity.action.main.showbottom":
                    mLinearlayoutBottom.setVisibility(View.VISIBLE);
                    mImageviewBottomBarMiddle.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Static, so it holds no activity reference and reaches only the static loginListeners. It
     * walks the list by index at delivery time and calls onLogout or onLogin on each listener in
     * order.
     */
    static class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.qualera.action.loginout":
                    for (int i = 0; i < loginListeners.size(); i++) {
                        loginListeners.get(i).onLogout();
                    }
                    break;
                case "com.qualera.action.login":
                    for (int i = 0; i < loginListeners.size(); i++) {
                        loginListeners.get(i).onLogin();
                    }
                    break;
            }
        }
    }
}
