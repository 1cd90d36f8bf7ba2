/*
 * Shows one shop item. It reads skus_id from the launching intent, fetches the item's detail and
 * parses it with Gson into itemDetail. It then renders the title, prices, option tags, note rows,
 * an attribute popup and an HTML description into the data-bound layout. Tapping an unselected
 * option fetches again with that option's id and re-renders in place. The buy button requires
 * login and a loaded itemDetail, stores the item's agreement texts in CacheManager and opens the
 * confirm page.
 */
package com.qualera.main.studyabroadshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.PayOrderActivity;
import com.qualera.activity.R;
import com.qualera.activity.binding.AboardDetailBinding;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.entity.OrdersInfoEntity;
import com.qualera.main.activity.ShopConfirmActivity;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.main.studyabroadshop.view.FlowLayout;
import com.qualera.main.utils.StatusBarUtil;
import com.qualera.util.AnimationUtil;
import com.qualera.util.CacheManager;
import com.qualera.util.NumberFormatUtil;
import com.qualera.view.MyScrollView;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AboardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView. Every other method reads views through it, so none of them may run
     * before initView.
     */
    private AboardDetailBinding binding;
    // 窗口
    private PopupWindow popupWindow;

    /**
     * The id currently shown. An option tap overwrites it.
     */
    String skusId;
    private WebView webView;
    // bean
    private AboardItemDetailBean itemDetail;

    @Override
    protected void initEvent() {
        // Uses binding, so initView must already have run.
        loadSkusIdFromIntent();

        // button
        binding.buyButton.setOnClickListener(this);
        binding.contactLayout.setOnClickListener(this);
    }

    // 初始化 skusid， 就是能否显示详情
    private void loadSkusIdFromIntent() {
        // getExtras returns null when the intent has no extras, so this page must be started with
        // a bundle, as startActivity2 does. A missing id becomes "", which requestDetail ignores.
        Bundle bundle = getIntent().getExtras();
        skusId = bundle.getString("skus_id", "");
        requestDetail(skusId);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, layoutId());
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.topContainer);
        // The top bar is pushed down by the status-bar height because the status bar is made
        // translucent over the content. The same params object is set on alwaysShowContainer, so
        // both bars get that margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topContainer.getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        binding.topContainer.setLayoutParams(params);
        binding.alwaysShowContainer.setLayoutParams(params);


        // 点击事件
        webView = binding.webView;
        binding.topBarLeftButton.setOnClickListener(v -> finish()); // 关闭 aboard detail
        initWebView();

        initScrollListener();
    }

    // 滚动时按位置渐变顶部标题栏的透明度
    private void initScrollListener() {
        binding.scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                // Fades changeBgLayout in over the last height pixels before the description card
                // reaches the top. Example with top 1000 and height 200: scrollY 800 gives alpha
                // 0, 900 gives 0.5 and 1000 gives 1. Below 800 the alpha stays 0.
                int top = binding.descCard.getTop();
                int height = binding.changeBgLayout.getHeight();
                if (scrollY >= top - height) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(binding.changeBgLayout, (float) (height - (top - scrollY)) / height);
                } else {
                    com.nineoldandroids.view.ViewHelper.setAlpha(binding.changeBgLayout, 0.0F);
                }
            }
        });
    }


    // 触发点击事件的
    @Override
    protected void logicEvent() {
        // This is the same listener initEvent sets on the buy button. setOnClickListener replaces
        // the old one, so it is not registered twice.
        binding.buyButton.setOnClickListener(this);
    }

    // 初始化webview
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the HTML description that renderDetail loads.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
    }


    // 从网络请求数据
    private void requestDetail(String id) {
        // An empty id sends no request, and the page keeps whatever it shows.
        if (TextUtils.isEmpty(id)) return;

        ApiClient.getEmallSku(id, new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                // Errors get only BaseCallback's handling, and the page keeps its previous
                // content.
                super.onError(call, e);
            }

            @Override
            public void onResponse(Call call, String result) {
                // + 解析得到的数据
                Gson gson = new Gson();
                // Each parsed response replaces itemDetail. renderDetail needs a non-null bean, and
                // Gson returns null for an empty body, which leaves the current detail on screen.
                AboardItemDetailBean detail = gson.fromJson(result, AboardItemDetailBean.class);
                if (detail == null) return;
                itemDetail = detail;
                renderDetail();
            }
        });
    }

    private void bindCommentTexts() {
        // Each row is hidden together with its divider when its bean is missing or its value is
        // empty, and shown otherwise. A re-render after an option change therefore resets both
        // rows.
        if (itemDetail.getComment_suit_people() == null || TextUtils.isEmpty(itemDetail.getComment_suit_people().getValue())) {
            binding.adjustPeopleLayout.setVisibility(View.GONE);
            binding.topDivider.setVisibility(View.GONE);
        } else {
            binding.adjustPeopleLayout.setVisibility(View.VISIBLE);
            binding.adjustPeopleText.setText(itemDetail.getComment_suit_people().getValue());
            binding.topDivider.setVisibility(View.VISIBLE);
        }

        if (itemDetail.getComment_present() == null || TextUtils.isEmpty(itemDetail.getComment_present().getValue())) {
            binding.giftLayout.setVisibility(View.GONE);
            binding.bottomDivider.setVisibility(View.GONE);
        } else {
            binding.giftLayout.setVisibility(View.VISIBLE);
            binding.giftText.setText(itemDetail.getComment_present().getValue());
            binding.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    // 点击后弹出 popupWindow
    private void bindCommentAttrButton(final List<AboardItemDetailBean.CommentAttrBean> attrs) {
        // A null or empty list hides the container. The listener captures this list, not later
        // responses.
        if (attrs == null || attrs.size() <= 0) binding.goodsContainer.setVisibility(View.GONE);
        else {
            binding.goodsContainer.setVisibility(View.VISIBLE);
            binding.goodsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboardDetailActivity.this.showCommentPopup(v, attrs);
                }
            });
        }
    }

    // 动态生成属性
    private void renderAttributes() {

        // 清除原有的所有 view
        binding.containerLayout.removeAllViews();

        // Runs after removeAllViews, so a re-render does not stack a second copy of the groups.
        // Each attribute becomes one inflated group holding its key as the title and one tag per
        // option in a FlowLayout. Each attribute's options list must be non-null, because the
        // for-each reads it directly.
        if (itemDetail.getAttributes() != null && itemDetail.getAttributes().size() > 0) {
            for (int i = 0; i < itemDetail.getAttributes().size(); i++) {
                String title = itemDetail.getAttributes().get(i).getKey();
                List<AboardItemDetailBean.AttributesBean.OptionsBean> options =
                        itemDetail.getAttributes().get(i).getOptions();

                View container = View.inflate(this, R.layout.item_tag_container_layout, null);
                TextView textView = (TextView) container.findViewById(R.id.textview_detail_category_title);
                FlowLayout flowLayout = (FlowLayout) container.findViewById(R.id.tagflowlayout_detail_tag_container);

                textView.setText(title);
                for (AboardItemDetailBean.AttributesBean.OptionsBean option : options) {
                    flowLayout.addView(createOptionTag(option));
                }
                binding.containerLayout.addView(container);
            }
        }
    }

    // 数据用bean 来进行更新
    private void renderDetail() {
        binding.titleText.setText(itemDetail.getName());

        String priceNowString = NumberFormatUtil.format2(itemDetail.getPrice());
        binding.priceNowText.setText(priceNowString);

        // The struck-through original price shows only when display_price is non-zero and differs
        // from price. Example: price 99 with display 129 shows it, while display 0 or 99 hides it.
        // The text below is set even when the view is hidden.
        if (itemDetail.getDisplay_price() == 0) {
            binding.priceEvenText.setVisibility(View.GONE);
        } else {
            binding.priceEvenText.setVisibility(View.VISIBLE);
            if (itemDetail.getDisplay_price() == itemDetail.getPrice())
                binding.priceEvenText.setVisibility(View.GONE);
            else
                binding.priceEvenText.setVisibility(View.VISIBLE);
        }

        String priceEvenString = NumberFormatUtil.format2(itemDetail.getDisplay_price());
        String priceEvenEntireString = "原价 ¥ " + priceEvenString;

        // 中划线
        SpannableStringBuilder spannableString = new SpannableStringBuilder(priceEvenEntireString);
        // The strike covers the whole string, including the "原价 ¥ " prefix.
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.priceEvenText.setText(spannableString);

        // 底部的价格
        binding.bottomPriceText.setText("¥ " + priceNowString);

        binding.statusTitleText.setText(itemDetail.getName());

        // + 添加属性
        renderAttributes();
        bindCommentTexts();

        bindCommentAttrButton(itemDetail.getComment_attr());

        // The description is wrapped in a page with a device-width viewport and CSS that forces
        // images, paragraphs and tables to full width with auto height. With a null base URL the
        // WebView uses about:blank, so relative links in the HTML have no base to resolve against.
        String htmlData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img,p,table{ width:100%!important;height:auto!important}</style></head><body>" + itemDetail.getHtmlDetail() + "</body></html>";
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

    // 静态跳转 ！ 跳转到 这个 detail 页
    public static void startActivity2(Context context, String skus_id) {
        // The bundle goes in as intent extras, which loadSkusIdFromIntent reads, and is also
        // passed as the start options. context is cast to Activity for the slide animation, so it
        // must be an Activity.
        Bundle bundle = new Bundle();
        bundle.putString("skus_id", skus_id);
        Intent intent = new Intent(context, AboardDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
        AnimationUtil.transitionRightToLeft((Activity) context);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_aboard_detail;
    }


    // 返回最小的 itemview * 2列(key,value) 的布局 view
    private View createCommentItemView(AboardItemDetailBean.CommentAttrBean commentAttrBean, boolean isLast) {
        // Inflates one key/value row for the popup and fills it from the attribute's key and
        // value.
        View itemView = View.inflate(getContext(), R.layout.item_aboard_shop_detail, null);
        TextView keyTextView = (TextView) itemView.findViewById(R.id.textview_item_popup_aboard_shop_key);
        TextView valueTextView = (TextView) itemView.findViewById(R.id.textview_item_popup_aboard_shop_value);

        keyTextView.setText(commentAttrBean.getKey());
        valueTextView.setText(commentAttrBean.getValue());
        return itemView;
    }

    // 根据每按钮的结构得到的 view
    private View createOptionTag(AboardItemDetailBean.AttributesBean.OptionsBean option) {
        View optionTagView = View.inflate(this, R.layout.item_tag_btn_layout, null);
        final TextView textItem = (TextView) optionTagView.findViewById(R.id.textview_teg_item);
        textItem.setText(option.getValue());

        // The selected option gets no listener. Tapping another option reloads the page with that
        // option's id and re-renders everything. skusId and the intent extra are updated, so
        // onResume reloads the chosen id.
        if (option.isSelected()) {
            textItem.setSelected(true);
        } else {
            textItem.setSelected(false);
            textItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skusId = option.get_id();
                    getIntent().putExtra("skus_id", skusId);
                    requestDetail(option.get_id());
                }
            });
        }
        return optionTagView;
    }

    private void onContactClick() {
        // Makes the same call as the permission-granted path in onRequestPermissionsResult,
        // passing this page's path and title.
        caseQIYU(mContext, "学无国界", "/emall/detail", "留学购详情", null);
    }

    // 点击按钮后弹出新的窗口
    private void showCommentPopup(View parentView, List<AboardItemDetailBean.CommentAttrBean> commentAttrBeanList) {
        // Each open replaces the field with a new full-width PopupWindow that is 300dp tall.
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(DensityUtil.dp2px(getContext(), 300.0F));
        // The half-transparent overlay shows now and is hidden by the dismiss listener below.
        // Every dismiss path (overlay tap, close icon, back key) therefore removes it.
        binding.halfTransparentLayout.setVisibility(View.VISIBLE);
        binding.halfTransparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View popupShowingView = View.inflate(getContext(), R.layout.layout_aboard_detail_popup, null);
        popupWindow.setContentView(popupShowingView);

        LinearLayout linearLayout = (LinearLayout) popupShowingView.findViewById(R.id.linearlayout_aboard_detail_popup);
        for (int i = 0; i < commentAttrBeanList.size(); i++) {
            final AboardItemDetailBean.CommentAttrBean commentAttrBean = commentAttrBeanList.get(i);
            // The last entry is built with isLast true. For three attributes the flags are false,
            // false, true.
            if (i == commentAttrBeanList.size() - 1) {
                linearLayout.addView(createCommentItemView(commentAttrBean, true));
            } else {
                linearLayout.addView(createCommentItemView(commentAttrBean, false));
            }
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.halfTransparentLayout.setVisibility(View.GONE);
            }
        });

        View closeImage = popupShowingView.findViewById(R.id.imageview_aboard_detail_popup_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });

        // Anchored to the bottom of the window that holds parentView, with no offset.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    // 触发点击事件！！
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_leftImg:
                finish();
                break;
            // Logged-out users go to HomePageActivity with a bottom-entry animation, and the
            // purchase stops there.
            case R.id.btn_aboard_detail_buy:   // 支付页的登录判定
                if (!MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, HomePageActivity.class));
                    AnimationUtil.enterFromBottom((Activity) mContext);
                    return;
                }

                // 控制登录后才能进行跳转
                AboardItemDetailBean itemBean = itemDetail;
                // If no detail has loaded yet, because no response came or the response parsed to
                // null, the tap does nothing.
                if (itemBean == null) return;

                // 各情况下启动协议
                if (itemDetail != null) {
                    // Agreement texts are written under four keys. One agreement fills the tips
                    // pair and blanks the second pair. Two or more fill both pairs from the first
                    // two and ignore the rest. None or null blanks all four, so no text from an
                    // earlier item stays under these keys.
                    if (itemDetail.getAgreements() != null && itemDetail.getAgreements().size() == 1) {
                        CacheManager.getInstance(mContext).put("protocol_tips_title_sp_key", itemDetail.getAgreements().get(0).getTitle());
                        CacheManager.getInstance(mContext).put("protocol_tips_detail_sp_key", itemDetail.getAgreements().get(0).getDetail());
                        CacheManager.getInstance(mContext).put("protocol_ass_title_sp_key", "");
                        CacheManager.getInstance(mContext).put("protocol_ass_detail_sp_key", "");
                    } else if (itemDetail.getAgreements() != null && itemDetail.getAgreements().size() >= 2) {
                        CacheManager.getInstance(mContext).put("protocol_tips_title_sp_key", itemDetail.getAgreements().get(0).getTitle());
                        CacheManager.getInstance(mContext).put("protocol_tips_detail_sp_key", itemDetail.getAgreements().get(0).getDetail());
                        CacheManager.getInstance(mContext).put("protocol_ass_title_sp_key", itemDetail.getAgreements().get(1).getTitle());
                        CacheManager.getInstance(mContext).put("protocol_ass_detail_sp_key", itemDetail.getAgreements().get(1).getDetail());
                    } else {
                        CacheManager.getInstance(mContext).put("protocol_tips_title_sp_key", "");
                        CacheManager.getInstance(mContext).put("protocol_tips_detail_sp_key", "");
                        CacheManager.getInstance(mContext).put("protocol_ass_title_sp_key", "");
                        CacheManager.getInstance(mContext).put("protocol_ass_detail_sp_key", "");
                    }
                }

                // The two calls differ only in the people text: its value when the bean exists,
                // otherwise an empty string.
                if (itemDetail.getComment_suit_people() != null) {
                    ShopConfirmActivity.Companion.startWithPeople(
                            this,
                            itemDetail.getName(),
                            itemDetail.getComment_suit_people().getValue(),
                            itemDetail.isReduce_flag(),
                            itemDetail.get_id(),
                            itemDetail.getCover_url(),
                            itemDetail.getPrice(),
                            itemDetail.isContract_enable(),   // contract
                            itemDetail.isCustomPriceEnable()  // 自定义价格
                    );
                } else {
                    ShopConfirmActivity.Companion.startWithPeople(
                            this,
                            itemDetail.getName(),
                            "",
                            itemDetail.isReduce_flag(),
                            itemDetail.get_id(),
                            itemDetail.getCover_url(),
                            itemDetail.getPrice(),
                            itemDetail.isContract_enable(),                // contract
                            itemDetail.isCustomPriceEnable()  // 自定义价格
                    );
                }

                break;
            case R.id.linearlayout_bottom_detail_shop_contact:
                onContactClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup and consumes the key. Otherwise the key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 233 with its first permission granted starts the contact call. A denial
        // does nothing.
        if (requestCode == 233) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意
                caseQIYU(mContext, "学无国界", "/emall/detail", "留学购详情", null);
            }
        }
    }


    // Activity生命周期中的 登录后重新获取数据
    @Override
    protected void onResume() {
        super.onResume();
        // While logged in, each resume rereads skus_id from the intent and fetches again, which
        // re-renders the whole page.
        if (MyApplication.getInstance().isLogin()) {
            loadSkusIdFromIntent();
        }
    }


    /**
     * Asks the server for an order's status. A non-empty reply with paid false opens
     * PayOrderActivity for the order parsed from "order" and closes this page. A reply with paid
     * true does nothing.
     */
    public void checkOrderPaid(String id, String title, String money, final String coverUrl) {
        ApiClient.queryOrderStatus(id, new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(Call call, final String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean and getString throw JSONException when the key is missing or
                        // has the wrong type. The catch below only prints it.
                        boolean isPaid = jsonObject.getBoolean("paid");
                        if (!isPaid) {

                            String jsonOrders = jsonObject.getString("order");
                            Gson gson = new Gson();
                            OrdersInfoEntity infoEntity = gson.fromJson(jsonOrders, OrdersInfoEntity.class);
                            PayOrderActivity.startWithOrder(mContext, infoEntity, true);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
