package com.qualera.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualera.baselibrary.base.BaseApplication;
import com.qualera.util.PreferenceUtil;
import com.qualera.view.refresh.DefaultRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: holds the shared OkHttp client, the login state, the language, the stack of
 * open activities, and starts the SDKs once the user has agreed to the privacy terms.
 */
public class MyApplication extends BaseApplication {
    private static final String[] LANGUAGES = {"zh-cn", "en"};

    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private static MyApplication instance;
    private final List<Activity> activityList = new ArrayList<>();
    private final List<Activity> willCloseList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new DefaultRefreshHeader(context));
        // The router collects nothing: it is set up whatever the consent, so a deep link finds it.
        ARouter.init(this);
        // The SDKs start only after the privacy consent (ConverActivity calls caseSDKInit then).
        if (PreferenceUtil.getInstance().getBoolean("need_show_privacy")) {
            caseSDKInit();
        }
    }

    /** Starts what the code uses once the privacy terms are accepted. */
    public void caseSDKInit() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /** Logged in while a token is stored (an empty token is how logging out clears it). */
    public boolean isLogin() {
        return !PreferenceUtil.getInstance().getString("apikey").isEmpty();
    }

    /** The language code the backend takes, from the index that the language list stored. */
    public String getLanguage() {
        int index = PreferenceUtil.getInstance().getInt("language");
        return LANGUAGES[index >= 0 && index < LANGUAGES.length ? index : 0];
    }

    public void setLanguage(int index) {
        PreferenceUtil.getInstance().putInt("language", index);
    }

    public boolean isZh() {
        return LANGUAGES[0].equals(getLanguage());
    }

    public void reportException(Throwable e) {
        e.printStackTrace();
    }

    public void saveActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public Activity getCurrentActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /** Finishes every open activity. */
    public void clearFinish() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    public void addToWillCloseList(Activity activity) {
        willCloseList.add(activity);
    }

    /** Finishes the activities gathered by addToWillCloseList. */
    public void processFinishCloseList() {
        for (Activity activity : willCloseList) {
            activity.finish();
        }
        willCloseList.clear();
    }
}
