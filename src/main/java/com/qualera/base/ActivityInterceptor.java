/*
 * Decides for each intercepted route navigation whether it proceeds, is redirected or is stopped.
 * If a route carries a true login flag and the user is logged out, it is sent to the home page and
 * interrupted. A route with no extras is mapped from its path to a numeric type. That type picks
 * the action: set an AppUtils flag and open the main route, add default extras and continue,
 * require login, or interrupt. A route with extras is only checked for certain /ielts/web URLs,
 * and the latest postcard and callback are kept in static fields so other code can resume a
 * pending navigation.
 */
package com.qualera.base;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.HomePageActivity;
import com.qualera.util.AppUtils;

/**
 * description: 跳转拦截器
 */
@Interceptor(name = "跳转拦截器", priority = 10)
public class ActivityInterceptor implements IInterceptor {
    /**
     * Context received in init. It is used to start HomePageActivity from outside an activity,
     * which is why those intents add FLAG_ACTIVITY_NEW_TASK.
     */
    Context mContext;
    /**
     * Static so that a later login elsewhere can reach the last intercepted postcard. Each process
     * call overwrites it, so only the most recent navigation is kept.
     */
    public static Postcard mPostcard;
    public static InterceptorCallback mCallback;

    /**
     * Extra key for the login flag; BaseActivity.navigation sets it on each postcard it builds.
     */
    public static String Is_Need_Login = "is_need_login";

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        this.mPostcard = postcard;
        this.mCallback = callback;
        // Bundle.getBoolean returns false when the key is absent, so routes built without the flag
        // skip this check.
        if (postcard.getExtras().getBoolean(Is_Need_Login)) {
            if (!MyApplication.getInstance().isLogin()) {
                // The redirect is started before the interrupt, so the user lands on the home page
                // while the original route is dropped.
                ARouter.getInstance().build("/home/home-page").navigation();
                callback.onInterrupt(new Exception("ActivityInterceptor：请先登录"));
                return;
            }
        }
        // The numbers only label paths for the second switch; -1 marks an unlisted path, which
        // falls through to the default continue.
        int routeType = 0;
        // Only routes with no extras at all are remapped. Postcards built through
        // BaseActivity.navigation always carry the login flag, so they take the else branch.
        if (postcard.getExtras().size() == 0) {
            switch (postcard.getPath()) {
                case "/info/index":
                    routeType = 0;
                    break;
                case "/info/topic":
                    routeType = 2;
                    break;
                case "/info/category/list":
                    routeType = 3;
                    break;
                case "/51room/room-detail":
                    routeType = 4;
                    break;
                case "/51room/search-list":
                    routeType = 5;
                    break;
                case "/college/school-major":
                    routeType = 6;
                    break;
                case "/college/school-search-list":
                    routeType = 7;
                    break;
                case "/super/detail":
                    routeType = 8;
                    break;
                case "/emall/detail":
                    routeType = 9;
                    break;
                case "/ielts/history":
                    routeType = 11;
                    break;
                //消息页面
                case "/usercenter/notification":
                    routeType = 12;
                    break;
                case "/usercenter/about":
                    routeType = 13;
                    break;
                case "/usercenter/coupons":
                    routeType = 14;
                    break;
                case "/usercenter/orders":
                    routeType = 15;
                    break;
                case "/usercenter/favorites":
                    routeType = 16;
                    break;
                case "/usercenter/applications":
                    routeType = 17;
                    break;
                case "/usercenter/awards":
                    routeType = 18;
                    break;
                case "/web/index":
                    routeType = 10;
                    break;
                case "/category/rank":
                    routeType = 1;
                    break;
                default:
                    routeType = -1;
                    break;
            }
            // Cases 0 and 1 neither continue nor interrupt the callback; they set a flag in
            // AppUtils and open /app/main instead of the requested route.
            switch (routeType) {
                case 0:
                    AppUtils.infoIndexRequested = true;
                    ARouter.getInstance().build("/app/main").navigation();
                    break;
                //排行榜的二级页
                case 1:
                    AppUtils.categoryRankRequested = true;
                    AppUtils.finishedFlag = true;
                    ARouter.getInstance().build("/app/main").navigation();
                    break;
                case 4:
                    // Copies the id extra under the params key before continuing.
                    postcard.withString("params", postcard.getExtras().getString("id"));
                    callback.onContinue(postcard);
                    break;
                case 5:
                    // Supplies default name_cn and type extras, since this branch only runs when
                    // the route arrived with none.
                    postcard.withString("name_cn", "请选择 1").withString("type", "city");
                    callback.onContinue(postcard);
                    break;
                case 9:
                    postcard.withString("service_id", "study_abord_diy_service");
                    callback.onContinue(postcard);
                    break;
                case 10:
                    callback.onContinue(postcard);
                    break;
                // These pages continue only when logged in. Otherwise HomePageActivity is started
                // from the context stored in init, and the callback stays pending: a login resumes
                // it through mCallback (MessageLoginFragment, ThirdBindPhonePresenter).
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    if (MyApplication.getInstance().isLogin()) {
                        callback.onContinue(postcard);
                    } else {
                        Intent intent = new Intent(mContext, HomePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    break;

                // These paths are blocked outright, and onInterrupt receives null rather than an
                // exception.
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    callback.onInterrupt(null);
                    break;

                default:
                    callback.onContinue(postcard);
                    break;
            }
        } else {
            // With extras present, only /ielts/web gets any check, and its url extra decides
            // whether login is required.
            switch (postcard.getPath()) {
                case "/ielts/web":
                    // The url extra must be present for this path. A URL containing analysis or
                    // errorList needs a logged-in user; any other URL continues.
                    if (postcard.getExtras().get("url").toString().contains("analysis") || postcard.getExtras().get("url").toString().contains("errorList")) {
                        if (MyApplication.getInstance().isLogin()) {
                            callback.onContinue(postcard);
                        } else {
                            Intent intent = new Intent(mContext, HomePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Forwards the ielts_exam_analysis extra as from_path. As in cases 11
                            // to 18, the callback is left pending while the home page opens.
                            intent.putExtra("from_path", postcard.getExtras().getString("ielts_exam_analysis"));
                            mContext.startActivity(intent);
                        }
                    } else {
                        callback.onContinue(postcard);
                    }
                    break;

                default:
                    callback.onContinue(postcard);
                    break;
            }
        }
    }
}
