/*
 * Loads and shows a case library screen made of a featured case image, a horizontal offer list and
 * a paged vertical case list that filters can narrow. initData calls loadAllData. loadAllData zips
 * three requests into one FirstCaseData and passes it to renderFeaturedCase. renderFeaturedCase
 * wires the scroll and touch listeners and renders the offer list and the first page of cases.
 * Later pages and filter changes go through loadCaseList, which builds a query from the indexes
 * stored in FilterPrefs and hands each response to renderCaseList. The paging fields (pageIndex,
 * isLastPage, isLoadingMore, loadGeneration) are shared by loadCaseList, renderCaseList and the
 * scroll listener, which asks for the next page when the content reaches its bottom.
 */
package com.qualera.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitClient as NetWorkManager
import app.network.NetworkErrorHandler
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.enums.PopupPosition
import com.qualera.activity.R
import com.qualera.base.NewBaseBean
import com.qualera.discover.decoration.PaddedItemDecoration
import com.qualera.http.api.bean.CaseFeaturedBean
import com.qualera.http.api.bean.CaseListBean
import com.qualera.http.api.bean.CaseOfferListBean
import com.qualera.main.adapter.CaseLibListAdapter
import com.qualera.main.adapter.CaseOfferListAdapter
import com.qualera.main.custom.CaseFilterPopupView
import com.qualera.main.custom.SingleListPopupView
import com.qualera.main.fragment.StateHolder.FilterPrefs
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.LogUtils
import com.qualera.util.StaticUtil
import com.qualera.widget.EmptyNewView
import com.umeng.analytics.MobclickAgent
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import me.didik.component.StickyNestedScrollView
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Serves as the click listener for the four filter tabs, and every network subscription it starts
 * is added to mCompositeDisposable.
 */
class FirstCaseFragment : LazyFragment(), View.OnClickListener {
    //分页参数
    private val pageSize = 10
    /**
     * renderCaseList sets this when a response holds fewer than pageSize items, and while it is
     * true the scroll listener requests no more pages.
     */
    private var isLastPage = false
    /**
     * Blocks a second load-more while one is running; the scroll listener sets it, and
     * renderCaseList or a failed load-more of the current generation clears it.
     */
    private var isLoadingMore = false
    /**
     * Page number of the next request; loadCaseList(false) resets it to 1 and renderCaseList
     * increments it after each full page.
     */
    private var pageIndex = 1
    /**
     * Incremented on each reload from page 1; a load-more remembers the value it started with, so
     * a response that arrives after a reload is dropped instead of being appended to the new list.
     */
    private var loadGeneration = 0

    /**
     * Holds the single-list popup while it is showing; its onDismiss callback sets this back to
     * null.
     */
    private var popupView: SingleListPopupView? = null

    //控件
    private lateinit var contentView: StickyNestedScrollView
    private lateinit var emptyView: EmptyNewView
    private lateinit var featuredImage: ImageView
    private lateinit var offerListView: RecyclerView
    private lateinit var caseListView: RecyclerView

    private lateinit var filterContainer: LinearLayout
    private lateinit var schoolTypeFilter: LinearLayout
    private lateinit var schoolTypeText: TextView
    private lateinit var schoolTypeIcon: ImageView

    private lateinit var subjectFilter: LinearLayout
    private lateinit var subjectText: TextView
    private lateinit var subjectIcon: ImageView

    private lateinit var applicationFilter: LinearLayout
    private lateinit var applicationText: TextView
    private lateinit var applicationIcon: ImageView

    private lateinit var otherFilter: LinearLayout
    private lateinit var otherText: TextView
    private lateinit var otherIcon: ImageView
    //数据
    private lateinit var offerAdapter: CaseOfferListAdapter
    private lateinit var caseAdapter: CaseLibListAdapter

    private lateinit var caseLayoutManager: LinearLayoutManager

    private lateinit var filterPopupView: CaseFilterPopupView
    private lateinit var schoolTypeList: List<String>
    private lateinit var subjectList: List<String>
    private lateinit var applicationList: List<String>
    private lateinit var ieltsList: List<String>
    private lateinit var gpaList: List<String>
    private lateinit var experienceList: List<String>

    /**
     * Query of the list currently shown; a load-more reuses it so the next page matches the
     * earlier ones.
     */
    private lateinit var queryMap: Map<String, Any>

