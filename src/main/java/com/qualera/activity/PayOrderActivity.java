/*
 * Shows an order's name, number and price and lets the user pay it through the WeChat or Alipay
 * SDK. Callers open it with startWithOrder or startWithSkus. initView reads the extras, fills the
 * views, sets orderId and builds the Handler, and logicEvent registers WechatPayReceiver. Tapping
 * a channel posts {"order_id": orderId} to the server. A reply marked "end" shows the already-paid
 * dialog. Otherwise WeChat receives a PayReq whose result comes back as a broadcast, or Alipay's
 * PayTask runs on a background thread and posts MSG_PAY_RESULT. Both confirmation dialogs schedule
 * finishRunnable. That runnable sends MSG_PAY_FINISH, which can open the order details, then
 * broadcasts pay-success to the order list and closes the page.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogHelper;
import app.network.ApiClient;
import app.network.RetrofitClient;
import app.http.api.MiscService;
import app.http.callback.BaseCallback;

import app.ui.anim.enter.DialogEnterAnimation;
import app.ui.anim.exit.DialogAnimationStyle;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.OrdersBase;
import com.qualera.entity.PayResult;
import com.qualera.http.api.bean.pay.AliPayBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Call;

import org.json.JSONObject;


/*
** 支付订单界面
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
    //自动跳转到订单详情
    public static final String AUTO_INTENT = "auto_intent";
    /**
     * Read from the AUTO_INTENT extra, defaulting to false; when true, MSG_PAY_FINISH opens
     * OrderInfoActivity for orderId before closing.
     */
    private boolean autoIntent;

    private TextView orderNameView, orderNumberView, orderPriceView;
    private LinearLayout alipayLayout, wechatLayout;
    //支付通道的消息标记
    private static final int MSG_PAY_RESULT = 1, MSG_PAY_FINISH = 2, MSG_SHOW_CONFIRM = 3;
    private TextView titleView;
    //返回按钮
    private ImageView backButton;
    /**
     * Built in initView on the main thread, so messages sent from the Alipay worker thread and
     * from network callbacks are handled on the UI thread.
     */
    private Handler handler;
    private WechatPayReceiver wechatReceiver;
    /**
     * Null when the page was opened through startWithSkus; fillOrderInfo uses that to choose where
     * the display values come from.
     */
    private OrdersBase order;
    /**
     * Sent in every payment request and passed to OrderInfoActivity after payment; it is set only
     * in fillOrderInfo.
     */
    private String orderId;
    /**
     * Created on each WeChat tap in onClick; onDestroy unregisters the instance that was made
     * last.
     */
    private IWXAPI wxApi;
    private View statusView;

    /**
     * From API 33 the receiver is not exported, so only broadcasts from this app reach it.
     */
    private void registerWechatReceiver() {
        wechatReceiver = new WechatPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.wechatpaycallback");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatReceiver, filter);
        }
    }

    //填写订单信息
    private void fillOrderInfo() {
        // startWithOrder passes a serialized OrdersBase under "params", while startWithSkus passes
        // plain strings. A null order therefore selects the skus branch.
        if (order != null) {
            try {
                orderNameView.setText(order.name);
                orderPriceView.setText(String.valueOf(order.price));
                //填写订单号
                orderNumberView.setText(order._id);
                // Set after the views, so if an earlier step throws, orderId keeps its previous
                // value and the payment request carries no order id.
                orderId = order._id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //来自订单支付
            String id = getIntent().getStringExtra("skus_id");
            String name = getIntent().getStringExtra("skus_name");
            String price = getIntent().getStringExtra("skus_price");
            String payPrice = getIntent().getStringExtra("skus_free");
            orderNameView.setText(name);
            // The pay price is the fallback when skus_price is null or empty; for example, price
            // "" with payPrice "9.9" shows 9.9.
            if (TextUtils.isEmpty(price)) {
                orderPriceView.setText(payPrice);
            } else {
                orderPriceView.setText(price);
            }
            orderNumberView.setText(id);
            orderId = id;
        }
    }

    /**
     * Confirming ends the page the same way a successful payment does: broadcast, optional detail
     * screen, close.
     */
    private void showAlreadyPayDialog() {
        new DialogHelper()
                .create(this, R.string.prompt, R
                .string.alreadyPay, R.string.confirm, new DialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.postDelayed(finishRunnable, 500);
                    }
                }, 0, null)
                .showDialog();
    }

    private void showPaySuccessDialog() {
        // Neither back nor an outside touch can cancel the dialog, so the button, and with it
        // finishRunnable, is the only way out.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog
                .btnNum(1)
                .content("支付成功")
                .btnText("确定")
                .showAnim(new DialogEnterAnimation())
                .dismissAnim(new DialogAnimationStyle())
                .title("提示")
                .show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // The dialog is dismissed first; the finish step then runs 500 ms later through
                // the Handler.
                handler.postDelayed(finishRunnable, 500);

            }
        });
    }

    /**
     * Only posts MSG_PAY_FINISH, so every end-of-payment path shares one case in the Handler.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(MSG_PAY_FINISH).sendToTarget();
        }
    };

    /**
     * context must be an Activity because it is cast for the transition after startActivity. The
     * order is read back in initView with getSerializableExtra.
     */
    public static void startWithOrder(Context context, OrdersBase order, boolean autoIntent) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(AUTO_INTENT, autoIntent);
        intent.putExtra("params", order);
        context.startActivity(intent);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    /**
     * The same Activity requirement as startWithOrder applies. The order is known only by skusId,
     * which becomes orderId.
     */
    public static void startWithSkus(Context context, String skusId, String skusName,
                                     String skusPrice,
                                     String skusPayPrice,boolean autoIntent) {
        // Each value goes under the key fillOrderInfo reads; the pay price is stored as
        // "skus_free".
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(AUTO_INTENT, autoIntent);
        intent.putExtra("skus_id", skusId);
        intent.putExtra("skus_name", skusName);
        intent.putExtra("skus_price", skusPrice);
        intent.putExtra("skus_free", skusPayPrice);
        context.startActivity(intent);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    //调起微信SDK，支付操作
    private void payByWechat() {

        //微信支付所需的最低SDK版本
        boolean isPaySupported =
                wxApi.getWXAppSupportAPI() >= 570425345;
        // The installed WeChat must report a support API level at least as high as the constant
        // above; otherwise only an information dialog with no action is shown.
        if (isPaySupported) {
            ApiClient
                    .postWechatOrder(
                            buildOrderJson(orderId), new BaseCallback() {
                                @Override
                                public void onResponse(Call call, String responseString) {
                                    try {
                                        JSONObject dataObject =
                                                new JSONObject(responseString).getJSONObject
                                                        ("data");
                                        //订单是否已支付完成
                                        boolean isEnd = dataObject.getBoolean("end");
                                        if (!isEnd) {
                                            // Each paramsObj field is copied into PayReq; a
                                            // missing key throws JSONException, the catch below
                                            // handles it, and no request reaches WeChat.
                                            JSONObject paramsObj = dataObject.getJSONObject
                                                    ("paramsObj");
                                            PayReq req = new PayReq();
                                            req.appId = paramsObj.getString("appid");
                                            req.partnerId = paramsObj.getString("partnerid");
                                            req.prepayId = paramsObj.getString("prepayid");
                                            req.nonceStr = paramsObj.getString("noncestr");
                                            req.timeStamp = paramsObj.getString("timestamp");
                                            req.packageValue = paramsObj.getString("package");
                                            req.sign = paramsObj.getString("sign");
                                            //调起微信SDK进行支付
                                            wxApi.sendReq(req);

                                        } else {
                                            // A reply with end true means the server already
                                            // counts the order as paid, so the already-paid dialog
                                            // is shown through the Handler.
                                            handler.obtainMessage(MSG_SHOW_CONFIRM).sendToTarget
                                                    ();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                    );
        } else {
            new DialogHelper()
                    .create(this, R.string.prompt, R.string.notSupportWechat, R
                            .string.confirm,
                            new DialogHelper.OnButtonClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, 0, null)
                    .showDialog();
        }
    }

    //关闭页面，销毁当前页面
    private void closePage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * Wraps the id as {"order_id": id}; org.json drops a key put with a null value, so a null
     * orderId produces {}.
     */
    private String buildOrderJson(String orderId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void createPayHandler() {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during initView.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_PAY_FINISH:
                        // Optional jump to the order details, opened before this page closes.
                        if (autoIntent) {
                            intentActivity(OrderInfoActivity.class, orderId);
                        }
                        //支付成功以后，发送广播刷新订单列表
                        Intent intent = new Intent("com.qualera.action.pay_success");
                        // setPackage limits delivery to this app, which the not-exported receiver
                        // in OrderListActivity needs.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        closePage();
                        break;
                    case MSG_PAY_RESULT:
                        // msg.obj is the raw result string from PayTask.pay, parsed by PayResult
                        // into a status and an info string.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要
                        // 验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showPaySuccessDialog();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果还在等待确认中
                            if (TextUtils.equals(resultStatus, "8000")) {
                                showToastMsg("支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                showToastMsg("订单支付失败");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                showToastMsg("用户取消支付");
                            } else {
                                showToastMsg("支付失败");
                            }

                        }
                        break;
                    case MSG_SHOW_CONFIRM:
                        showAlreadyPayDialog();
                        break;
                }
            }
        };

    }

    //初始化微信支付API
    private void createWxApi() {
        //APP_ID 替换为你的应用从官方网站申请到的合法appId
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initEvent() {
        // All three clickable views go through onClick.
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView)
                .init();
        orderNameView = findViewById(R.id.orderNameTv);
        orderNumberView = findViewById(R.id.orderNumberTv);
        orderPriceView = findViewById(R.id.orderPriceTv);
        wechatLayout = findViewById(R.id.wechaLayout);
        alipayLayout = findViewById(R.id.alipayLayout);
        titleView = findViewById(R.id.top_title_name);
        backButton = findViewById(R.id.top_left_image);
        titleView.setText(R.string.orderWay);
        // A failure reading the extras leaves order null and the views empty. createPayHandler
        // still runs after the try, so payment results can be handled.
        try {
            order = (OrdersBase) getIntent().getSerializableExtra("params");
            autoIntent = getIntent().getBooleanExtra(AUTO_INTENT, false);
            //填写订单信息
            fillOrderInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化支付回调Handler
        createPayHandler();

        // The title bar's right-hand text is hidden but keeps its space.
        findViewById(R.id.top_righttv).setVisibility(View.INVISIBLE);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    @Override
    protected void logicEvent() {
        //注册微信支付结果接收器
        registerWechatReceiver();
    }

    /*
    **  1.启动子线程调取ali支付
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechaLayout:
                // A fresh IWXAPI is created before each WeChat attempt.
                createWxApi();
                payByWechat();
                break;
            case R.id.alipayLayout:
                // Builds the same {"order_id": ...} body that buildOrderJson returns.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("order_id", orderId);
                } catch (Exception e) {

                }
                ApiClient.postAlipayOrder(
                        jsonObject.toString(), new BaseCallback() {
                            @Override
                            public void onError(Call call, Throwable error) {
                                super.onError(call, error);
                            }

                            @Override
                            public void onResponse(Call call, String responseString) {
                                // fastjson takes the "data" field from the envelope. It is turned
                                // back into a string and parsed by Gson into AliPayBean.
                                Object data = JSON.parseObject(responseString).get("data");
                                AliPayBean aliPayBean = new Gson().fromJson(String.valueOf(data),
                                        AliPayBean.class);
                                boolean isEnd = aliPayBean.isEnd();
                                if (!isEnd) {
                                    // PayTask.pay blocks until the Alipay flow returns, so it runs
                                    // on its own thread and hands the result to the Handler.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(PayOrderActivity.this);
                                            String payResult = alipay.pay(aliPayBean.getParams
                                                    (), true);

                                            Message msg = new Message();
                                            msg.what = MSG_PAY_RESULT;
                                            msg.obj = payResult;
                                            handler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    // The order is already paid, so the already-paid dialog is
                                    // shown through the Handler and no Alipay flow starts.
                                    handler.obtainMessage(MSG_SHOW_CONFIRM).sendToTarget();
                                }
                            }
                        }
                );

                break;
            // Back button: closes the page with the reverse transition.
            case R.id.top_left_image:
                closePage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if logicEvent never ran; unregistering a receiver that was never registered would
        // throw.
        if (wechatReceiver != null) {
            unregisterReceiver(wechatReceiver);
        }
        // wxApi exists only after a WeChat tap.
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true,true);
    }

    @Override
    protected int layoutId() {
        return R.layout.pay_order;
    }

    class WechatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.qualera" +
                    ".action.wechatpaycallback")) {
                // A missing extra gives -4. Only ERR_OK, ERR_USER_CANCEL and ERR_COMM produce a
                // reaction; any other code is ignored.
                int payResult = intent.getIntExtra("params", -4);
                switch (payResult) {
                    case BaseResp.ErrCode.ERR_OK:
                        //成功
                        showPaySuccessDialog();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //取消
                        Toast.makeText(PayOrderActivity.this, "用户取消支付", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        //错误
                        Toast.makeText(PayOrderActivity.this, "支付遇到问题", Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        }
    }

    /**
     * Fetches the Alipay parameters from payUrl through Retrofit, runs PayTask with them and posts
     * MSG_PAY_RESULT, the same ending as the inline runnable in onClick.
     */
    class AliPayThread extends Thread {
        private String payUrl;

        public AliPayThread(String payUrl) {
            this.payUrl = payUrl;
        }

        @Override
        public void run() {
            try {
                //修改retrofit请求接口
                String newUrl = RetrofitUrlManager.getInstance().setUrlNotChange(payUrl);
                //发起网络请求
                MiscService lcService = RetrofitClient.getInstance().createService(MiscService.class);
                retrofit2.Call<AliPayBean> aliPayBeanCall = lcService.fetchAlipayInfo(newUrl);
                // execute() is a synchronous network call, which is why this runs on its own
                // thread.
                retrofit2.Response<AliPayBean> aliPayResponse = aliPayBeanCall.execute();
                AliPayBean aliPayBean = aliPayResponse.body();
                String aliPayParams = aliPayBean.getParams();
                LogUtils.logVerboseWithTag("paramsObj", "返回值为--->" + aliPayParams);
                //调用支付宝提供的支付方法，进行支付
                PayTask alipay = new PayTask(PayOrderActivity.this);
                String payResult = alipay.pay(aliPayParams, true);
                LogUtils.logVerboseWithTag("paramsObj", "PayResult--->" + payResult);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = payResult;
                handler.sendMessage(msg);

            } catch (Exception e) {
                // Any failure is reported through MyApplication and no message is sent, so the
                // page shows no result for that attempt.
                MyApplication.getInstance().reportException(e);
                e.printStackTrace();
            }
        }
    }


}
