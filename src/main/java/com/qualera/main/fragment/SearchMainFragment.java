/*
 * Builds the home search screen: a banner carousel, a menu grid, a topics grid, a horizontal
 * hot-college list, a row of destination tiles, and a search bar that docks or floats as the page
 * scrolls. logic creates an IndexFragment presenter with this fragment as its WebBannerView, and
 * the presenter fills the screen through those callbacks: stopBannerCycle installs the menu
 * adapter, selectBanner the topics adapter, hideBannerLoading the hot-college list and
 * showBannerEmpty the destination tiles. Most taps go through bindBannerViews, a short press
 * animation that passes a string code to presenter.onItemClick when it ends. onResume and onPause
 * start and stop the carousel and report time on screen to MobclickAgent.
 */
package com.qualera.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.IndexMenuAdapter;
import app.adapter.IndexTopicAdapter;
import app.adapter.SearchImgAdapter;
import app.home.index.IndexFragment;
import app.mvp.view.WebBannerView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.qualera.base.BaseActivity;
import com.qualera.base.BaseFragment;
import com.qualera.util.DensityUtil;
import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.collegeInfo.activity.FilterSearchActivity;
import com.qualera.entity.WebEntity;
import com.qualera.main.adapter.HotCollegeAdapter;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.model.SearchIndexModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.ResultCallback;
import com.qualera.util.UrlConfig;
import com.qualera.view.HorizontalListView;
import com.qualera.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SearchMainFragment extends BaseFragment implements MyScrollView.OnScrollListener, WebBannerView {
    private HorizontalListView hotCollegeList;
    private MyGridView topMenuGrid;
    private MyGridView topicsGrid;
    private ImageCycleView cycleView;
    private TextView moreTv, moreDestination;
    private DisplayImageOptions imageOptions;
    private MyScrollView scrollView;
    private PullToRefreshScrollView pullRefresh;
    private RelativeLayout searchBar, searchBarFd;
    private float alphaStart = 0, scaleStart = 0;
    /**
     * Zero means the docked search bar's top has not been recorded yet; onScroll fills it in on
     * its first call.
     */
    private int scrollTop = 0;
    private IndexFragment presenter;
    /**
     * Set by the first topic tap and cleared only in onResume, so later topic taps are ignored
     * until the fragment resumes again.
     */
    private boolean clickLocked;
    /**
     * Stamped in onResume and subtracted in onPause to get the time spent on screen.
     */
    private long resumeTimeMillis;

    /**
     * Returns null when the "index" file reads as empty or fails to parse; a null read also ends
     * as null, because the NullPointerException from equals is caught.
     */
    public static List<SearchIndexModel> loadCachedIndex() {
        String str = FileUtil.readInternalFile("index");
        List<SearchIndexModel> indexModels = null;
        try {
            if (!str.equals("")) {
                indexModels = new Gson().fromJson(str, new TypeToken<List<SearchIndexModel>>() {
                }.getType());
            }
        } catch (Exception e) {

        }
        return indexModels;
    }

    private void openSearchPage() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
        AnimationUtil.enterFromBottom(getActivity());
    }

    /**
     * Position 0 adds show = 3 to the intent; the key always travels under "params".
     */
    final void openListPage(int position, String key, Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(mContext, cls);
        if (position == 0) {
            intent.putExtra("show", 3);
        }
        intent.putExtra("params", key);
        mContext.startActivity(intent);
        AnimationUtil.transitionRightToLeft((Activity) mContext);
    }


    private LinearLayout goContainer;
    /**
     * Holds the cached index list loaded by showBannerEmpty, which the destination tiles are built
     * from.
     */
    private List<SearchIndexModel> indexModels;

    private void showGoItems(List<SearchIndexModel> models) {
        if (models != null && models.size() > 0) {
            // Skips the first entry and keeps entries 1 to 3, so the list needs at least four
            // entries; subList throws with fewer.
            models = models.subList(1, 4);
            // Clears old tiles so a repeated call replaces the row instead of appending to it.
            goContainer.removeAllViews();

            for (int i = 0; i < models.size(); i++) {
                View view = View.inflate(mContext, R.layout.index_go_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.search_item_img);
                final SearchIndexModel model = models.get(i);
                String img = model.getImage();
                // Relative image paths get the base URL prefixed: "/img/a.png" becomes
                // UrlConfig.baseUrl() + "/img/a.png".
                if (img.contains("http")) {

                } else {
                    img = UrlConfig.baseUrl() + img;
                }
                if (model != null) {
                    ImageLoader2.loadImage(iv, img);
                }

                final ImageView imageView = iv;
                final int position = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationUtil.playScaleBounce(imageView, new ResultCallback() {
                            @Override
                            public void onResult(Animator animator) {
                                String site = model.getSearch();
                                String university = model.getUniversity();

                                StringBuffer buffer = new StringBuffer();
                                // Only entries with a search value and no university open a list;
                                // the key is country, dash, site, with tiles 0 and 2 labelled with
                                // R.string.UK and tile 1 with R.string.Australia.
                                if (site != null && university == null) {
                                    buffer.append(position == 0 || position == 2 ? mContext.getString(R.string.UK) : mContext.getString(R.string.Australia));
                                    buffer.append("-").append(site);

                                    // Passing 0 makes openListPage add show = 3.
                                    openListPage(0, buffer.toString(), FilterSearchActivity.class);
                                }
                            }
                        });
                    }
                });
                goContainer.addView(view);
            }
        }
    }

    private void showCachedGoItems() {
        showGoItems(indexModels);
    }

    private IndexMenuAdapter menuAdapter1;

    @Override
    public void stopBannerCycle() {
        // A new IndexMenuAdapter is built on each call, and the top menu grid is rebound to it.
        menuAdapter1 = new IndexMenuAdapter(getActivity());
        topMenuGrid.setAdapter(menuAdapter1);
    }

    private IndexTopicAdapter topicsAdapter1;


    @Override
    public void selectBanner(int position) {
        // The topics grid is rebound to a new adapter built from the presenter's current topics
        // plus the given position.
        topicsAdapter1 = new IndexTopicAdapter(getActivity(), presenter.getTopics(), position);
        topicsGrid.setAdapter(topicsAdapter1);
    }

    @Override
    public void updateBanners(ArrayList<WebEntity> mlist) {
        cycleView.setImageResources(mlist);
    }

    @Override
    public void showBannerProgress() {
        // Banner visibility follows the global AppUtils.hasNewMessages on each call.
        if (AppUtils.hasNewMessages)
            setBannerVisible(true);
        else
            setBannerVisible(false);
    }

    @Override
    public void setBannerVisible(boolean isVisible) {
    }

    @Override
    public void showBannerLoading() {
    }

    private SearchImgAdapter recommendAdapter;

    @SuppressLint("NewApi")
    @Override
    public void hideBannerLoading() {
        // With no hot colleges the list keeps its previous adapter and click listener, if any.
        if (presenter.getHotColleges().size() <= 0) {
            return;
        }

        HotCollegeAdapter hotCollegeAdapter = new HotCollegeAdapter(mContext, presenter.getHotColleges());
        hotCollegeList.setAdapter(hotCollegeAdapter);
        hotCollegeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the presenter's list again at tap time, so index i refers to the current
                // list rather than the one the adapter was built from.
                String id = presenter.getHotColleges().get(i).get_id();

                // Code "8" with the college id goes to presenter.onItemClick after the press
                // animation; trackEvent runs immediately and does not wait for it.
                bindBannerViews(view, 8 + "", id);
                presenter.trackEvent(id);
            }
        });

    }

    @Override
    public void showBanners(ArrayList<WebEntity> mlist, ImageCycleView.BannerListener l) {
        cycleView.setImageResources(mlist, l);
        cycleView.setSingleImageMode(false, true);
        // The carousel starts as soon as images arrive; onPause and onResume then stop and restart
        // it.
        cycleView.startImageCycle();
    }

    @Override
    public void showBannerEmpty() {
        // Overwrites indexModels with whatever the cache holds; only a null result asks the
        // presenter to request the index.
        indexModels = loadCachedIndex();
        if (indexModels != null) {
            showCachedGoItems();
        } else {
            presenter.requestIndex();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends the pull-to-refresh indicator that onPullToRefresh started.
        pullRefresh.onRefreshComplete();
    }


    @Override
    protected void initListener() {
        // The fragment's own onClick handles the two "more" links and both search bars.
        scrollView.setOnScrollListener(this);
        moreTv.setOnClickListener(this);
        moreDestination.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        searchBarFd.setOnClickListener(this);
        topicsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the first topic tap is forwarded; clickLocked stays set until onResume.
                if (!clickLocked) {
                    clickLocked = true;
                    presenter.onTopicClick(view, position);
                }
            }
        });
        pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                presenter.onPullToRefresh(refreshView);
            }
        });
        topMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 send their own index as the code string, and any other position
                // is ignored.
                switch (position) {
                    case 0:
                        bindBannerViews(view, 0 + "", "");
                        break;
                    case 1:
                        bindBannerViews(view, 1 + "", "");
                        break;
                    case 2:
                        bindBannerViews(view, 2 + "", "");
                        break;
                    case 3:
                        bindBannerViews(view, 3 + "", "");
                        break;
                    case 4:
                        bindBannerViews(view, 4 + "", "");
                        break;
                    case 5:
                        bindBannerViews(view, 5 + "", "");
                        break;
                }
            }
        });
    }

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd; while true, animateSearchBar returns
     * at once.
     */
    private boolean animating = false;

    // Animates the width of the search bar's first child between the measured widths and fades the third child along.
    private void animateSearchBar(boolean isOpen) {
        if (animating) {
            return;
        }

        LogUtils.logVerboseWithTag("indexfragment", "at " + SearchMainFragment.class.getName() + " isOpen = " + isOpen);


        // Opening animates the docked bar and closing animates the floating one; both are assumed
        // to share the same three-child layout.
        final RelativeLayout smallLayout = isOpen ? searchBar : searchBarFd;
        final View smallImageView = smallLayout.getChildAt(0);
        final View smallEditText = smallLayout.getChildAt(1);
        final View bigBar = smallLayout.getChildAt(2);

        // When closing, the floating bar's second child opens the search page.
        if (!isOpen) {
            smallEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSearchPage();
                }
            });
        }

        // Widths are measured once, from the docked bar's first two children, the first time a
        // swap happens; until then fullWidth is 0.
        if (fullWidth == 0) {
            fullWidth = searchBar.getChildAt(0).getWidth();
            collapsedWidth = searchBar.getChildAt(1).getWidth();
        }

        // Opening grows the first child from collapsedWidth to fullWidth, and closing shrinks it
        // back.
        if (isOpen) {
            openWidth = collapsedWidth;
            closedWidth = fullWidth;
        } else {
            openWidth = fullWidth;
            closedWidth = collapsedWidth;
        }


        // The width animation lasts 100 ms.
        ValueAnimator anim = ValueAnimator.ofInt(openWidth, closedWidth).setDuration(100);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                smallImageView.setVisibility(View.VISIBLE);
                if (!isOpen) {
                    smallEditText.setVisibility(View.INVISIBLE);
                }
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                smallImageView.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                smallEditText.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);

                animating = false;
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Integer is read through its string form and truncated back to an
                // int width.
                int value = (int) Float.parseFloat(animation.getAnimatedValue().toString());
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smallImageView.getLayoutParams();
                lp.width = value;
                smallImageView.setLayoutParams(lp);

                // Alpha tracks width linearly: with collapsedWidth 100, fullWidth 500 and a value
                // of 300, alpha is 200 / 400 = 0.5.
                float alpha = (value - collapsedWidth) * 1.0f / (fullWidth - collapsedWidth);
                bigBar.setAlpha(alpha);
            }
        });
        anim.start();
    }

    /**
     * Measured widths shared by every search bar animation; 0 means not yet measured.
     */
    int fullWidth = 0, collapsedWidth = 0;
    private int openWidth, closedWidth;

    @Override
    protected void initView(View view) {
        moreTv = (TextView) view.findViewById(R.id.moreTv);
        moreDestination = (TextView) view.findViewById(R.id.textview_index_more_destination);
        topicsGrid = (MyGridView) view.findViewById(R.id.topics_gview);
        topMenuGrid = (MyGridView) view.findViewById(R.id.topMenuGirdview);
        topMenuGrid.setSelector(R.color.transparent);
        hotCollegeList = (HorizontalListView) view.findViewById(R.id.id_recyclerview_horizontal);
        pullRefresh = (PullToRefreshScrollView) view.findViewById(R.id.myscrollview);
        // The inner scroll view is the one whose onScroll reports drive the search bar swap.
        scrollView = pullRefresh.getRefreshableView();

        searchBar = (RelativeLayout) view.findViewById(R.id.search_btn);
        searchBarFd = (RelativeLayout) view.findViewById(R.id.search_btn_fd);

        cycleView = (ImageCycleView) view.findViewById(R.id.cycleView);
        // Lifts the carousel's indicator group 25dp above the bottom edge.
        cycleView.setGroupBottom(DensityUtil.dp2px(getContext(), 25.0F));
        topicsGrid.setFocusable(false);
        imageOptions = new DisplayImageOptions.Builder().delayBeforeLoading(100)
                .cacheInMemory(true).cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        goContainer = (LinearLayout) view.findViewById(R.id.linearlayout_index_go_container);
    }

    @Override
    protected void logic() {
        // The presenter is created here, so every callback and listener that uses it depends on
        // logic having already run.
        presenter = new IndexFragment(this);
        presenter.init();
    }

    // The first call records the search bar's top; later calls swap the docked and floating search bars around it.
    @Override
    public void onScroll(int scrollY, boolean isAtTop, boolean isAtBottom) {
        if (scrollTop == 0) {
            scrollTop = searchBar.getTop();
            return;
        }
        // The visibility checks make each swap happen once per crossing: with scrollTop 300,
        // scrolling to 350 floats the bar, and going back to 250 docks it again. A scrollY equal
        // to scrollTop changes nothing.
        if (scrollY > scrollTop && searchBar.getVisibility() != View.INVISIBLE) {
            searchBar.setVisibility(View.INVISIBLE);
            searchBarFd.setVisibility(View.VISIBLE);
            animateSearchBar(false);
        } else if (scrollY < scrollTop && searchBar.getVisibility() != View.VISIBLE) {
            searchBar.setVisibility(View.VISIBLE);
            searchBarFd.setVisibility(View.INVISIBLE);
            animateSearchBar(true);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.search_main;
    }

    @Override
    public void bindBannerViews(View v, String... params) {
        // Both axes shrink to 0.9 and return to 1 over 100 ms, giving a press effect before the
        // action runs.
        final ObjectAnimator a = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 1f);
        final ObjectAnimator b = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 1f);
        a.setDuration(100L);
        b.setDuration(100L);
        final String[] args = params;
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The varargs reach the presenter unchanged: the first element is the action code,
                // the second an id or an empty string.
                presenter.onItemClick(args);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.playTogether(a, b);
        animSet.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreTv:
                // The "more" link sends code "6" and the "more destinations" link sends code "9".
                bindBannerViews(moreTv, 6 + "", "");
                break;
            case R.id.textview_index_more_destination:
                bindBannerViews(moreDestination, 9 + "", "");
                break;

            // Falls through, so both the docked and the floating search bar open the search page
            // and log the same event.
            case R.id.search_btn:

            case R.id.search_btn_fd:
                openSearchPage();
                UMCustomEvent("search_bar");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter, then stops the carousel and nulls it, so the null checks in onPause
        // and onResume skip it afterwards.
        presenter.onStop();
        if (cycleView != null) {
            cycleView.stopImageCycle();
            cycleView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cycleView != null) {
            cycleView.stopImageCycle();
        }

        // Time since the last onResume, in milliseconds.
        long timeStay = System.currentTimeMillis() - resumeTimeMillis;

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "indexfragment");
        // 12,345 ms stored here becomes "12" seconds, while onEventValue receives 12345 as its
        // value.
        map.put("custom_time", timeStay / 1000 + "");
        String st = timeStay / 1000 + "";
        MobclickAgent.onEventValue(mContext, "test_main_i", map, (int) timeStay);
        MobclickAgent.onEvent(mContext, "test_main", map);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens topic taps that were locked by a previous tap.
        clickLocked = false;
        if (cycleView != null) {
            cycleView.startImageCycle();
        }
        resumeTimeMillis = System.currentTimeMillis();
    }


}
