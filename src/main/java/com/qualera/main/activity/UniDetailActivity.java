/*
 * Shows one university's detail page: a collapsing header with logo, names, ranks, tags and a
 * certification badge, plus three swipeable tabs. logicEvent starts loadUniDetail, which fetches
 * the subject list and the university detail in parallel and zips both replies into one
 * UniDetailNetBean. On success, bindData fills the header through bindUniDetail and then builds
 * the tabs through setupTabsAndPager. The fields subjectListBean, schoolFragment, pagerAdapter and
 * tabTitles are shared between the bind methods, the pager adapter and the page-change listener.
 * uniId arrives through the route's intent extra and may be replaced by the full id from the
 * response before anything is bound.
 */
package com.qualera.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.NetworkErrorHandler;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.core.network.transform.ResultTransformer;
import app.http.api.ContentApi;
import app.http.api.UserService;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.base.NewBaseBean;
import com.qualera.entity.PageChangeEvent;
import com.qualera.entity.ShareEntity;
import com.qualera.http.api.bean.SubjectListBean;
import com.qualera.http.api.bean.UniBean;
import com.qualera.main.custom.AppBarStateChangeListener;
import com.qualera.main.entity.RankQsEvent;
import com.qualera.main.entity.RankTimesEvent;
import com.qualera.main.fragment.ArticleListFragment;
import com.qualera.main.fragment.ColorScaleTransitionTitleView;
import com.qualera.main.fragment.UniDetailCaseFragment;
import com.qualera.main.fragment.UniDetailMajorFragment;
import com.qualera.main.fragment.UniDetailSchoolFragment;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.ConstantUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.RxBus;
import com.qualera.view.SingleLineTagLayout;
import com.qualera.view.filter.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/uni/detail")
public class UniDetailActivity extends BaseActivity {
    @BindView(R.id.uni_detail_toolbar)
    Toolbar mUniDetailToolbar;

    /**
     * Filled from the "uniId" intent extra; it is used for the detail request, for favorite calls
     * (read at click time) and for the article tab.
     */
    @Autowired(name = "uniId")
    String uniId;
    @BindView(R.id.uni_detail_app_bar)
    AppBarLayout mUniDetailAppBar;
    @BindView(R.id.uni_detail_header_intro)
    RelativeLayout mUniDetailHeaderIntro;
    @BindView(R.id.uni_detail_title_back)
    ImageView mUniDetailTitleBack;
    @BindView(R.id.uni_detail_title_fav)
    ImageView mUniDetailTitleFav;
    @BindView(R.id.uni_detail_title)
    TextView mUniDetailTitle;
    @BindView(R.id.uni_detail_title_consult_icon)
    ImageView mUniDetailTitleConsultIcon;

    @BindView(R.id.uni_detail_first_logo)
    ImageView mUniDetailFirstLogo;
    @BindView(R.id.uni_detail_first_rank_qs)
    TextView mUniDetailFirstRankQs;
    @BindView(R.id.uni_detail_first_rank_times)
    TextView mUniDetailFirstRankTimes;


    @BindView(R.id.uni_detail_first_name_en)
    TextView mUniDetailFirstNameEn;

    @BindView(R.id.uni_detail_arc_image)
    ImageView mUniDetailArcImage;

    @BindView(R.id.uni_detail_rank_qs_container)
    RelativeLayout mUniDetailRankQSContainer;

    @BindView(R.id.uni_detail_rank_times_container)
    RelativeLayout mUniDetailRankTIMESContainer;
    @BindView(R.id.uni_detail_collapsing_toolbar)
    CollapsingToolbarLayout mUniDetailCollapsingToolbar;
    @BindView(R.id.uni_detail_tab)
    MagicIndicator mUniDetailTab;
    @BindView(R.id.uni_detail_pager)
    ViewPager mUniDetailPager;
    @BindView(R.id.uni_detail_first_name)
    TextView mUniDetailFirstName;

    @BindView(R.id.uni_detail_first_cert)
    ImageView mUniDetailFirstCert;

    @BindView(R.id.uni_detail_first_link)
    TextView mUniDetailFirstLink;

    @BindView(R.id.uni_detail_first_link_container)
    LinearLayout mUniDetailFirstLinkContainer;

    @BindView(R.id.uni_detail_first_location)
    TextView mUniDetailFirstLocation;

    @BindView(R.id.uni_detail_first_location_container)
    LinearLayout mUniDetailFirstLocationContainer;


    @BindView(R.id.uni_detail_first_tag_container)
    SingleLineTagLayout mUniDetailFirstTagContainer;


