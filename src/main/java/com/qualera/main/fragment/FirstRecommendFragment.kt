/*
 * Builds a home screen made of a banner carousel, two horizontal lists, up to three articles and a
 * paged two-column list of cases, plus a row of shortcut tiles that route to other screens or
 * launch mini programs. initView finds the views, creates the layout managers, prepares each
 * list's adapter and footer, requests the banners and wires the click and pull-to-refresh
 * listeners. initData calls loadAllData. loadAllData zips three section requests into one
 * HomeDataBundle, which the bind methods apply while showing or hiding each section, and it
 * separately restarts the case list at page 1. Later case pages are requested from the scroll
 * listener; mPage, mIsLoading and mIsLastPage are shared by that listener, loadCaseList and
 * bindCaseList.
 */
package com.qualera.main.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.network.ApiClient
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.callback.BaseCallback
import app.http.api.ContentApi
import app.http.api.ContentService
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualera.activity.R
import com.qualera.activity.WebShowActivity
import com.qualera.applycenter.util.SmartMatchRecommender
import com.qualera.base.NewBaseBean
import com.qualera.circleviewpager.ImageCycleView
import com.qualera.discover.adapter.RecommendNewsAdapter
import com.qualera.discover.decoration.PaddedItemDecoration
import com.qualera.entity.CollegeInfo
import com.qualera.entity.PageChangeEvent
import com.qualera.entity.WebEntity
import com.qualera.favorite.adapter.CaseListAdapter
import com.qualera.favorite.decoration.GridSpacingItemDecoration
import com.qualera.http.api.bean.CaseListBean
import com.qualera.http.api.bean.HotMajorListBean
import com.qualera.http.api.bean.RecommendHotBean
import com.qualera.main.adapter.HotMajorAdapter
import com.qualera.main.adapter.HotMonthlyAdapter
import com.qualera.main.bean.ArticleListBean
import com.qualera.ielts.bean.IeltsBanner
import com.qualera.util.AnimationUtil
import com.qualera.util.AppUtils
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.RxBus
import com.qualera.util.ToastUtil
import com.qualera.view.ViewPagerInnerRecyclerView
import com.qualera.view.refresh.ZRefreshHeader
import com.qualera.widget.EmptyNewView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import okhttp3.Call

/**
 * Nearly every view field is lateinit and is assigned in initView, so reading one before initView
 * has run throws UninitializedPropertyAccessException.
 */
class FirstRecommendFragment : LazyFragment() {
    // views
    private lateinit var mContentView: NestedScrollView
    private lateinit var mEmptyView: EmptyNewView
    private lateinit var mBanner: ImageCycleView
    private lateinit var mHotMonthlyList: ViewPagerInnerRecyclerView
    private lateinit var mHotMajorList: ViewPagerInnerRecyclerView
    /**
     * Unlike most views here this one is nullable, so its uses go through safe calls and do
     * nothing while it is null.
     */
    private var mClassicCaseList: RecyclerView? = null
    private var mHotNewsList: RecyclerView? = null
    private lateinit var mFirstRecommendTest: ImageView
    private lateinit var mSmartMatch: ImageView
    private lateinit var mHotMonthlyAdapter: HotMonthlyAdapter
    private lateinit var mQuestionLayout: LinearLayout
    private lateinit var mHotMajorAdapter: HotMajorAdapter
    private lateinit var mNewsLayout: LinearLayout
    private lateinit var mClassicCaseAdapter: CaseListAdapter
    private lateinit var mNewsMore: LinearLayout
    private lateinit var mHotNewsAdapter: RecommendNewsAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mBannerContainer: CardView

    private lateinit var mHotMonthlyLayoutManager: LinearLayoutManager
    private lateinit var mHotMonthlyHeader: LinearLayout
    private lateinit var mHotNewsLayoutManager: LinearLayoutManager
    private lateinit var mHotMajorHeader: LinearLayout
    private lateinit var mHotMajorLayoutManager: LinearLayoutManager
    private lateinit var mClassicCaseLayoutManager: StaggeredGridLayoutManager

