/*
 * Runs the home screen. init builds a Handler, registers a receiver for the logout and apply-count
 * broadcasts, and registers a MessageReceiverManager that posts message-state codes to that
 * Handler. It then shows the initial state and checks the self-evaluation status. loadCounts
 * fetches three counts and a paid-service description into fields that the view reads back through
 * the getters. refreshUserInfo posts a reload to the Handler and, when logged in, routes the
 * new-message reply through NewMessageHandler with the same polling task. onDestroy undoes both
 * registrations, so it belongs after init.
 */
package app.home.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import app.common.MessageReceiverManager;
import app.mvp.view.HomeView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.base.MyApplication;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.NewMessageHandler;
import com.qualera.util.PreferenceUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter extends BasePresenter {
    private HomeView homeView;
    /**
     * Stays null until init registers it, so onDestroy before init unregisters nothing.
     */
    private LoginReceiver loginReceiver;
    /**
     * Built with handler, so handler must already exist. refreshUserInfo also hands it to
     * NewMessageHandler.
     */
    private MessageReceiverManager pollingTask;
    private Handler handler;

    /**
     * Filled by loadCounts from getMyCount and read by the view through the getters. The setters
     * overwrite them only until the next successful load.
     */
    private int recommendationsCount;
    private int favoritesCount;
    private int offersCount;
    private String paidServiceDescription;
    /**
     * The switch in initHandler uses this as a case label beside MessageReceiverManager's codes,
     * so Java only compiles it because the values differ.
     */
    private static final int MSG_REFRESH = 0;


    public HomePagePresenter(HomeView view) {
        super(view);
        this.homeView = view;
    }

    /**
     * Removes only the broadcast receiver. onDestroy stops the polling task separately.
     */
    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            context.unregisterReceiver(loginReceiver);
        }
    }

    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qualera.action.loginout");
        intentFilter.addAction("com.qualera.action.applyCount");
        context.registerReceiver(loginReceiver, intentFilter);

        // Hands the polling task the handler that initHandler created, which is why init calls
        // initHandler first.
        pollingTask = new MessageReceiverManager(context, handler);
        pollingTask.register();
    }

    /**
     * A reply without a "result" key counts as a filled-in evaluation: the body is written to
     * internal file "evaluate" and both AppUtils flags are turned on. A reply with "result"
     * changes nothing here.
     */
    private void fetchEvaluationStatus() {
        ApiClient.getSelfEvaluate(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Checked after parsing, so a reply that arrives after logout is dropped,
                    // while a malformed body still only prints its stack trace.
                    if (!isLoggedIn()) {
                        return;
                    }
                    if (!jsonObject.has("result")) {
                        FileUtil.writeInternalFile("evaluate", response, Context.MODE_PRIVATE);
                        AppUtils.loggingEnabled = true;
                        AppUtils.syncEnabled = true;
                        LogUtils.logWarningWithTag("info", "已经填了评估资料");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setRecommendationsCount(int recommendationsCount) {
        this.recommendationsCount = recommendationsCount;
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The MessageReceiverManager codes toggle the message dot, MSG_REFRESH reloads the counts
                switch (msg.what) {
                    case MSG_REFRESH:
                        loadCounts();
                        break;
                    case MessageReceiverManager.MSG_NEW_MESSAGE:
                        homeView.setMessageDotVisible(true);
                        break;
                    case MessageReceiverManager.MSG_NO_MESSAGE:
                        homeView.setMessageDotVisible(false);
                        break;
                }
            }
        };
    }

    @Override
    public void init() {
        initHandler();

        registerLoginReceiver();

        // Shows progress and the initial state before the evaluation request, which answers later
        // on the callback.
        homeView.showProgress();
        homeView.showInitialState();
        fetchEvaluationStatus();
    }

    /**
     * When logged out, no request is made: the view switches to the logged-out state at once.
     */
    public void loadCounts() {
        if (isLoggedIn()) {
            ApiClient.getMyCount(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws when a key is missing, and the fields are assigned in
                        // order. For example, without "offersCount" the first two counts update,
                        // offersCount keeps its old value and the view is not refreshed.
                        recommendationsCount = jsonObject.getInt("recommendationsCount");
                        favoritesCount = jsonObject.getInt("favoritesCount");
                        offersCount = jsonObject.getInt("offersCount");
                        paidServiceDescription = jsonObject.getString("paid_service_description");
                        // Counts are drawn only while the view reports them visible, but
                        // refreshView runs after every complete parse.
                        if (homeView.isCountVisible()) {
                            homeView.showCounts();
                        }
                        homeView.refreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            homeView.showLoggedOut();
            homeView.refreshView();
        }
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public int getOffersCount() {
        return offersCount;
    }

    public String getPaidServiceDescription() {
        return paidServiceDescription;
    }

    public int getRecommendationsCount() {
        return recommendationsCount;
    }

    public void onDestroy() {
        unregisterLoginReceiver();
        if (pollingTask != null) {
            pollingTask.unregister();
        }
    }

    /**
     * Needs init first, because handler is created there. The reload is posted rather than called,
     * so loadCounts runs later on the handler's thread.
     */
    public void refreshUserInfo() {
        handler.sendEmptyMessage(MSG_REFRESH);
        if (MyApplication.getInstance().isLogin()) {
            ApiClient.getHasNewMessage(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    new NewMessageHandler(context, null, pollingTask)
                            .handleResponse(response);
                }
            });
        }
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public void setOffersCount(int offersCount) {
        this.offersCount = offersCount;
    }

    /**
     * Registered only for the two actions in registerLoginReceiver, so onReceive sees nothing
     * else.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.qualera.action.loginout")) {
                // Stores the flag through the presenter's Context, not the Context passed to
                // onReceive.
                PreferenceUtil.putValue(HomePagePresenter.this.context, "is_logout", true);
                homeView.showLoggedOut();
                homeView.refreshView();
            } else if (action.equals("com.qualera.action.applyCount")) {
                // ThirdBindPhonePresenter.finishAfterBind sends this action.
                homeView.refreshApplyCount();
            }
        }
    }
}
