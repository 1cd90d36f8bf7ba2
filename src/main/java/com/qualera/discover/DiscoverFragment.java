/*
 * Builds the discover screen from four sections: a banner carousel, a horizontal strip of
 * recommended questions, a paged article list inside a nested scroll view, and a two-column grid
 * of recommended mentors. initView wires the scroll, refresh and click handlers, and logic() fires
 * four independent requests whose results each fill only their own section. Article paging state
 * is shared by the scroll listener, loadArticles and showArticles. mPage is the next page to
 * fetch, mLoading blocks overlapping loads, and mNoMoreNews stops loading after a short page.
 * Pull-to-refresh resets that state and reruns logic(). Clicks log Umeng events and navigate by
 * ARouter path.
 */
package com.qualera.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.ContentService;
import app.core.network.transform.ResultTransformer;
import app.core.network.observer.ApiObserver;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.qualera.activity.R;
import com.qualera.activity.WebVCActivity;
import com.qualera.base.BaseFragment;
import com.qualera.base.recycleView.GridLayoutItemDecoration;
import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.discover.activity.PostAnswerPopup;
import com.qualera.discover.activity.adapter.SuperTeacherAdapter;
import com.qualera.discover.adapter.RecommendForumAdapter;
import com.qualera.discover.adapter.RecommendNewsAdapter;
import com.qualera.discover.decoration.PaddedItemDecoration;
import com.qualera.entity.WebEntity;
import com.qualera.http.api.bean.CommonBannerBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.exception.RetrofitException;
import com.qualera.main.bean.ArticleListBean;
import com.qualera.main.bean.SuperMasterBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.superteacher.ui.SuperMasterActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.refresh.ZRefreshHeader;
import com.qualera.widget.EmptyNewView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 发现模块主页面.
 */
public class DiscoverFragment extends BaseFragment {


    /**
     * Articles requested per page; showArticles treats any page shorter than this as the last one.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Zero-based index of the next article page; it moves up only after a full page and goes back
     * to 0 on refresh.
     */
    private int mPage = 0;

    private RecommendNewsAdapter mNewsAdapter;
    private RecyclerView mSuperTeacherList;
    /**
     * True when the latest horizontal scroll of the question strip moved right (dx > 0); cleared
     * in onResume.
     */
    private boolean mForumScrolled;
    /**
     * Set once a short article page arrives, after which reaching the bottom no longer requests
     * more.
     */
    private boolean mNoMoreNews = false;
    /**
     * Set before an article request starts and cleared in showArticles or in the error handler, so
     * only one load runs at a time.
     */
    private boolean mLoading = false;
    /**
     * Set once the bottom is reached after the end of the list, and cleared on refresh.
     */
    private boolean mNoMoreLoaded = false;

    @BindView(R.id.discover_toolbar)
    Toolbar mDiscoverToolbar;
    @BindView(R.id.discover_recommend_banner_title)
    TextView mDiscoverRecommendBannerTitle;
    @BindView(R.id.discover_recommend_banner_subtitle)
    TextView mDiscoverRecommendBannerSubtitle;
    @BindView(R.id.discover_banner_container)
    CardView mDiscoverBannerContainer;
    @BindView(R.id.discover_recommend_banner)
    ImageCycleView mDiscoverRecommendBanner;
    @BindView(R.id.discover_recommend_forum_more)
    TextView mDiscoverRecommendForumMore;
    @BindView(R.id.discover_recommend_forum_list)
    RecyclerView mDiscoverRecommendForumList;
    @BindView(R.id.discover_recommend_news_more)
    TextView mDiscoverRecommendNewsMore;
    @BindView(R.id.discover_recommend_news_list)
    RecyclerView mDiscoverRecommendNewsList;
    @BindView(R.id.scrollview_first_recommend_content)
    NestedScrollView mScrollviewFirstRecommendContent;
    @BindView(R.id.discover_recommend_pedia_image)
    ImageView mDiscoverRecommendPediaImage;
    TextView mDiscoverRecommendMore;
    /**
     * Makes the swipe-past-the-end gesture on the question strip navigate only once until the next
     * onResume.
     */
    private boolean mMoreClicked = false;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int layoutId() {

        return R.layout.fragment_discover;
    }

