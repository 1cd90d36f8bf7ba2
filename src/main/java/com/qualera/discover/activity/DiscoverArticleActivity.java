/*
 * Shows the study-abroad articles screen: a featured article of the day on top, and a tabbed pager
 * of article categories filtered by a country chosen in a bottom popup. countryCode is the shared
 * state. logicEvent sets it to the UK code, the popup's dismiss listener changes it, and each
 * loadCategories call builds a fresh pager adapter that hands it to every category page.
 * Pull-to-refresh reloads both the featured article and the categories, and the category request
 * ends the refresh on completion or error. Both requests are added to the base class's composite
 * disposable, and ButterKnife binds the views in onCreate.
 */
package com.qualera.discover.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.discover.OverseasNewsMoreActivity;
import com.qualera.http.api.bean.ArticleBean;
import com.qualera.http.api.bean.ArticleCateBean;
import com.qualera.main.custom.AppBarStateChangeListener;
import com.qualera.main.fragment.ArticleListFragment;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AppUtils;
import com.qualera.view.EmptyView;
import com.qualera.view.QuestionPicker;
import com.qualera.view.refresh.ZRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Arrays;
import java.util.List;

/**
 * 发现-干货文章
 */
@Route(path = "/discover/article")
public class DiscoverArticleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.appbar_discover_article)
    AppBarLayout mAppbarDiscoverArticle;
    @BindView(R.id.coordinator_discover_article_container)
    CoordinatorLayout mCoordinatorDiscoverArticleContainer;
    @BindView(R.id.discover_article_back)
    ImageView mDiscoverArticleBack;
    @BindView(R.id.discover_article_filter)
    TextView mDiscoverArticleFilter;
    @BindView(R.id.discover_article_title)
    TextView mDiscoverArticleTitle;
    @BindView(R.id.discover_article_hot_container_title)
    TextView mDiscoverArticleHotContainerTitle;
    @BindView(R.id.discover_article_hot_image)
    ImageView mDiscoverArticleHotImage;
    @BindView(R.id.discover_article_hot_title)
    TextView mDiscoverArticleHotTitle;
    @BindView(R.id.discover_article_hot_browse)
    TextView mDiscoverArticleHotBrowse;
    @BindView(R.id.discover_article_hot_time)
    TextView mDiscoverArticleHotTime;
    @BindView(R.id.discover_article_hot_container)
    RelativeLayout mDiscoverArticleHotContainer;
    @BindView(R.id.tablayout_info_fragment)
    TabLayout mTabLayoutInfoFragment;
    @BindView(R.id.viewpager_discover_article_container)
    ViewPager mViewpagerDiscoverArticleContainer;
    @BindView(R.id.discoverImgNationalFlag)
    ImageView mDiscoverImgNationalFlag;
    @BindView(R.id.empty_discover_article_tab)
    EmptyView mEmptyDiscoverArticleTab;
    @BindView(R.id.empty_discover_article)
    EmptyView mEmptyDiscoverArticle;

    /**
     * Found by id in initEvent rather than bound. Ended by the category request's onComplete or
     * onError.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Short code taken from Country, e.g. "uk"; read each time a category adapter is built.
     */
    private String countryCode;
    /**
     * Built once in initView and shown from onClick; its dismiss listener applies the chosen
     * country.
     */
    private PopupWindow filterPopup;

    private void setupFilterPopup() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.discover_article_filter, null);
        QuestionPicker picker = view.findViewById(R.id.discover_article_filter_picker);
        // Picker positions follow this array. The switch below relies on entries 0 to 4 being, in
        // order, the UK, US, Australia, New Zealand and Hong Kong.
        String[] arrayType = getResources().getStringArray(R.array.discover_article_filter_nation);
        picker.setDataList(Arrays.asList(arrayType));

        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 200));
        filterPopup.setBackgroundDrawable(null);
        // Focusable, so while shown it receives key events such as back.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(false);
        // This listener runs on every dismissal however it is triggered, so a country choice takes
        // effect only when the popup closes.
        filterPopup.setOnDismissListener(() -> {
            int position = picker.getCurrentPosition();
            String curText = mDiscoverArticleFilter.getText().toString();
            // If the label already shows the picked entry, nothing is reloaded; dimWindowForPopup
            // is called again, matching the call made when the popup opened.
            if (arrayType.length > 0 && curText.contentEquals(arrayType[position])) {
                AppUtils.dimWindowForPopup(this, filterPopup);
                return;
            }
            // Maps the picker position to a flag and a country code; for example, position 2 sets
            // the Australian flag and countryCode "au". A position with no case keeps the previous
            // flag and code, while the label below still changes.
            switch (position) {
                case 0:
                    onEventStatistics("abroad_headlines", "干货文章_英国");
                    mDiscoverImgNationalFlag.setImageDrawable(getDrawableById(R.drawable.national_flag_britain));
                    countryCode = Country.UK.toString();
                    break;
                case 1:
                    onEventStatistics("abroad_headlines", "干货文章_美国");
                    mDiscoverImgNationalFlag.setImageDrawable(getDrawableById(R.drawable.national_flag_usa));
                    countryCode = Country.US.toString();
                    break;
                case 2:
                    onEventStatistics("abroad_headlines", "干货文章_澳大利亚");
                    mDiscoverImgNationalFlag.setImageDrawable(getDrawableById(R.drawable.national_flag_australia));
                    countryCode = Country.AUS.toString();
                    break;
                case 3:
                    onEventStatistics("abroad_headlines", "干货文章_新西兰");
                    mDiscoverImgNationalFlag.setImageDrawable(getDrawableById(R.drawable.national_flag_new_zealand));
                    countryCode = Country.NEWZEALAND.toString();
                    break;
                case 4:
                    onEventStatistics("abroad_headlines", "干货文章_香港");
                    mDiscoverImgNationalFlag.setImageDrawable(getDrawableById(R.drawable.national_flag_hk));
                    countryCode = Country.HK.toString();
                    break;
            }
            mDiscoverArticleFilter.setText(arrayType[position]);
            // Reloading categories rebuilds the pager, so every page picks up the new countryCode.
            loadCategories();
            AppUtils.dimWindowForPopup(this, filterPopup);
        });
    }

    private void loadHotArticle() {
        // Fetches the day's featured article. ResultTransformer maps the raw response to the
        // single item that onSuccess receives.
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ContentService.class).getTodayArticle()
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<ArticleBean.ItemsBean>() {
                    @Override
                    protected void onSuccess(ArticleBean.ItemsBean bean) {
                        // A null id hides both the section title and the card. Any other id makes
                        // them visible again, which matters when a refresh follows an empty
                        // result.
                        if (bean.get_id() == null) {
                            mDiscoverArticleHotContainerTitle.setVisibility(View.GONE);
                            mDiscoverArticleHotContainer.setVisibility(View.GONE);
                        } else {
                            mDiscoverArticleHotContainerTitle.setVisibility(View.VISIBLE);
                            mDiscoverArticleHotContainer.setVisibility(View.VISIBLE);
                            ImageLoader2.loadImage(mDiscoverArticleHotImage, bean.getCover_url());
                            mDiscoverArticleHotTitle.setText(bean.getTitle());
                            mDiscoverArticleHotBrowse.setText(String.valueOf(bean.getView_count()));
                            mDiscoverArticleHotTime.setText(AppUtils.formatUtcDate(bean.getUpdate_at(), false));
                            // The click listener is set only for a non-empty id. It logs an event,
                            // then opens the article detail route with the id as its params extra.
                            if (bean.get_id() != null && !bean.get_id().isEmpty()) {
                                mDiscoverArticleHotContainer.setOnClickListener(v -> {
                                    onEventStatistics("abroad_headlines", "头条资讯_文章");
                                    ARouter.getInstance()
                                            .build("/article/detail")
                                            .withString("params", bean.get_id())
                                            .navigation();
                                });
                            }
                        }
                    }
                }));
    }

    private void loadCategories() {
        // Reduces the response to its item list before it reaches the subscriber.
        mCompositeDisposable.add(RetrofitClient.getInstance().createService(ContentService.class).getArticleCategories()
                .map(ArticleCateBean::getItems) // 获取新闻分类code列表
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new DisposableSubscriber<List<ArticleCateBean.ItemsBean>>() {
                    @Override
                    public void onNext(List<ArticleCateBean.ItemsBean> itemsBean) {
                        // Each emitted list rebuilds the pager, and the popup is closed if it is
                        // still open.
                        setupCategoryPager(itemsBean);
                        if (filterPopup != null && filterPopup.isShowing()) {
                            filterPopup.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (filterPopup != null && filterPopup.isShowing()) {
                            filterPopup.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error is passed to the shared handler first. finishRefresh(false)
                        // then ends the refresh marked as unsuccessful.
                        NetworkErrorHandler.handleError(t);
                        if (filterPopup != null && filterPopup.isShowing()) {
                            filterPopup.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                }));
    }

    /**
     * Removes, in place, the first category whose code is "lxxw", so the list must be mutable; a
     * later duplicate would stay. An empty list returns at once.
     */
    private void removeHiddenCategory(List<ArticleCateBean.ItemsBean> categories) {
        if (categories.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < categories.size(); i++) {
            if ("lxxw".equals(categories.get(i).getCode())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            categories.remove(index);
        }
    }

    private void setupCategoryPager(List<ArticleCateBean.ItemsBean> categories) {
        removeHiddenCategory(categories);
        // A new adapter is made on each load so the pages take the current countryCode;
        // setupWithViewPager then rebuilds the tabs from the page titles.
        CategoryPagerAdapter mPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories, countryCode);
        mViewpagerDiscoverArticleContainer.setAdapter(mPagerAdapter);
        mTabLayoutInfoFragment.setupWithViewPager(mViewpagerDiscoverArticleContainer);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_discover_article;
    }

    @Override
    protected void initEvent() {
        mDiscoverArticleFilter.setOnClickListener(this);

        // 初始化refreshLayout
        refreshLayout = findViewById(R.id.discoverArticleRefreshLayout);
        refreshLayout.setRefreshHeader(new ZRefreshHeader(this));
        // Refresh reloads the featured article and the categories; only the category request ends
        // the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadHotArticle();
            loadCategories();
        });
    }

    @Override
    protected void initView() {
        //使用依赖于布局内容
        mImmersionBar.titleBar(R.id.discover_article_toolbar).init();
        mDiscoverArticleBack.setOnClickListener(v -> finish());
        setupFilterPopup();

        mAppbarDiscoverArticle.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // When collapsed, the app bar gets an elevation and Z translation of 2 pixels; any
                // other state resets both to 0. Both branches apply only on API 23 and up.
                if (state == State.COLLAPSED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        //设置z轴的高度
                        mAppbarDiscoverArticle.setTranslationZ(2);
                        mAppbarDiscoverArticle.setElevation(2);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mAppbarDiscoverArticle.setTranslationZ(0);
                        mAppbarDiscoverArticle.setElevation(0);
                    }
                }
            }
        });

        //点击更多跳转到留学头条更多列表
        findViewById(R.id.discoverArticleTvMore).setOnClickListener(v -> {
            onEventStatistics("abroad_headlines", "头条资讯_更多");
            startActivity(OverseasNewsMoreActivity.class);
        });
    }

    @Override
    protected void logicEvent() {
        // 默认显示英国
        countryCode = Country.UK.toString();
        // 头条文章
        loadHotArticle();
        // 文章栏目分类
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_article_filter:
                // Shows the popup at the bottom of the decor view. dimWindowForPopup is called
                // here on open and again in the dismiss listener.
                filterPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                AppUtils.dimWindowForPopup(this, filterPopup);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, which comes after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * toString returns the short code, so Country.UK.toString() gives "uk", the form stored in
     * countryCode.
     */
    private enum Country {
        UK("uk"),
        AUS("au"),
        US("us"),
        NEWZEALAND("nzl"),
        HK("hk");

        private final String countryCode;

        Country(String countryCode) {
            this.countryCode = countryCode;
        }

        @Override
        public String toString() {
            return countryCode;
        }
    }

    /**
     * FragmentPagerAdapter keeps its pages in the FragmentManager by position. getItem runs only
     * for a position with no fragment yet, and instantiateItem may return an existing page.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        List<ArticleCateBean.ItemsBean> categories;
        String countryCode;

        CategoryPagerAdapter(FragmentManager fm, List<ArticleCateBean.ItemsBean> list, String countryCode) {
            super(fm);
            this.categories = list;
            this.countryCode = countryCode;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new page gets the adapter's country and the category code at this position.
            return ArticleListFragment.Companion.newInstance(countryCode, categories.get(position).getCode());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment returned can be one kept from an earlier adapter, so its arguments are
            // overwritten with the current country and category. The cast requires every page to
            // be an ArticleListFragment.
            ArticleListFragment fragment = (ArticleListFragment) super.instantiateItem(container, position);
            fragment.updateArguments(countryCode, categories.get(position).getCode());
            return fragment;
        }
    }
}
