/*
 * Shows a paged list of notifications fetched with ApiClient.getMessageList, switching between an
 * empty layout and a pull-to-refresh list. onResume and pull-down reload page 0 with refreshing
 * set, so NotifyListCallback replaces notifyList; pull-up increments page and the callback appends
 * instead. The loading flag lets only one pull request run at a time: each pull handler clears it
 * and the callback's onAfter sets it again. Clicks mark items read and open MessageActivity, long
 * clicks delete an item on the server, and after each adapter refresh or detail opening the unread
 * state is passed to MessageReceiverManager.
 */
package com.qualera.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.NotifyListAdapter;
import app.common.MessageReceiverManager;
import app.dialog.DialogHelper;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.MessageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.entity.NotifyCenterEntity;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.UrlConfig;
import com.qualera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/usercenter/notification")
public class NotifyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Finishes the screen on the quit broadcast; registered in registerReceivers and unregistered
     * in onDestroy, as is clearReceiver.
     */
    private QuitReceiver quitReceiver;

    private LinearLayout emptyView;
    private PullToRefreshListView pullRefreshView;
    private TitleBar titleBar;
    private ListView listView;
    private NotifyListAdapter<NotifyCenterEntity> adapter;
    private ClearReceiver clearReceiver;
    private View statusView;

    /**
     * True when the next response should replace notifyList rather than append to it.
     */
    private boolean refreshing = true;
    /**
     * Stays true until a response returns at least one item, so an empty first result shows the
     * empty layout instead of a toast.
     */
    private boolean firstLoad = true;

    /**
     * Gate for the pull handlers: false while a pull request is in flight, set back to true in
     * NotifyListCallback.onAfter.
     */
    private boolean loading = true;
    private int page = 0;
    /**
     * Stays 0 until logicEvent sets it to 10.
     */
    private int pageSize = 0;
    private List<NotifyCenterEntity> notifyList = new ArrayList<>();

    private MessageReceiverManager loader;
    /**
     * Position of the long-pressed row, read again both when the delete is confirmed and when the
     * server answers.
     */
    private int selectedPosition = 0;


    /**
     * Given to MessageReceiverManager; messages it receives are only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.logDebugWithTag("receiverror", "罪魁祸首在这");
        }
    };

    /**
     * Passes true when any loaded item counts as unread or AppUtils.getTotalCount() is non-zero.
     * For example, with every item marked "Read" and a total count of 2, it still passes true.
     */
    private void refreshUnreadState() {
        boolean hasUnread = hasUnread();
        boolean hasNewNotify = AppUtils.getTotalCount() != 0;
        if (hasUnread || hasNewNotify) {
            loader.broadcastMessageState(true);
        } else {
            loader.broadcastMessageState(false);
        }
    }

    /**
     * Only a null or empty state counts as unread, so any other non-empty state, not just "Read",
     * counts as read here.
     */
    private boolean hasUnread() {
        boolean hasUnread = false;
        for (NotifyCenterEntity entity : notifyList) {
            String state = entity.getState();
            if (state == null || state.equals("")) {
                hasUnread = true;
                break;
            }
        }
        return hasUnread;
    }

    //注册广播
    private void registerReceivers() {
        //注册清空广播
        clearReceiver = new ClearReceiver();
        quitReceiver = new QuitReceiver();
        IntentFilter inf = new IntentFilter();
        inf.addAction("com.qualera.action.clear_notify");
        registerReceiver(clearReceiver, inf);
        IntentFilter quitNotify = new IntentFilter();
        quitNotify.addAction("com.qualera.action.quit.notify");
        registerReceiver(quitReceiver, quitNotify);

        // Created after both receivers are registered; refreshUnreadState needs loader set before
        // any adapter refresh.
        loader = new MessageReceiverManager(this, handler);
    }

    private void setupRefresh() {
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A second pull while one is running is ignored until onAfter reopens the gate.
                if (!loading) {
                    return;
                } else {
                    loading = false;
                }
                refreshing = true;
                page = 0;
                // The request runs on a fresh thread with its own Looper. Looper.loop() keeps the
                // thread alive until the callback's onAfter quits the looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        final Looper looper = Looper.myLooper();
                        try {
                            // Waits half a second before the request starts.
                            Thread.sleep(500);
                            ApiClient.getMessageList(page, pageSize, new NotifyListCallback() {
                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                    looper.quit();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Quitting before Looper.loop() lets the loop return at once, so the
                            // thread ends without a request.
                            looper.quit();
                        }
                        Looper.loop();
                    }
                }).start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!loading) {
                    return;
                } else {
                    loading = false;
                }
                refreshing = false;
                // Advances to the next page; the callback appends its items because refreshing is
                // false.
                page++;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        final Looper looper = Looper.myLooper();
                        try {
                            Thread.sleep(500);
                            ApiClient.getMessageList(page, pageSize, new NotifyListCallback() {
                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                    looper.quit();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            looper.quit();
                        }
                        Looper.loop();
                    }
                }).start();

            }
        });
    }

    private void openDetail(String messageId, String title) {
        Intent intent = new Intent(NotifyListActivity.this, MessageActivity.class);
        intent.putExtra("params", messageId);
        intent.putExtra("message", title);
        startActivity(intent);
        AnimationUtil.transitionRightToLeft(NotifyListActivity.this);
        // Runs after the clicked item was set to "Read", so the broadcast flag reflects that
        // change.
        refreshUnreadState();
    }

    class QuitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qualera.action.quit.notify")) {
                finish();
            }
        }
    }

    class ClearReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qualera.action.clear_notify")) {
                // Only swaps the layouts; notifyList and the adapter keep their items.
                showEmpty();
            }
        }
    }

    //布局（空或有）切换
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        pullRefreshView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        pullRefreshView.setVisibility(View.VISIBLE);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter is bound to the notifyList instance itself, so later clear, addAll and
            // remove calls show up after notifyDataSetChanged.
            adapter = new NotifyListAdapter<NotifyCenterEntity>(NotifyListActivity.this, notifyList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshUnreadState();
    }

    public void exitPage() {
        // When MainActivity is active, finishing returns to it with a left-to-right transition;
        // otherwise MainActivity is started first so the user does not leave the app.
        if (MainActivity.active) {
            finish();
            AnimationUtil.transitionLeftToRight(this);
        } else {
            MainActivity.start(getContext());
            finish();
        }
    }

    @Override
    protected void initEvent() {
        setupRefresh();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
                // Stored in a field because the dialog and network callbacks run later than this
                // method.
                selectedPosition = position;
                new DialogHelper().create(NotifyListActivity.this, R.string.prompt, R.string.intent_apply_confirm, R.string.delete, new DialogHelper.OnConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        final String messageId = notifyList.get(selectedPosition).get_id();
                        UrlConfig.messageUrl(messageId);
                        ApiClient.deleteMessage(messageId, new BaseCallback() {
                            @Override
                            public void onResponse(Call call, String response) {
                                try {
                                    JSONObject resultObj = new JSONObject(response);
                                    String result = resultObj.getString("result");
                                    // The row is removed locally only when the response's "result"
                                    // equals "ok" in any letter case; JSON errors are printed and
                                    // the list is left unchanged.
                                    if (result.equalsIgnoreCase("ok")) {
                                        notifyList.remove(selectedPosition);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, R.string.cancle, new DialogHelper.OnCancelListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String messageId = notifyList.get(position).get_id();
                String category = notifyList.get(position).getCategory();
                // Decrements the stored message count when the state is null or anything other
                // than "Read". For example, a count of 3 with an unread item becomes 2.
                try {
                    String state = notifyList.get(position).getState();
                    if (state != null) {
                        if (!state.equals("Read")) {
                            AppUtils.setMessageCount(AppUtils.getMessageCount() - 1);
                        }
                    } else {
                        AppUtils.setMessageCount(AppUtils.getMessageCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Setting "Read" before opening the detail keeps a second click on the same item
                // from decrementing the count again.
                notifyList.get(position).setState("Read");
                openDetail(messageId, "通知详情");
            }
        });
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);

        mImmersionBar.statusBarView(statusView).init();
        titleBar = (TitleBar) findViewById(R.id.titlebar_notify_center);
        titleBar.setLeftImageClickListener(v -> exitPage());

        pullRefreshView = (PullToRefreshListView) findViewById(R.id.pulllistview);
        listView = pullRefreshView.getRefreshableView();
        // Pull-to-load is turned off and scroll-to-load turned on, so onPullUpToRefresh is reached
        // by scrolling to the end of the list.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        emptyView = (LinearLayout) findViewById(R.id.no_layout);
    }

    @Override
    protected void logicEvent() {
        registerReceivers();
        pageSize = 10;
    }

    private class NotifyListCallback extends BaseCallback {

        @Override
        public void onAfter() {
            // Reopens the pull gate and ends both refresh indicators whether the request succeeded
            // or failed.
            loading = true;
            pullRefreshView.setHasMoreData(true);
            pullRefreshView.onPullDownRefreshComplete();
            pullRefreshView.onPullUpRefreshComplete();
        }

        @Override
        public void onResponse(Call call, String response) {
            String notifyData = "";
            List<NotifyCenterEntity> userNotifyList;

            try {
                JSONObject resultObj = new JSONObject(response);
                // If the response has no "messages" field, notifyData stays empty and the parsing
                // below fails inside its own try, leaving the screen unchanged.
                notifyData = resultObj.getString("messages");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Gson gson = new Gson();
                userNotifyList = gson.fromJson(notifyData, new TypeToken<List<NotifyCenterEntity>>() {
                }.getType());
                if (userNotifyList.size() == 0) {
                    // An empty page is handled three ways: the empty layout on the first load, a
                    // "no more data" toast when paging up, and nothing on a later refresh, which
                    // keeps the current list.
                    if (firstLoad) {
                        showEmpty();
                    } else {
                        if (!refreshing) {
                            showToastMsg(getResources().getText(R.string.no_more_data) + "");
                        }
                    }
                } else {
                    firstLoad = false;
                    showList();
                    if (refreshing) {
                        // A refresh result replaces the whole list; paging keeps the earlier pages
                        // and adds the new items after them.
                        notifyList.clear();
                    }
                    notifyList.addAll(userNotifyList);
                    refreshAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Same exit path as the title bar's left image listener set in initView.
        if (i == R.id.top_left_image) {
            exitPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clearReceiver != null) {
            unregisterReceiver(clearReceiver);
        }
        if (quitReceiver != null) {
            unregisterReceiver(quitReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exitPage and is consumed, so the default back handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the first page and replaces the list. This call passes
        // no loading gate and clears no flag.
        page = 0;
        refreshing = true;
        ApiClient.getMessageList(page, pageSize, new NotifyListCallback());
    }

    @Override
    protected int layoutId() {
        return R.layout.notifity_center;
    }
}