    private lateinit var mLoadMoreView: View
    private lateinit var mCheLayout: LinearLayout
    private lateinit var mIeltsLayout: RelativeLayout
    private lateinit var mSxLayout: RelativeLayout
    private lateinit var mRentLayout: RelativeLayout
    private lateinit var mImmigrationLayout: RelativeLayout
    private lateinit var mThreadLayout: LinearLayout
    private lateinit var mPediaLayout: LinearLayout
    /**
     * Set by bindCaseList when a page returns fewer than PAGE_SIZE cases. While it is true,
     * reaching the bottom adds the no-more footer instead of requesting another page.
     */
    private var mIsLastPage = false
    /**
     * Set by the scroll listener just before a page request, so repeated bottom hits during one
     * request do not start a second one.
     */
    private var mIsLoading = false
    /**
     * Makes sure the no-more-data footer is added to the case adapter only once.
     */
    private var mNoMoreShown = false
    /**
     * Next case page to request, counted from 1. loadAllData resets it to 1, and bindCaseList
     * advances it only after a full page.
     */
    private var mPage = 1
    /**
     * Page size sent with each case request. It is also the threshold bindCaseList uses to decide
     * whether more pages exist.
     */
    private val PAGE_SIZE = 10

    /**
     * Opens entity.url in WebShowActivity with country_type 0 and then plays a right-to-left
     * transition. A null entity does nothing. startActivity runs before the cast to Activity, so
     * if mContext is not an Activity the page still opens and the ClassCastException is only
     * printed.
     */
    private fun openWebEntity(entity: WebEntity?) {
        entity?.let {
            try {
                val intent = Intent(mContext, WebShowActivity::class.java)
                intent.putExtra("id", entity.url)
                intent.putExtra("country_type", 0)
                mContext.startActivity(intent)
                AnimationUtil.transitionRightToLeft(mContext as Activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the analytics event and then asks SmartMatchRecommender for recommendations.
     * Navigation happens only when the callback fires.
     */
    private fun openCollegeTransform() {
        MobclickAgent.onEvent(mContext, "home_cs")
        SmartMatchRecommender.requestRecommendations(CollegeTransformCallback)
    }

    /**
     * Ignores the list it receives and routes to /college/transform with from set to popup_menu.
     * As a nested object it holds no reference to the fragment, so a late callback cannot reach
     * this fragment's views.
     */
    private object CollegeTransformCallback : SmartMatchRecommender.RecommendationCallback {
        override fun onRecommendations(list: List<List<CollegeInfo>>) {
            val bundle = Bundle()
            bundle.putString("from", "popup_menu")
            ARouter.getInstance().build("/college/transform").with(bundle).navigation()
        }
    }

    /**
     * Attaches the case adapter right away; the other sections attach theirs only in their bind
     * methods. mClassicCaseLayoutManager must already exist, and initView creates it before
     * calling this.
     */
    private fun initCaseList() {
        mClassicCaseAdapter = CaseListAdapter(0)
        mClassicCaseList?.layoutManager = mClassicCaseLayoutManager
        mClassicCaseList?.addItemDecoration(
            GridSpacingItemDecoration(
                mContext,
                2
            )
        )
        // Tracks the 1-based position and opens the case detail with the tapped item's _id. The
        // position indexes the adapter's current data, which grows as each page is loaded.
        mClassicCaseAdapter.setOnItemClickListener { adapter, view, position ->
            AppUtils.trackEvent(mContext, "case_share", "案例分享" + "" + "*" + (position + 1))
            ARouter.getInstance().build("/case/detail").withString(
                "caseId",
                mClassicCaseAdapter.data[position]._id
            ).navigation(mContext)
        }

        mClassicCaseList?.adapter = mClassicCaseAdapter
    }


    /**
     * Sets up the horizontal list with one trailing footer. The adapter is attached to the list
     * only when bindHotMajor receives data.
     */
    private fun initHotMajorList() {
        mHotMajorAdapter = HotMajorAdapter(null)
        mHotMajorList!!.layoutManager = mHotMajorLayoutManager
        val itemDecoration = PaddedItemDecoration(mContext)
        itemDecoration.setPaddingsDp(
            floatArrayOf(16f, 4f, 16f, 4f, 8f)
        )
        // The decoration is told there is one footer, which matches the single footer view added
        // below.
        itemDecoration.setFooterEnabled(true)
        itemDecoration.setFooterCount(1)
        mHotMajorList!!.addItemDecoration(itemDecoration)

        //footer
        val inflater = LayoutInflater.from(mContext)
        val footerView =
            inflater.inflate(R.layout.footer_first_recommend_hot_major, mHotMajorList, false)
        val mTest = footerView.findViewById<LinearLayout>(R.id.first_recommend_hot_major_test)
        val mHotMajorMore = footerView.findViewById<TextView>(R.id.first_recommend_hot_major_more)
        // The test entry records two analytics events before it launches the mini program.
        mTest.setOnClickListener {
            MobclickAgent.onEvent(mContext, "home_character")
            AppUtils.trackEvent(mContext, "home_major", "我适合什么专业")
            AppUtils.launchMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID_1", "pages/index/index?source=sampleapp1")
        }
        // Does not navigate itself; it posts a PageChangeEvent with index 3 on RxBus for whichever
        // subscriber switches pages.
        mHotMajorMore.setOnClickListener {
            AppUtils.trackEvent(mContext, "home_major", "查看更多")
            val pageChangeEvent = PageChangeEvent()
            pageChangeEvent.index = 3
            RxBus.post(pageChangeEvent)
        }
        mHotMajorAdapter.setFooterViewAsFlow(true)
        // Added at index 0 with horizontal orientation, so the footer follows the items along the
        // list's horizontal axis.
        mHotMajorAdapter.addFooterView(footerView, 0, RecyclerView.HORIZONTAL)
    }

    /**
     * Only assigns the layout manager. The click listener and the adapter are attached in
     * bindArticles once articles arrive.
     */
    private fun initHotNewsList() {
        mHotNewsAdapter = RecommendNewsAdapter(null)
        mHotNewsList?.layoutManager = mHotNewsLayoutManager
    }

    /**
     * Same set-up as initHotMajorList, except that here the whole footer opens the
     * college-transform flow.
     */
    private fun initHotMonthlyList() {
        mHotMonthlyAdapter = HotMonthlyAdapter(null)
        mHotMonthlyList!!.layoutManager = mHotMonthlyLayoutManager
        val itemDecoration = PaddedItemDecoration(mContext)
        itemDecoration.setPaddingsDp(
            floatArrayOf(16f, 4f, 16f, 4f, 8f)
        )
        itemDecoration.setFooterEnabled(true)
        itemDecoration.setFooterCount(1)
        mHotMonthlyList!!.addItemDecoration(itemDecoration)

        //footer
        val inflater = LayoutInflater.from(mContext)
        val footerView =
            inflater.inflate(R.layout.footer_first_recommend_hot_monthly, mHotMonthlyList, false)
        // Records its own home_colleges event before openCollegeTransform records another one.
        footerView.setOnClickListener {
            val map: MutableMap<String, String> = LinkedHashMap()
            map["key"] = "我该选择征服哪所名校"
            MobclickAgent.onEvent(mContext, "home_colleges", map)
            openCollegeTransform()
        }
        mHotMonthlyAdapter.setFooterViewAsFlow(true)
        mHotMonthlyAdapter.addFooterView(footerView, 0, RecyclerView.HORIZONTAL)
    }

    /**
     * Pull-to-refresh reloads every section through loadAllData. Its subscriber calls
     * finishRefresh on both completion and error, so the header stops in either case.
     */
    private fun initRefreshLayout(view: View) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        val refreshHeader = ZRefreshHeader(activity)
        mRefreshLayout.setRefreshHeader(refreshHeader)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadAllData()
            }
        })
    }

