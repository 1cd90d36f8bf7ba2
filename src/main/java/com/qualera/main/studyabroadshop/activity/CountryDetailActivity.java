/*
 * Shows one country's study-abroad products in three categories: application, visa and language
 * training. Each category is fetched with ApiClient.getSkus, parsed with Gson, cached per category
 * and drawn as inflated rows in a LinearLayout inside a custom scroll view. Two TabLayouts with
 * the same three tabs are kept in step. One sits in the page; the other floats and is shown only
 * once onScroll passes the top strip. The tab listeners, logicEvent and onResume all use the same
 * path: set the category code, load it, and display the response only if that category is still
 * current. The binding and tab lists are created in initView and used by all later callbacks.
 */
package com.qualera.main.studyabroadshop.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.android.material.tabs.TabLayout;
import com.nineoldandroids.view.ViewHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.activity.binding.CountryDetailBinding;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.main.studyabroadshop.fragment.CountryShopFragment;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.main.utils.StatusBarUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.NumberFormatUtil;
import com.qualera.view.MyScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CountryDetailActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    /**
     * Created in initView by DataBindingUtil.setContentView; every view lookup in this class goes
     * through it, so nothing may touch it before initView runs.
     */
    private CountryDetailBinding binding;

    /**
     * Strip inside the scrolling content; the bottom strip is the floating copy that onScroll
     * shows or hides.
     */
    private TabLayout topTabLayout;
    private TabLayout bottomTabLayout;
    /**
     * Cleared and refilled by showCountryItems each time a category is displayed.
     */
    private LinearLayout itemContainer;

    /**
     * Country name read from the intent extra "type"; it is sent with each request and also
     * chooses the title and header image.
     */
    private String           country;
    /**
     * These three fields are overwritten by each setupTabs call, so after initView they refer to
     * the bottom strip's tabs.
     */
    private TabLayout.Tab    applyTab;
    private TabLayout.Tab    visaTab;
    private TabLayout.Tab    languageTab;
    /**
     * Both lists hold the three tabs in insertion order, so a list index equals the category code
     * 0, 1 or 2.
     */
    private List<TabLayout.Tab> topTabs;
    private List<TabLayout.Tab> bottomTabs;

    /**
     * 表示当前Tab
     * 0 留学申请 1 签证服务 2 语言培训
     */
    private int currentTab;

    private CountryShopFragment applyFragment, visaFragment, languageFragment;
    /**
     * Becomes true after onResume has selected the first tab once, so that selection runs only on
     * the first resume.
     */
    private boolean init = false;

    // 代表当前正在展示的 Tab
    private int selectedTab;

    /**
     * Last parsed response for each category, null until that category's first response arrives;
     * the row click handlers read ids from these lists.
     */
    private ArrayList<AboardItemDetailBean> applyList;
    private ArrayList<AboardItemDetailBean> visaList;
    private ArrayList<AboardItemDetailBean> languageList;

    /**
     * The null check allows this to be called for a fragment that has not been created yet.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Adds the three tabs in category order and records them in the given list. The listener
     * selects the same index in both strips, which makes the other strip's listener run the same
     * case. That nested call stops because selecting an already selected tab reaches the empty
     * onTabReselected. So one tap runs loadCountryDetails once for each strip.
     */
    private void setupTabs(TabLayout tabLayout, List<TabLayout.Tab> tabs) {
        applyTab = tabLayout.newTab().setText("留学申请");
        visaTab = tabLayout.newTab().setText("签证服务");
        languageTab = tabLayout.newTab().setText("语言培训");
        tabLayout.addTab(applyTab);
        tabLayout.addTab(visaTab);
        tabLayout.addTab(languageTab);
        tabs.add(applyTab);
        tabs.add(visaTab);
        tabs.add(languageTab);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position equals the category code because the tabs were added in the order 0, 1,
                // 2.
                int tabType = tab.getPosition();
                currentTab = tabType;
                switch (tabType) {
                    case 0:
                        topTabs.get(0).select();
                        bottomTabs.get(0).select();
                        loadCountryDetails(0);
                        selectedTab = 0;
                        break;
                    case 1:
                        topTabs.get(1).select();
                        bottomTabs.get(1).select();
                        loadCountryDetails(1);
                        selectedTab = 1;
                        break;
                    case 2:
                        topTabs.get(2).select();
                        bottomTabs.get(2).select();
                        loadCountryDetails(2);
                        selectedTab = 2;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Registers this activity as the scroll listener so onScroll drives the floating tab strip;
     * both back buttons close the page.
     */
    private void bindEvents() {
        binding.scrollView.setOnScrollListener(this);

        binding.titleText.setText(country);

        binding.imageBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.imageBackButtonHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps the country name to a header drawable. Any other name, including the "uk" default from
     * initEvent, leaves type at -1, and no image is loaded.
     */
    private void setCountryBackground() {
        int type = -1;
        switch(country) {
            case "英国": type = 0; break;
            case "澳大利亚": type = 1; break;
            case "香港": type = 2; break;
            case "新西兰": type = 3; break;
        }

        switch (type) {
            case 0: ImageLoader2.loadImage(binding.imageTop, R.drawable.shop_bg_uk); break;
            case 1: ImageLoader2.loadImage(binding.imageTop, R.drawable.shop_bg_au); break;
            case 2: ImageLoader2.loadImage(binding.imageTop, R.drawable.shop_bg_hk); break;
            case 3: ImageLoader2.loadImage(binding.imageTop, R.drawable.shop_bg_nz); break;
        }
    }


    /**
     * Turns a category code into the category name sent as the request parameter; codes other than
     * 0 to 2 give an empty string.
     */
    private String getTabTitle(int type) {
        switch(type) {
            case 0: {
                return "留学申请";
            }
            case 1: {
                return "签证服务";
            }
            case 2: {
                return "语言培训";
            }
        }

        return "";
    }

    /**
     * The callback captures type, so each response is stored in the list for the category it was
     * requested for. It is drawn only if that category is still currentTab. A slow response for a
     * tab the user has already left updates the cache but not the visible rows.
     */
    private void loadCountryDetails(int type) {

        String tabName = getTabTitle(type);

        ApiClient.getSkus(country, tabName,
                new BaseCallback() {
                    @Override
                    public void onError(Call call, Throwable e) {
                        // Only the base handling runs; the cached list and the rows already shown
                        // stay unchanged.
                        super.onError(call, e);
                    }

                    @Override
                    public void onResponse(Call call, String response) {

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds AboardItemDetailBean objects rather than maps.
                        Type listType = new TypeToken<ArrayList<AboardItemDetailBean>>(){}.getType();
                        ArrayList<AboardItemDetailBean> detailBeanList = gson.fromJson(response, listType);
                        switch (type) {
                            case 0: applyList = detailBeanList; break;
                            case 1: visaList = detailBeanList; break;
                            case 2: languageList = detailBeanList; break;
                        }

                        if (type == currentTab) {
                            showCountryItems(detailBeanList);
                        }
                    }
                });
    }

    /**
     * Old rows are removed first, so switching categories replaces the list instead of appending
     * to it. Each row gets its index, which its click handler later uses to find the product id.
     */
    private void showCountryItems(ArrayList<AboardItemDetailBean> detailBeanList) {
        itemContainer.removeAllViews();
        for (int i = 0; i < detailBeanList.size(); ++i) {
            AboardItemDetailBean bean = detailBeanList.get(i);
            View subView = createItemView(bean, i);
            itemContainer.addView(subView);
        }
    }

    /**
     * Inflates a fresh row for every bean with no view reuse. The holder only groups the lookups
     * made during this call.
     */
    private View createItemView(AboardItemDetailBean detailBean, int position) {
        ItemViewHolder holder = new ItemViewHolder();
        View shopItem = View.inflate(mContext, R.layout.item_list_aborad_shop, null);
        holder.shopImage = (ImageView) shopItem.findViewById(R.id.imageview_shop_list_item);
        holder.cutImage = (ImageView) shopItem.findViewById(R.id.imageview_cut_charge);
        holder.titleText = (TextView) shopItem.findViewById(R.id.textview_aboard_title);
        holder.nowPriceText = (TextView) shopItem.findViewById(R.id.textview_price_now);
        holder.evenPriceText = (TextView) shopItem.findViewById(R.id.textview_price_even);
        holder.divider = (View) shopItem.findViewById(R.id.divider_no_present_shop_item);
        holder.presentLayout = (LinearLayout) shopItem.findViewById(R.id.linearlayout_bottom_present_shop_item);
        holder.presentText = (TextView) shopItem.findViewById(R.id.textview_send_shop_text);

        ImageLoader2.loadImage(holder.shopImage, detailBean.getCover_url());
        ImageLoader2.loadImage(holder.cutImage, R.drawable.sales_cut_off);
        holder.cutImage.setImageResource(R.drawable.sales_cut_off);
        holder.titleText.setText(detailBean.getName());
        // The struck-through original price and the cut badge appear only when display_price is
        // non-zero and differs from price. For example, display_price 3000 and price 2500 show "¥"
        // plus format2(3000) with a line through it. If display_price is 0 or equals price, both
        // views are hidden.
        if (detailBean.getDisplay_price() != 0 && detailBean.getDisplay_price() != detailBean.getPrice()) {
            String priceString = "¥" + NumberFormatUtil.format2(detailBean.getDisplay_price());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(priceString);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.evenPriceText.setText(spannableString);
            holder.cutImage.setVisibility(View.VISIBLE);
            holder.evenPriceText.setVisibility(View.VISIBLE);
        } else {
            holder.cutImage.setVisibility(View.GONE);
            holder.evenPriceText.setVisibility(View.GONE);
        }
        String priceNow = NumberFormatUtil.format2(detailBean.getPrice());
        holder.nowPriceText.setText(priceNow);

        // Exactly one of the gift row and the plain divider is visible. The gift row is shown only
        // when comment_present exists and its value is non-empty.
        if (detailBean.getComment_present() != null && !TextUtils.isEmpty(detailBean.getComment_present().getValue())) {
            holder.presentText.setText(detailBean.getComment_present().getValue());
            holder.divider.setVisibility(View.GONE);
            holder.presentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.presentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Captured when the row is built, so a later tab switch does not change which cached list
        // this row's click reads.
        final int itemTab = currentTab;
        shopItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productId = "";
                // The id is looked up at click time in the list for the tab the view was built
                // for, using the position the view was built with. If that list has not been
                // loaded yet, an empty id is passed on.
                switch (itemTab) {
                    case 0:
                        if (applyList != null) {
                            productId = applyList.get(position).get_id();
                        }
                        break;
                    case 1:
                        if (visaList != null) {
                            productId = visaList.get(position).get_id();
                        }
                        break;
                    case 2:
                        if (languageList != null) {
                            productId = languageList.get(position).get_id();
                        }
                        break;
                }
                AboardDetailActivity.startActivity2(CountryDetailActivity.this, productId);
            }
        });

        return shopItem;
    }

    /**
     * Plain bag of row views; it is not stored as a view tag, so it exists only while
     * createItemView runs.
     */
    private class ItemViewHolder {
        public ImageView shopImage;
        public ImageView cutImage;
        public TextView titleText;
        public TextView nowPriceText;
        public TextView evenPriceText;
        public View divider;
        public LinearLayout presentLayout;
        public TextView presentText;
    }

    /**
     * Passed to DataBindingUtil.setContentView in initView.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_country_detail;
    }

    @Override
    protected void initEvent() {
        // The extra is expected to hold the country name compared in setCountryBackground and
        // shown as the title.
        country = getIntent().getExtras().getString("type", "uk");
        setCountryBackground();
        bindEvents();
        // The chat button calls caseQIYU with fixed page labels; onRequestPermissionsResult
        // repeats the same call when request 233 is granted.
        binding.imageTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caseQIYU(mContext, "学无国界", "/country/detail", "国家详情", null);
            }
        });

        // This replaces the listener bindEvents set on the same button; both versions call finish.
        binding.imageBackButton.setOnClickListener(v -> finish());
    }
    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, layoutId());
        // The status bar is made translucent over the top container, and the top margin equal to
        // the status bar height keeps the container below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, binding.topContainer);

        topTabLayout = binding.tabLayout;
        bottomTabLayout = binding.tabLayoutHide;
        itemContainer = binding.listContainer;

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) binding.topContainer.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        binding.topContainer.setLayoutParams(layoutParams);
        // The same LayoutParams object is assigned to both containers, so a later change to one's
        // margins also changes the other's.
        binding.topAlwaysShowContainer.setLayoutParams(layoutParams);

        initAdapters();
        // The lists must exist before setupTabs, which appends to them, and before any tab
        // listener reads them.
        topTabs = new ArrayList<>();
        bottomTabs = new ArrayList<>();

        setupTabs(topTabLayout, topTabs);
        setupTabs(bottomTabLayout, bottomTabs);

        initTabPages();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 233:
                // Only the first grant result is checked; a denied or empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    caseQIYU(mContext, "学无国界", "/country/detail", "国家详情", null);
                }
                break;
        }
    }

    /**
     * 滚动超过顶部Tab时显示悬浮Tab，否则按滚动距离渐变标题栏背景
     */
    @Override
    public void onScroll(int scrollY, int oldScrollY) {
        // stickOffset is the scroll offset at which the top tab strip reaches the bottom of the
        // title bar. Past that offset, the floating bottom strip takes its place.
        int stickOffset = topTabLayout.getTop() - binding.changeBgLayout.getHeight();
        LogUtils.logInfoWithTag("testscroll11", "sffset: " + stickOffset + "scrollY: " +scrollY);
        // Past stickOffset the floating strip and its divider are shown in place of the top strip,
        // which has scrolled under the title bar.
        if (scrollY > stickOffset) {
            bottomTabLayout.setVisibility(View.VISIBLE);
            binding.dividerHide.setVisibility(View.VISIBLE);
            if (scrollY == 0) {
            } else {
                ViewHelper.setAlpha(binding.changeBgLayout, 100);
            }
        } else {
            // The title bar fades in as the page scrolls toward stickOffset, for example
            // scrollY = 150 and stickOffset = 300 gives alpha 0.5.
            float alpha = ((float) scrollY) / stickOffset;
            LogUtils.logInfoWithTag("testscroll11", "----------------alpha: " + alpha);
            ViewHelper.setAlpha(binding.changeBgLayout, alpha);
            bottomTabLayout.setVisibility(View.GONE);
            binding.dividerHide.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the application category first and marks it selected without selecting a tab, so no
     * listener runs here.
     */
    @Override
    protected void logicEvent() {
        loadCountryDetails(0);
        selectedTab = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, the current category is reloaded and its tab is selected in both strips.
        // Since that tab is normally already selected, this select reaches only onTabReselected.
        if (MyApplication.getInstance().isLogin()) {
            loadCountryDetails(selectedTab);
            topTabs.get(selectedTab).select();
            bottomTabs.get(selectedTab).select();
        }
        // The null checks skip this if initView has not created the tab lists; init then flips to
        // true, so this runs once.
        if (!init && topTabs != null && bottomTabs != null) {
            topTabs.get(0).select();
            bottomTabs.get(0).select();
            init = !init;
        }
    }

    private void initTabPages() {

    }

    /**
     * Page adapter for the three categories. With the one-argument constructor, count stays 0 and
     * no pages are reported.
     */
    class CountryPagerAdapter extends FragmentPagerAdapter {

        private int count;

        public CountryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public CountryPagerAdapter(@NonNull FragmentManager fm, int count) {
           super(fm);
           this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "留学申请";
                case 1:
                    return "签证服务";
                case 2:
                    return "语言培训";
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int i) {
            return createFragment(i);
        }

        /**
         * Builds a new fragment on each call, with the category code under "type" and the current
         * country under "which_country".
         */
        private CountryShopFragment createFragment(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("which_country", country);
            CountryShopFragment fragment = new CountryShopFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private void initAdapters() {

    }
}
