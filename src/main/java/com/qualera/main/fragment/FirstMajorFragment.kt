/*
 * Shows a subject picker, the selected subject's hot universities, its list of majors and a
 * university ranking panel for a chosen major, all filled from ContentApi requests. Each time the
 * fragment is reported visible, loadSubjectsAndMajors fetches the subjects and the first subject's
 * majors, then binds the header, hot universities, tabs and major list. Picking another subject in
 * the popup rebinds the header and hot universities and swaps the major list's data through
 * requestMajors. Tapping a major loads its ranking and replaces the normal layout with the rank
 * layout until Cancel switches back. Selected subject and major positions live in HotCityUtils,
 * and the click handlers read them to build RankIndicatorEvent posts on RxBus. The touch and
 * scroll flags are shared with ScrollChangeListener and its timer actions, which add their timers
 * to this fragment's composite disposable.
 */
package com.qualera.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.network.RetrofitClient
import app.network.RxTransformers
import app.core.network.observer.ApiObserver
import app.http.api.ContentApi
import app.core.network.transform.ResultTransformer
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.qualera.activity.R
import com.qualera.base.NewBaseBean
import com.qualera.base.recycleView.TabLayoutPagerAdapter
import com.qualera.discover.activity.DiscoverAnswersFragment
import com.qualera.discover.decoration.EdgeItemDecoration
import com.qualera.entity.FirstAppBarEvent
import com.qualera.entity.PageChangeEvent
import com.qualera.entity.RankIndicatorEvent
import com.qualera.http.api.bean.MajorListBean
import com.qualera.http.api.bean.SubjectListBean
import com.qualera.http.api.bean.UniRankListBean
import com.qualera.http.exception.ServerException
import com.qualera.main.adapter.MajorListAdapter
import com.qualera.main.adapter.MajorRankListAdapter
import com.qualera.main.custom.SingleListPopupView
import com.qualera.main.utils.HotCityUtils
import com.qualera.main.utils.ImageLoader2
import com.qualera.util.RxBus
import com.qualera.util.ToastUtil
import com.qualera.widget.EmptyNewView
import com.umeng.analytics.MobclickAgent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import me.didik.component.StickyNestedScrollView

/**
 * TabLayout+viewpager
 * 专业分类
 */
class FirstMajorFragment : LazyFragment() {

    companion object {
        fun newInstance(): FirstMajorFragment {
            return FirstMajorFragment()
        }

    }

    /**
     * Shown instead of contentView when the combined subject and major request fails, and hidden
     * again when that request completes.
     */
    private lateinit var emptyView: EmptyNewView
    private lateinit var contentView: StickyNestedScrollView

    /**
     * Holds the subject popup only while it is open; the dismiss callback sets it back to null.
     */
    private var listPopup: SingleListPopupView? = null

    private lateinit var majorList: RecyclerView


    /**
     * Its tag is set to "sticky" when the ranking panel opens and reset to an empty tag on Cancel;
     * the tag is the only state changed on this view here.
     */
    private lateinit var majorRankHeader: LinearLayout

    private lateinit var rankMajorName: TextView
    private lateinit var rankMajorNameEn: TextView
    private lateinit var rankUniList: RecyclerView
    private lateinit var rankMajorCancel: TextView
    private lateinit var rankMajorDetail: TextView


    /**
     * Created once in initView and assigned again on every full refresh, so each new major adapter
     * reuses the same layout manager.
     */
    private lateinit var majorLayoutManager: LinearLayoutManager


    /**
     * Replaced on every full refresh, while subject switches only swap its data; requestMajors
     * therefore needs a full load to have run first, or the lateinit access throws.
     */
    private lateinit var majorAdapter: MajorListAdapter
    private lateinit var majorRankAdapter: MajorRankListAdapter

    /**
     * Set inside the major request's flatMap from a successful subject response. Click handlers
     * index it by the stored subject position, so it must be set before any of them fire.
     */
    private lateinit var subjectList: List<SubjectListBean.SubjectBean>

    /**
     * pageNumber and pageSize are never changed here, so every ranking request asks for page 1
     * with 50 entries.
     */
    private var pageNumber = 1
    private var pageSize = 50
    /**
     * Rebuilt for each major tapped, keyed by that major's id and the currently selected subject's
     * id.
     */
    private lateinit var queryMap: Map<String, Any>

