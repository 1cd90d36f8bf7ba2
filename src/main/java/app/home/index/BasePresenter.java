/*
 * Base for the screen presenters: the constructor keeps the view and its Context, and every
 * navigation helper starts an Activity from that Context. The openPage helpers differ only in what
 * they put on the Intent. Both openPageWithInt and openPageWithParam use the key "params", one
 * with an int and one with a String.
 */
package app.home.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.mvp.view.BaseView;

import com.qualera.activity.HomePageActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.AnimationUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePresenter {
    protected BaseView view;
    protected Context context;
    public abstract void init();
    public BasePresenter(BaseView view) {
        this.view = view;
        this.context = view.getContext();
    }

    /**
     * Uses the view's Context each call, which is the same object cached in context at
     * construction.
     */
    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(view.getContext(), eventId);
    }

    public void openPage(Class<?> toClz){
        Intent intent = new Intent(context, toClz);
        context.startActivity(intent);
    }
    public void openPageWithInt(Class<?> toClz, int type) {
        Intent intent = new Intent(context, toClz);
        intent.putExtra("params", type);
        context.startActivity(intent);
    }
    public void openPageWithBundle(Class toClz, Bundle bundle) {
        Intent intent = new Intent(context, toClz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * An empty or null params adds no extra. For example, goHome passes "", so HomePageActivity
     * starts without "params".
     */
    public void openPageWithParam(Class<?> toClz, String params) {
        Intent intent = new Intent(context, toClz);
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra("params", params);
        }
        context.startActivity(intent);
    }
    /**
     * Casts context to Activity for the animation, so the view's Context must be an Activity.
     */
    protected void goHome() {
        openPageWithParam(HomePageActivity.class, "");
        AnimationUtil.enterFromBottom((Activity) context);
    }

    public boolean isLoggedIn() {
        return MyApplication.getInstance().isLogin();
    }
}