    @Override
    protected void initListener() {
        // The fragment itself is the listener; onClick sorts these taps by view id.
        mDiscoverRecommendForumMore.setOnClickListener(this);
        mDiscoverRecommendNewsMore.setOnClickListener(this);
        mDiscoverRecommendPediaImage.setOnClickListener(this);
    }


    @Override
    protected void initView(View view) {
        ImmersionBar.with(this)
                .titleBar(mDiscoverToolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initNewsList();
        mScrollviewFirstRecommendContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int
                    oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with content 3000 px tall in an 1800 px view this fires at
                // scrollY 1200. The test is exact equality, so it fires only at that precise
                // offset.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!mNoMoreNews) {
                        if (!mLoading) {
                            // The flag is raised before the request, so repeated scroll callbacks
                            // at the bottom cannot start a second load of the same page.
                            mLoading = true;
                            loadArticles(true);
                        }
                    } else {
                        if (!mNoMoreLoaded) {
                            mNoMoreLoaded = true;
                        }
                    }

                }
            }
        });

        mDiscoverRecommendMore = (TextView) view.findViewById(R.id.discover_recommend_more);
        mDiscoverRecommendMore.setOnClickListener(v -> {
            onEventStatistics("circle_activity","更多");
            AppUtils.launchMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID", "pages/index/index?source=app-exampleapp");
        });
        mRefreshLayout = view.findViewById(R.id.discoverRefreshLayout);

        mRefreshLayout.setRefreshHeader(new ZRefreshHeader(getActivity()));
        // Refresh resets paging to the first page and clears the end flags before rerunning all
        // four requests, so the article list is replaced rather than appended.
        mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
            mPage = 0;
            mNoMoreNews = false;
            mNoMoreLoaded = false;
            logic();
        });

        View postAnswer = view.findViewById(R.id.discoverTvPostAnswer);
        postAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asking a question requires login; otherwise the user is sent to the login flow
                // and no popup opens.
                if (isAppLogin()) {
                    onEventStatistics("circle_question","提个问题");
                    PostAnswerPopup.show(getActivity());
                } else {
                    caseToLogin();
                }

            }
        });

        initSuperMasterView(view);
    }

    private void initSuperMasterView(View view) {
        View more = view.findViewById(R.id.discoverTvSuperMaster);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //友盟统计,进入超级导师页面
                onEventStatistics("circle_mentor","更多");
                Intent intent = new Intent(getActivity(), SuperMasterActivity.class);
                startActivity(intent);
            }
        });
        mSuperTeacherList = view.findViewById(R.id.discoverSuperTeacher);
        // The layout manager and decoration are set once here, so showSuperMasters only has to
        // swap the adapter on each load.
        mSuperTeacherList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mSuperTeacherList.addItemDecoration(new GridLayoutItemDecoration(getActivity(), 16, 2));
    }

    @Override
    protected void logic() {
        // Only onSuccess is overridden for the banner and question requests; each success renders
        // its section on the main thread through the IO-to-main transformer.
        mCompositeDisposable.add(RetrofitClient
                .getInstance()
                .createService(ContentService.class)
                .getActivityBanners()
                .map(new ResultTransformer<CommonBannerBean>())
                .compose(RxTransformers.<CommonBannerBean>applyIoToMainFlowable())
                .subscribeWith(new ApiObserver<CommonBannerBean>() {
                    @Override
                    protected void onSuccess(CommonBannerBean resultBeans) {
                        showBanner(resultBeans);
                    }

                }));
        mCompositeDisposable.add(RetrofitClient
                .getInstance()
                .createService(ContentService.class)
                .getQuestions(1, 5, true)
                .map(new ResultTransformer<QuestionListBean>())
                .compose(RxTransformers.<QuestionListBean>applyIoToMainFlowable())
                .subscribeWith(new ApiObserver<QuestionListBean>() {
                    @Override
                    protected void onSuccess(QuestionListBean resultBeans) {
                        showForumList(resultBeans);
                    }
                }));

        //加载文章
        loadArticles(false);

        // The mentor request uses a plain Retrofit Callback with a full URL carrying its own
        // query. The URL is passed through RetrofitUrlManager.setUrlNotChange so the URL manager
        // leaves it as given.
        RetrofitClient.getInstance().createService(ContentService.class).fetchSuperMasterInfo(
                RetrofitUrlManager.getInstance().setUrlNotChange(UrlConfig.smLecturesUrl+"?isRecommended=1&size=4&page=0"))
                .enqueue(new Callback<SuperMasterBean>() {
                                           @Override
                                           public void onResponse(Call<SuperMasterBean> call, Response<SuperMasterBean> response) {
                                               // Both the body and its items are null-checked. A
                                               // failure or an empty body leaves the current mentor
                                               // grid untouched, since onFailure does nothing.
                                               if (response.body() != null&&response.body().getItems()!=null) {
                                                   showSuperMasters(response.body().getItems());
                                               }
                                           }

                                           @Override
                                           public void onFailure(Call<SuperMasterBean> call, Throwable throwable) {
                                           }
                                       }

                );
    }


    /**
     * With append false (first load or refresh) the list is replaced; with true (scroll to bottom)
     * the page is appended. Unlike the other requests, there is no ResultTransformer step; the
     * ArticleListBean is passed straight to showArticles. Either outcome ends the refresh
     * animation. On success, mLoading is cleared inside showArticles; on error, it is cleared
     * here.
     */
    private void loadArticles(boolean append) {
        mCompositeDisposable.add(RetrofitClient
                .getInstance()
                .createService(ContentService.class)
                .getHeadlineArticles(mPage, PAGE_SIZE, true)
                .compose(RxTransformers.<ArticleListBean>applyIoToMainFlowable())
                .subscribe(resultBeans -> {
                    showArticles(resultBeans, append);
                    mRefreshLayout.finishRefresh();
                }, e -> {
                    ToastUtil.showShortToast(RetrofitException.toResponseThrowable(e).getMessage());
                    mLoading = false;
                    mRefreshLayout.finishRefresh(false);
                }));
    }

    @Override
    public void onClick(View v) {
        // Each branch logs an Umeng event and then navigates by route path; the pedia image logs
        // its event without a key map.
        HashMap<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.discover_recommend_forum_more:
                map.put("key", "更多");
                MobclickAgent.onEvent(mContext, "circle_question", map);
                ARouter.getInstance().build("/discover/answers").navigation();
                break;
            case R.id.discover_recommend_news_more:
                map.put("key", "更多");
                MobclickAgent.onEvent(mContext, "circle_headlines", map);
                ARouter.getInstance().build("/discover/article").navigation();
                break;
            case R.id.discover_recommend_pedia_image:
                MobclickAgent.onEvent(mContext, "circle_wikipedia");
                ARouter.getInstance().build("/discover/pedia").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting both flags lets the question strip's swipe-to-end navigation fire again after
        // the user comes back from the answers page.
        mMoreClicked = false;
        mForumScrolled = false;
    }

    private void initNewsList() {
        // Starts with no data; showArticles fills it and attaches the item click listener.
        mNewsAdapter = new RecommendNewsAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mDiscoverRecommendNewsList.setLayoutManager(linearLayoutManager);
        mDiscoverRecommendNewsList.setAdapter(mNewsAdapter);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void showForumList(QuestionListBean resultBean) {
        // A new adapter, footer, scroll listener and touch listener are built on every call, such
        // as each refresh. Because of that, the item decoration is added only when none is
        // present, and scroll listeners are cleared before adding, so nothing stacks.
        BaseQuickAdapter<QuestionListBean.DocsBean, BaseViewHolder> recommendForumAdapter
                = new RecommendForumAdapter(resultBean.getDocs());
        PaddedItemDecoration decoration = new PaddedItemDecoration(mContext);
        decoration.setPaddingsDp(new float[]{16f, 0f, 28f, 4f, 8f});
        decoration.setFooterEnabled(true);
        decoration.setFooterCount(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager
                .HORIZONTAL, false);
        if (mDiscoverRecommendForumList.getItemDecorationCount() == 0) {
            mDiscoverRecommendForumList.addItemDecoration(decoration);
        }
        mDiscoverRecommendForumList.setLayoutManager(layoutManager);
        View footer = LayoutInflater.from(mContext).inflate(R.layout.footer_discover_recommend_forum,
                mDiscoverRecommendForumList, false);
        footer.setOnClickListener(view -> ARouter.getInstance().build("/discover/answers").navigation());
        // The footer is laid out as a normal trailing item of the horizontal list; tapping it
        // opens the answers page.
        recommendForumAdapter.setFooterViewAsFlow(true);
        recommendForumAdapter.addFooterView(footer, 0, 0);
        mDiscoverRecommendForumList.setAdapter(recommendForumAdapter);
        mDiscoverRecommendForumList.clearOnScrollListeners();
        mDiscoverRecommendForumList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mForumScrolled = dx > 0;
            }
        });
        // When a drag moves while the last item is visible, the strip was scrolled rightward and
        // no navigation has happened yet, the gesture counts as "see more". It logs an event and
        // opens the answers page. Returning false leaves the touch to the list, so scrolling still
        // works.
        mDiscoverRecommendForumList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (isListAtEnd(mDiscoverRecommendForumList)) {
                    if (mForumScrolled && !mMoreClicked) {
                        mMoreClicked = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("key", "查看更多>");
                        MobclickAgent.onEvent(mContext, "circle_question", map);
                        ARouter.getInstance().build("/discover/answers").navigation();
                    }
                }
            }
            return false;
        });
    }

    /**
     * True when the list has laid-out children and the last visible position, partly visible
     * included, is the final adapter position. With five questions plus the footer there are 6
     * items, so this becomes true once position 5 is on screen. The layout manager must be a
     * LinearLayoutManager or the cast fails.
     */
    private static boolean isListAtEnd(RecyclerView mRecyclerView) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int mVisibleItemCount = mLayoutManager.findLastVisibleItemPosition();
        int mChildCount = mLayoutManager.getChildCount();
        int mTotalItemCount = mLayoutManager.getItemCount();
        int mState = mRecyclerView.getScrollState();
        return mChildCount > 0 && mVisibleItemCount == mTotalItemCount - 1;
    }

    private void showArticles(ArticleListBean resultBean, boolean append) {
        // A null item list counts as 0, which drives both the empty-view choice and the
        // end-of-list test below.
        int numbers = resultBean.getItems() == null ? 0 : resultBean.getItems().size();
        if (!append) {
            //load first time
            if (numbers > 0) {
                mNewsAdapter.setNewData(resultBean.getItems());
            } else {
                // An empty first page clears old data and shows the empty view instead of leaving
                // the previous list.
                mNewsAdapter.setNewData(null);
                mNewsAdapter.setEmptyView(new EmptyNewView(mContext).getEmptyView());
            }
        } else {//load more
            if (resultBean.getItems() != null && !resultBean.getItems().isEmpty()) {
                mNewsAdapter.addData(resultBean.getItems());
            }
        }

        // For example, a full page of 10 moves mPage from 0 to 1 for the next scroll load, while 7
        // items, or an empty appended page, marks the end and stops further requests.
        if (numbers < PAGE_SIZE) {
            mNoMoreNews = true;
            mNewsAdapter.loadMoreEnd();
        } else {//load_more
            mNoMoreNews = false;
            mPage++;
        }
        mLoading = false;

        // The click listener is set again after each page. It reads the item at the tapped
        // position from the adapter's current data, so appended items resolve correctly. The
        // analytics key is 1-based, so the first item logs number 1.
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", "文章" + (position + 1));
                MobclickAgent.onEvent(mContext, "circle_headlines", map);
                ARouter
                        .getInstance()
                        .build("/article/detail")
                        .withString("params", (mNewsAdapter.getData().get(position)).get_id())
                        .navigation();
            }
        });
    }

    private void showBanner(CommonBannerBean resultBean) {
        // With no banners, the title, subtitle, container and mini-program link are all hidden;
        // otherwise they are shown and the carousel is bound.
        if (resultBean.getCount() == 0) {
            mDiscoverRecommendBannerTitle.setVisibility(View.GONE);
            mDiscoverRecommendBannerSubtitle.setVisibility(View.GONE);
            mDiscoverBannerContainer.setVisibility(View.GONE);
            mDiscoverRecommendMore.setVisibility(View.GONE);
        } else {
            mDiscoverRecommendBanner.setRelativeLayoutMask(View.GONE);
            mDiscoverRecommendBannerTitle.setVisibility(View.VISIBLE);
            mDiscoverRecommendBannerSubtitle.setVisibility(View.VISIBLE);
            mDiscoverBannerContainer.setVisibility(View.VISIBLE);
            mDiscoverRecommendMore.setVisibility(View.VISIBLE);
            bindBannerItems(resultBean);
        }
    }

    private void bindBannerItems(final CommonBannerBean resultBean) {
        final List<WebEntity> entityList = new ArrayList<>();
        if (resultBean.getCount() != 0) {
            // A single banner switches the carousel to single-image mode and stops its cycling.
            if (resultBean.getCount() == 1) {
                mDiscoverRecommendBanner.setSingleImageMode(true, true);
                mDiscoverRecommendBanner.stopImageCycle();
            }
            for (CommonBannerBean.ItemsBean demand : resultBean.getItems()) {
                WebEntity webEntity = new WebEntity();
                // Each entry takes its image and click target from the item's app image.
                // entityList is built in the same order as getItems(), so click positions index
                // both lists alike.
                webEntity.setCover_url(demand.images.getApp().getUrl());
                webEntity.setUrl(demand.images.getApp().getTarget());
                entityList.add(webEntity);
            }
            // The page indicator is hidden for one image and centred for more.
            if (entityList.size() == 1) {
                mDiscoverRecommendBanner.setIndicatorPosition(ImageCycleView.INDICATOR_POSITION.NONE);
            } else {
                mDiscoverRecommendBanner.setIndicatorPosition(ImageCycleView.INDICATOR_POSITION.CENTER);
            }
        }

        mDiscoverRecommendBanner.setImageResources(entityList, new ImageCycleView.BannerListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                HashMap<String, String> map = new HashMap<>();
                // The analytics key is 1-based: the first banner logs as banner1.
                map.put("key", "banner" + (position + 1));
                MobclickAgent.onEvent(mContext, "circle_activity", map);
                CommonBannerBean.ItemsBean demand = resultBean.getItems().get(position);
                // A banner with no target URL shows a toast and does nothing else.
                if (entityList.get(position).getUrl() == null || entityList.get(position).getUrl().isEmpty()) {
                    ToastUtil.showShortToast("真的没有了，看看就好");
                    return;
                }
                Uri uri = Uri.parse(entityList.get(position).getUrl());
                String path = uri.getPath();
                String appID = null;
                String URL = uri.toString();
                // A target containing myoffer_xcx opens a mini program. With an '&' in the URL,
                // the app id is read as the myoffer_xcx query parameter and the full URL is kept.
                if (uri.toString().contains("myoffer_xcx")) {
                    if (uri.toString().contains("&")) {
                        appID = uri.getQueryParameter("myoffer_xcx");
                    } else {
                        //如果找不到'&'链接只能截取最后一个'='
                        String[] mStrings = uri.toString().split("\\?");
                        String[] idArray = mStrings[mStrings.length - 1].split("=");
                        if (idArray.length > 1 && URL.lastIndexOf("?") >= 0) {
                            appID = idArray[1];
                            //并且把原链接从'?'截取截取掉
                            URL = URL.substring(0, URL.lastIndexOf("?"));
                        }
                    }
                }
                if (appID != null && !TextUtils.isEmpty(appID)) {
                    AppUtils.launchMiniProgram(mContext, appID, URL);
                } else {
                    // The web fallback opens WebVCActivity with the item's target and plays a
                    // slide transition. Any throwable, including the cast of mContext to Activity,
                    // is caught and only printed.
                    try {
                        if (demand.getImages().getApp().getTarget() != null) {
                            Intent i = new Intent(mContext, WebVCActivity.class);
                            i.putExtra(WebVCActivity.webPathKey,
                                    demand.getImages().getApp().getTarget());
                            mContext.startActivity(i);
                            AnimationUtil.transitionRightToLeft((Activity) mContext);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void displayImage(String url, ImageView imageView) {
                // Failed loads show the discover error drawable in place of the banner image.
                ImageLoader2.loadImage(
                        imageView,
                        url,
                        R.drawable.dicover_error_img
                );
            }
        });
    }

    private void showSuperMasters(List<SuperMasterBean.ItemsBean> list) {
        // Returns early once the fragment is detached, since the adapter needs the activity.
        if (getActivity() == null) {
            return;
        }
        // A null list becomes an empty one, so the grid still gets an adapter and shows nothing.
        if (list == null) {
            list = new ArrayList<>();
        }
        SuperTeacherAdapter adapter = new SuperTeacherAdapter(list, getActivity());
        mSuperTeacherList.setAdapter(adapter);
    }

}
