/*
 * Runs a search screen with two panels: an index panel shows trending keyword tags, the user's
 * past search keywords and one featured article and case, and a result panel shows a tabbed
 * ViewPager of FavCategoryFragment pages. onResume starts three loaders, and each one fills its
 * own section of the index panel. initEvent wires the edit box, the two tag lists and the
 * cancel/search button, so each search trigger ends in performSearch. performSearch flips to the
 * result panel, and showSearchResult builds the pager and indicator on the first non-empty search,
 * then hands the keyword to the visible page. All Rx subscriptions go into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.qualera.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TagAdapter;
import app.network.ApiClient;
import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.callback.BaseCallback;
import app.http.api.ContentApi;
import app.http.api.ContentService;
import app.http.api.UserService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import com.jakewharton.rxbinding3.widget.RxTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.base.BaseActivity;
import com.qualera.base.NewBaseBean;
import com.qualera.fragment.FavCategoryFragment;
import com.qualera.http.api.bean.ArticleBean;
import com.qualera.http.api.bean.CaseFeaturedBean;
import com.qualera.http.api.bean.TrendingListBean;
import com.qualera.library.flowtag.FlowTagLayout;
import com.qualera.main.fragment.ColorScaleTransitionTitleView;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.view.ClearEditText;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other screens can open it by path; the activity is
 * also the click listener for the cancel/search button.
 */
