/*
 * Shows a university ranking screen: a tab row switches between overall and subject rankings, a
 * filter bar opens a popup bound to a shared RankFilterModel, and a single-page pager hosts a
 * FirstRankFactorFragment that receives the ranked rows. Data flows from startTopListRequest,
 * which fetches the ranking descriptor for the current filters, to buildRightHeader and
 * requestUniversityPage, and then appendUniversityList pushes each page into the child fragment
 * and advances pageNo. Reaching the bottom of the outer scroll view requests the next page unless
 * the end flag or the in-flight flag is set. RxBus events switch tabs, bump the page and keep the
 * horizontal header in step with the list. Subject and major options come from a file cache or the
 * network, and all Rx subscriptions are collected in mCompositeDisposable.
 */
package com.qualera.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.network.RetrofitClient as NetWorkManager
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qualera.activity.R
import com.qualera.util.DensityUtil
import com.qualera.entity.RankIndicatorEvent
import com.qualera.http.api.bean.MajorListBean
import com.qualera.http.api.bean.SubjectWithMajorListBean
import com.qualera.http.api.bean.UniRankBean
import com.qualera.http.api.bean.UniRankListBean
import com.qualera.main.custom.MyHorizontalScrollView
import com.qualera.main.custom.RankSubjectFilterPopupView
import com.qualera.main.entity.FirstRankScrollContentEvent
import com.qualera.main.entity.FirstRankScrollEvent
import com.qualera.main.entity.RankFilterModel
import com.qualera.main.entity.RankLoadCompleteEvent
import com.qualera.main.entity.RankPageEvent
import com.qualera.main.entity.RankQsEvent
import com.qualera.main.entity.RankTimesEvent
import com.qualera.util.FileUtil
import com.qualera.util.LogUtils
import com.qualera.util.RxBus
import com.qualera.util.ToastUtil
import com.qualera.view.AdaptingViewPager
import com.umeng.analytics.MobclickAgent
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import me.didik.component.StickyNestedScrollView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class FirstRankFragment :LazyFragment() {
    /**
     * Outer sticky scroll container; its scroll listener drives both bottom-of-list paging and the
     * mIsShow flag.
     */
    private lateinit var mFirstFloor_NestedScrollingScrollView: StickyNestedScrollView
    /**
     * Top tab row; onFilterTabSelected treats index 0 as the overall ranking and index 1 as the
     * subject ranking.
     */
    private lateinit var firstFloorView: MagicIndicator
    /**
     * Filter bar row; tapping it toggles the filter popup, which is anchored below this view.
     */
    private lateinit var mSecondFloorView: LinearLayout
    private lateinit var thirdFloorView: MagicIndicator
    /**
     * Visible only while the third-floor tab at index 1 is selected.
     */
    private lateinit var fourFloorView: LinearLayout
    /**
     * Horizontal header scroller, kept aligned with the list through FirstRankScrollEvent in one
     * direction and FirstRankScrollContentEvent in the other.
     */
    private lateinit var myHorizontalScrollView: MyHorizontalScrollView
    private lateinit var filterCountry: LinearLayout
    private lateinit var filterCountryText: TextView
    private lateinit var filterCountryIcon: ImageView
    private lateinit var filterSource: LinearLayout
    private lateinit var filterSourceText: TextView
    private lateinit var filterSourceIcon: ImageView
    private lateinit var filterMajor: LinearLayout
    private lateinit var filterMajorText: TextView
    private lateinit var filterMajorIcon: ImageView
    private lateinit var filterYear: LinearLayout
    private lateinit var filterYearText: TextView
    private lateinit var filterYearIcon: ImageView
    lateinit var viewPagerBottom: AdaptingViewPager
    private lateinit var firstIndicatorTitles: Array<String>
    private lateinit var secondIndicatorTitles: Array<String>
    /**
     * Accumulated rows for the current ranking; cleared when a page-1 response arrives and
     * appended to for later pages.
     */
    private var mUniRankListDatasFirst: MutableList<UniRankListBean.DocsBean> = ArrayList()
    /**
     * True once a page returns fewer than pageSize rows or a RankLoadCompleteEvent says so; while
     * true, reaching the bottom shows a toast instead of requesting.
     */
    private var mIsThisPageEnd = false
    /**
     * 1-based number of the next page to request; reset to 1 on tab change, refresh and filter
     * submit, and advanced after each appended page and on each RankPageEvent.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * Guards against overlapping page requests: set before a bottom-triggered request and cleared
     * on response, null result or error.
     */
    private var mIsPulledData = false
    private var mIsSkipBinding = false
    private var isQsModify = false
    private var isTimesModify = false
    /**
     * When set, the next selection of the subject tab forces a refreshing request and then clears
     * the flag.
     */
    private var refreshSubjectList = false

    /**
     * Holds the selected year, country, source, subjectOption and per-source subject/major lists;
     * the popup is built on the same instance, so its selections are read back here.
     */
    private lateinit var filterModel: RankFilterModel

    /**
     * 当前排行榜
     */
    private lateinit var mUniRankListBean: UniRankBean

    /**
     * 筛选状态pop
     */
    private lateinit var pop: RankSubjectFilterPopupView

    /**
     * Single child page, created by whichever runs first: the pager adapter's getItem or
     * appendUniversityList.
     */
    private var mFragmentFactor: FirstRankFactorFragment? = null
    /**
     * Set by isInHide while touching or scrolling under a finger, and cleared by isInShow once
     * scrolling has settled.
     */
    private var mIsShow = false
    /**
     * Assigned from outside; the filter-bar click wraps the call in try/catch, so an unassigned
     * listener does not stop the popup from opening.
     */
    lateinit var mToTopEnventListener: OnToTopListener
    /**
     * True from any touch action until ACTION_UP or ACTION_CANCEL; the scroll listener uses it to
     * tell finger scrolling from settling.
     */
    private var mTourching: Boolean = false
    /**
     * Int.MIN_VALUE marks "no recorded position", so it never matches a real scroll offset.
     */
    private var mLastY: Int = Int.MIN_VALUE

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_rank
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Created first because updateFilterViews, the popup and every request read the filter
        // model.
        filterModel = RankFilterModel(mContext)

        mFirstFloor_NestedScrollingScrollView = view.findViewById(R.id.scrollview_rank)
        firstFloorView = view.findViewById<MagicIndicator>(R.id.composite_first_floor_view)
        mSecondFloorView = view.findViewById(R.id.ll_second_floor_view)
        thirdFloorView = view.findViewById(R.id.composite_third_floor_view)
        fourFloorView = view.findViewById(R.id.ll_four_floor_view)
        filterCountry = view.findViewById(R.id.first_rank_filter_country)
        filterCountryText = view.findViewById(R.id.first_rank_filter_country_text)
        filterCountryIcon = view.findViewById(R.id.first_rank_filter_country_icon)
        filterSource = view.findViewById(R.id.first_rank_filter_source)
        filterSourceText = view.findViewById(R.id.first_rank_filter_source_text)
        filterSourceIcon = view.findViewById(R.id.first_rank_filter_source_icon)
        filterMajor = view.findViewById(R.id.first_rank_filter_major)
        filterMajorText = view.findViewById(R.id.first_rank_filter_major_text)
        filterMajorText.text = "筛选"
        filterMajorIcon = view.findViewById(R.id.first_rank_filter_major_icon)
        filterYear = view.findViewById(R.id.first_rank_filter_year)
        filterYearText = view.findViewById(R.id.first_rank_filter_year_text)
        filterYearIcon = view.findViewById(R.id.first_rank_filter_year_icon)
        myHorizontalScrollView = view.findViewById(R.id.first_rank_right_header_scroll)
        mSecondFloorView2 = view.findViewById(R.id.first_rank_right_list_header_container)
        viewPagerBottom = view.findViewById(R.id.first_rank_list_pager)
        // The pager adapter is installed before any event can ask the child fragment to refresh.
        mFragmentAdapter()// 子列表

        // Programmatic tab switch: selecting and scrolling the indicator at offset 0 moves the
        // highlight without a drag, then runs the same handler as a tap; refreshSubjectList makes
        // a switch to the subject tab reload from page 1.
        RxBus.observeType(RankIndicatorEvent::class.java).subscribe({
            mIsSkipBinding = true
            refreshSubjectList = true
            firstFloorView.onPageSelected(it.index)
            firstFloorView.onPageScrolled(it.index, 0f, 0)
            onFilterTabSelected(it.index)
        }).addTo(mCompositeDisposable)
        // Same tab-switch path as RankIndicatorEvent; only the flag it sets differs.
        RxBus.observeType(RankQsEvent::class.java).subscribe {
            LogUtils.logDebugWithTag("RankQs", "I am called")
            isQsModify = true
            refreshSubjectList = true
            firstFloorView.onPageSelected(it.getIndex())
            firstFloorView.onPageScrolled(it.getIndex(), 0f, 0)
            onFilterTabSelected(it.getIndex())
        }.addTo(mCompositeDisposable)
        RxBus.observeType(RankTimesEvent::class.java).subscribe {
            isTimesModify = true
            refreshSubjectList = true
            firstFloorView.onPageSelected(it.getIndex())
            firstFloorView.onPageScrolled(it.getIndex(), 0f, 0)
            onFilterTabSelected(it.getIndex())
        }.addTo(mCompositeDisposable)

        // Advances the page counter once per event, separately from the increment in
        // appendUniversityList.
        RxBus.observeType(RankPageEvent::class.java).subscribe({
            pageNo++
        }).addTo(mCompositeDisposable)
        // Lets the list side report whether data is exhausted and whether a load is running,
        // overriding the local paging flags.
        RxBus.observeType(RankLoadCompleteEvent::class.java).subscribe({
            mIsThisPageEnd = it.isComplete
            mIsPulledData = it.isLoading
        }).addTo(mCompositeDisposable)

        RxBus.observeType(FirstRankScrollEvent::class.java).subscribe {
            myHorizontalScrollView.scrollTo(it.x, it.y)
        }.addTo(mCompositeDisposable)

        // Every header scroll is broadcast with its new offset so the list can follow.
        myHorizontalScrollView.setOnScrollListener(object : MyHorizontalScrollView.OnScrollListener {
            override fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int) {
                val firstRankScrollContentEvent = FirstRankScrollContentEvent()
                firstRankScrollContentEvent.setX(x)
                firstRankScrollContentEvent.setY(y)
                RxBus.post(firstRankScrollContentEvent)
            }
        })

        mFirstFloor_NestedScrollingScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                // While the finger is down, the hidden state is set only if it is not already set.
                if (mTourching) {
                    if (!mIsShow){
                        isInHide()
                    }
                } else {
                    /**.滑动停止*/
                    LogUtils.logDebugWithTag("Consult", "lostTouch")
                    // Settle check: each callback clears mLastY, stores its own scrollY after 200
                    // ms, and then compares after another 200 ms. For example, if the last
                    // callback is at 500, mLastY becomes 500 and stays there, so 400 ms later
                    // isInShow runs; a newer callback at another offset overwrites mLastY and that
                    // comparison fails.
                    mLastY = Int.MIN_VALUE
                    val subscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                            .compose(RxTransformers.applyIoToMainObservable())
                            .subscribe {
                                mLastY = scrollY
                                LogUtils.logDebugWithTag("Consult", "at delay at scrollY is $scrollY and oldScrollY is $oldScrollY")
                                // 延时后位置未变则视为滑动已停止
                                Observable.timer(200, TimeUnit.MILLISECONDS)
                                        .compose(RxTransformers.applyIoToMainObservable())
                                        .subscribe {
                                            if (scrollY == mLastY && mIsShow) {
                                                isInShow()
                                            }
                                        }
                            }

                    subscription.addTo(mCompositeDisposable)
                }

                // 判断是否滑到底部
                // 获取scrollView子view
                val view = v.getChildAt(0)
                // Bottom is reached when scrollY equals the child height minus the container
                // height; for example, with a 3000 px child and an 1800 px container, the bottom
                // is at scrollY 1200.
                if (scrollY == view.measuredHeight - v.measuredHeight) {
                    if (mIsThisPageEnd) {
                        ToastUtil.show("没有更多数据了")
                    } else {
                        if (!mIsPulledData) {
                            mIsPulledData = true
                            requestUniversityPage()
                        }
                    }
                }
            }


        })
        // Any action other than up or cancel (down, move) counts as touching and sets the hidden
        // state immediately.
        mFirstFloor_NestedScrollingScrollView.setOnTouchListener { v, event ->
            when(event?.action){
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    mTourching = false
                }
                else -> {
                    mTourching = true
                    /**手指触摸,隐藏按钮*/
                    isInHide()
                }
            }
            /**否者事件将无法传递进来*/
            v?.onTouchEvent(event) ?: true
        }

        // Order matters: labels first from the model, then the tab rows and the popup;
        // onFilterTabSelected later calls pop.resetFilters, so setFilterPopup must have run.
        updateFilterViews()

        setUpListFirstFloor()

        setFilterPopup()

        setUpListThirdFloor()
    }

    /**
     * Filled by buildRightHeader with one cell per factor of the current ranking.
     */
    private lateinit var mSecondFloorView2: LinearLayout   //第四层右侧表头
    /**
     * The first load always requests the overall ranking from page 1.
     */
    override fun initData() {
        startTopListRequest(OVERALL_TYPE, true)
    }

    /**
     * The major filter is visible only in subject mode; the year, country and source labels are
     * copied from the filter model.
     */
    private fun updateFilterViews() {
        filterMajor.setVisibility(View.GONE)
        if (filterModel.subjectOption) {
            filterMajor.setVisibility(View.VISIBLE)
        }
        filterYearText.text = filterModel.year
        filterCountryText.text = filterModel.country
        // Source label is the model's display name for the selected source plus a fixed suffix.
        filterSourceText.text = "${filterModel.filterSourceWithData(filterModel.source)}排名"
    }

    /**
     * Loads QS subjects into the filter model, first from the file cache and then from the network
     * if the cache gives nothing.
     */
    private fun loadQsSubjects() {
        // Already loaded, so no cache read or request is made.
        if (filterModel.subjects_qs.size > 0) return
        val lKEY_MAJOR_QS = "KEY_MAJOR_QS"
        var subjectBeanList: MutableList<SubjectWithMajorListBean.SubjectMajorListBean> =
            ArrayList()
        // A parse failure is only logged; the list stays empty and control falls through to the
        // network request.
        val cacheMajor = FileUtil.readFileFromAppDir(lKEY_MAJOR_QS)
        if (cacheMajor.isNotEmpty()) {
            try {
                val gson = Gson()
                subjectBeanList = gson.fromJson(cacheMajor, SubjectListTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An empty cached list falls through to the network; a non-empty one is stored with
            // cacheResult false, because it was just read from that file.
            if (subjectBeanList.size <= 0) {
            } else {
                cacheSubjectList(subjectBeanList, lKEY_MAJOR_QS, false)
                return
            }
        }
        val service = NetWorkManager.getInstance().createService(ContentApi::class.java)
        val subscription = service
            .getSubjectsWithMajors("QS", 1)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<SubjectWithMajorListBean>() {
                override fun onSuccess(subjectWithMajorListBean: SubjectWithMajorListBean?) {
                    // A null body or null list stores nothing and leaves the cache untouched.
                    val subjects = subjectWithMajorListBean?.list ?: return
                    cacheSubjectList(subjects, lKEY_MAJOR_QS, true)
                }

            })
        subscription.addTo(mCompositeDisposable)
    }

    /**
     * Sets mIsShow to true; called on every touch and while scrolling with a finger down.
     */
    private fun isInHide() {
        mIsShow = true
    }

    /**
     * Clears mIsShow once scrolling is judged to have stopped.
     */
    private fun isInShow() {
        mIsShow = false
    }

    /**
     * Detects a stop when not touching and the same offset is seen on two calls in a row; for
     * example, calls with 800 then 800 clear mIsShow, while a call with 820 just records 820.
     */
    private fun checkScrollStop(scrollY: Int) {
        if (!mTourching && mLastY == scrollY) {
            LogUtils.logDebugWithTag("Consult", "mLastY is $mLastY and scrollY is $scrollY")
            LogUtils.logDebugWithTag("Consult", "mIsHide is $mIsShow")
            mLastY = Int.MIN_VALUE
            if (mIsShow) {
                isInShow()
            }
        } else {
            mLastY = scrollY
        }
    }

    /**
     * Popup lifecycle callback; on dismiss it only defers to the base behaviour.
     */
    private inner class FilterPopupListener : SimpleCallback() {
        override fun onDismiss(basePopupView: BasePopupView?) {
            super.onDismiss(basePopupView)
        }
    }

    /**
     * 设置专业弹出栏
     */
    private fun setFilterPopup() {
        // Popup is anchored to the filter bar, opens below it and shades the status bar.
        val builder = XPopup.Builder(mContext)
            .atView(mSecondFloorView)
            .popupPosition(PopupPosition.Bottom)
            .setPopupCallback(FilterPopupListener())
            .hasStatusBarShadow(true)
        // asCustom returns the base popup type, so the cast restores access to the custom
        // listeners and resetFilters.
        pop = builder.asCustom(RankSubjectFilterPopupView(mContext, filterModel)) as RankSubjectFilterPopupView
        pop.onBtnClickListener = object : RankSubjectFilterPopupView.OnBtnClickListener {
            override fun onReset() {

            }

            // Submit resets paging, refreshes the labels from the model, reloads from page 1 and
            // closes the popup.
            override fun onSubmit() {
                pageNo = 1
                updateFilterViews()
                startTopListRequest("overall", true)
                pop.dismiss()
            }
        }
        // Any selection change in the popup triggers loading of whichever sources still lack
        // subject or major lists.
        pop.onSelectChangeListener = object : RankSubjectFilterPopupView.OnSelectChangeListener {
            override fun onSelectChanged(typeSelected: Int, sourceIndex: Int, title: String) {
                this@FirstRankFragment.loadMissingSources()
            }
        }
        // Toggle: when dismissed, it notifies the listener, scrolls so the filter bar is at the
        // top and shows the popup 250 ms later; otherwise it dismisses it.
        mSecondFloorView.setOnClickListener(View.OnClickListener {
            if (pop.popupStatus == PopupStatus.Dismiss) {
                try {
                    mToTopEnventListener.onToTop()
                } catch (e: Exception) {
                }
                mFirstFloor_NestedScrollingScrollView.scrollTo(0, mSecondFloorView.top)
                mFirstFloor_NestedScrollingScrollView.postDelayed(Runnable { pop.show() }, 250)
                return@OnClickListener
            }
            pop.dismiss()
        })
    }

    /**
     * Gson needs this subclass to keep the generic element type when parsing the cached majors
     * JSON.
     */
    private inner class MajorListTypeToken : TypeToken<List<MajorListBean.MajorBean>>()

    /**
     * 设置第一层指示器
     */
    private fun setUpListFirstFloor() {
        /**
         * Tab count equals the length of this string array, and the tap handler's index cases
         * follow its order.
         */
        firstIndicatorTitles = resources.getStringArray(R.array.first_rank_first_indicator)
        val commonNavigator = CommonNavigator(mContext)
        /**
         * Adjust mode with equal title weights of 1.0 spreads the tabs evenly across the width.
         */
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return firstIndicatorTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val colorLineIndicator = LinePagerIndicator(context)
                colorLineIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The underline has a fixed width of 22 dp instead of matching the title width.
                colorLineIndicator.setLineWidth(UIUtil.dip2px(context, 22.0).toFloat())
                colorLineIndicator.setColors(Color.parseColor("#40c4ff"))
                return colorLineIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTitleView =
                    ColorScaleTransitionTitleView (
                            mContext,
                            15f,
                            15f)
                colorTitleView.text = firstIndicatorTitles[index]
                colorTitleView.textSize = 15f
                colorTitleView.normalColor = resources.getColor(R.color.text_main_66)
                colorTitleView.selectedColor = resources.getColor(R.color.blue_05CBF9)
                // A tap logs an analytics event labelled by tab index, then moves the indicator
                // and runs the same tab handler as the RxBus events.
                colorTitleView.setOnClickListener {
                    when(index){
                        0 ->{
                            MobclickAgent.onEvent(mContext, "ranking", mapOf("key" to "综合排名"))
                        }
                        1 ->{
                            MobclickAgent.onEvent(mContext, "ranking", mapOf("key" to "专业排名"))

                        }
                        else ->{
                            MobclickAgent.onEvent(mContext, "ranking", mapOf("key" to ""))
                        }
                    }
                    firstFloorView.onPageSelected(index)
                    firstFloorView.onPageScrolled(index, 0f, 0)
                    onFilterTabSelected(index)
                }

                return colorTitleView
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }
        }
        firstFloorView.setNavigator(commonNavigator)

        /**
         * The divider drawable and padding are applied between titles only, not at the ends.
         */
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.dividerPadding = UIUtil.dip2px(mContext, 15.0)
        titleContainer.dividerDrawable =
            resources.getDrawable(R.drawable.first_rank_indicator_separator)


    }

    /**
     * 设置第三层指示器, 第二项显示第四层表头
     */
    private fun setUpListThirdFloor() {
        // This row has no underline (getIndicator returns null); only title colours show the
        // selection.
        secondIndicatorTitles = resources.getStringArray(R.array.first_rank_second_indicator)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return secondIndicatorTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTitleView =
                    ColorScaleTransitionTitleView (
                            mContext,
                            13f,
                            15f)
                colorTitleView.text = secondIndicatorTitles[index]
                colorTitleView.textSize = 13f
                colorTitleView.normalColor = resources.getColor(R.color.text_subtitle)
                colorTitleView.selectedColor = resources.getColor(R.color.text_title)
                // Index 1 shows the factor header row and tells the child fragment to show
                // factors; any other index hides both.
                colorTitleView.setOnClickListener {
                    thirdFloorView.onPageSelected(index)
                    val showFactors = index == 1
                    fourFloorView.visibility = if (showFactors) View.VISIBLE else View.GONE
                    mFragmentFactor?.showFactorList(showFactors)
                }

                return colorTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        thirdFloorView.setNavigator(commonNavigator)
    }

    /**
     * Single-page adapter; getItem always returns the one shared child instance, creating it on
     * first use.
     */
    private fun mFragmentAdapter() {
        viewPagerBottom.offscreenPageLimit = 1
        viewPagerBottom.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                if (mFragmentFactor === null) {
                    mFragmentFactor = FirstRankFactorFragment.newInstance()

                }
                return mFragmentFactor!!
            }

            override fun getCount(): Int {
                return 1
            }
        }
        viewPagerBottom.updateHeightForPage(0)
    }

    fun getListPager(): AdaptingViewPager {
        return viewPagerBottom
    }

    /**
     * Resets to page 1, then branches: 0 selects overall and 1 selects subject mode; any other
     * index only resets the popup and labels. A refreshing request is made on the first selection
     * in the process (firstLoad) or, for subjects, when refreshSubjectList is set.
     */
    fun onFilterTabSelected(index: Int) {
        loadMissingSources()
        // Set here because startTopListRequest resets pageNo only when refresh is true.
        pageNo = 1
        when (index) {
            0 -> {

                filterModel.subjectOption = false
                if (firstLoad) {
                    startTopListRequest(OVERALL_TYPE, true)
                    firstLoad = false
                } else {
                    startTopListRequest(OVERALL_TYPE, false)
                }
            }
            1 -> {
                filterModel.subjectOption = true
                if (refreshSubjectList) {
                    startTopListRequest(SUBJECT_TYPE, true)
                    refreshSubjectList = false
                } else {
                    if (firstLoad) {
                        startTopListRequest(SUBJECT_TYPE, true)
                        firstLoad = false
                    } else {
                        startTopListRequest(SUBJECT_TYPE, false)
                    }
                }
            }
        }
        // Runs after the request is started; it clears popup selections and re-reads labels for
        // the new mode.
        pop.resetFilters()
        updateFilterViews()
    }

    /**
     * Loads subject or major lists for every source that has none in the model.
     */
    private fun loadMissingSources() {
        // Nothing is loaded when all five per-source lists are non-empty.
        if (filterModel.majors_the.size > 0
            && filterModel.majors_times.size > 0
            && filterModel.majors_cug.size > 0
            && filterModel.majors_tg.size > 0
            && filterModel.subjects_qs.size > 0
        ) return

        for ((index, source) in filterModel.filterOrgs.withIndex()) {
            if (filterModel.findSubjectOrMajorWithSource(source).size <= 0) {
                val org = filterModel.filterSourceWithData(source)
                // Sources whose display name starts with "QS" use the subject list; every other
                // source loads majors by its position in filterOrgs.
                if (org.startsWith("QS")) {
                    loadQsSubjects()
                } else {
                    loadMajorsForSource(index)
                }
            }
        }
    }

    /**
     * Loads majors for one source, from the file cache or the network.
     */
    private fun loadMajorsForSource(sourceIndex: Int) {
        if (filterModel.filterOrgs.size == 0) return
        // Clamps the index into range: with 4 sources, 7 becomes 3 and -1 becomes 0.
        val index = if (sourceIndex < 0) 0
        else if (sourceIndex >= filterModel.filterOrgs.size) filterModel.filterOrgs.size - 1
        else sourceIndex

        val source = filterModel.filterOrgs[index]
        val org = filterModel.filterSourceWithData(source)
        if (filterModel.findSubjectOrMajorWithSource(org).size > 0) return
        // One cache file per source display name.
        val key = "KEY_MAJOR_$org"
        var majors: MutableList<MajorListBean.MajorBean> = ArrayList()
        val cacheMajor = FileUtil.readFileFromAppDir(key)
        if (cacheMajor.isNotEmpty()) {
            try {
                val gson = Gson()
                val types: Type = MajorListTypeToken().type
                majors = gson.fromJson<MutableList<MajorListBean.MajorBean>>(cacheMajor, types)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The model is updated even with an empty list; an empty result then falls through to
            // the network request.
            filterModel.updateMajorsWithSource(org, majors)

            if (majors.size <= 0) {
            } else {
                return
            }
        }

        val service = NetWorkManager.getInstance().createService(ContentApi::class.java)
        val subscription = service.getBaseMajors("", org)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<MajorListBean>() {
                override fun onSuccess(majorListBean: MajorListBean?) {
                    // A null list returns without changing the model or the cache.
                    majors = majorListBean?.list as? MutableList<MajorListBean.MajorBean> ?: return
                    filterModel.updateMajorsWithSource(org, majors)

                    // Only non-empty results are written, so an empty reply never replaces the
                    // cache file.
                    if (majors.isNotEmpty()) {
                        try {
                            val gson = Gson()
                            val cacheJson = gson.toJson(majors)
                            FileUtil.writeFileToAppDir(key, cacheJson, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            })
        subscription.addTo(mCompositeDisposable)
    }

    /**
     * Fetches the ranking descriptor for the current filters; a refresh restarts paging at page 1.
     */
    private fun startTopListRequest(type: String, refresh: Boolean) {
        if (refresh) pageNo = 1
        val lTopRequestBean = filterModel.topListRequestParameters()
        val requestLog = "972 requestNet: $lTopRequestBean"
        val service = NetWorkManager.getInstance().createService(ContentApi::class.java)
        service.getTopUniversityRanks(lTopRequestBean)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<UniRankBean>() {
                // On success the descriptor becomes the current ranking, tagged with the short
                // country code, and the factor header is rebuilt before the first page is
                // requested; a null result changes nothing.
                override fun onSuccess(t: UniRankBean?) {
                    if (t != null) {
                        mUniRankListBean = t
                        mUniRankListBean.setCountry(filterModel.getCountryShort())
                        buildRightHeader()
                        requestUniversityPage()
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                }
            }).addTo(mCompositeDisposable)
    }

    /**
     * Always stores the subjects in the model; the file is written only when cacheResult is true
     * and the list is non-empty.
     */
    private fun cacheSubjectList(
        subjectBeans: List<SubjectWithMajorListBean.SubjectMajorListBean>,
        key: String,
        cacheResult: Boolean
    ) {
        filterModel.subjects_qs = subjectBeans
        if (!cacheResult || subjectBeans.isEmpty()) return

        try {
            val gson = Gson()
            val cacheJson = gson.toJson(subjectBeans)
            FileUtil.writeFileToAppDir(key, cacheJson, 0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return
    }

    @SuppressLint("CheckResult")
    private fun requestUniversityPage() {
        val service = NetWorkManager.getInstance().createService(ContentApi::class.java)
        service.getUniRankList(pageNo, pageSize, mUniRankListBean.get_id(), mUniRankListBean.getCountry())
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<UniRankListBean>() {
                override fun onSuccess(uniRankListBean: UniRankListBean?) {
                    appendUniversityList(uniRankListBean)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // Clearing the flag lets the next bottom reach retry the same page.
                    mIsPulledData = false
                }
            }).addTo(mCompositeDisposable)

    }

    /**
     * A null result only clears the in-flight flag, leaving pageNo unchanged so the same page is
     * retried.
     */
    private fun appendUniversityList(uniRankListBean: UniRankListBean?) {
        if (uniRankListBean == null) {
            mIsPulledData = false
            return
        }
        // For example, a page-1 response with 10 rows clears the list, adds 10 and tells the child
        // to replace its rows; since 10 is not below 10 the end flag stays false, and pageNo
        // becomes 2.
        val isFirstPage = pageNo == 1
        if (isFirstPage) mUniRankListDatasFirst.clear()
        if (uniRankListBean.getDocs().isNotEmpty()) {
            mUniRankListDatasFirst.addAll(uniRankListBean.getDocs())
        }
        mFragmentFactor = if (mFragmentFactor == null) {
            FirstRankFactorFragment.newInstance()
        } else {
            mFragmentFactor
        }
        mFragmentFactor!!.refreshFactorRankList(uniRankListBean.getDocs(), isFirstPage)
        // A short page (say 4 of 10) marks the end, so later bottom reaches show the toast.
        mIsThisPageEnd = uniRankListBean.getDocs().size < pageSize
        pageNo++
        mIsPulledData = false
    }

    /**
     * Rebuilds the right-hand header from scratch, with one centred 80x40 dp cell per factor name
     * in the current ranking.
     */
    private fun buildRightHeader() {

        mSecondFloorView2.removeAllViews()
        for (item in mUniRankListBean.getFactors()) {
            // Inflated without a parent, so the layout params are supplied at addView.
            val view = LayoutInflater.from(mContext).inflate(R.layout.text_first_rank_right_list_header, null, false) as TextView
            view.text = item
            val params = LinearLayout.LayoutParams(DensityUtil.dp2px(mContext,80F), DensityUtil.dp2px(mContext,40F))
            params.gravity = Gravity.CENTER
            mSecondFloorView2.addView(view, params)
        }
    }

    /**
     * Keeps the generic element type for Gson when parsing the cached QS subject list.
     */
    private inner class SubjectListTypeToken : TypeToken<MutableList<SubjectWithMajorListBean.SubjectMajorListBean>>()

    /**
     * Called before the filter popup opens; the implementation lives with whoever assigns
     * mToTopEnventListener.
     */
    interface OnToTopListener {
        fun onToTop()
    }

    companion object {
        /**
         * Type names passed by callers of startTopListRequest.
         */
        const val OVERALL_TYPE = "overall"
        const val SUBJECT_TYPE = "subject"

        /** 首次请求时刷新列表 */
        var firstLoad = true

        fun newInstance(): FirstRankFragment {
            return FirstRankFragment()
        }
    }
}