    /**
     * True between a touch-down on the scroll view and the matching up or cancel.
     */
    private var isTouching = false
    /**
     * Set while the user touches or drags; it is cleared only after the scroll position stays the
     * same through the two delayed checks in ScrollSettleTask.
     */
    private var isScrolling = false
    /**
     * Int.MIN_VALUE means no settle check has stored a position yet; ScrollSettleTask writes the
     * scrollY it was created with here.
     */
    private var lastScrollY = Int.MIN_VALUE

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_case
    }

    override fun initView(root: View, bundle: Bundle?) {

        contentView = root.findViewById(R.id.first_case_content)
        emptyView = root.findViewById(R.id.first_case_empty)
        featuredImage = root.findViewById(R.id.img_first_case_featured)
        offerListView = root.findViewById(R.id.first_case_offer_list)
        caseListView = root.findViewById(R.id.first_case_list)
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        caseListView.setHasFixedSize(true)
        // Stays hidden until loadAllData fails.
        emptyView.visibility = View.GONE

        filterContainer = root.findViewById(R.id.first_case_filter_container)
        schoolTypeFilter = root.findViewById(R.id.first_case_filter_school_type)
        schoolTypeText = root.findViewById(R.id.first_case_filter_school_type_text)
        schoolTypeIcon = root.findViewById(R.id.first_case_filter_school_type_icon)

        subjectFilter = root.findViewById(R.id.first_case_filter_subject)
        subjectText = root.findViewById(R.id.first_case_filter_subject_text)
        subjectIcon = root.findViewById(R.id.first_case_filter_subject_icon)

        applicationFilter = root.findViewById(R.id.first_case_filter_application)
        applicationText = root.findViewById(R.id.first_case_filter_application_text)
        applicationIcon = root.findViewById(R.id.first_case_filter_application_icon)

        otherFilter = root.findViewById(R.id.first_case_filter_other)
        otherText = root.findViewById(R.id.first_case_filter_other_text)
        otherIcon = root.findViewById(R.id.first_case_filter_other_icon)

        // Must run before any loadCaseList call, because loadCaseList indexes these lists with the
        // FilterPrefs values.
        initFilterOptions()

        schoolTypeFilter.setOnClickListener(this)
        subjectFilter.setOnClickListener(this)
        applicationFilter.setOnClickListener(this)
        otherFilter.setOnClickListener(this)

        // Opens a mini program through StaticUtil and then records the tap as a statistics event.
        root.findViewById<View>(R.id.caseTvTestSchool).setOnClickListener {
            StaticUtil.launchMiniProgram(mContext, "MINI_PROGRAM_ORIGINAL_ID", "pages/index/index?source=exampleapp2")
            onEventStatistics("check_case", "留学测评（哪所学校）")
        }
    }

    override fun initData() {
        loadAllData()
    }

    /**
     * Each list comes from a string array resource; loadCaseList treats index 0 of every list as
     * no filter and sends an empty string for it.
     */
    private fun initFilterOptions() {
        schoolTypeList = resources.getStringArray(R.array.first_case_filter_school_type).toList()
        subjectList = resources.getStringArray(R.array.first_case_filter_subject).toList()
        applicationList = resources.getStringArray(R.array.first_case_filter_application).toList()
        ieltsList = resources.getStringArray(R.array.first_case_filter_ielts_score).toList()
        gpaList = resources.getStringArray(R.array.first_case_filter_gpa).toList()
        experienceList = resources.getStringArray(R.array.first_case_filter_work_experience).toList()
    }

    /**
     * Sets only isScrolling; the touch listener tracks isTouching separately.
     */
    private fun markTouchFlag() {
        isScrolling = true
    }

    private fun clearScrollFlag() {
        isScrolling = false
    }


    //精选案例、Offer案例与案例列表三个接口的合并结果
    inner class FirstCaseData(var caseFeaturedBean: CaseFeaturedBean, var caseOfferListBean: CaseOfferListBean, var caseListBean: CaseListBean)

    /**
     * 渲染案例列表
     */
    private fun renderCaseList(bean: CaseListBean, needClearPosition: Boolean, isScroll: Boolean) {
        /**
         * Nested scrolling is off, so the list scrolls with the outer StickyNestedScrollView,
         * whose bottom edge triggers load-more.
         */
        caseListView.isNestedScrollingEnabled = false
        /**
         * True only for the first page coming from loadAllData; a new layout manager and adapter
         * drop any old items and scroll position.
         */
        if (needClearPosition) {
            caseLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            caseAdapter = CaseLibListAdapter()
            // Item taps are swallowed at the adapter level.
            caseAdapter.onItemClickListener = EmptyItemClickListener
            caseListView.layoutManager = caseLayoutManager
            caseListView.adapter = caseAdapter
            // When there are no docs, the adapter gets null data and an EmptyNewView as its empty
            // view.
            if (bean.getDocs().size > 0) {
                caseAdapter.setNewData(bean.getDocs())
            } else {
                caseAdapter.setNewData(null)
                caseAdapter.emptyView = EmptyNewView(mContext).build()
            }
        } else {
            //分页逻辑
            if (isScroll) {
                // Load-more path: the current items and the new page are copied into one list that
                // becomes the adapter data, so an empty page leaves the list as it was.
                if (bean.getDocs() != null && bean.getDocs().size > 0) {
                    //追加下一页数据
                    val normalList = ArrayList<CaseListBean.DocsBean>()
                    normalList.addAll(caseAdapter.data)
                    normalList.addAll(bean.getDocs())
                    caseAdapter.setNewData(normalList)
                    caseAdapter.notifyDataSetChanged()
                }
            } else {
                // Refresh path after a filter change: the existing adapter is kept and its data is
                // replaced, or cleared and given an empty view when nothing matches.
                if (bean.getDocs().isEmpty()) {
                    caseAdapter.setNewData(null)
                    caseAdapter.emptyView = EmptyNewView(mContext) //空视图
                } else {
                    caseAdapter.setNewData(bean.getDocs())
                    caseAdapter.notifyDataSetChanged()
                }
            }
        }
        //不足一页时视为最后一页，否则页码自增
        if (bean.getDocs().size < pageSize) {
            isLastPage = true
        } else {
            isLastPage = false
            pageIndex++
        }
        /**
         * Lets the scroll listener ask for the next page again.
         */
        isLoadingMore = false
    }

    private fun renderOfferList(bean: CaseOfferListBean) {
        // The offer docs are regrouped by StaticUtil.averageAssign with 3, and the adapter takes
        // the result as a list of lists.
        val splits = StaticUtil.averageAssign(bean.getDocs(), 3)
        offerAdapter = CaseOfferListAdapter(splits as MutableList<MutableList<CaseOfferListBean.CaseOfferBean>>)
        val decoration = PaddedItemDecoration(mContext)
        decoration.setFooterEnabled(false)
        decoration.setPaddingsDp(floatArrayOf(16f, 1f, 16f, 4f, 8f))
        offerListView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        offerListView.addItemDecoration(decoration)
        offerListView.adapter = offerAdapter
    }

    /**
     * Wires the scroll and touch listeners, shows the featured image, and then renders the offer
     * list and the first case page; it runs once per successful loadAllData.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun renderFeaturedCase(data: FirstCaseData) {
        // This one listener drives both the scroll-settle checks and the load-more trigger.
        contentView.setOnScrollChangeListener(ScrollChangeListener())
        //监听触摸事件
        contentView.setOnTouchListener { v, event ->
            if (event?.action != MotionEvent.ACTION_UP && event?.action != MotionEvent.ACTION_CANCEL) {
                // Any action other than up or cancel counts as touching and also marks the view as
                // scrolling.
                isTouching = true
                markTouchFlag()
            } else {
                isTouching = false
            }

            // The event still goes to the view's own onTouchEvent so that scrolling keeps working;
            // its result is returned, or true when the view is null.
            v?.onTouchEvent(event) ?: true
        }
        //精选Image
        ImageLoader2.loadImage(featuredImage, data.caseFeaturedBean.getImage())

        // The featured image is clickable only when it carries a non-empty case id; a tap logs a
        // statistics event and opens the case detail route with that id.
        if (data.caseFeaturedBean.getCaseId() != null && data.caseFeaturedBean.getCaseId().isNotEmpty()) {
            featuredImage.setOnClickListener {
                val map = mapOf("key" to "案例精选")
                MobclickAgent.onEvent(mContext, "case_Library", map)
                ARouter.getInstance().build("/case/detail")
                        .withString("caseId", data.caseFeaturedBean.getCaseId())
                        .navigation(mContext)
            }
        }
        //Offer案例
        renderOfferList(data.caseOfferListBean)
        //案例列表
        renderCaseList(data.caseListBean, needClearPosition = true, isScroll = false)
    }

    /**
     * Loads one page of cases. With isLoadMore false it restarts at page 1 under a new generation;
     * otherwise it requests pageIndex with the stored query.
     */
    private fun loadCaseList(isLoadMore: Boolean) {
        if (!isLoadMore) {
            pageIndex = 1
            loadGeneration++
        }

        // A filter index of 0 means no filter and sends an empty string; for example, subjectIndex
        // 2 sends subjectList[2].
        val schoolTypeValue = if (FilterPrefs.schoolTypeIndex > 0) schoolTypeList[FilterPrefs.schoolTypeIndex] else ""
        val subjectValue = if (FilterPrefs.subjectIndex > 0) subjectList[FilterPrefs.subjectIndex] else ""
        val applicationValue = if (FilterPrefs.applicationIndex > 0) applicationList[FilterPrefs.applicationIndex] else ""
        val ieltsValue = if (FilterPrefs.ieltsIndex > 0) ieltsList[FilterPrefs.ieltsIndex] else ""
        val gpaValue = if (FilterPrefs.gpaIndex > 0) gpaList[FilterPrefs.gpaIndex] else ""
        val experienceValue = if (FilterPrefs.experienceIndex > 0) experienceList[FilterPrefs.experienceIndex] else ""

        // A load-more keeps the query of the list it extends; filters changed in the popup apply
        // only after submit.
        if (!isLoadMore || !::queryMap.isInitialized) queryMap = mapOf(
            "kind" to "normal",
            "graduatedSchoolType" to schoolTypeValue,
            "graduatedSubject" to subjectValue,
            "applyingSubject" to applicationValue,
            "languageScore" to ieltsValue,
            "gpa" to gpaValue,
            "workExperience" to experienceValue
        )
        // loadAllData requests the first page without queryMap, so the first load-more after it
        // finds queryMap unset and builds it from the current filters.
        val apiService = NetWorkManager.getInstance().createService(ContentApi::class.java)
        // These values are captured so that the callbacks judge this request, not whichever load
        // is current when the response arrives.
        val isLoadMoreCapture = isLoadMore
        val generationCapture = loadGeneration
        mCompositeDisposable.add(apiService.getCasesByQuery(pageIndex, pageSize, queryMap)
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .doOnError { if (isLoadMoreCapture && generationCapture == loadGeneration) isLoadingMore = false }
                .subscribeWith(object : ApiObserver<CaseListBean>() {
                    override fun onSuccess(bean: CaseListBean) {
                        // A load-more response from an older generation is dropped, while reload
                        // responses are always rendered through the in-place refresh path.
                        if (isLoadMoreCapture && generationCapture != loadGeneration) return
                        // isScroll true appends the page to the list; false replaces the list.
                        renderCaseList(bean, needClearPosition = false, isScroll = isLoadMoreCapture)
                    }
                }))

    }

    /**
     * Requests the featured case, the offer list and the first case page, each on a new thread,
     * with results observed on the main thread.
     */
    private fun loadAllData() {
        val featuredCase = NetWorkManager.getInstance().createService(ContentApi::class.java).featuredCases
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

        val offerList = NetWorkManager.getInstance().createService(ContentApi::class.java).offerList
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

        // getNormalCases gets the current pageIndex (1 on first load) and pageSize, but no filter
        // query.
        val caseList = NetWorkManager.getInstance().createService(ContentApi::class.java).getNormalCases(pageIndex, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        // zip emits once all three have produced a value and packs their result fields into a
        // FirstCaseData; an error from any one of them ends in onError, which hides the content
        // and shows the empty view.
        mCompositeDisposable.add(Flowable.zip(featuredCase, offerList, caseList, object : Function3<NewBaseBean<CaseFeaturedBean>, NewBaseBean<CaseOfferListBean>, NewBaseBean<CaseListBean>, FirstCaseData> {
            override fun apply(featured: NewBaseBean<CaseFeaturedBean>, offerList: NewBaseBean<CaseOfferListBean>, caseList: NewBaseBean<CaseListBean>): FirstCaseData {
                return FirstCaseData(featured.result, offerList.result, caseList.result)
            }
        })
                .compose(RxTransformers.applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(object : DisposableSubscriber<FirstCaseData>() {
                    override fun onError(e: Throwable?) {
                        contentView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                        NetworkErrorHandler.handleError(e)
                    }

                    override fun onComplete() {
                        emptyView.visibility = View.GONE
                        contentView.visibility = View.VISIBLE
                    }

                    // renderFeaturedCase runs before onComplete reveals the content.
                    override fun onNext(t: FirstCaseData) {
                        renderFeaturedCase(t)
                    }
                }))
    }

    /**
     * Opens the popup for one filter tab, anchored below anchorView; type is one of the FILTER_
     * constants.
     */
    private fun showFilterPopup(anchorView: View?, type: Int) {
        when (type) {
            FILTER_SCHOOL_TYPE -> {

                // Each single-list popup restores its tab text color and clears popupView on
                // dismiss; picking an item shows it on the tab, stores its index in FilterPrefs
                // and reloads the list from page 1.
                popupView = com.lxj.xpopup.XPopup.Builder(context)
                        .atView(anchorView)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(view: BasePopupView?) {
                                schoolTypeText.setTextColor(resources.getColor(R.color.text_main))
                                popupView = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, FILTER_SCHOOL_TYPE, schoolTypeList)) as SingleListPopupView
                // popupView was assigned just above, so the non-null assertion holds at this
                // point.
                popupView!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        schoolTypeText.text = schoolTypeList[index]
                        FilterPrefs.schoolTypeIndex = index
                        loadCaseList(false)
                    }
                })
                // toggle shows the popup that was just built.
                popupView?.toggle()
            }
            FILTER_SUBJECT -> {
                popupView = com.lxj.xpopup.XPopup.Builder(context)
                        .atView(anchorView)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(view: BasePopupView?) {
                                subjectText.setTextColor(resources.getColor(R.color.text_main))
                                popupView = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, FILTER_SUBJECT, subjectList)) as SingleListPopupView
                popupView!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        subjectText.text = subjectList[index]
                        FilterPrefs.subjectIndex = index
                        loadCaseList(false)
                    }
                })
                popupView?.toggle()
            }
            FILTER_APPLICATION -> {
                popupView = com.lxj.xpopup.XPopup.Builder(context)
                        .atView(anchorView)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(view: BasePopupView?) {
                                applicationText.setTextColor(resources.getColor(R.color.text_main))
                                popupView = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, FILTER_APPLICATION, applicationList)) as SingleListPopupView
                popupView!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        applicationText.text = applicationList[index]
                        FilterPrefs.applicationIndex = index
                        loadCaseList(false)
                    }
                })
                popupView?.toggle()
            }
            // The other-filters popup is kept in filterPopupView; its onDismiss only restores the
            // tab color.
            FILTER_OTHER -> {
                //其他的
                filterPopupView = com.lxj.xpopup.XPopup.Builder(mContext)
                        .atView(anchorView)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(view: BasePopupView?) {
                                otherText.setTextColor(resources.getColor(R.color.text_main))
                            }
                        })
                        .asCustom(CaseFilterPopupView(mContext, 0)) as CaseFilterPopupView
                // Submit reloads from page 1 with the stored indexes and then closes the popup.
                filterPopupView.onBtnClickListener = object : CaseFilterPopupView.OnBtnClickListener {
                    override fun onSubmit() {
                        loadCaseList(false)
                        filterPopupView.dismiss()
                    }

                    // Reset sets the language score, GPA and work experience indexes that
                    // loadCaseList reads back to 0 and calls refreshFilters, but it does not
                    // reload the list.
                    override fun onReset() {
                        FilterPrefs.ieltsIndex = 0
                        FilterPrefs.gpaIndex = 0
                        FilterPrefs.experienceIndex = 0
                        filterPopupView.refreshFilters()
                    }
                }

                filterPopupView.toggle()

            }
        }
    }

    /**
     * Each tab scrolls the content to the filter bar's top, colors its text with tag_color and
     * opens its popup; when that popup is dismissed, the text goes back to text_main.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.first_case_filter_school_type -> {
                contentView.scrollTo(0, filterContainer.top)
                schoolTypeText.setTextColor(resources.getColor(R.color.tag_color))
                showFilterPopup(v, FILTER_SCHOOL_TYPE)
            }
            R.id.first_case_filter_subject -> {
                contentView.scrollTo(0, filterContainer.top)
                subjectText.setTextColor(resources.getColor(R.color.tag_color))
                showFilterPopup(v, FILTER_SUBJECT)
            }
            R.id.first_case_filter_application -> {
                contentView.scrollTo(0, filterContainer.top)
                applicationText.setTextColor(resources.getColor(R.color.tag_color))
                showFilterPopup(v, FILTER_APPLICATION)
            }
            R.id.first_case_filter_other -> {
                contentView.scrollTo(0, filterContainer.top)
                otherText.setTextColor(resources.getColor(R.color.tag_color))
                showFilterPopup(v, FILTER_OTHER)
            }
        }
    }

    //event
    private object EmptyItemClickListener : BaseQuickAdapter.OnItemClickListener {
        /**
         * Does nothing, so taps on case items have no effect at the adapter level.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FirstCaseFactory {
        //筛选标志
        const val FILTER_SCHOOL_TYPE = 0
        const val FILTER_SUBJECT = 1
        const val FILTER_APPLICATION = 2
        const val FILTER_OTHER = 3

        const val CODE_MINUS_ONE = -1
        const val CODE_MINUS_TWO = -2
        const val CODE_MINUS_THREE = -3
        const val CODE_MINUS_FOUR = -4
        const val CODE_MINUS_FIVE = -5

        //getInstance
        fun createFragment(): FirstCaseFragment {
            // Returns a new instance with no arguments.
            return FirstCaseFragment()
        }
    }

    /**
     * Detects when scrolling settles after the finger lifts, and asks for the next page when the
     * content reaches its bottom.
     */
    inner class ScrollChangeListener : NestedScrollView.OnScrollChangeListener {
        /**
         * While the user is touching, this only keeps isScrolling set. Each scroll event without a
         * touch resets lastScrollY and schedules a ScrollSettleTask 200 ms later carrying that
         * event's scrollY.
         */
        override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

            if (isTouching) {
                if (!isScrolling) {
                    markTouchFlag()
                }
            } else {
                //当触摸停止需要开启定时效果
                //当用户的触摸停止的时候
                LogUtils.logDebugWithTag("Consult", "lostTouch")
                //复位
                lastScrollY = Int.MIN_VALUE
                // Example: events at scrollY 790 (t=0) and 800 (t=100) schedule tasks A and B. A
                // stores 790 at 200 ms and B stores 800 at 300 ms, so A's check at 400 ms fails
                // and B's check at 500 ms clears isScrolling.
                val disposable = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ScrollSettleTask(scrollY, oldScrollY))
                disposable.addTo(mCompositeDisposable)
            }

            //测量是不是滑动到底部
            val child = v.getChildAt(0)
            // The scroll view's child holds the full content; its measured height minus the view's
            // own height gives the largest scrollY.
            val childHeight = child!!.measuredHeight
            val scrollViewMeasureHeight = v.measuredHeight
            val scrollViewHeight = childHeight - scrollViewMeasureHeight
            // Example: 3000 px of content in an 1800 px view reaches the bottom at scrollY 1200,
            // where a load-more starts unless the last page is already loaded or another load is
            // running.
            if (scrollY == scrollViewHeight) {
                if (!isLastPage && !isLoadingMore) {
                    isLoadingMore = true
                    loadCaseList(true)
                }
            }
        }

        /**
         * First stage: 200 ms after a non-touch scroll event it stores that event's scrollY in
         * lastScrollY, then starts the second stage 200 ms later.
         */
        internal inner class ScrollSettleTask constructor(private val scrollY: Int, private val oldScrollY: Int) : Consumer<Long> {

            @Throws(Exception::class)
            override fun accept(aLong: Long) {
                lastScrollY = scrollY
                LogUtils.logDebugWithTag("Consult", "at delay at scrollY is $scrollY and oldScrollY is $oldScrollY")
                //lastScrollY是状态更新

                //主线程获取
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        //如果处于停滞的状态也代表停止
                        .compose(RxTransformers.applyIoToMainObservable())
                        .subscribe(ScrollSettleValidateTask())
            }

            //再过 200ms 滚动位置未变时，清除滚动标志
            internal inner class ScrollSettleValidateTask : Consumer<Long> {

                @Throws(Exception::class)
                override fun accept(aLong: Long) {
                    // isScrolling is cleared only if no later task has replaced lastScrollY with a
                    // different position in the meantime.
                    if (lastScrollY == scrollY && isScrolling) {
                        clearScrollFlag()
                    }
                }
            }
        }
    }

}