    private lateinit var rootView: View

    private lateinit var mainNormalLayout: LinearLayout
    private lateinit var mainRankLayout: LinearLayout
    private lateinit var filterContainer: LinearLayout
    private lateinit var filterLayout: LinearLayout
    private lateinit var filterSeparator: View
    private lateinit var rankActionCard: CardView
    private lateinit var hotUniLayout: LinearLayout
    private lateinit var hotUniContainer: LinearLayout
    private lateinit var normalSubject: TextView
    private lateinit var normalSubjectEn: TextView
    private lateinit var normalSubjectIntro: TextView

    // 供滚动监听使用
    internal val disposables: CompositeDisposable
        get() = mCompositeDisposable


    override fun getLayoutId(): Int {
        return R.layout.fragment_first_major
    }

    /**
     * Subscribes to FirstAppBarEvent on RxBus and tracks the subscription in mCompositeDisposable.
     * A collapsed app bar centres the filter row vertically and shows the separator. An expanded
     * one aligns the row to the bottom and hides the separator.
     */
    override fun initData() {
        RxBus.observeType(FirstAppBarEvent::class.java)
            .subscribe { t ->
                if (t.isCollapsed) {
                    filterLayout.gravity = Gravity.CENTER_VERTICAL
                    filterSeparator.visibility = View.VISIBLE
                } else {
                    filterLayout.gravity = Gravity.BOTTOM
                    filterSeparator.visibility = View.GONE
                }
            }
            .addTo(mCompositeDisposable)
    }