    /**
     * Appends on load-more and otherwise replaces the list; an empty first page clears the adapter
     * and shows an empty view. A null docs list counts as 0. Example: page 1 returns 10 cases, so
     * mIsLastPage stays false and mPage becomes 2. Page 2 then returns 4, so mIsLastPage becomes
     * true and mPage stays at 2.
     */
    private fun bindCaseList(bean: CaseListBean, isLoadMore: Boolean) {
        val currentSize = bean.docs?.size ?: 0
        if (isLoadMore) {
            mClassicCaseAdapter.addData(bean.docs)
        } else {
            if (currentSize > 0) {
                mClassicCaseAdapter.setNewData(bean.docs)
            } else {
                mClassicCaseAdapter.setNewData(null)
                mClassicCaseAdapter.setEmptyView(EmptyNewView(mContext).createEmptyView())
            }
        }
        //分页处理
        if (currentSize < PAGE_SIZE) {
            mIsLastPage = true
        } else {
            mIsLastPage = false
            // mPage moves forward only after a full page. A request that fails never reaches this
            // method, so the same page is asked for again.
            mPage++
        }
        // Releases the flag set by the scroll listener so the next bottom hit can ask for another
        // page. A failed request in loadCaseList clears it too.
        mIsLoading = false
    }

    /**
     * With no majors, both the list and its header are hidden. Otherwise both are shown, the data
     * is replaced and the adapter is attached.
     */
    private fun bindHotMajor(bean: HotMajorListBean) {
        if (bean.docs == null || bean.docs.size == 0) {
            mHotMajorList!!.visibility = View.GONE
            mHotMajorHeader!!.visibility = View.GONE
        } else {
            mHotMajorList!!.visibility = View.VISIBLE
            mHotMajorHeader!!.visibility = View.VISIBLE
            mHotMajorAdapter.setNewData(bean.docs)
            mHotMajorList!!.adapter = mHotMajorAdapter
        }
    }

