/*
 * Page for switching to another service package. On start it registers a receiver for the
 * pay-success broadcast and fetches the current orders into ordersBase. showSkuLayouts inflates
 * one or two SKU cards and the bottom bar from view stubs. fillSkuInfo writes each card's name,
 * price and note, and with two cards adjustLayoutMargins spreads the leftover height. Card clicks
 * toggle selection through a "1"/"0" view tag and record selectedSkuId; payBtn has a listener only
 * while a card is selected, and tapping it creates an order and opens PayOrderActivity when it is
 * unpaid.
 */
package com.qualera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.base.BaseActivity;
import com.qualera.entity.OrderBaseSKUs;
import com.qualera.entity.OrderSKUs;
import com.qualera.entity.OrdersBase;
import com.qualera.entity.OrdersInfoEntity;
import com.qualera.main.studyabroadshop.activity.AbroadShopActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.DensityUtil;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 重新选择版本的页面
 */
public class UpdateServerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleView;
    private View statusView;

    /**
     * Indexed in onClick: the first card maps to index 0, and the second card maps to index 1 with
     * two cards or 0 with one.
     */
    private List<OrderSKUs> skus;
    private OrdersBase ordersBase;
    /**
     * Id sent to createSkuOrder when payBtn is tapped; card clicks overwrite it, and deselecting
     * leaves it as it was.
     */
    private String selectedSkuId;

    private LinearLayout wholeLayout, bottomLayout, middleLayout, headLayout, middleTipsLayout;
    private RelativeLayout topBar, firstLayout, secondLayout;

    private TextView name1, name2, price1, price2, priceDesc1, priceDesc2, serverDescText, moreText;
    private Button finishBtn, completeBtn, payBtn;

    /**
     * Kept so onDestroy can unregister the same instance registered in logicEvent.
     */
    private PayReceiver payReceiver;

    @Override
    protected int layoutId() {
        return R.layout.update_service;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        wholeLayout = (LinearLayout) findViewById(R.id.wholeLayout);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        headLayout = (LinearLayout) findViewById(R.id.headLayout);
        middleTipsLayout = (LinearLayout) findViewById(R.id.middle_tipsLayout);
        middleLayout = (LinearLayout) findViewById(R.id.middleLayout);
        moreText = (TextView) findViewById(R.id.moretv);
        serverDescText = (TextView) findViewById(R.id.serverDescTv);

        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleView = (TextView) findViewById(R.id.top_title_name);
        titleView.setText(getResources().getText(R.string.updateServer_title));
    }

    @Override
    protected void initEvent() {
        moreText.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void logicEvent() {

        // Registered before the orders request so a pay-success broadcast closes this page from
        // here on; paired with the unregister in onDestroy.
        registerPayReceiver();

        //获取当前购买的服务
        ApiClient.getCurrentOrders(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                Gson gson = new Gson();
                try {
                    // A parse failure is only logged and leaves ordersBase as it was.
                    ordersBase = gson.fromJson(response, OrdersBase.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        // The back key follows the same path as the back image and the finish and complete
        // buttons: open ApplyStatusActivity, then close this page.
        this.intentActivity(ApplyStatusActivity.class, null);
        AnimationUtil.playEnterTransition(this);
        closePage();
    }

    /**
     * 显示Sku卡片，并显示与隐藏底部按钮部分
     */
    private void showSkuLayouts(boolean containsSkus, List<OrderSKUs> skus) {
        // Only an empty list with containsSkus true shows the single completion bar. Exactly one
        // SKU gives the single-card layout, and any other size gives the two-card layout.
        if (!(skus.size() <= 0 && containsSkus)) {//不属于“列表为空且包含Skus”的情况
            if (skus.size() == 1) {
                showBottomBar(true);
                // The single-card stub only has the second card's views, so firstLayout stays
                // null; onClick and selectSecondCard use that null to map the second card to skus
                // index 0.
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewStupSingle);
                // A ViewStub leaves the hierarchy once inflated, so a second call here would find
                // no stub.
                View inflateView = viewStub.inflate();
                secondLayout = (RelativeLayout) inflateView.findViewById(R.id.secondLayout);
                name2 = (TextView) inflateView.findViewById(R.id.nameTv2);
                price2 = (TextView) inflateView.findViewById(R.id.priceTv2);
                priceDesc2 = (TextView) inflateView.findViewById(R.id.priceDescTv2);
                secondLayout.setOnClickListener(this);
                serverDescText.setText(getResources().getText(R.string.update_server_VIP));
                fillSkuInfo(skus, 1);
            } else {//列表有多个Sku的情况
                showBottomBar(true);
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubDouble);
                View inflateView = viewStub.inflate();
                firstLayout = (RelativeLayout) inflateView.findViewById(R.id.firstLayout);
                secondLayout = (RelativeLayout) inflateView.findViewById(R.id.secondLayout);
                name1 = (TextView) inflateView.findViewById(R.id.nameTv1);
                price1 = (TextView) inflateView.findViewById(R.id.priceTv1);
                priceDesc1 = (TextView) inflateView.findViewById(R.id.priceDescTv1);

                name2 = (TextView) inflateView.findViewById(R.id.nameTv2);
                price2 = (TextView) inflateView.findViewById(R.id.priceTv2);
                priceDesc2 = (TextView) inflateView.findViewById(R.id.priceDescTv2);
                firstLayout.setOnClickListener(this);
                secondLayout.setOnClickListener(this);
                // Two cards take skus indexes 0 and 1, so this branch reads two entries.
                fillSkuInfo(skus, 2);
                //适配测量整个布局，把中间剩余的空间进行适配
                adjustLayoutMargins();
            }
        } else {
            showBottomBar(false);
        }
    }

    /**
     * 注册支付成功的广播
     */
    private void registerPayReceiver() {
        payReceiver = new PayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qualera.action.pay_success");
        registerReceiver(payReceiver, intentFilter);
    }

    /**
     * class： 支付成功后的监听CLASS
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the pay-success action closes the page; the filter registers no other action.
            if (intent.getAction().equals("com.qualera.action.pay_success")) {
                closePage();
            }
        }

    }

    /**
     * Click：点击或取消第一张卡片
     */
    private void selectFirstCard(RelativeLayout
                                         firstLayout) {
        //选中
        if (!((String) firstLayout.getTag()).equals("1")) {
            // A tag other than "1" means the card is unselected, so this click selects it. The
            // cast and equals need a String tag already set on the card.
            firstLayout.setBackground(getResources().getDrawable(R.drawable.card_server_press_bg));
            payBtn.setBackground(getResources().getDrawable(R.drawable.redbuttonstyle));
            payBtn.setOnClickListener(this);
            firstLayout.setTag("1");
        } else {//取消选中
            firstLayout.setBackground(getResources().getDrawable(R.drawable.card_server_bg));
            payBtn.setBackgroundColor(getResources().getColor(R.color.grayBg_text_color));
            payBtn.setOnClickListener(null);
            firstLayout.setTag("0");
        }
        // Any click on the first card clears the second. The second card's highlight sits on its
        // first child, not on the layout itself.
        secondLayout.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.card_server_bg));
        secondLayout.setTag("0");
    }

    /**
     * Click：点击或取消第二张卡片
     */
    private void selectSecondCard(RelativeLayout
                                          secondLayout) {
        //选中
        if (!((String) secondLayout.getTag()).equals("1")) {
            // Mirrors selectFirstCard, but the highlight goes on the card's first child, matching
            // how selectFirstCard clears it.
            secondLayout.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.card_server_press_bg));
            payBtn.setBackground(getResources().getDrawable(R.drawable.redbuttonstyle));
            payBtn.setOnClickListener(this);
            secondLayout.setTag("1");
        } else {//取消选中
            secondLayout.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.card_server_bg));
            payBtn.setBackgroundColor(getResources().getColor(R.color.grayBg_text_color));
            payBtn.setOnClickListener(null);
            secondLayout.setTag("0");
        }
        // firstLayout is null in the single-card layout, so there is nothing to clear there.
        if (this.
                firstLayout != null) {
            this.
                    firstLayout.setBackground(getResources().getDrawable(R.drawable.card_server_bg));
            this.
                    firstLayout.setTag("0");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == firstLayout) {
            selectFirstCard(firstLayout);
            // The first card exists only in the two-card layout and always stands for skus index
            // 0.
            selectedSkuId = skus.get(0).get_id();
        } else if (v == secondLayout) {
            selectSecondCard(secondLayout);
            OrderSKUs orderSKUs = null;
            // With two cards the second card is skus index 1; with the single card it is index 0.
            if (this.firstLayout != null) {
                orderSKUs = skus.get(1);
            } else {
                orderSKUs = skus.get(0);
            }
            selectedSkuId = orderSKUs.get_id();
        } else if (v == moreText) {
            Intent intent = new Intent(this, AbroadShopActivity.class);
            startActivity(intent);
            AnimationUtil.playEnterTransition(this);
            // Leaves for the shop with the enter animation and finishes without the exit animation
            // that closePage plays.
            finish();
        } else if (v == finishBtn || v == backImage || v == completeBtn) {
            this.intentActivity(ApplyStatusActivity.class, null);
            AnimationUtil.playEnterTransition(this);
            closePage();
        } else if (v == payBtn) {//选择某个SKU进行付款操作
            ApiClient.createSkuOrder(selectedSkuId, new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    // A "token_error" response is dropped without any message.
                    if (response.equals("token_error")) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean paid = jsonObject.getBoolean("paid");
                        // When the server reports the order already paid, this callback does
                        // nothing further.
                        if (!paid) {
                            String order = jsonObject.getString("order");
                            Gson gson = new Gson();
                            OrdersInfoEntity data = gson.fromJson(order, OrdersInfoEntity.class);

                            Intent intent = new Intent(UpdateServerActivity.this, PayOrderActivity.class);
                            // The parsed order is passed under "params", with "auto_intent" set to
                            // true.
                            intent.putExtra("params", data);
                            intent.putExtra("auto_intent", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void closePage() {
        this.finish();
        AnimationUtil.playExitTransition(this);
    }

    /**
     * @param shopStatus 商店状态，是否可以再次购买（判断底部是显示右下角支付显示布局）
     */
    private void showBottomBar(boolean shopStatus) {
        // Inflation or lookup errors, such as a stub already inflated, are only logged, leaving
        // the bottom bar fields as they were.
        try {
            if (shopStatus) {//可以再次购买
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubBottomDouble);
                View inflateView = viewStub.inflate();
                bottomLayout = (LinearLayout) inflateView.findViewById(R.id.bottomlayout);
                finishBtn = (Button) inflateView.findViewById(R.id.finishBtn);
                payBtn = (Button) inflateView.findViewById(R.id.payBtn);
                finishBtn.setOnClickListener(this);

            } else {//不可以再次购买
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubBottomSingle);
                View inflateView = viewStub.inflate();

                serverDescText.setText(getResources().getText(R.string.update_server_noMore));
                completeBtn = (Button) inflateView.findViewById(R.id.completeBtn);
                completeBtn.setOnClickListener(this);
                // INVISIBLE rather than GONE keeps the tips' space in the layout.
                middleTipsLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param skus  购买的可购买SKU
     * @param count 几张卡片默认展示的信息
     */
    private void fillSkuInfo(List<OrderSKUs> skus, int count) {
        try {
            if (count == 1) {
                // The single-card layout only has the second card's views, so SKU 0 is written
                // into name2, price2 and priceDesc2.
                OrderBaseSKUs skuUP = skus.get(0);
                name2.setText(skuUP.getName());
                price2.setText(skuUP.getTotal_fee());
                priceDesc2.setText(skuUP.getNote());
            } else if (count == 2) {
                OrderBaseSKUs skuUP = skus.get(0);
                name1.setText(skuUP.getName());
                price1.setText(skuUP.getTotal_fee());
                priceDesc1.setText(skuUP.getNote());
                OrderBaseSKUs skuDown = skus.get(1);
                name2.setText(skuDown.getName());
                price2.setText(skuDown.getTotal_fee());
                priceDesc2.setText(skuDown.getNote());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行测量整个布局，在双卡片显示的情况下调整卡片之间的间距
     */
    private void adjustLayoutMargins() {

        // Posting defers the measurement until after layout, when getHeight returns real sizes
        // instead of 0.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                int allHeight = wholeLayout.getHeight();//整个布局的高度
                int topbarHeight = topBar.getHeight();//topbar
                int headHeight = headLayout.getHeight();//头部文字的高度
                int bottomLayoutHeight = bottomLayout.getHeight();//底部bar的高度

                int tempMiddleHeight = DensityUtil.dp2px(UpdateServerActivity.this, 5.0F);//滚动中间内容需要最小高度


                int middleHeight = middleLayout.getHeight();//中间的高度
                System.out.println(topbarHeight + headHeight + bottomLayoutHeight + middleHeight);
                //最后剩余的中间部分的高度
                int spaceHeight = allHeight - topbarHeight - headHeight - bottomLayoutHeight - tempMiddleHeight;
                System.out.println(spaceHeight);

                int contentHeight = middleTipsLayout.getHeight() + firstLayout.getHeight() + secondLayout.getHeight();//卡片内容的高度
                System.out.println(contentHeight);


                // Then the tips block and both cards are taken off, leaving the gap to share out.
                spaceHeight = spaceHeight - contentHeight;

                //空余高度不大于5个间隔高度时，平分为6份作为间距
                if (spaceHeight <= DensityUtil.dp2px(UpdateServerActivity.this, 5.0F) * 5) {
                    int tempheight = spaceHeight / 6;
                    LinearLayout.LayoutParams firstpa = (LinearLayout.LayoutParams) firstLayout.getLayoutParams();
                    firstpa.setMargins(0, 0, 0, tempheight);
                    firstLayout.setLayoutParams(firstpa);

                    LinearLayout.LayoutParams secondpa = (LinearLayout.LayoutParams) secondLayout.getLayoutParams();
                    secondpa.setMargins(0, tempheight, 0, tempheight);
                    secondLayout.setLayoutParams(secondpa);


                    LinearLayout.LayoutParams tipssecondpa = (LinearLayout.LayoutParams) middleTipsLayout.getLayoutParams();
                    tipssecondpa.setMargins(0, tempheight, 0, 0);
                    middleTipsLayout.setLayoutParams(tipssecondpa);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering so a repeated call does not unregister the same receiver
        // twice.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }

    }
}