    /**
     * Binds every view field, so the lateinit views are only usable after this runs. It also wires
     * the scroll listener and a touch listener that feed the scroll-tracking flags below.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        rootView = view
        emptyView = rootView.findViewById(R.id.emptyview_first_major)
        contentView = rootView.findViewById(R.id.scrollview_first_major_content)
        mainNormalLayout = rootView.findViewById(R.id.first_major_main_normal)
        mainRankLayout = rootView.findViewById(R.id.first_major_main_rank)
        filterContainer = rootView.findViewById(R.id.first_major_filter_container)
        filterLayout = rootView.findViewById(R.id.first_major_filter)
        filterSeparator = rootView.findViewById(R.id.filter_separator)
        hotUniLayout = rootView.findViewById(R.id.first_major_hot_uni)
        hotUniContainer = rootView.findViewById(R.id.first_major_hot_uni_container)
        normalSubject = rootView.findViewById(R.id.first_major_filter_text)
        normalSubjectEn = rootView.findViewById(R.id.first_major_en)
        normalSubjectIntro = rootView.findViewById(R.id.first_major_intro)
        majorList = rootView.findViewById(R.id.first_major_major_include_list)
        majorRankHeader = rootView.findViewById(R.id.first_major_main_rank_header)
        rankMajorName = rootView.findViewById(R.id.popup_first_major_name)
        rankMajorNameEn = rootView.findViewById(R.id.popup_first_major_name_en)
        rankUniList = rootView.findViewById(R.id.popup_first_major_list)
        rankActionCard = rootView.findViewById(R.id.first_major_rank_action)
        rankMajorCancel = rootView.findViewById(R.id.first_major_rank_cancel)
        rankMajorDetail = rootView.findViewById(R.id.first_major_rank_detail)

        majorLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        // 记录触摸与滚动状态
        contentView.setOnScrollChangeListener(ScrollChangeListener(this))
        // Any event other than up or cancel marks the user as touching and sets scrollPending. Up
        // and cancel clear only touching, so ScrollSettleAction can clear scrollPending once
        // scrolling settles. The event is still handed to the view's own onTouchEvent, so normal
        // scrolling keeps working; a null view counts as consumed.
        contentView.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                touching = false
            } else {
                touching = true
                markScrollPending()
            }
            v?.onTouchEvent(event) ?: true
        }
    }

    /**
     * Runs on every visible transition, not only the first, so returning to this page starts a new
     * pair of requests and rebuilds the header, tabs and major list.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadSubjectsAndMajors()
        }
    }

    /**
     * Builds two sources: one fetches the subject list, and the other fetches it again and chains
     * into the majors of its first subject. A not-ok subject response in the chain becomes a
     * ServerException. An empty subject list makes list[0] throw inside flatMap. Both of these
     * reach onError, which shows the empty view.
     */
    private fun loadSubjectsAndMajors() {
        // 科目列表 请求
        val subjectListSingle = RetrofitClient.getInstance()
            .createService(ContentApi::class.java)
            .getSubjectList("QS")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // 获取tab对应的专业信息 默认显示顶部的第一个专业信息
        val majorListSingle = RetrofitClient.getInstance()
            .createService(ContentApi::class.java)
            .getSubjectList("QS")
            .flatMap(object :
                Function<NewBaseBean<SubjectListBean>, Flowable<NewBaseBean<MajorListBean>>> {
                override fun apply(t: NewBaseBean<SubjectListBean>): Flowable<NewBaseBean<MajorListBean>> {
                    return if (t.isOk) {
                        subjectList = t.result.list
                        RetrofitClient.getInstance()
                            .createService(ContentApi::class.java)
                            .getBaseMajors(t.result.list[0]._id, "QS")
                    } else Flowable.error(ServerException(t.code, t.msg))
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // zip emits once both sources have produced a value. onNext only binds data, and the
        // content is made visible in onComplete after zip finishes.
        Flowable.zip(subjectListSingle, majorListSingle,
            BiFunction<NewBaseBean<SubjectListBean>, NewBaseBean<MajorListBean>, SubjectMajorPair> { subjects, majors ->
                SubjectMajorPair(subjects.result, majors.result)
            })
            .subscribeWith(object : DisposableSubscriber<SubjectMajorPair>() {
                // Binds the header first; this also builds hot universities and tabs. The major
                // list is bound after it from the same pair.
                override fun onNext(pair: SubjectMajorPair?) {

                    pair?.let {
                        bindSubjectHeader(it.subjects)
                    }

                    pair?.let {
                        bindMajorList(it.majors, true)
                    }
                }

                override fun onComplete() {
                    contentView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                }

                override fun onError(e: Throwable?) {
                    contentView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }
            })
            .addTo(mCompositeDisposable)
    }

    /**
     * Always shows the first subject in the header, and the filter row opens the popup over the
     * full list. Hot universities and tabs are rebuilt from the same data.
     */
    private fun bindSubjectHeader(subjectListBean: SubjectListBean) {
        normalSubject.text = subjectListBean.list[0].name
        normalSubjectEn.text = subjectListBean.list[0].nameEn
        normalSubjectIntro.text = subjectListBean.list[0].introduction
        filterLayout.setOnClickListener {
            showSubjectPopup(normalSubject, subjectListBean.list)
        }
        bindHotUniversities(subjectListBean.list[0])
        setupTabs(subjectListBean)
    }

    /**
     * Hides the section when the subject has no related universities. Otherwise it clears the
     * container, inflates one row per university, then adds a closing "more" row. The first row
     * gets the start background, later rows the middle one, and the "more" row the end one.
     */
    private fun bindHotUniversities(bean: SubjectListBean.SubjectBean) {
        if (bean.relatedUniversities.isNullOrEmpty()) {
            hotUniLayout.visibility = View.GONE
        } else {
            hotUniLayout.visibility = View.VISIBLE
            hotUniContainer.removeAllViews()
            // Caps the rows at three, e.g. five related universities give rows 0..2, while two
            // give rows 0..1.
            val size = 3.coerceAtMost(bean.relatedUniversities.size)
            for (i in 0 until size) {
                val root = LayoutInflater.from(mContext).inflate(
                    R.layout.first_major_hot_uni,
                    null,
                    false
                )
                if (i != 0) {
                    root.setBackgroundResource(R.drawable.bg_case_offer_list_middle)
                } else {
                    root.setBackgroundResource(R.drawable.bg_case_offer_list_start)
                }
                val logo = root.findViewById<ImageView>(R.id.first_major_hot_uni_logo)
                val name = root.findViewById<TextView>(R.id.first_major_hot_uni_name)
                val nameEn = root.findViewById<TextView>(R.id.first_major_hot_uni_name_en)
                val detail = root.findViewById<TextView>(R.id.first_major_hot_uni_btn)

                ImageLoader2.loadImage(logo, bean.relatedUniversities[i].logoUrl)
                name.text = bean.relatedUniversities[i].officialName
                nameEn.text = bean.relatedUniversities[i].officialNameEn
                // Captures the subject bean and row index, so the button opens the detail page of
                // the university shown in that row.
                detail.setOnClickListener(UniClickListener(bean, i))
                hotUniContainer.addView(root)
            }
            val moreRoot = LayoutInflater.from(mContext).inflate(
                R.layout.firt_major_hot_uni_more,
                null,
                false
            )
            moreRoot.setBackgroundResource(R.drawable.bg_case_offer_list_end)
            val moreBtn = moreRoot.findViewById<TextView>(R.id.first_major_hot_uni_more_btn)
            // Logs an analytics event, then posts a PageChangeEvent and a RankIndicatorEvent, both
            // with index 1. The RankIndicatorEvent carries the subject id at the stored selection
            // position, so subjectList must be set and that position must be a valid index into
            // it.
            moreBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val map = mapOf("key" to "热门院校")
                    MobclickAgent.onEvent(mContext, "major_Library", map)
                    val event = PageChangeEvent()
                    event.index = 1
                    val trtEvent = RankIndicatorEvent()
                    trtEvent.index = 1
                    val subjectId = subjectList[HotCityUtils.getSubjectSelectedPosition()]._id
                    trtEvent.subjectId = subjectId
                    RxBus.post(event)
                    RxBus.post(trtEvent)
                }
            })
            hotUniContainer.addView(moreRoot)
        }
    }