    /**
     * Shows at most three articles. With 5 items the adapter gets items 0 to 2; with 2 it gets
     * both. An empty or null list hides the list, its header and the more link.
     */
    private fun bindArticles(b: ArticleListBean) {
        if (b.items == null || b.items!!.size == 0) {
            mHotNewsList?.visibility = View.GONE
            mNewsLayout!!.visibility = View.GONE
            mNewsMore!!.visibility = View.GONE
        } else {
            mHotNewsList?.visibility = View.VISIBLE
            mNewsLayout!!.visibility = View.VISIBLE
            mNewsMore!!.visibility = View.VISIBLE
            if (b.items!!.size > 3) mHotNewsAdapter.setNewData(b.items!!.subList(
                0,
                3
            )) else mHotNewsAdapter.setNewData(b.items!!)
            // Re-registered on every bind and closing over this b. Taps index b.items directly,
            // which matches because the shown items are its first entries.
            mHotNewsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["key"] = "文章" + "" + (position + 1)
                    MobclickAgent.onEvent(mContext, "home_headlines", map)
                    ARouter.getInstance().build("/article/detail")
                        .withString("params", b.items?.get(position)?._id).navigation()
                }
            })
            mHotNewsList?.adapter = mHotNewsAdapter
        }
    }

    /**
     * Needs month and its docs to be present and non-empty; otherwise the list and header are
     * hidden. A tap records its 1-based position and routes to /uni/detail with the tapped doc's
     * university id.
     */
    private fun bindHotMonthly(b: RecommendHotBean) {
        if (b.month == null || b.month.docs == null || b.month.docs.size == 0) {
            mHotMonthlyList!!.visibility = View.GONE
            mHotMonthlyHeader!!.visibility = View.GONE
        } else {
            mHotMonthlyList!!.visibility = View.VISIBLE
            mHotMonthlyHeader!!.visibility = View.VISIBLE
            mHotMonthlyAdapter.setNewData(b.month.docs)
            mHotMonthlyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val map: MutableMap<String, String> = LinkedHashMap()
                    map["key"] = "本月热门" + "" + (position + 1)
                    MobclickAgent.onEvent(mContext, "home_colleges", map)
                    ARouter.getInstance()
                        .build("/uni/detail")
                        .withString("uniId", b.month.docs[position].university._id).navigation()
                }
            })
            mHotMonthlyList!!.adapter = mHotMonthlyAdapter
        }
    }

    /**
     * Requests page mPage of cases and passes a non-null result to bindCaseList. The default
     * isLoadMore of true suits the scroll listener; loadAllData passes false so the first page
     * replaces the list.
     */
    private fun loadCaseList(isLoadMore: Boolean = true) {
        val subscription = RetrofitClient.getInstance().createService(
            ContentApi::class.java
        ).getClassicCases(mPage, PAGE_SIZE)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .doOnError { mIsLoading = false }
            .subscribeWith(object : ApiObserver<CaseListBean>() {
                override fun onSuccess(bean: CaseListBean?) {
                    bean?.let {
                        bindCaseList(bean, isLoadMore)
                    }
                }
            })
        subscription.addTo(mCompositeDisposable)
    }

    /**
     * Holds the unwrapped result of each zipped request. Any field may be null, and the subscriber
     * binds only the fields that are not.
     */
    inner class HomeDataBundle(
        var recommendHot: RecommendHotBean?,
        var majorList: HotMajorListBean?,
        var articleList: ArticleListBean?
    )

    /**
     * Reloads the home sections. It is called from initData, pull-to-refresh and the empty view's
     * reload button. The three section requests run on Schedulers.newThread() and are observed on the main
     * thread. Their results are combined through Function3 into one HomeDataBundle.
     */
    private fun loadAllData() {
        val hotUniversitiesFlow = RetrofitClient.getInstance()
            .createService(ContentApi::class.java)
            .hotUniversities.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

        val hotMajorsFlow = RetrofitClient.getInstance()
            .createService(ContentApi::class.java)
            .getHotMajors(1, 10)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            
        val articlesFlow = RetrofitClient.getInstance().createService(ContentService::class.java)
            .recommendedArticles
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
        /**
         * zip emits only after all three requests have each produced a value, and it pairs them in
         * order. If any request errors, the combined stream errors and onError swaps the content
         * for the empty view, so one failed section hides the whole page.
         */
        val subscription =
            Flowable.zip(
                hotUniversitiesFlow,
                hotMajorsFlow,
                articlesFlow,
                Function3<NewBaseBean<RecommendHotBean>, NewBaseBean<HotMajorListBean>, ArticleListBean, HomeDataBundle> { hotUniversities: NewBaseBean<RecommendHotBean>, hotMajors: NewBaseBean<HotMajorListBean>, articles: ArticleListBean -> HomeDataBundle(hotUniversities.result, hotMajors.result, articles) })
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(object : DisposableSubscriber<HomeDataBundle?>() {
                    override fun onNext(bundle: HomeDataBundle?) {
                        // Each section is bound on its own, so a null result leaves that section
                        // as an earlier load left it.
                        mEmptyView!!.visibility = View.GONE
                        if (bundle != null) {
                            if (bundle.recommendHot != null) {
                                bindHotMonthly(bundle.recommendHot!!)
                            }
                        }
                        if (bundle != null) {
                            if (bundle.majorList != null) {
                                bindHotMajor(bundle.majorList!!)
                            }
                        }
                        if (bundle != null) {
                            if (bundle.articleList != null) {
                                bindArticles(bundle.articleList!!)
                            }
                        }

                    }

                    // The content view is made visible only here, after onNext has bound the
                    // sections.
                    override fun onComplete() {
                        mContentView!!.visibility = View.VISIBLE
                        mEmptyView!!.visibility = View.GONE
                        mRefreshLayout.finishRefresh()
                    }

                    override fun onError(e: Throwable) {
                        mContentView!!.visibility = View.GONE
                        mEmptyView!!.visibility = View.VISIBLE
                        mRefreshLayout.finishRefresh()
                    }
                })
        mCompositeDisposable.add(subscription)
        /**
         * Reset before the request so the case list restarts at page 1, and false makes the result
         * replace the list. This request is outside the zip, so the case list loads and fails
         * independently of the other sections.
         */
        mPage = 1
        loadCaseList(false)
    }

    /**
     * Creates the list that IeltsBannerCallback fills. Its click listener reads the same list, so
     * a click position indexes the entries that were handed to the banner.
     */
    private fun loadBanner() {
        val firstBannerList = ArrayList<WebEntity>()
        mBanner!!.setRelativeLayoutMask(8)
        ApiClient.getBanners(
            "APP_HOMEPAGE",
            IeltsBannerCallback(firstBannerList)
        )
    }

    /**
     * Shows the bottom bar again each time this page is selected.
     */
    override fun onPageSelect() {
        showBottomBar()
    }


    /**
     * Loads through the same path as pull-to-refresh and the empty view's reload button.
     */
    override fun initData() {
        loadAllData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // init views
        mContentView =
            view.findViewById(R.id.scrollview_first_recommend_content)
        mEmptyView = view.findViewById(R.id.emptyview_first_recommend)
        // Stays hidden until a load fails; its reload button retries through loadAllData.
        mEmptyView!!.visibility = View.GONE
        mEmptyView!!.setReloadListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                loadAllData()
            }
        })
        mBannerContainer = view.findViewById(R.id.first_banner_container)
        mBanner = view.findViewById(R.id.first_recommend_banner)
        mHotMonthlyList =
            view.findViewById(R.id.first_recommend_hot_monthly_list)
        mHotMonthlyHeader = view.findViewById(R.id.linearlayout_first_recommend_hot_monthly)
        mHotMajorList =
            view.findViewById(R.id.first_recommend_hot_major_list)
        mHotMajorHeader = view.findViewById(R.id.linearlayout_first_recommend_hot_major)
        mClassicCaseList =
            view.findViewById(R.id.first_recommend_classic_case_list)
        mHotNewsList = view.findViewById(R.id.first_recommend_news_list)
        mFirstRecommendTest = view.findViewById(R.id.first_recommend_test)
        mSmartMatch = view.findViewById(R.id.first_recommend_smart_match)
        mCheLayout = view.findViewById(R.id.first_header_che)
        mIeltsLayout = view.findViewById(R.id.first_header_ielts)
        mSxLayout = view.findViewById(R.id.first_header_sx)
        mRentLayout = view.findViewById(R.id.first_header_rent)
        mImmigrationLayout = view.findViewById(R.id.first_header_immigration)
        mThreadLayout = view.findViewById(R.id.first_header_thread)
        mPediaLayout = view.findViewById(R.id.first_header_pedia)
        mQuestionLayout = view.findViewById(R.id.first_header_question)
        mNewsLayout = view.findViewById(R.id.linearlayout_first_recommend_news)
        mNewsMore = view.findViewById(R.id.linearlayout_first_recommend_news_more)
        mNewsMore.setOnClickListener {
            val map: MutableMap<String, String> = LinkedHashMap()
            map["key"] = "更多头条资讯"
            MobclickAgent.onEvent(mContext, "home_headlines", map)
            ARouter.getInstance().build("/discover/article").navigation()
        }
        // The layout managers must be created before the init*List calls below, because those
        // calls read these lateinit fields.
        mHotMonthlyLayoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mHotNewsLayoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        mHotMajorLayoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Two columns, which matches the span count of 2 given to the case list's spacing
        // decoration.
        mClassicCaseLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mLoadMoreView = View.inflate(mContext, R.layout.view_load_more, null)

        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // Example: with content 3000 px tall and a viewport 1200 px tall, the check passes only at
        // scrollY 1800.
        mContentView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val child = v.getChildAt(0)
                // reached the bottom of the scroll content
                if (scrollY == child.measuredHeight - v.measuredHeight) {
                    // If more pages exist, request the next one unless a request is already in
                    // flight. On the last page, add the no-more footer once.
                    if (!mIsLastPage) {
                        if (!mIsLoading) {
                            mIsLoading = true
                            loadCaseList()
                        }
                    } else {
                        if (!mNoMoreShown) {
                            var mNoMoreView =
                                LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null, false)
                            // Added at index 1. mNoMoreShown stops later bottom hits from adding
                            // it again.
                            mClassicCaseAdapter.addFooterView(mNoMoreView, 1)
                            mNoMoreShown = true
                        }
                    }
                }
            }
        })
        // Runs after the views are found, because the banner callback uses mBannerContainer and
        // mBanner.
        loadBanner()
        initHotMonthlyList()
        initHotMajorList()
        initCaseList()
        initHotNewsList()

        // init listener
        mFirstRecommendTest.setOnClickListener {
            AppUtils.launchMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID_1", "pages/index/index?source=sampleapp2")
        }
        // The header tile and the smart-match image both lead to the same college-transform flow.
        mCheLayout.setOnClickListener {
            openCollegeTransform()
        }
        mSmartMatch.setOnClickListener {
            openCollegeTransform()
        }
        mIeltsLayout.setOnClickListener {
            val map: MutableMap<String, String> = LinkedHashMap()
            map["key"] = "雅思提分"
            MobclickAgent.onEvent(mContext, "home_navigate", map)
            AppUtils.launchMiniProgram(mContext, "YOUR_MINI_PROGRAM_ID_2", "pages/index/index?source=sampleapp3")
        }
        mSxLayout.setOnClickListener(InternshipClickListener())

        // Each remaining tile records a home_navigate event keyed by its label and then routes to
        // its own path.
        mRentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["key"] = "留学租房"
                MobclickAgent.onEvent(mContext, "home_navigate", map)
                ARouter.getInstance().build("/discover/renting").navigation()
            }
        })
        mImmigrationLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["key"] = "海外移民"
                MobclickAgent.onEvent(mContext, "home_navigate", map)
                ARouter.getInstance().build("/discover/immigration").navigation()
            }
        })
        mThreadLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["key"] = "超级导师"
                MobclickAgent.onEvent(mContext, "home_navigate", map)
                ARouter.getInstance().build("/public/superMaster").navigation()
            }
        })
        mPediaLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["key"] = "留学百科"
                MobclickAgent.onEvent(mContext, "home_navigate", map)
                ARouter.getInstance().build("/discover/pedia").navigation()
            }
        })
        mQuestionLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["key"] = "留学问答"
                MobclickAgent.onEvent(mContext, "home_navigate", map)
                ARouter.getInstance().build("/discover/answers").navigation()
            }
        })
        // Runs after every view its listener's loadAllData binds into has been found.
        initRefreshLayout(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_first_recommend
    }

    override fun isNeedTransStatusBar(): Boolean {
        return true
    }

    /**
     * Parses the banner response and fills firstBannerList. A count of zero hides the banner
     * container. A count of 1 puts the cycle view in single-image mode and stops cycling.
     */
    internal inner class IeltsBannerCallback(private val firstBannerList: ArrayList<WebEntity>) :
        BaseCallback() {
        override fun onResponse(call: Call, response: String) {
            val bean =
                AppUtils.parseResponse(response, IeltsBanner::class.java)
            if ((bean.result as IeltsBanner).count != 0) {
                mBannerContainer!!.visibility = View.VISIBLE
                if ((bean.result as IeltsBanner).count == 1) {
                    mBanner.setSingleImageMode(true, true)
                    mBanner.stopImageCycle()
                }
                // For each item the cover is url42 when it is non-empty and url otherwise, and the
                // click target is target. Only items with a non-empty url42 are added to the list.
                for (item in (bean.result as IeltsBanner).items) {
                    var url: String? = null
                    if (item.images.app.url42 != null && item.images.app.url42.length > 0) url =
                        item.images.app.url42 else url =
                        item.images.app.url
                    val webEntity = WebEntity()
                    webEntity.cover_url = url
                    webEntity.url = item.images.app.target
                    if (item.images.app.url42 != null && item.images.app.url42.length > 0) {
                        firstBannerList.add(webEntity)
                    }
                }
                // Visibility is decided again from the filtered list. Example: count 3 with one
                // item lacking url42 leaves 2 entries, so the container is shown with the
                // indicator on the right. A single entry hides the indicator, and no entries hide
                // the container.
                if (firstBannerList.size > 0) {
                    mBannerContainer!!.visibility = View.VISIBLE
                    if (firstBannerList.size != 1) {
                        mBanner.setIndicatorPosition(ImageCycleView.INDICATOR_POSITION.RIGHT)
                    } else {
                        mBanner.setIndicatorPosition(ImageCycleView.INDICATOR_POSITION.NONE)
                    }
                } else {
                    mBannerContainer!!.visibility = View.GONE
                }
                mBanner.setImageResources(firstBannerList, BannerClickListener())
            } else {
                mBannerContainer!!.visibility = View.GONE
            }
        }

        /**
         * Reads the same firstBannerList the callback filled, so position is an index into the
         * entries given to setImageResources.
         */
        private inner class BannerClickListener : ImageCycleView.BannerListener {
            override fun onImageClick(position: Int, imageView: View) {
                MobclickAgent.onEvent(mContext, "home_c")
                // A target with a myoffer_xcx query parameter launches that mini program, using
                // the URI path as its page. Any other non-empty target opens in WebShowActivity
                // through openWebEntity.
                if (firstBannerList[position].url != null && firstBannerList[position].url.length > 0) {
                    val uri = Uri.parse(firstBannerList[position].url)
                    val router = uri.path
                    val xcxId = uri.getQueryParameter("myoffer_xcx")
                    if (xcxId != null) {
                        AppUtils.launchMiniProgram(mContext, xcxId, router)
                        return
                    }
                    openWebEntity(firstBannerList[position])
                } else {
                    // A null or empty target only shows a short toast.
                    ToastUtil.showShortToast("真的没有了，看看就好")
                }
            }

            /**
             * Image loading for each banner slide is passed to ImageLoader2.
             */
            override fun displayImage(imageURL: String, imageView: ImageView) {
                ImageLoader2.loadImage(imageURL, imageView)
            }
        }
    }

    /**
     * Routes to /intership/index and, unlike the other header tiles, records no analytics event.
     */
    private class InternshipClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/intership/index").navigation()
        }
    }

    companion object {
        /**
         * Builds the fragment with no arguments, because all its data is requested after the view
         * is created.
         */
        fun create(): FirstRecommendFragment {
            return FirstRecommendFragment()
        }
    }
}