@Route(path = "/college/search")
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_article_hot_image)
    ImageView mSearchArticleHotImage;
    @BindView(R.id.search_article_hot_title)
    TextView mSearchArticleHotTitle;
    @BindView(R.id.search_article_hot_summary)
    TextView mSearchArticleHotSummary;
    @BindView(R.id.search_article_hot_browse_count)
    TextView mSearchArticleHotBrowseCount;
    @BindView(R.id.search_article_hot_date)
    TextView mSearchArticleHotDate;
    @BindView(R.id.search_hot_article)
    LinearLayout mSearchHotArticle;
    @BindView(R.id.search_case_image)
    ImageView mSearchCaseImage;
    @BindView(R.id.search_hot_case)
    LinearLayout mSearchHotCase;
    private LinearLayout topSearchLayout;
    private TextView hotSearchCancel;
    private ClearEditText topSearchEdit;
    private FlowTagLayout hotFlowLayout, historyFlowLayout;
    /**
     * Trending entries in the order they were appended to hotAdapter; the hot tag click listener
     * looks up the tapped position here, so this list and the adapter must stay in step.
     */
    private List<TrendingListBean.DocsBean> trendingDocs = new ArrayList<TrendingListBean.DocsBean>();
    /**
     * Keywords from the server history, replaced as a whole on each load and handed to
     * historyAdapter; history tag clicks index into it by position.
     */
    private ArrayList<String> historyKeywords = new ArrayList<String>();
    /**
     * True while the search box is empty, when the cancel button closes the screen; false once
     * text is present, when the same button runs a search. Only the text-change subscriber changes
     * it.
     */
    private Boolean cancelMode = true;
    @BindView(R.id.search_result_pager)
    ViewPager mSearchResultPager;
    /**
     * One fragment per entry of searchTitles, created up front; the pager adapter returns these
     * same instances, so index i here is page i.
     */
    List<FavCategoryFragment> searchFragments = new ArrayList<>();
    @BindView(R.id.search_index_scroll)
    ScrollView mSearchIndexScroll;
    @BindView(R.id.search_result_container)
    LinearLayout mSearchResultContainer;
    @BindView(R.id.search_result_indicator)
    MagicIndicator mSearchResultIndicator;
    /**
     * Tab labels from the search_title array; its length fixes the page count, the number of
     * fragments and the offscreen limit.
     */
    private String[] searchTitles;
    private TagAdapter<TrendingListBean.DocsBean> hotAdapter;

    private TagAdapter<String> historyAdapter;
    private LinearLayout historyLayout;

    /**
     * Holds the text watcher and the trending and hot-content subscriptions so that onDestroy can
     * cancel them together.
     */
    private CompositeDisposable disposables;

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.search_view;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.search_container).keyboardEnable(true).init();
        topSearchLayout = findViewById(R.id.top_search_layout);
        hotSearchCancel = findViewById(R.id.hot_search_cancle);
        topSearchEdit = findViewById(R.id.top_search_edit);
        // The button starts visible; the text-change subscriber sets its label and role.
        hotSearchCancel.setVisibility(View.VISIBLE);
        historyLayout = findViewById(R.id.history_layout);

        // Both flow layouts get empty adapters here; loadTrending and loadHistory fill them once
        // the network replies.
        hotAdapter = new TagAdapter<>(this);
        historyAdapter = new TagAdapter<String>(this);
        historyFlowLayout = findViewById(R.id.history_flow_layout);
        hotFlowLayout = findViewById(R.id.hot_flow_layout);
        hotFlowLayout.setAdapter(hotAdapter);
        historyFlowLayout.setAdapter(historyAdapter);

        disposables = new CompositeDisposable();

        searchTitles = getResources().getStringArray(R.array.search_title);
        // A limit equal to the page count keeps every page attached as the user swipes, so each
        // fragment keeps the keyword it was last given.
        mSearchResultPager.setOffscreenPageLimit(searchTitles.length);
        for (int i = 0; i < searchTitles.length; i++) {
            // Fragment i is created with index i, which matches tab i.
            searchFragments.add(FavCategoryFragment.newInstance(i));
        }

        mSearchResultPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires when the user swipes or taps a tab. The newly shown page gets the current text
            // of the box, so a page searched earlier is refreshed with whatever is typed now. The
            // cast relies on the adapter from showSearchResult, whose getItem returns the stored
            // fragment instance.
            @Override
            public void onPageSelected(int position) {
                FavCategoryFragment fragment = (FavCategoryFragment) ((FragmentPagerAdapter) mSearchResultPager.getAdapter()).getItem(position);
                fragment.setKeyword(topSearchEdit.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void logicEvent() {

    }

    /**
     * Pairs the results of the two hot-content requests so the zip in loadHotContent can emit them
     * to the subscriber as one value.
     */
    class HotContent {
        private ArticleBean.ItemsBean articleItem;
        private CaseFeaturedBean caseItem;

        public HotContent(ArticleBean.ItemsBean articleItem, CaseFeaturedBean caseItem) {
            this.articleItem = articleItem;
            this.caseItem = caseItem;
        }

        public ArticleBean.ItemsBean getArticleItem() {
            return articleItem;
        }

        public CaseFeaturedBean getCaseItem() {
            return caseItem;
        }

        public void setArticleItem(ArticleBean.ItemsBean articleItem) {
            this.articleItem = articleItem;
        }

        public void setCaseItem(CaseFeaturedBean caseItem) {
            this.caseItem = caseItem;
        }
    }

    private void loadHotContent() {
        // Skips the requests if either hot section is already showing, so later resumes do not
        // refetch once content is displayed. If both responses hid their sections, the next resume
        // tries again.
        if (mSearchHotCase.getVisibility() == View.VISIBLE || mSearchHotArticle.getVisibility() == View.VISIBLE)
            return;
        // Both requests run on new threads and deliver on the main thread, because the subscriber
        // touches views.
        Flowable<NewBaseBean<ArticleBean.ItemsBean>> articleObservable = RetrofitClient.getInstance()
                .createService(ContentService.class)
                .getTodayArticle()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Flowable<NewBaseBean<CaseFeaturedBean>> caseObservable = RetrofitClient.getInstance()
                .createService(ContentApi.class)
                .getFeaturedCases()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // zip waits for one result from each request and combines them. The trailing true delays
        // errors until both sources end, and a failure of either request then reaches onError
        // instead of onNext.
        disposables.add(Flowable.zip(articleObservable, caseObservable, (articleResponse, caseResponse) -> new HotContent(articleResponse.getResult(), caseResponse.getResult()), true)
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<HotContent>() {
                    @Override
                    public void onNext(HotContent t) {
                        ArticleBean.ItemsBean articleItem = t.getArticleItem();
                        // A null id means no article, and the section is hidden. Otherwise every
                        // field is filled, and a tap opens the article detail route with the id.
                        if (articleItem.get_id() == null) {
                            // 处理视图上的 "热文推荐" 模块
                            mSearchHotArticle.setVisibility(View.GONE);
                        } else {
                            mSearchHotArticle.setVisibility(View.VISIBLE);
                            ImageLoader2.loadImage(mSearchArticleHotImage, articleItem.getCover_url());
                            mSearchArticleHotTitle.setText(articleItem.getTitle());
                            mSearchArticleHotSummary.setText(articleItem.getSummary());
                            // The view count is turned into a string because passing an int to
                            // setText would be read as a resource id.
                            mSearchArticleHotBrowseCount.setText(String.valueOf(articleItem.getView_count()));
                            mSearchArticleHotDate.setText(AppUtils.formatUtcDate(articleItem.getUpdate_at(), false));
                            mSearchHotArticle.setOnClickListener(v -> {
                                ARouter.getInstance()
                                        .build("/article/detail")
                                        .withString("params", articleItem.get_id())
                                        .navigation();
                            });
                        }

                        // 处理 "成功案例"
                        CaseFeaturedBean caseItem = t.getCaseItem();
                        // Same rule as the article: a null case id hides the case section;
                        // otherwise the image is loaded and a tap opens the case detail route.
                        if (caseItem.getCaseId() == null) {
                            mSearchHotCase.setVisibility(View.GONE);
                        } else {
                            mSearchHotCase.setVisibility(View.VISIBLE);
                            ImageLoader2.loadImage(mSearchCaseImage, caseItem.getImage());
                            mSearchHotCase.setOnClickListener(v -> {
                                ARouter.getInstance()
                                        .build("/case/detail")
                                        .withString("caseId", caseItem.getCaseId())
                                        .navigation();
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors from either request go to the shared handler, and both sections
                        // keep their previous visibility.
                        NetworkErrorHandler.handleError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void refreshHistory() {
        // An empty list hides both the history container and its flow layout; otherwise the
        // adapter's items are replaced with the current keywords and it is told to redraw.
        if (historyKeywords.size() == 0) {
            historyFlowLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyFlowLayout.setVisibility(View.VISIBLE);
            historyAdapter.replaceItems(historyKeywords);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void refreshTrending() {
        // Appends trendingDocs to whatever the adapter already holds; it runs only from
        // loadTrending's success callback.
        hotAdapter.addItems(trendingDocs);
    }

    @Override
    protected void initEvent() {
        hotSearchCancel.setOnClickListener(this);
        topSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the release of Enter, so one press triggers a single search rather
                // than one for the press and one for the release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch(topSearchEdit.getText().toString());
                }
                // Returning false leaves the key event to the edit text's own handling.
                return false;
            }
        });
        historyFlowLayout.setOnTagClickListener((parent, view, position) -> {
            // The position from the flow layout indexes the same list that the adapter was filled
            // from.
            String keyword = historyKeywords.get(position);
            // Setting the text also fires the text-change subscriber, which switches the button to
            // its search role; the cursor is then moved to the end of the new text.
            topSearchEdit.setText(keyword);
            topSearchEdit.setSelection(keyword.length());
            performSearch(keyword);
        });
        hotFlowLayout.setOnTagClickListener((parent, view, position) -> {
            // The title of the tapped trending entry becomes the search keyword.
            String keyword = trendingDocs.get(position).getTitle();
            topSearchEdit.setText(keyword);
            topSearchEdit.setSelection(keyword.length());
            performSearch(keyword);
        });

        // RxBinding emits the current text on subscription and then each change, so the button
        // label and cancelMode are right from the start.
        disposables.add(RxTextView.textChanges(topSearchEdit)
                .map(CharSequence::toString)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    // Empty text gives the button its first label and cancel mode, and returns to
                    // the index panel, which also hides the keyboard. Any text gives the second
                    // label and search mode without changing panels.
                    if (keyword.isEmpty()) {
                        hotSearchCancel.setText("\u53D6\u6D88");
                        cancelMode = true;
                        switchPanel(0);
                    } else {
                        hotSearchCancel.setText("\u641C\u7D22");
                        cancelMode = false;
                    }
                })
        );
    }

    private void switchPanel(int panel) {
        // Panel 0 shows the index scroll view and hides the results; any other value does the
        // reverse. Both paths hide the keyboard.
        if (panel == 0) {
            mSearchIndexScroll.setVisibility(View.VISIBLE);
            mSearchResultContainer.setVisibility(View.GONE);
        } else {
            mSearchIndexScroll.setVisibility(View.GONE);
            mSearchResultContainer.setVisibility(View.VISIBLE);
        }
        hideKeyboard();
    }

    /**
     * 加载趋势关键字
     */
    private void loadTrending() {
        // Loads only while the list is empty, so once trending tags have arrived, later resumes
        // reuse them.
        if (trendingDocs.size() > 0) return;
        // Requests trending entries with the fixed arguments 1 and 10; ResultTransformer maps the
        // response to a TrendingListBean before ApiObserver passes it to onSuccess.
        disposables.add(RetrofitClient.getInstance()
                .createService(UserService.class)
                .getTrendings(1, 10)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<TrendingListBean>() {
                    @Override
                    protected void onSuccess(TrendingListBean trendingListBean) {
                        trendingDocs.addAll(trendingListBean.getDocs());
                        refreshTrending();
                    }
                }));

    }

    private void loadHistory() {
        // History belongs to a logged-in user, so without a login nothing is requested and the
        // history views are left as they are.
        if (!isAppLogin()) return;
        ApiClient.getSearchHistory(new BaseCallback() {
            @Override
            public void onResponse(okhttp3.Call call, String response) {
                // The list is cleared before parsing, so each response replaces the old history;
                // if parsing fails part way, the keywords read so far are still shown.
                historyKeywords.clear();
                try {
                    // Expects a JSON array of objects, each with a text field holding one keyword;
                    // for example, two objects with text a and b give the list [a, b].
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject obj = (JSONObject) array.get(i);
                        String key = obj.getString("text");
                        historyKeywords.add(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshHistory();
            }
        });
    }

    private void performSearch(String keyword) {
        // Switches to the result panel first, even for empty input, and that also hides the
        // keyboard.
        switchPanel(1);
        topSearchEdit.setFocusable(true);
        // Non-empty text goes to the pager. Empty text attaches a shake animation to the search
        // bar and puts focus back in the box.
        if (!keyword.equals("")) {
            showSearchResult(keyword);
        } else {
            Animation anim = AnimationUtil.createShakeAnimation(5);
            topSearchLayout.setAnimation(anim);
            topSearchEdit.setFocusable(true);
            topSearchEdit.setFocusableInTouchMode(true);
            topSearchEdit.requestFocus();
        }
    }

    /**
     * 展示搜索结果的 ViewPager
     */
    private void showSearchResult(String keyword) {
        // There is nothing to show when no titles were defined, since one fragment is created per
        // title.
        if (searchFragments.size() == 0) return;
        // The adapter and indicator are built once, on the first search; later searches only pass
        // the new keyword to a page.
        if (mSearchResultPager.getAdapter() == null) {
            // 初始化搜索结果列表
            mSearchResultPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    // Returns the pre-built instance rather than a new one, so onPageSelected and
                    // the code below can cast getItem's result and call setKeyword on the live
                    // page.
                    return searchFragments.get(position);
                }

                @Override
                public int getCount() {
                    // The page count comes from the titles and matches searchFragments, because
                    // both were sized from the same array in initView.
                    return searchTitles.length;
                }

            });
            // 搜索结果列表指示标签
            CommonNavigator navigator = new CommonNavigator(mContext);
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return searchTitles.length;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                    // MODE_EXACTLY draws the underline at the fixed width set next, 26dp wide and
                    // 2dp high, instead of matching the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(UIUtil.dip2px(context, 26));
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setColors(getResources().getColor(R.color.tag_color));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    ColorScaleTransitionTitleView view = new ColorScaleTransitionTitleView(mContext, 13, 13);
                    view.setText(searchTitles[index]);
                    view.setNormalColor(getResources().getColor(R.color.text_main));
                    view.setSelectedColor(getResources().getColor(R.color.tag_color));
                    // Tapping a title moves the pager to that page, and moving to another page
                    // fires onPageSelected, which gives that page the current keyword.
                    view.setOnClickListener(v -> {
                        mSearchResultPager.setCurrentItem(index);
                    });
                    return view;
                }

            });
            mSearchResultIndicator.setNavigator(navigator);
            // Binding makes the indicator follow pager swipes as well as title taps.
            ViewPagerHelper.bind(mSearchResultIndicator, mSearchResultPager);
        }
        // Only the visible page receives the keyword now; other pages receive it when selected.
        int currentIndex = mSearchResultPager.getCurrentItem();
        FavCategoryFragment fragment = (FavCategoryFragment) ((FragmentPagerAdapter) mSearchResultPager.getAdapter()).getItem(currentIndex);
        fragment.setKeyword(keyword);
    }

    @Override
    public void onClick(View v) {
        // cancelMode, kept by the text watcher, decides whether the button closes the screen or
        // searches with the box's text.
        if (v == hotSearchCancel) {
            if (cancelMode) {
                // Closing also hides the keyboard and plays the exit-to-bottom transition.
                finish();
                hideKeyboard();
                AnimationUtil.exitToBottom(SearchActivity.this);
            } else {
                performSearch(topSearchEdit.getText().toString());
            }
        }
    }

    @Override
    public void keyBackEvent() {
        // Exits the same way as the cancel button: finish, hide the keyboard, then play the
        // slide-out transition.
        super.keyBackEvent();
        SearchActivity.this.finish();
        hideKeyboard();
        AnimationUtil.exitToBottom(SearchActivity.this);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the search box's window, but only when the input
        // method manager reports being active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(topSearchEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against the activity's window; they stay null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume puts focus back in the search box and then runs the three loaders;
        // loadTrending and loadHotContent skip work already done, while loadHistory refetches each
        // time for a logged-in user.
        topSearchEdit.setFocusable(true);
        topSearchEdit.setFocusableInTouchMode(true);
        topSearchEdit.requestFocus();
        loadTrending();
        loadHistory();
        loadHotContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests and the text watcher, so none of them touch views
        // after the activity is gone.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