    // 绑定专业
    private fun bindMajorList(majorBean: MajorListBean, isRefreshing: Boolean) {
        // A refresh builds a new adapter and click handler. Otherwise only the existing adapter's
        // data is replaced and the major selection is reset to -1. An empty result clears the data
        // and installs a fresh EmptyNewView as the adapter's empty view.
        if (isRefreshing) {
            majorAdapter = MajorListAdapter(majorBean.list)
            // Prevents repeated refreshes from stacking another EdgeItemDecoration on the same
            // RecyclerView.
            if (majorList.itemDecorationCount == 0) {
                majorList.addItemDecoration(EdgeItemDecoration(mContext))
            }
            majorList.layoutManager = majorLayoutManager
            majorList.adapter = majorAdapter
            // Starts the asynchronous ranking request for the tapped major under the stored
            // subject position. It then stores the tapped position and redraws the whole list
            // before the ranking panel appears.
            majorAdapter.onItemClickListener =
                (BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val majorItem = adapter.getItem(position) as MajorListBean.MajorBean
                    val subjectId = subjectList[HotCityUtils.getSubjectSelectedPosition()]._id
                    loadUniRankingList(majorItem, subjectId)
                    HotCityUtils.setMajorSelectedPosition(position)

                    majorAdapter.notifyDataSetChanged()
                })
            majorList.isNestedScrollingEnabled = false
        } else {
            if (majorBean.list.isEmpty()) {
                HotCityUtils.setMajorSelectedPosition(-1)
                majorAdapter.setNewData(null)
                majorAdapter.emptyView = EmptyNewView(mContext)
            } else {
                HotCityUtils.setMajorSelectedPosition(-1)
                majorAdapter.setNewData(majorBean.list)
                majorAdapter.notifyDataSetChanged()
            }
        }
    }

    // 学校排名列表
    private fun loadUniRankingList(majorBean: MajorListBean.MajorBean, subjectId: String) {
        // Chains two calls. The top-ranks query returns a ranking whose _id and country select the
        // page of universities fetched next. A not-ok first response becomes a ServerException.
        // The true flag delays errors until the inner sources finish. Success opens the ranking
        // panel, and any error goes to ErrorLogger, leaving the current layout unchanged.
        queryMap =
            mapOf(
                "country" to "",
                "type" to "subject",
                "year" to "",
                "org" to "",
                "majorId" to majorBean._id,
                "subjectId" to subjectId
            )

        RetrofitClient.getInstance().createService(ContentApi::class.java)
            .getTopUniversityRanks(queryMap)
            .flatMap({
                if (it.isOk) {
                    return@flatMap RetrofitClient.getInstance()
                        .createService(ContentApi::class.java)
                        .getUniRankList(
                            pageNumber,
                            pageSize,
                            it.result._id,
                            it.result.country
                        )
                } else {
                    return@flatMap Flowable.error<NewBaseBean<UniRankListBean>>(
                        ServerException(
                            it.code,
                            it.msg
                        )
                    )
                }
            }, true)
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribe(Consumer<NewBaseBean<UniRankListBean>> {
                val list = it.result.docs
                showMajorRankingList(majorBean, list)
            }, ErrorLogger).addTo(mCompositeDisposable)
    }

    /**
     * Scrolls to the top, tags the rank header, and replaces the normal layout and filter row with
     * the rank layout and action card. Cancel reverses exactly these visibility and tag changes
     * and also resets the major selection to -1, redrawing the major list.
     */
    private fun showMajorRankingList(
        majorBean: MajorListBean.MajorBean,
        list: MutableList<UniRankListBean.DocsBean>
    ) {
        contentView.scrollTo(0, 0)
        majorRankHeader.tag = "sticky"
        mainRankLayout.visibility = View.VISIBLE
        rankActionCard.visibility = View.VISIBLE
        mainNormalLayout.visibility = View.GONE
        filterContainer.visibility = View.GONE
        rankMajorName.text = majorBean.name
        rankMajorNameEn.text = majorBean.nameEn
        rankUniList.isNestedScrollingEnabled = false
        majorRankAdapter = MajorRankListAdapter(list)
        // Opens the university detail route for entries with a non-empty _id; entries without one
        // show a toast instead.
        majorRankAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int
            ) {

                val item = majorRankAdapter.getItem(position)!!
                if (item._id.isNotEmpty()) {
                    ARouter.getInstance()
                        .build("/uni/detail")
                        .withString("uniId", majorRankAdapter.getItem(position)!!._id)
                        .navigation()
                } else {
                    ToastUtil.showToast(R.string.uni_detail_without_id_tip)
                }
            }
        }
        rankUniList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rankUniList.adapter = majorRankAdapter

        rankMajorCancel.setOnClickListener {
            HotCityUtils.setMajorSelectedPosition(-1)
            majorAdapter.notifyDataSetChanged()
            mainRankLayout.visibility = View.GONE
            rankActionCard.visibility = View.GONE
            majorRankHeader.tag = ""
            mainNormalLayout.visibility = View.VISIBLE
            filterContainer.visibility = View.VISIBLE
        }
        // Posts a PageChangeEvent and a RankIndicatorEvent with index 1, the subject id and the
        // major id. A negative stored position falls back to index 0, e.g. a major position of -1
        // sends majorAdapter.data[0]'s id.
        rankMajorDetail.setOnClickListener {
            val event = PageChangeEvent()
            event.index = 1
            RxBus.post(event)

            val trtEvent = RankIndicatorEvent()
            trtEvent.index = 1
            val subjectId =
                if (HotCityUtils.getSubjectSelectedPosition() < 0) subjectList[0]._id else subjectList[HotCityUtils.getSubjectSelectedPosition()]._id

            trtEvent.subjectId = subjectId
            val majorId =
                if (HotCityUtils.getMajorSelectedPosition() < 0) (majorAdapter.data[0] as MajorListBean.MajorBean)._id else (majorAdapter.data[HotCityUtils.getMajorSelectedPosition()] as MajorListBean.MajorBean)._id
            trtEvent.majorId = majorId
            RxBus.post(trtEvent)
        }
    }

    /**
     * Creates one tab per subject, titled with its name and backed by a new
     * DiscoverAnswersFragment.newInstance(false). It attaches a scrollable TabLayout to the
     * ViewPager through the child fragment manager. It runs on every full load, so the pager
     * adapter is replaced each time, but a subject switch in the popup leaves the tabs as they
     * are.
     */
    protected fun setupTabs(subjectListBean: SubjectListBean) {
        val fragmentList = ArrayList<Fragment>()
        val tabTitleList = ArrayList<String>()
        subjectListBean.list.forEach {
            tabTitleList.add(it.name)
            fragmentList.add(DiscoverAnswersFragment.newInstance(false))
        }


        val tabLayout: TabLayout =
            rootView.findViewById(R.id.majorTabLayout)
        val tabAdapter =
            TabLayoutPagerAdapter(childFragmentManager, fragmentList, tabTitleList)

        val viewPager = rootView.findViewById<ViewPager>(R.id.majorViewPager)
        viewPager.adapter = tabAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
    }

    /**
     * Position recorded by ScrollDelayAction. ScrollChangeListener resets it to Int.MIN_VALUE on
     * each callback that arrives while not touching. A later ScrollDelayAction overwrites it, so
     * only the most recently recorded scrollY can match a pending settle check.
     */
    internal var lastScrollY = Int.MIN_VALUE
    /**
     * True from the first non-up event on contentView until up or cancel; ScrollChangeListener
     * reads it to decide whether to start the timers.
     */
    internal var touching = false
    /**
     * Set while a finger moves or scrolls the content; in this code it is cleared only by
     * ScrollSettleAction once the recorded position stops changing.
     */
    internal var scrollPending = false

    internal fun markScrollPending() {
        scrollPending = true
    }

    internal fun clearScrollPending() {
        scrollPending = false
    }

    /**
     * The local list of names shadows the subjectList field inside this method. The popup is
     * anchored to the header text and drops its reference on dismiss.
     */
    private fun showSubjectPopup(
        anchor: View,
        results: MutableList<SubjectListBean.SubjectBean>
    ) {
        val subjectList = ArrayList<String>()
        for (item in results) {
            subjectList.add(item.name)
        }
        listPopup = com.lxj.xpopup.XPopup
            .Builder(context)
            .atView(anchor)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    listPopup = null
                }
            })
            .asCustom(
                SingleListPopupView(
                    mContext,
                    -5,
                    subjectList
                )
            ) as SingleListPopupView

        // Logs an analytics event labelled by position, and positions past 4 get a generic label.
        // It then updates the header and hot universities from results[position]. It stores the
        // subject position, resets the major position to -1 and requests that subject's majors.
        listPopup!!.setListener(object : SingleListPopupView.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                val map = when (position) {
                    0 -> mapOf("key" to "学科切换成艺术与人文")
                    1 -> mapOf("key" to "学科切换成工程与技术")
                    2 -> mapOf("key" to "学科切换成生命科学与医学")
                    3 -> mapOf("key" to "学科切换成自然科学")
                    4 -> mapOf("key" to "学科切换成社会科学与管理")
                    else -> mapOf("key" to "学科切换成")
                }
                MobclickAgent.onEvent(mContext, "major_Library", map)
                val subject = results[position]
                normalSubject.text = subject.name
                normalSubjectEn.text = subject.nameEn
                normalSubjectIntro.text = subject.introduction
                bindHotUniversities(results[position])
                HotCityUtils.setSubjectSelectedPosition(position)

                HotCityUtils.setMajorSelectedPosition(-1)

                val subjectId = results[position]._id
                requestMajors(subjectId)
            }
        })
        listPopup!!.show()
    }

    /**
     * Unwraps the response with ResultTransformer and rebinds in non-refresh mode, so the existing
     * adapter and click handler stay. A null result leaves the list untouched. Failures fall to
     * ApiObserver's own handling, since only onSuccess is overridden.
     */
    private fun requestMajors(subjectId: String) {
        mCompositeDisposable.add(
            RetrofitClient.getInstance().createService(ContentApi::class.java)
                .getBaseMajors(subjectId, "QS")
                .map(ResultTransformer<MajorListBean>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(object : ApiObserver<MajorListBean>() {
                    override fun onSuccess(majorListBean: MajorListBean?) {
                        if (majorListBean != null)
                            bindMajorList(majorListBean, false)
                    }
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds one zip result: the subject list and the first subject's majors, taken from their
     * NewBaseBean wrappers.
     */
    inner class SubjectMajorPair(
        var subjects: SubjectListBean,
        var majors: MajorListBean
    )

}
