/*
 * Shows one order's details and lets the user pay, cancel, open or download its contract, and
 * reach an after-sales popup. The order id comes from the "params" intent extra in initView.
 * logicEvent registers a pay-success receiver and requests the order detail. Each response goes
 * through an OrderInfoLoader, which copies the entity into fields and calls bindOrderInfo; that
 * method fills the texts, then runs updateButtons, updateOrderLog and the contract section.
 * Pull-from-start refresh, a successful cancel and the pay-success broadcast all repeat the same
 * detail request, so click handlers that read the copied fields depend on a load having finished.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogHelper;
import app.network.ApiClient;
import app.http.callback.BaseCallback;
import app.http.callback.FileCallback;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseActivity;
import com.qualera.entity.AfterServiceBean;
import com.qualera.entity.OrdersInfoEntity;
import com.qualera.main.bean.ShopContractAddressBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.process.view.ShowPdfActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks for layout, views, events and startup logic, and is its own
 * click listener for the back image, pay and cancel buttons and the after-service link.
 */
public class OrderInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Status value that makes the invite-friend view visible once a loaded order carries it.
     */
    private static final String ORDER_FINISHED_STATUS = "ORDER_FINISHED";
    private TextView nameText;
    private TextView orderNumText;
    private TextView logText;
    private TextView priceText;
    private TextView restTimeText;
    private Button cancelBtn;
    private Button payBtn;
    private String orderId;
    private TextView descriptionText;

    private static final int REQUEST_CODE = 0x01;
    private TextView titleText;
    private ImageView backImage;
    private TextView stateText;
    /**
     * Order state labels from R.array.order_state, read by updateButtons at indexes 0 to 2 to
     * match the status index it switches on.
     */
    private String[] stateNames;
    /**
     * Set only after the server confirms a cancel; exitPage then returns RESULT_OK so the caller
     * can tell the order changed.
     */
    private boolean cancelled = false;
    private TextView downloadText;
    private View contractView;
    private TextView watchContractText;
    private View afterServiceLayout;
    private TextView afterServiceLinkText;
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private PaySuccessReceiver payReceiver;
    private String productName;
    private String skuId;
    private String orderDescription;
    /**
     * A price of exactly 0 makes updateOrderLog read no trade entry for a paid order.
     */
    private double price;
    private String orderStatus;
    private String expireTime;
    /**
     * Whole entity from the last successful load; it is handed to PayOrderActivity, and its _id
     * names the contract file, so it is null until the first response is parsed.
     */
    private OrdersInfoEntity orderEntity;
    private List<OrdersInfoEntity.LogsBean> logList;
    private List<OrdersInfoEntity.TradeBean> tradeList;
    private boolean contractEnabled;
    private PullToRefreshScrollView refreshView;
    /**
     * Holds the most recently shown after-service popup; its close handlers and toggleWindowDim
     * read this field, so it must be set before either runs.
     */
    private PopupWindow afterServicePopup;

    private View statusBarView;
    /**
     * Handler built with the looper of the thread that creates the activity, so the
     * download-failure toast and label reset run there whichever thread reports the failure.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message kind sent here is 0 from onDownloadFailed; obj carries the toast text,
            // and the label goes back to its idle "下载" text so the user can retry.
            if (msg.what == 0) {
                showToastMsg((String) msg.obj);
                downloadText.setText("下载");
            }
        }
    };
    /**
     * Filled by the after-service request in updateOrderLog and read when the link is tapped;
     * while still null the popup returns without showing.
     */
    private AfterServiceBean afterServiceBean;
    private View inviteView;

    private AfterServiceBean.Result.Information afterServiceInfo;

    @Override
    protected int layoutId() {
        return R.layout.order_info;
    }

    /**
     * Builds the remaining-time text from dateDiff: index 0 is days, 1 hours, 2 minutes, and hours
     * and minutes are padded by formatTimeUnit. For 1, 3, 5 the text is "1天03小时05分钟"; for 0, 2, 30
     * it is "02小时30分钟"; for 0, 0, 7 the urgent closing message is shown instead and the method
     * returns early.
     */
    private void updateRestTime() {
        String expireStr = AppUtils.formatUtcDate(expireTime, true);
        long[] dateDiff = AppUtils.dateDiff(expireStr, currentTime());

        String days = String.valueOf(dateDiff[0]);
        String hours = String.valueOf(dateDiff[1]);
        String minutes = String.valueOf(dateDiff[2]);

        String showHours = formatTimeUnit(hours);
        String showMinutes = formatTimeUnit(minutes);

        String time = "";
        // With no whole days and no whole hours left, ten minutes or fewer counts as about to
        // close.
        if (dateDiff[0] <= 0) {
            if (dateDiff[1] <= 0) {
                if (dateDiff[2] <= 10) {
                    restTimeText.setText("订单即将关闭\n请尽快支付");
                    return;
                } else {
                    time = "" + showMinutes + "分钟";
                }
            } else {
                time = "" + showHours + "小时" + showMinutes + "分钟";
            }
        } else if (dateDiff[0] > 0) {

            time = "" + days + "天" + showHours + "小时" + showMinutes + "分钟";
        }

        // The built time string is shown through R.string.restTime only when dateDiff[4] is 0; any
        // other value shows the urgent message even though a time was computed above.
        if (dateDiff[4] == 0) {
            restTimeText.setText(String.format(getResources().getString(
                    R.string.restTime), time));
        } else {
            restTimeText.setText("订单即将关闭\n请尽快支付");
        }
    }

    /**
     * Current device time as "yyyy-MM-dd HH:mm:ss" in the default time zone, the second argument
     * given to AppUtils.dateDiff.
     */
    @SuppressLint("SimpleDateFormat")
    private String currentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 取消订单网络请求
     */
    private void cancelOrder() {
        ApiClient.deleteOrderInfo(orderId, new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // A cancel counts as done only when code is 0 and msg equals "ok" ignoring
                    // case; anything else shows a failure toast, and a body that isn't JSON is
                    // only logged.
                    if (code == 0 && msg.equalsIgnoreCase("ok")) {
                        // Reloads the order so the screen moves to the closed state through the
                        // normal bind path, and marks the page as changed for exitPage.
                        ApiClient.getOrderDetail(orderId, new OrderInfoLoader());
                        cancelled = true;
                    } else {
                        Toast.makeText(OrderInfoActivity.this,
                                "取消失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the order history text for status codes 0, 1 and 2 of
     * ConstantUtil.ORDER_STATUS_CODES; other statuses leave it empty. Any exception, such as an
     * empty log or trade list, is caught, and whatever was appended so far is still shown.
     */
    private void updateOrderLog() {
        StringBuffer sb = new StringBuffer();

        try {
            // Unpaid order: one line with the first log's creation time.
            if (orderStatus.equals(ConstantUtil.ORDER_STATUS_CODES[0])) {
                String createTime = AppUtils.formatUtcDate(
                        logList.get(0).createAt, true);
                sb.append(createTime).append(" ").append("订单创建成功")
                        .append("\n");
            } else if (orderStatus.equals(ConstantUtil.ORDER_STATUS_CODES[1])) {
                OrdersInfoEntity.LogsBean orderLog;
                OrdersInfoEntity.TradeBean trade;
                // Paid order: the first log gives the creation line, and unless the price is 0 the
                // first trade adds a payment line, e.g. a wechat trade at 9.9 gives
                // "成功使用微信支付9.9元".
                if (price == 0) {
                    orderLog = logList.get(0);
                    trade = null;
                } else {
                    orderLog = logList.get(0);
                    trade = tradeList.get(0);
                }

                String logCreateTime = AppUtils.formatUtcDate(
                        orderLog.create_at, true);
                if (trade != null) {
                    String tradeCreateTime = AppUtils.formatUtcDate(
                            trade.create_at, true);
                    String payChannel = trade.system;
                    sb.append(logCreateTime)
                            .append(" ")
                            .append("订单创建成功")
                            .append("\n")
                            .append(tradeCreateTime)
                            .append(" ")
                            .append("成功" + payMethodText(payChannel) + "支付"
                                    + price + "元");
                } else {
                    sb.append(logCreateTime).append(" ").append("订单创建成功");
                }

                /**
                 * 获取售后数据
                 */
                ApiClient.getAfterServiceState(skuId, new BaseCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        afterServiceBean = new Gson().fromJson(response, AfterServiceBean.class);
                        if (afterServiceBean != null && afterServiceBean.result != null) {
                            if (afterServiceBean.result.getFlag()) {
                                afterServiceLayout.setVisibility(View.VISIBLE);
                            } else {
                                afterServiceLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Errors are ignored, so the after-service row keeps its current visibility.
                    @Override
                    public void sendErrorCode(int id, String response) {

                    }
                });

            } else if (orderStatus.equals(ConstantUtil.ORDER_STATUS_CODES[2])) {
                // Closed order: history is written only when there are at least two logs, in list
                // order. CREATE lines end with a newline; a CLOSE line by operator ADMIN reads as
                // a payment timeout, any other operator as a manual cancel.
                if (logList.size() >= 2) {
                    for (OrdersInfoEntity.LogsBean log : logList) {
                        if (log.operation.equalsIgnoreCase("CREATE")) {
                            String createTime = AppUtils.formatUtcDate(
                                    log.create_at, true);
                            sb.append(createTime).append(" ").append("订单创建成功")
                                    .append("\n");
                        } else if (log.operation.equalsIgnoreCase("CLOSE")) {
                            String createTime = AppUtils.formatUtcDate(
                                    log.create_at, true);
                            String closeReason = log.operator
                                    .equalsIgnoreCase("ADMIN") ? "支付超时,订单关闭"
                                    : "手动取消订单";
                            sb.append(createTime).append(" ").append(closeReason);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logText.setText(sb.toString());
    }

    /**
     * Maps the trade's system string to a payment method phrase by substring, tested in the order
     * wechat, alipay, tenpay, qq so the first match wins; e.g. "alipay_app" gives "使用支付宝". An
     * unmatched channel gives "", making the line read "成功支付…元".
     */
    private String payMethodText(String payChannel) {
        String text = "";
        if (payChannel.contains("wechat")) {
            text = "使用" + "微信";
        } else if (payChannel.contains("alipay")) {
            text = "使用" + "支付宝";
        } else if (payChannel.contains("tenpay")) {
            text = "使用" + "财付通";
        } else if (payChannel.contains("qq")) {
            text = "使用" + "QQ";
        }
        return text;
    }

    /**
     * Result is set before finish so the caller receives it, and the slide animation runs after
     * finish.
     */
    private void exitPage() {
        if (cancelled) {
            setResult(Activity.RESULT_OK, null);
        }
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * Sets buttons, state label and countdown from the status index AppUtils.indexOfConstant
     * returns; an index outside 0 to 2 changes nothing. Nothing here shows the cancel button or
     * enables pay again, so once an order leaves state 0 a later reload cannot restore them.
     */
    private void updateButtons() {
        int statusIndex = AppUtils.indexOfConstant(orderStatus);
        switch (statusIndex) {
            case 0:
                payBtn.setText(getResources().getString(R.string.button_paying));
                stateText.setText(stateNames[0]);
                updateRestTime();
                break;

            case 1:
                payBtn.setText(getResources().getString(R.string.button_paied));
                cancelBtn.setVisibility(View.INVISIBLE);
                payBtn.setEnabled(false);
                stateText.setText(stateNames[1]);
                restTimeText.setVisibility(View.INVISIBLE);
                break;

            case 2:
                payBtn.setText(getResources().getString(R.string.button_close));
                cancelBtn.setVisibility(View.INVISIBLE);
                payBtn.setEnabled(false);
                stateText.setText(stateNames[2]);
                restTimeText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only a pull from the start reloads the order; a pull from the end does nothing, and the
     * spinner is stopped in OrderInfoLoader.onAfter.
     */
    private PullToRefreshBase.OnRefreshListener<MyScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
            PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
            if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                ApiClient.getOrderDetail(orderId, new OrderInfoLoader());
            } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

            }
        }
    };
    /**
     * Single listener instance reattached on every bind that has a contract.
     */
    private View.OnClickListener downloadContractListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            downloadContract();
        }
    };

    /**
     * Callback for every order-detail request; each request gets a new instance, and all of them
     * write the same activity fields.
     */
    private class OrderInfoLoader extends BaseCallback {
        @Override
        public void onAfter() {
            // Ends the pull-to-refresh spinner in onAfter, separate from onResponse, where parse
            // errors are caught.
            refreshView.onRefreshComplete();
        }

        @Override
        public void onResponse(Call call, String response) {
            try {
                // If parsing fails or result is null, the exception is caught here and
                // bindOrderInfo is skipped, so the screen keeps the previous order's data.
                orderEntity = AppUtils.parseResponse(response,
                        OrdersInfoEntity.class).result;
                // An order with no contract object is forced to contract_enable false, which hides
                // the contract section in bindOrderInfo.
                if (orderEntity.contract == null) {
                    orderEntity.contract_enable = false;
                }

                productName = orderEntity.name;
                skuId = orderEntity.skuId;
                price = orderEntity.price;
                orderDescription = orderEntity.description;
                orderStatus = orderEntity.status;
                expireTime = orderEntity.expiredAt;
                // The invite view is only ever shown in this class, never hidden again on a later
                // load.
                if (ORDER_FINISHED_STATUS.equals(orderStatus)) {
                    inviteView.setVisibility(View.VISIBLE);
                }

                try {
                    logList = orderEntity.logs;
                    tradeList = orderEntity.trades;
                    contractEnabled = orderEntity.contract_enable;
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Runs last because it reads every field assigned above.
                bindOrderInfo();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static click targets are wired here; the contract view and download listeners are set later
     * in bindOrderInfo, once a loaded order says a contract exists.
     */
    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        afterServiceLinkText.setOnClickListener(this);
        // Attaches the pull-to-refresh handler; refreshView was found in initView.
        setupRefresh();
    }

    private void setupRefresh() {
        refreshView.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initView() {
        statusBarView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusBarView).init();
        refreshView = (PullToRefreshScrollView) findViewById(R.id.myscrollview);

        // The order id every detail, cancel and pay request uses comes only from this extra.
        orderId = getIntent().getStringExtra("params");
        nameText = (TextView) findViewById(R.id.order_nameTv);
        orderNumText = (TextView) findViewById(R.id.order_numberTv);
        logText = (TextView) findViewById(R.id.order_recordTv);
        priceText = (TextView) findViewById(R.id.priceTv);
        restTimeText = (TextView) findViewById(R.id.order_restTimeTv);
        cancelBtn = (Button) findViewById(R.id.cancleBtn);
        payBtn = (Button) findViewById(R.id.payBtn);
        descriptionText = (TextView) findViewById(R.id.descriptionTv);

        titleText = (TextView) findViewById(R.id.top_title_name);
        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleText.setText(R.string.orderInfo);

        stateText = (TextView) findViewById(R.id.top_righttv);
        stateNames = getResources().getStringArray(R.array.order_state);

        contractView = findViewById(R.id.item_orderinfo_contract);
        watchContractText = (TextView) findViewById(R.id.textview_orderlist_contract_watch);
        downloadText = (TextView) findViewById(R.id.textview_orderlist_contract_download);

        afterServiceLayout = findViewById(R.id.linearlayout_after_service);
        afterServiceLinkText = (TextView) findViewById(R.id.textview_order_info_after_service);
        afterServiceLinkText.setText("获取通道");
        // Hidden until the after-service response reports a true flag.
        afterServiceLayout.setVisibility(View.GONE);

        inviteView = findViewById(R.id.OrderInfoRlInviteFriend);
        // Opens the "/user/invite" route through ARouter with the login-required flag set to true.
        inviteView.setOnClickListener(v ->
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/invite")
                        .withBoolean(ActivityInterceptor.Is_Need_Login, true)
                        .navigation());

    }

    private void preAttachField() {


    }

    /**
     * Calls the base handling first, then leaves through exitPage so a cancelled order still
     * reports RESULT_OK.
     */
    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitPage();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_image:
                exitPage();
                break;

            case R.id.cancleBtn:
                showCancelDialog();
                break;

            case R.id.payBtn:
                // The pay screen gets the whole loaded entity under the "params" key; the
                // broadcast receiver reloads this page when payment succeeds.
                Intent intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("params", orderEntity);
                startActivity(intent);
                AnimationUtil.enterFromBottom(this);
                break;

            // Opens the after-sales popup from data loaded earlier; it shows nothing until that
            // data has arrived.
            case R.id.textview_order_info_after_service://点击售后链接
                showAfterServicePopup(afterServiceBean);
                break;
        }
    }

    /**
     * Shows the after-sales popup from the bottom and dims the window. It returns early when the
     * bean, its result or its information is null, or when title and content are both empty after
     * nulls become "".
     */
    private void showAfterServicePopup(final AfterServiceBean afterService) {
        if (afterService == null || afterService.result == null || afterService.result.getInformation() == null) return;

        AfterServiceBean.Result.Information information = afterService.result.getInformation();

        String afterServiceTitle = information.getTitle();
        String afterServiceContent = information.getContent();
        if (afterServiceTitle == null) afterServiceTitle = "";
        if (afterServiceContent == null) afterServiceContent = "";

        if (afterServiceTitle.length() == 0 && afterServiceContent.length() == 0) return;

        final View popupView = LayoutInflater.from(mContext).inflate(R.layout.order_after_service, null);

        TextView titleText = (TextView) popupView.findViewById(R.id.order_after_service_title);
        TextView contentText = (TextView) popupView.findViewById(R.id.order_after_service_content);
        TextView linkText = (TextView) popupView.findViewById(R.id.order_after_service_link);
        ImageView button = (ImageView) popupView.findViewById(R.id.order_after_service_close);
        ImageView image = (ImageView) popupView.findViewById(R.id.order_after_service_sketchmap);

        titleText.setText(afterServiceTitle);
        contentText.setText(afterServiceContent);


        String link = afterService.result.getInformation().getJumpLink();
        // A null link is displayed as "-" so the span calls below still get a non-null string.
        if (link == null) link = "-";
        SpannableString spannableString = new SpannableString(link);

        if (link.contains("http://") || link.contains("https://")) {
            spannableString.setSpan(new URLSpan(link), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new URLSpan("http://" + link), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The colour span covers the same full range as the link span, so the whole text looks
        // like a link.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05CBF9")),
                0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setText(spannableString);

        final String displayLink = link;
        linkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayLink.contains("http://") || displayLink.contains("https://")) {
                    WebShowActivity.openUrl(mContext, afterService.result.getInformation().getJumpLink());
                } else {
                    WebShowActivity.openUrl(mContext, "http://" + afterService.result.getInformation().getJumpLink());
                }
                afterServicePopup.dismiss();
            }
        });

        ImageLoader2.loadImage(image, afterService.result.getInformation().getSketchMap());

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                afterServicePopup.dismiss();
            }
        });

        // Focusable and outside-touchable so a tap outside can close it, which calls the dismiss
        // listener that restores the window alpha.
        afterServicePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        afterServicePopup.setFocusable(true);
        afterServicePopup.setOutsideTouchable(true);
        afterServicePopup.setBackgroundDrawable(null);
        afterServicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleWindowDim();
            }
        });
        afterServicePopup.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // Must follow showAtLocation: toggleWindowDim reads isShowing, which is only true after
        // the popup is shown, and then sets alpha to 0.4.
        toggleWindowDim();
    }

    /**
     * Sets the activity window alpha from the popup's state: 0.4 while it shows and 1 once
     * dismissed, so the same call dims on open and clears on close.
     */
    private void toggleWindowDim() {
        if (afterServicePopup.isShowing()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Asks for confirmation first; only the confirm button triggers the cancel request, and the
     * cancel button's listener does nothing itself.
     */
    private void showCancelDialog() {
        new DialogHelper().create(this, R.string.prompt,
                R.string.cancle_order, R.string.confirm,
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                }, R.string.cancle,
                new DialogHelper.CancelListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    protected void logicEvent() {
        // Registered before the first request so a payment broadcast that arrives during loading
        // still causes a reload.
        registerPayReceiver();
        ApiClient.getOrderDetail(orderId, new OrderInfoLoader());
    }

    /**
     * 注册支付成功广播
     */
    private void registerPayReceiver() {
        // The receiver listens only for the "com.qualera.action.pay_success" action and stays
        // registered until onDestroy.
        payReceiver = new PaySuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.pay_success");
        registerReceiver(payReceiver, filter);
    }

    class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On a payment success broadcast the order is fetched again, so the paid state appears
            // without a manual refresh.
            if (action.equals("com.qualera.action.pay_success")) {
                // 请求结果绑定
                ApiClient.getOrderDetail(orderId, new OrderInfoLoader());

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before logicEvent registered the receiver.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }


    /**
     * Puts the copied order fields on screen. The price uses String.valueOf(double), so 10 shows
     * as "10.0". With a description, both the description and the name go through the
     * R.string.flag format; without one, the description view is hidden and the name is shown
     * plain. Buttons, history and the contract section follow in that order.
     */
    private void bindOrderInfo() {
        priceText.setText(String.valueOf(price));
        orderNumText.setText(String.format(
                getResources().getString(R.string.order_num), orderId));
        String description = orderDescription;
        if (TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.GONE);
            nameText.setText(productName);
        } else {
            description = String.format(getResources()
                    .getString(R.string.flag), description);
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);

            String productName = String.format(getResources()
                    .getString(R.string.flag), this.productName);
            nameText.setText(productName);
        }
        updateButtons();
        updateOrderLog();

        // Contract click listeners are set again on every bind, so repeated reloads replace rather
        // than stack them.
        if (contractEnabled) {
            contractView.setVisibility(View.VISIBLE);
            watchContractText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewContract();
                }
            });
            downloadText.setOnClickListener(downloadContractListener);
        } else {
            contractView.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the cached "skuId_orderId.pdf" from AppUtils.cacheDir when it exists. Otherwise it
     * asks the server for a preview URL and opens that in WebShowActivity without saving a file;
     * on failure it toasts the server message, or a generic network error when that message is
     * empty.
     */
    private void viewContract() {
        String fileName = skuId + "_" + orderEntity._id + ".pdf";
        File saveFile = new File(AppUtils.cacheDir, fileName);
        if (saveFile.exists()) {
            openPdf(saveFile);
            return;
        }

        ApiClient.getContractPreviewByOrder(skuId, orderEntity._id, new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                if (msg != null && msg.length() > 0) {
                    ToastUtil.showShortToast(msg);
                } else {
                    ToastUtil.showShortToast("网络请求错误");
                }
            }

            @Override
            public void sendErrorCode(int code, String msg) {
                super.sendErrorCode(code, msg);
                if (msg != null && msg.length() > 0) {
                    ToastUtil.showShortToast(msg);
                } else {
                    ToastUtil.showShortToast("网络请求错误");
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                ShopContractAddressBean mShopContractBean = new Gson().fromJson(response, ShopContractAddressBean.class);
                String url = mShopContractBean.result.url;
                WebShowActivity.openUrl(OrderInfoActivity.this.getContext(), url);
            }
        });
    }

    /**
     * Sets the label to "下载中..." before anything else. A cached "skuId_orderId.pdf" is opened at
     * once; otherwise the file is fetched from the contract download endpoint for this order id
     * under the same name, so a later view or download finds it in the cache. Failure goes through
     * messageHandler to show a toast and reset the label.
     */
    private void downloadContract() {
        downloadText.setText("下载中...");
        String downloadUrl = UrlConfig.baseUrl()
                + "/api/v1/emall/contract/download?order_id=" + orderEntity._id;
        String fileName = skuId + "_" + orderEntity._id + ".pdf";
        File saveFile = new File(AppUtils.cacheDir, fileName);
        if (saveFile.exists()) {
            downloadText.setText("下载完成");
            openPdf(saveFile);
            return;
        }
        ApiClient.downloadAsync(downloadUrl, fileName, new FileCallback() {
            @Override
            public boolean onFileReceived(Call call, File file) {
                openPdf(file);
                return true;
            }

            @Override
            public void onDownloadFailed(String error) {
                super.onDownloadFailed(error);
                Message msg = messageHandler.obtainMessage();
                msg.what = 0;
                msg.obj = "合同下载出错";
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onStarted() {
                showToastMsg("正在寻找合同");
            }

            // Announces the finished download, marks the label complete and opens the saved file.
            @Override
            public void onFileSaved(File file) {
                showToastMsg("合同下载完毕，正在打开");
                downloadText.setText("下载完成");
                openPdf(file);
            }
        });
    }

    /**
     * Hands the local file path to ShowPdfActivity, with the flag argument set to true.
     */
    private void openPdf(File file) {
        ShowPdfActivity.startWithUrl(mContext, file.getPath(), true);
    }

    @Override
    protected void preAttachEvent() {
        // Calls FullScreen with both flags true, in the preAttachEvent hook.
        FullScreen(true, true);
    }

    /**
     * 获取时间单位时间格式，　不足10，在前面加0
     */
    private String formatTimeUnit(String timeUnit) {
        String result = "";
        int value;
        try {
            value = Integer.valueOf(timeUnit);

            if (value == 0) {
                result = "00";
            } else if (value < 10) {
                result = "0" + timeUnit;
            } else {
                result = timeUnit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only passes through to the base class; this activity starts nothing for a result itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