    @BindView(R.id.uni_detail_first_rank_container)
    LinearLayout mUniDetailFirstRankContainer;

    /**
     * The list last built by setupTabsAndPager, in tab order: school, case, article.
     */
    private List<Fragment> fragments;

    /**
     * Rebuilt on each successful load from uniId and the id of the first subject in the list.
     */
    private UniDetailMajorFragment majorFragment;

    /**
     * Set by bindUniDetail. getSubjectList returns null until the first successful load has bound
     * it.
     */
    private SubjectListBean subjectListBean;
    /**
     * TRUE only while the app bar is fully collapsed; the expanded and intermediate states both
     * reset it to FALSE.
     */
    private Boolean isCollapsed = Boolean.FALSE;
    /**
     * The first tab. updateSchoolFragmentVisibility drives its onResume and onPause as the
     * selected page changes.
     */
    private UniDetailSchoolFragment schoolFragment;
    /**
     * Created only on an init load. A later load with init FALSE calls setFragments on it, so an
     * init load must have succeeded first.
     */
    private UniDetailPagerAdapter pagerAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_uni_detail;
    }

    @Override
    protected void initEvent() {
        // Finishes first, then plays the left-to-right slide transition for the closing screen.
        mUniDetailTitleBack.setOnClickListener(view -> {
            this.finish();
            AnimationUtil.transitionLeftToRight(this);
        });
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.uni_detail_toolbar).init();
    }

    /**
     * Calls the school fragment's lifecycle methods by hand based on the selected page. For
     * example, position 0 returns schoolFragment, so it resumes; position 2 returns another
     * fragment, so it pauses. Out-of-range positions, or no school fragment yet, do nothing.
     */
    private void updateSchoolFragmentVisibility(int pos) {
        if (pos >= pagerAdapter.getCount() || pos < 0) return;
        if (schoolFragment == null) return;


        // The identity check works because getItem returns the same instance that
        // setupTabsAndPager stored in schoolFragment.
        Fragment activeFragment = pagerAdapter.getItem(pos);
        if (activeFragment == schoolFragment) {
            schoolFragment.onResume();
        } else {
            schoolFragment.onPause();
        }
    }


    private String[] tabTitles;

    /**
     * Each rank box posts a page-change event and a rank event, both with index 1, on RxBus and
     * then routes to "/app/main". The QS box posts a RankQsEvent and the Times box a
     * RankTimesEvent.
     */
    private void setupRankClickListeners() {
        mUniDetailRankQSContainer.setOnClickListener(v -> {
            PageChangeEvent tabChangeEntity = new PageChangeEvent();
            tabChangeEntity.setIndex(1);

            RankQsEvent rankChangeEntity = new RankQsEvent();
            rankChangeEntity.setIndex(1);


            RxBus.INSTANCE.post(tabChangeEntity);
            RxBus.INSTANCE.post(rankChangeEntity);
            ARouter.getInstance().build("/app/main").navigation();
        });

        mUniDetailRankTIMESContainer.setOnClickListener(v -> {
            PageChangeEvent tabChangeEntity = new PageChangeEvent();
            tabChangeEntity.setIndex(1);

            RankTimesEvent rankChangeEntity = new RankTimesEvent();
            rankChangeEntity.setIndex(1);


            RxBus.INSTANCE.post(tabChangeEntity);
            RxBus.INSTANCE.post(rankChangeEntity);
            ARouter.getInstance().build("/app/main").navigation();
        });
    }

    /**
     * Stores the subject list for getSubjectList, wires the header's scroll, favorite, share and
     * rank handlers, then fills the header views from uniBean.
     */
    private void bindUniDetail(UniBean uniBean, SubjectListBean subjectListBean) {
        this.subjectListBean = subjectListBean;

        mUniDetailAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // The favorite icon is chosen from isCollected on the uniBean captured at bind
                // time, so each expand or collapse redraws it from that object.
                if (state == State.EXPANDED) {
                    //展开状态
                    mImmersionBar.statusBarDarkFont(false).init();
                    mUniDetailTitle.setTextColor(getResources().getColor(R.color.white));
                    mUniDetailTitleBack.setImageResource(R.drawable.icon_new_back_btn_white);
                    if (uniBean.isCollected()) {
                        mUniDetailTitleFav.setImageResource(R.drawable.icon_uni_detail_fav_selected);
                    } else {
                        mUniDetailTitleFav.setImageResource(R.drawable.icon_uni_detail_fav_collapsed);
                    }
                    isCollapsed = Boolean.FALSE;

                    mUniDetailTitleConsultIcon.setSelected(false);
                } else if (state == State.COLLAPSED) {
                    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                    mUniDetailTitle.setTextColor(getResources().getColor(R.color.text_title));
                    mUniDetailTitleBack.setImageResource(R.drawable.icon_black_left_arrow);
                    if (uniBean.isCollected()) {
                        mUniDetailTitleFav.setImageResource(R.drawable.icon_uni_detail_fav_selected);
                    } else {
                        mUniDetailTitleFav.setImageResource(R.drawable.icon_uni_detail_fav_normal);
                    }
                    //折叠状态
                    isCollapsed = Boolean.TRUE;
                    mUniDetailTitleConsultIcon.setSelected(true);
                } else {
                    mUniDetailTitleConsultIcon.setSelected(false);
                    isCollapsed = Boolean.FALSE;
                    mImmersionBar.statusBarDarkFont(false).init();
                    //中间状态
                }
            }
        });


        setupFavorite(uniBean);

        setupConsultShare(uniBean);
        mUniDetailTitle.setText(uniBean.getOfficialName());


        setupRankClickListeners();


        ImageLoader2.loadImage(mUniDetailFirstLogo, uniBean.getLogoUrl());
        // String.valueOf turns each rank into display text; for example, a QS rank of 12 shows as
        // "12".
        mUniDetailFirstRankQs.setText(String.valueOf(uniBean.getRanks().getQS()));
        mUniDetailFirstRankTimes.setText(String.valueOf(uniBean.getRanks().getTIMES()));


        mUniDetailFirstName.setText(uniBean.getOfficialName());
        mUniDetailFirstNameEn.setText(uniBean.getOfficialNameEn());


        mUniDetailFirstLink.setText(uniBean.getWebsite());
        mUniDetailFirstLocation.setText(uniBean.getAddress_myoffer());


        // Tags are set only when there is at least one label. For example, labels named A and B
        // give ["A", "B"]; with no labels, setTags is not called and the container is left
        // untouched.
        if (uniBean.getLabels().size() > 0) {

            List<String> strings = new ArrayList<>();
            for (UniBean.LabelsBean labelsBean : uniBean.getLabels()) {
                strings.add(labelsBean.getName());
            }

            // The tag layout builds its children through these callbacks: each tag is inflated
            // from tag_text with a rounded background, and the appender comes from
            // tag_text_appender.
            mUniDetailFirstTagContainer.setOnCreateChildView(new SingleLineTagLayout.OnCreateChildView() {
                @Override
                public View createAppenderView() {
                    return View.inflate(mContext, R.layout.tag_text_appender, null);
                }

                @Override
                public View createTagView(String text) {
                    View childView = View.inflate(mContext, R.layout.tag_text, null);
                    TextView text_tag_college = childView.findViewById(R.id.text_tag_college);
                    text_tag_college.setBackgroundResource(R.drawable.college_tag_almost_rounded);
                    text_tag_college.setText(text);
                    return childView;
                }
            });
            mUniDetailFirstTagContainer.setTags(strings);

        }

        // The badge is visible whenever the flag is set. It only becomes clickable when agentImg
        // is a non-empty string; otherwise it shows without a click listener set here.
        if (uniBean.isIsCnEduCert()) {
            mUniDetailFirstCert.setVisibility(View.VISIBLE);

            if (uniBean.getAgentImg() != null && !uniBean.getAgentImg().isEmpty())
                mUniDetailFirstCert.setOnClickListener(v -> {

                    // Logs the "college_details" analytics event with one key parameter before
                    // opening the viewer.
                    HashMap<String, String> eventParams = new HashMap<String, String>(2);
                    eventParams.put("key", "合作资质");
                    MobclickAgent.onEvent(mContext, "college_details", eventParams);
                    List<Object> certs = new ArrayList<>();
                    certs.add(uniBean.getAgentImg());

                    // Opens a one-image viewer starting at index 0, anchored to the badge view,
                    // with an empty page callback.
                    new XPopup.Builder(mContext).asImageViewer(mUniDetailFirstCert, 0, certs, (popupView, position) -> {
                    }, new SmartGlideImageLoader()).show();
                });
        } else {
            mUniDetailFirstCert.setVisibility(View.GONE);
        }

    }

    /**
     * Pairs the two responses so zip can emit one value; the inner class keeps a reference to this
     * activity.
     */
    class UniDetailNetBean implements Serializable {
        SubjectListBean subjectListBean;
        UniBean uniBean;

        UniDetailNetBean(SubjectListBean sb, UniBean bean) {
            subjectListBean = sb;
            uniBean = bean;
        }
    }

    /**
     * The header is bound before the tabs. init decides whether a new pager adapter is created or
     * the existing one gets the new fragment list.
     */
    private void bindData(UniDetailNetBean
                                  bean, Boolean init) {

        bindUniDetail(bean.uniBean, bean.subjectListBean);
        setupTabsAndPager(bean.uniBean, init);
    }

    @Override
    protected void logicEvent() {
        // The first load passes TRUE so setupTabsAndPager creates and sets the pager adapter.
        loadUniDetail(Boolean.TRUE);
    }

    /**
     * Both requests run on the io scheduler and deliver on the main thread. zip emits one
     * UniDetailNetBean per pair of replies, built from each wrapper's result. The true flag delays
     * an error from either source until the other source finishes. The subscription is added to
     * mCompositeDisposable.
     */
    final void loadUniDetail(Boolean init) {

        Flowable<NewBaseBean<SubjectListBean>> subjectFlowable = RetrofitClient.getInstance()
                .createService(ContentApi.class)
                .getSubjectList("QS")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Flowable<NewBaseBean<UniBean>> unidetailFlowable = RetrofitClient.getInstance()
                .createService(ContentApi.class)
                .getUniversityDetail(uniId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        mCompositeDisposable.add(Flowable.zip(subjectFlowable, unidetailFlowable,
                (subjectListBeanResultObject, uniBeanResultObject) -> new UniDetailNetBean(subjectListBeanResultObject.result, uniBeanResultObject.result), true)
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(new DisposableSubscriber<UniDetailNetBean>() {
                    @Override
                    public void onNext(UniDetailNetBean bean) {
                        // The loading view is released here, and again in onError, only when it
                        // exists and is still showing.
                        if (mCommonLoadingView != null) {
                            if (mCommonLoadingView.isShowing()) {
                                mCommonLoadingView.release();
                            }
                        }

                        // A short id is replaced by the full id from the response
                        if (uniId.length() < 16) {
                            LogUtils.logDebugWithTag("UniDetail", "mUniId is" + uniId);
                            uniId = bean.uniBean.get_id();
                            LogUtils.logDebugWithTag("UniDetail", "mUniId changed to " + uniId);
                        }
                        LogUtils.logErrorWithTag("UniDetail", "subjectListBean  to " + bean.uniBean.getShortId());
                        // Requires the subject list to have at least one entry, since the first
                        // entry's id seeds the major fragment.
                        majorFragment = UniDetailMajorFragment.newInstance(uniId, bean.subjectListBean.getList().get(0).get_id());
                        // The id swap above happens before binding, so the article tab and later
                        // favorite requests both use the full id.
                        bindData(bean, init);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Nothing is bound after an error, so after a failed first load
                        // pagerAdapter stays null and the header stays empty.
                        NetworkErrorHandler.handleError(t);

                        if (mCommonLoadingView != null) {
                            if (mCommonLoadingView.isShowing()) {
                                mCommonLoadingView.release();
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Tapping the consult icon opens a share popup below the icon. It shares the official name as
     * title, a page address built from the university _id, the logo as image and the English name
     * as text, then logs "consult_colleges".
     */
    private void setupConsultShare(UniBean uniBean) {
        mUniDetailTitleConsultIcon.setOnClickListener(
                (View view) -> {
                    if (uniBean == null) {
                        return;
                    }
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(this, 2);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareTitle(uniBean.getOfficialName());
                    shareEntity.setImagePath("https://www.studyportal.example/university/" + uniBean.get_id());
                    shareEntity.setShareImageUrl(uniBean.getLogoUrl());
                    shareEntity.setShareText(uniBean.getOfficialNameEn());
                    sharePopupWindow.setShareEntity(shareEntity);
                    sharePopupWindow.showAsDropDown(view);
                    MobclickAgent.onEvent(mContext, "consult_colleges");
                }
        );
    }

    /**
     * When logged in, isCollected on the bound uniBean picks REMOVE_UNI or ADD_UNI. That scene
     * supplies the collection type and operator for the request on the current uniId, and the
     * result goes to UniDetailFavCallback. When logged out, it opens HomePageActivity with a
     * bottom entrance animation.
     */
    private void setupFavorite(UniBean uniBean) {
        mUniDetailTitleFav.setOnClickListener(
                view -> {


                    if (MyApplication.getInstance().isLogin()) {

                        ConstantUtil.CollectionScene scene;

                        if (uniBean.isCollected()) {
                            scene = ConstantUtil.CollectionScene.REMOVE_UNI;

                        } else {
                            scene = ConstantUtil.CollectionScene.ADD_UNI;
                        }

                        mCompositeDisposable.add(
                                RetrofitClient.getInstance()
                                        .createService(UserService.class)
                                        .addCollection(scene.collectionType, scene.operator, uniId)
                                        .map(new ResultTransformer<>())
                                        .compose(RxTransformers.applyIoToMainObservable())
                                        .subscribeWith(new UniDetailFavCallback(UniDetailActivity.this, scene)));
                    } else {

                        startActivity(new Intent(mContext, HomePageActivity.class));
                        // Requires mContext to be an Activity, since it is cast before the
                        // animation call.
                        AnimationUtil.enterFromBottom(((Activity) mContext));
                    }

                }
        );
    }

    /**
     * Pages come from the fragments list, but the page count comes from the outer tabTitles. The
     * list must therefore hold at least tabTitles.length fragments.
     */
    class UniDetailPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        UniDetailPagerAdapter(FragmentManager fm,
                              List<Fragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The base class creates or restores the fragment; the show transaction undoes any
            // earlier hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // commitAllowingStateLoss lets this commit run even after the activity's state has
            // been saved, without throwing.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This does not call super, so leaving pages are only hidden and stay in the fragment
            // manager. The fragment is looked up by position in the current list, not taken from
            // the object argument.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // tabTitles is set by setupTabsAndPager before any adapter exists, so it is non-null
            // whenever this runs.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * tabTitles is loaded first because the adapter and the navigator both read it. Each call
     * builds three fresh fragments: the school tab (also kept in schoolFragment), the case tab and
     * an article list. The article list takes the fixed arguments as written plus the current
     * uniId.
     */
    private void setupTabsAndPager(UniBean uniBean, Boolean init) {
        tabTitles = getResources().getStringArray(R.array.uni_detail_tab_titles);

        fragments = new ArrayList<>();

        schoolFragment = UniDetailSchoolFragment.newInstance(uniBean);
        fragments.add(schoolFragment);

        fragments.add(UniDetailCaseFragment.Companion.newInstance(uniBean));

        fragments.add(ArticleListFragment.Companion.newInstance("uk", "sqzn", "", uniId));


        if (init) {
            pagerAdapter = new UniDetailPagerAdapter(getSupportFragmentManager(), fragments);
            mUniDetailPager.setAdapter(pagerAdapter);
        } else {
            // A reload swaps in the new list and asks the pager to refresh instead of creating a
            // second adapter.
            pagerAdapter.setFragments(fragments);
            pagerAdapter.notifyDataSetChanged();
        }

        // Only page selection is handled, by forwarding the position to
        // updateSchoolFragmentVisibility. Each call adds another listener to the pager.
        mUniDetailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSchoolFragmentVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // There is one title per entry in tabTitles, with a 36dp fixed-width line indicator under
        // the selected title.
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setAdapter(
                new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return tabTitles.length;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        // dip2px scales 36dp by the screen density; at density 3 that gives 108
                        // pixels.
                        indicator.setLineWidth(UIUtil.dip2px(context, 36));
                        indicator.setColors(Color.parseColor("#40c4ff"));
                        return indicator;
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {

                        ColorScaleTransitionTitleView pagerTitleView = new ColorScaleTransitionTitleView(mContext, 15, 17);
                        pagerTitleView.setText(tabTitles[index]);
                        pagerTitleView.setTextSize(17);
                        pagerTitleView.setNormalColor(getResources().getColor(R.color.text_subtitle));
                        pagerTitleView.setSelectedColor(getResources().getColor(R.color.blue_05CBF9));
                        // index is captured per title, so tapping the third title selects page 2.
                        pagerTitleView.setOnClickListener(
                                view -> mUniDetailPager.setCurrentItem
                                        (index)
                        );
                        return pagerTitleView;
                    }
                }
        );
        // Adjust mode spreads the titles across the indicator's width. ViewPagerHelper.bind then
        // keeps the indicator in step with pager scrolling and selection.
        mCommonNavigator.setAdjustMode(true);
        mUniDetailTab.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mUniDetailTab, mUniDetailPager);
    }


    /**
     * Returns null when no subject data has been bound yet or when its list is null. Otherwise it
     * returns the list from the bound SubjectListBean.
     */
    public List<SubjectListBean.SubjectBean> getSubjectList() {
        if (subjectListBean == null) {
            return null;
        } else {
            if (subjectListBean.getList() == null) {
                return null;
            } else {
                return subjectListBean.getList();
            }
        }
    }
}
