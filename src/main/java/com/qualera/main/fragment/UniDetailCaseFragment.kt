/*
 * Shows the application cases tied to one university: a header of alumni, a bar of four filter
 * tabs and a paged list of cases inside a sticky nested scroll view. The UniBean passed through
 * newInstance is read in onCreate and feeds both the alumni header and the applyingUniversityId of
 * every query. Filter clicks open popups that write selected indexes into filterModel and call
 * loadCases, which turns those indexes into strings from resource arrays and requests a page.
 * renderCases then replaces or appends adapter data and advances the page. Reaching the exact
 * bottom of the scroll view triggers a load-more request that reuses the last first-page query.
 */
package com.qualera.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.RetrofitClient
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.enums.PopupPosition
import com.qualera.activity.R
import com.qualera.base.BaseFragment
import com.qualera.http.api.bean.CaseListBean
import com.qualera.http.api.bean.UniBean
import com.qualera.main.adapter.CaseLibListAdapter
import com.qualera.main.custom.CaseFilterPopupView
import com.qualera.main.custom.SingleListPopupView
import com.qualera.main.utils.ImageLoader2
import com.qualera.model.MyOfferFilterModel
import com.qualera.view.CircleImageView
import com.qualera.view.SingleLineTagLayout
import com.qualera.widget.EmptyNewView
import com.qualera.util.DensityUtil
import me.didik.component.StickyNestedScrollView

/**
 * @Description    申请档案页面
 */
class UniDetailCaseFragment : BaseFragment() {
    companion object {

        /**
         * Stores the UniBean under the key "bean", which onCreate reads back. Later code
         * dereferences uni with !!, so the fragment has to be created with this argument present.
         */
        fun newInstance(uniBean: UniBean): UniDetailCaseFragment {
            return UniDetailCaseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("bean", uniBean)
                }
            }
        }
    }

    /**
     * Outer scroll container: its scroll listener drives load-more, and each filter tab click
     * scrolls it so the filter bar sits at the top.
     */
    lateinit var mContentView: StickyNestedScrollView
    //顶部毕业生
    lateinit var mUniDetailCaseAlumnusContainer: LinearLayout
    /**
     * bindAlumnus clears this layout and adds one row per alumnus; the container field above is
     * the part hidden when there are none.
     */
    lateinit var mUniDetailCaseAlumnus: LinearLayout
    //筛选
    lateinit var mUniDetailCaseFilterContainer: LinearLayout // 筛选框容器
    lateinit var mUniDetailCaseFilterSchoolTypeText: TextView // 院校类别筛选标题
    lateinit var mUniDetailCaseFilterSchoolTypeIcon: ImageView // 院校类别筛选图标
    lateinit var mUniDetailCaseFilterSchoolType: LinearLayout // 院校类别筛选
    lateinit var mUniDetailCaseFilterSubjectText: TextView // 毕业科目筛选标题
    lateinit var mUniDetailCaseFilterSubjectIcon: ImageView // 毕业科目筛选图标
    lateinit var mUniDetailCaseFilterSubject: LinearLayout // 毕业科目筛选
    lateinit var mUniDetailCaseFilterApplicationText: TextView // 申请科目筛选标题
    lateinit var mUniDetailCaseFilterApplicationIcon: ImageView // 申请科目筛选图标
    lateinit var mUniDetailCaseFilterApplication: LinearLayout // 申请科目筛选
    lateinit var mUniDetailCaseFilterOtherText: TextView // 其他筛选标题
    lateinit var mUniDetailCaseFilterOtherIcon: ImageView // 其他筛选图标
    lateinit var mUniDetailCaseFilterOther: LinearLayout // 其他筛选

    //表格（不可滑动列表）
    lateinit var mUniDetailStudentTitleLayout: LinearLayout//表格标题
    /**
     * Case list placed inside the outer scroll view; renderCases turns its nested scrolling off,
     * so paging depends on the outer view's scroll offset, not on RecyclerView scroll events.
     */
    lateinit var mUniDetailCaseList: RecyclerView
    private var caseAdapter: CaseLibListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    //筛选器数据
    private lateinit var schoolTypeList: List<String> //院校类别数据
    private lateinit var subjectList: List<String> //毕业科目数据
    private lateinit var applicationList: List<String> //申请科目数据
    private lateinit var ieltsList: List<String> //外语成绩条件
    private lateinit var gpaList: List<String> //GPA分数筛选条件
    private lateinit var experienceList: List<String> //工作经验范围

    //当前的数据（筛选条件）
    private var uni: UniBean? = null
    /**
     * Holds the open single-choice popup for types -1 to -3; each of those popups' dismiss
     * callbacks sets it back to null.
     */
    private var singleListPopup: SingleListPopupView? = null
    /**
     * Assigned anew each time the fourth tab is opened; being lateinit, it must not be read before
     * that first click.
     */
    private lateinit var complexPopupView: CaseFilterPopupView

    //列表页面状态控制
    private var firstLoad: Boolean = true //标识首次加载
    /**
     * Set when a page returns fewer than pageSize items; the scroll listener then stops asking for
     * more.
     */
    private var noMoreData: Boolean = false //标识已经没有数据
    /**
     * Keeps the scroll listener from starting a second load-more while one is running; cleared at
     * the end of renderCases or by doOnError on failure.
     */
    private var isLoadingMore: Boolean = false //标识正在加载更多
    private var needsReload: Boolean = false
    /**
     * Only the first successful response sees this as true, so the choice to hide the filter bar,
     * list and title row is made once.
     */
    var isRequesting: Boolean = true //标识首次请求尚未返回
    /**
     * Keeps the latest load-more subscription so a first-page load can dispose it before resetting
     * page, and an older page is not appended to fresh results.
     */
    private var loadMoreObserver: ApiObserver<CaseListBean>? = null

    /**
     * Also the end-of-data test: a response with fewer than 10 items marks noMoreData.
     */
    private val pageSize: Int = 10 //每页获取数据的大小
    /**
     * Next page to request; reset to 1 by first-page loads and incremented only after a full page
     * arrives.
     */
    private var page = 1 //当前获取页数
    private var currentTabIndex: Int = 0
    private var tempSelectIndex: Int = 0
    private var tempSelection: Int = 0
    /**
     * Holds the selected index of every filter; index 0 in any field sends an empty string for
     * that key.
     */
    private var filterModel: MyOfferFilterModel = MyOfferFilterModel()
    /**
     * Query sent with each request. Only first-page loads replace it, so a load-more keeps the
     * filters of the pages it extends; being lateinit, a first-page load has to run before any
     * load-more.
     */
    private lateinit var mQueryMap: Map<String, Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments uni stays null, and the later uni!! uses in bindAlumnus and loadCases
        // throw a NullPointerException.
        arguments?.let {
            uni = it.getSerializable("bean") as UniBean
        }
    }

    override fun layoutId() = R.layout.fragment_uni_detail_case

    override fun isNeedTransStatusBar(): Boolean = true

    /**
     * Binds the views before bindAlumnus and initFilters run, since both use the lateinit view
     * fields; the adapter and its hidden footer are set up last.
     */
    override fun initView(v: View) {
        mContentView = v.findViewById(R.id.uni_detail_case_content_view)

        mUniDetailCaseAlumnus = v.findViewById(R.id.uni_detail_case_alumnus)
        mUniDetailCaseAlumnusContainer = v.findViewById(R.id.uni_detail_case_alumnus_container)
        bindAlumnus()

        mUniDetailCaseFilterSchoolTypeText = v.findViewById(R.id.uni_detail_case_filter_school_type_text)
        mUniDetailCaseFilterSchoolTypeIcon = v.findViewById(R.id.uni_detail_case_filter_school_type_icon)
        mUniDetailCaseFilterSchoolType = v.findViewById(R.id.uni_detail_case_filter_school_type)

        mUniDetailCaseFilterSubjectText = v.findViewById(R.id.uni_detail_case_filter_subject_text)
        mUniDetailCaseFilterSubjectIcon = v.findViewById(R.id.uni_detail_case_filter_subject_icon)
        mUniDetailCaseFilterSubject = v.findViewById(R.id.uni_detail_case_filter_subject)

        mUniDetailCaseFilterApplicationText = v.findViewById(R.id.uni_detail_case_filter_application_text)
        mUniDetailCaseFilterApplicationIcon = v.findViewById(R.id.uni_detail_case_filter_application_icon)
        mUniDetailCaseFilterApplication = v.findViewById(R.id.uni_detail_case_filter_application)

        mUniDetailCaseFilterOtherText = v.findViewById(R.id.uni_detail_case_filter_other_text)
        mUniDetailCaseFilterOtherIcon = v.findViewById(R.id.uni_detail_case_filter_other_icon)
        mUniDetailCaseFilterOther = v.findViewById(R.id.uni_detail_case_filter_other)

        mUniDetailCaseFilterContainer = v.findViewById(R.id.uni_detail_case_filter_container)

        mUniDetailCaseList = v.findViewById(R.id.uni_detail_case_list)
        mUniDetailStudentTitleLayout = v.findViewById(R.id.uniDetailStudentTitleLayout)
        initFilters()

        mContentView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, _, scrollY, _, _ ->
            val contentHeight = scrollView.getChildAt(0).measuredHeight // 内容高度
            // Fires only when scrollY equals the maximum offset exactly, the child height minus
            // the viewport height: with a 3000px child in an 1800px viewport, load-more starts at
            // scrollY 1200. The flag check keeps it from firing after the last page or while a
            // request runs.
            if (scrollY == contentHeight - scrollView.measuredHeight) {
                if (!noMoreData && !isLoadingMore) {
                    isLoadingMore = true
                    loadCases(true)
                }
            }
        })


        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        caseAdapter = CaseLibListAdapter()
        caseAdapter!!.setOnItemClickListener { _, _, _ ->

        }
        mUniDetailCaseList.layoutManager = layoutManager
        mUniDetailCaseList.adapter = caseAdapter
        // Keeps the list at least the screen height less 160dp tall, even when it holds few or no
        // rows.
        mUniDetailCaseList.minimumHeight = DensityUtil.getScreenHeight(mContext) - DensityUtil.dp2px(mContext, 160f)

        val noMoreFooter =
            LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null, false)
        // The no-more-data footer starts hidden; renderCases shows it once a short page arrives.
        caseAdapter?.addFooterView(noMoreFooter, 1)
        caseAdapter?.footerLayout?.visibility = View.GONE
    }

    /**
     * Starts the first-page request, which also sets mQueryMap for later load-more calls.
     */
    override fun logic() {
        loadCases()
    }

    override fun initListener() {

    }

    override fun onClick(view: View) {

    }


    /**
     * Fills the alumni header from uni.alumnus, or hides the whole header when that list is null
     * or empty. Old rows are removed first, so a second call does not duplicate them.
     */
    private fun bindAlumnus() {
        if (!uni!!.alumnus.isNullOrEmpty()) {
            mUniDetailCaseAlumnusContainer.visibility = View.VISIBLE
            mUniDetailCaseAlumnus.removeAllViews()
            uni!!.alumnus.forEach { alumnus: UniBean.AlumnusBean ->
                val item = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_uni_detail_case_alumnus, null, false)
                val avatar = item.findViewById<CircleImageView>(R.id.item_alumnus_avatar)
                val name = item.findViewById<TextView>(R.id.item_alumnus_name)
                val tagContainer = item.findViewById<SingleLineTagLayout>(R.id.item_alumnus_tag_container)
                val intro = item.findViewById<TextView>(R.id.item_alumnus_intro)
                val separator = item.findViewById<View>(R.id.item_alumnus_separator)
                ImageLoader2.loadImage(avatar, alumnus.image)
                name.text = alumnus.name
                // Tag views are built only when the alumnus has tags; otherwise the tag layout
                // gets neither a view factory nor tags.
                if (!alumnus.tags.isNullOrEmpty()) {
                    tagContainer.setOnCreateChildView(object : SingleLineTagLayout.OnCreateChildView {
                        override fun createAppenderView(): View {
                            return View.inflate(mContext, R.layout.tag_text_appender, null)
                        }

                        override fun createTagView(str: String): View {
                            val view = View.inflate(mContext, R.layout.tag_text, null)
                            val label = view.findViewById<TextView>(R.id.text_tag_college)
                            label.setBackgroundResource(R.drawable.bg_textview_case_school_type)
                            label.setTextColor(resources.getColor(R.color.tag_color))
                            label.text = str
                            return view
                        }
                    })
                    tagContainer.setTags(alumnus.tags)
                }
                intro.text = alumnus.introduction
                // The separator is hidden only when indexOf finds this alumnus at the last
                // position; with three distinct entries, indexes 0 and 1 show it and index 2 hides
                // it.
                val index = uni!!.alumnus.indexOf(alumnus)
                if (index < uni!!.alumnus.size - 1) {
                    separator.visibility = View.VISIBLE
                } else {
                    separator.visibility = View.GONE
                }
                mUniDetailCaseAlumnus.addView(item)
            }
        } else {
            mUniDetailCaseAlumnusContainer.visibility = View.GONE
        }
    }

    /**
     * Loads the option lists from string arrays. Indexes stored in filterModel are looked up in
     * these lists, and position 0 of each array maps to an empty query value. Each tab click
     * scrolls the bar to the top, highlights its label and opens the popup for its type code.
     */
    private fun initFilters() {
        //院校类别
        schoolTypeList = resources.getStringArray(R.array.first_case_filter_school_type).toList()
        //毕业科目
        subjectList = resources.getStringArray(R.array.first_case_filter_subject).toList()
        //申请科目
        applicationList = resources.getStringArray(R.array.first_case_filter_application).toList()

        //外语成绩
        ieltsList = resources.getStringArray(R.array.first_case_filter_ielts_score).toList()
        gpaList = resources.getStringArray(R.array.first_case_filter_gpa).toList()
        //工作经验
        experienceList =
            resources.getStringArray(R.array.first_case_filter_work_experience).toList()

        // Codes -1 to -4 pick the branch in showFilterPopup; the highlight set here is undone by
        // that popup's dismiss callback.
        mUniDetailCaseFilterSchoolType.setOnClickListener { view ->
            mContentView.scrollTo(0, mUniDetailCaseFilterContainer.top)
            mUniDetailCaseFilterSchoolTypeText.setTextColor(resources.getColor(R.color.tag_color))

            showFilterPopup(view, -1)
        }
        mUniDetailCaseFilterSubject.setOnClickListener { view ->
            mContentView.scrollTo(0, mUniDetailCaseFilterContainer.top)
            mUniDetailCaseFilterSubjectText.setTextColor(resources.getColor(R.color.tag_color))

            showFilterPopup(view, -2)
        }
        mUniDetailCaseFilterApplication.setOnClickListener { view ->
            mContentView.scrollTo(0, mUniDetailCaseFilterContainer.top)
            mUniDetailCaseFilterApplicationText.setTextColor(resources.getColor(R.color.tag_color))

            showFilterPopup(view, -3)
        }
        mUniDetailCaseFilterOther.setOnClickListener { view ->
            mContentView.scrollTo(0, mUniDetailCaseFilterContainer.top)
            mUniDetailCaseFilterOtherText.setTextColor(resources.getColor(R.color.tag_color))

            showFilterPopup(view, -4)
        }
    }


    /**
     * Builds the query and requests one page. A first-page load (isLoadMore false) cancels a
     * pending load-more and restarts at page 1; a load-more requests the current page with the
     * stored query.
     */
    private fun loadCases(isLoadMore: Boolean = false) {
        if (!isLoadMore) {
            //不是加载更多时从第一页开始请求数据
            loadMoreObserver?.dispose()
            page = 1
        }
        // Each filter is sent as the option string at its stored index, or as an empty string when
        // the index is 0: graduatedSchool 2 sends schoolTypeList[2]. Every key is present in each
        // query, and an index past the end of its list throws.
        val filters = mutableMapOf<String, Any>().apply {
            this["kind"] = "normal"
            this["applyingUniversityId"] = uni!!._id
            this["graduatedSchoolType"] =
                if (filterModel.graduatedSchool > 0) schoolTypeList[filterModel.graduatedSchool] else ""
            this["graduatedSubject"] =
                if (filterModel.suject > 0) subjectList[filterModel.suject] else ""
            this["applyingSubject"] =
                if (filterModel.applyingSubject > 0) applicationList[filterModel.applyingSubject] else ""
            this["gpa"] = if (filterModel.gpa > 0) gpaList[filterModel.gpa] else ""
            this["languageScore"] =
                if (filterModel.languageScore > 0) ieltsList[filterModel.languageScore] else ""
            this["workExperience"] =
                if (filterModel.workExperience > 0) experienceList[filterModel.workExperience] else ""
        }
        // Keeps the query map of the last first-page load; load-more reuses it.
        if (!isLoadMore) mQueryMap = filters
        //开始加载数据
        val service = RetrofitClient.getInstance().createService(ContentApi::class.java)
        // An error only clears isLoadingMore, so the next scroll to the bottom can retry; page and
        // list data stay as they were. Successful results reach the list through showCases.
        val disposable = service.getCasesByQuery(page, pageSize, mQueryMap)
                .map(ResultTransformer())
                .compose(RxTransformers.applyIoToMainObservable())
                .doOnError { isLoadingMore = false }
                .subscribeWith(object : ApiObserver<CaseListBean>() {
                    override fun onSuccess(listBean: CaseListBean) {
                        // Only the first response takes this branch: its docs also decide
                        // whether the filter bar, list and header stay visible. Every response,
                        // the first too, goes on to showCases.
                        if(isRequesting){
                            isRequesting=false
                            if(listBean.docs.isNullOrEmpty()){
                                //数据为空，隐藏部分View不再显示
                                mUniDetailCaseFilterContainer.visibility=View.GONE
                                mUniDetailCaseList.visibility=View.GONE
                                mUniDetailStudentTitleLayout.visibility=View.GONE
                            }

                        }
                        showCases(listBean, isLoadMore)

                    }
                })

        // Only load-more subscriptions are kept for later disposal; every subscription is added to
        // mCompositeDisposable.
        if (isLoadMore) loadMoreObserver = disposable
        mCompositeDisposable.add(disposable)
    }

    /**
     * Hands the page straight to renderCases.
     */
    private fun showCases(listBean: CaseListBean, isLoadMore: Boolean) {

        renderCases(listBean, isLoadMore)
    }

    /**
     * Applies a page to the adapter: the very first render sets data or an empty view, later
     * first-page loads replace the data, and load-more appends. It then decides whether more pages
     * exist.
     */
    private fun renderCases(listBean: CaseListBean, isLoadMore: Boolean) {
        // With nested scrolling off, the list moves with the outer view, whose offset the
        // load-more listener watches.
        mUniDetailCaseList.isNestedScrollingEnabled = false
        //统一处理获取
        val cases: MutableList<CaseListBean.DocsBean> = listBean.docs ?: arrayListOf()
        if (firstLoad) {
            //首次请求数据
            if (cases.size > 0) {
                caseAdapter!!.setNewData(cases)
            } else {
                // An empty first result clears the data and installs the empty view; later empty
                // first-page loads go through setNewData without setting it again.
                caseAdapter!!.setNewData(null)
                caseAdapter!!.setEmptyView(EmptyNewView(mContext).createView())
            }
            //取消首次加载标识
            firstLoad = false
        } else {
            if (isLoadMore) {
                caseAdapter?.addData(cases)
            } else {
                caseAdapter?.setNewData(cases)
                caseAdapter?.notifyDataSetChanged()
            }
        }
        // A short page ends paging. If page 1 returns 10 items, page moves to 2. If it returns 7
        // items, page stays at 1, the footer shows and noMoreData is set. An exactly full last
        // page leads to one more request that returns fewer items.
        if (cases.size < pageSize) {
            //没有更多的数据
            noMoreData = true
            caseAdapter?.footerLayout?.visibility = View.VISIBLE
        } else {
            caseAdapter?.footerLayout?.visibility = View.GONE
            noMoreData = false
            page++
        }
        // Cleared after every render so the scroll listener may request again.
        isLoadingMore = false
    }


    /**
     * Opens the popup for one filter tab. Types -1 to -3 follow one pattern with a single-choice
     * list, -4 opens the combined popup for the remaining filters, and any other value does
     * nothing.
     */
    private fun showFilterPopup(view: View, type: Int) {
        when (type) {
            -1 -> {
                val popupView = XPopup.Builder(mContext)
                        .atView(view)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                mUniDetailCaseFilterSchoolTypeText.setTextColor(resources.getColor(R.color.text_main))
                                singleListPopup = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, -1, schoolTypeList))
                // asCustom returns the popup typed as its base class, so it is cast back to reach
                // setListener and setSelect_index.
                singleListPopup = popupView as SingleListPopupView
                singleListPopup!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        // Choosing the index already selected does nothing. A new index updates
                        // the tab label, stores the index and reloads from the first page, which
                        // also drops any pending load-more.
                        if (filterModel.graduatedSchool != index) {
                            mUniDetailCaseFilterSchoolTypeText.text = schoolTypeList[index]
                            filterModel.graduatedSchool = index
                            page = 1
                            loadCases()
                        }
                    }

                })
                // Pre-selects the current index before toggle shows the popup.
                singleListPopup?.setSelect_index(filterModel.graduatedSchool)
                singleListPopup!!.toggle()
            }
            -2 -> {
                val popupView = XPopup.Builder(mContext)
                        .atView(view)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                mUniDetailCaseFilterSubjectText.setTextColor(resources.getColor(R.color.text_main))
                                singleListPopup = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, -2, subjectList))
                singleListPopup = popupView as SingleListPopupView
                singleListPopup!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        // Same rule as the school-type branch, keyed on filterModel.suject.
                        if (filterModel.suject != index) {
                            mUniDetailCaseFilterSubjectText.text = subjectList[index]

                            filterModel.suject = index
                            page = 1
                            loadCases()
                        }
                    }
                })
                singleListPopup?.setSelect_index(filterModel.suject)
                singleListPopup!!.toggle()
            }
            -3 -> {
                val popupView = XPopup.Builder(mContext)
                        .atView(view)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                mUniDetailCaseFilterApplicationText.setTextColor(resources.getColor(R.color.text_main))
                                singleListPopup = null
                            }
                        })
                        .asCustom(SingleListPopupView(mContext, -3, applicationList))
                singleListPopup = popupView as SingleListPopupView
                singleListPopup!!.setListener(object : SingleListPopupView.OnItemSelectListener {
                    override fun onItemSelected(index: Int) {
                        if (filterModel.applyingSubject != index) {
                            mUniDetailCaseFilterApplicationText.text = applicationList[index]
                            filterModel.applyingSubject = index
                            page = 1
                            loadCases()
                        }
                    }
                })
                singleListPopup?.setSelect_index(filterModel.applyingSubject)
                singleListPopup!!.toggle()
            }
            -4 -> {
                // Unlike the single-list popups, this field is not cleared on dismiss; it keeps
                // the last instance until the tab is opened again.
                complexPopupView = XPopup.Builder(mContext)
                        .atView(view)
                        .popupPosition(PopupPosition.Bottom)
                        .setPopupCallback(object : SimpleCallback() {
                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                mUniDetailCaseFilterOtherText.setTextColor(resources.getColor(R.color.text_main))
                            }
                        })
                        .asCustom(CaseFilterPopupView(mContext, 1)) as CaseFilterPopupView
                complexPopupView.onBtnClickListener = object : CaseFilterPopupView.OnBtnClickListener {
                    override fun onReset() {
                        // Reset calls caseUniOtherReset on the shared model and redraws the popup;
                        // it sends no request, which waits for submit.
                        filterModel.caseUniOtherReset()
                        complexPopupView.refreshFilters()
                    }

                    // Submit reads nothing from the popup itself: loadCases builds the query from
                    // filterModel as it stands, and then the popup is closed.
                    override fun onSubmit() {
                        page = 1
                        loadCases()
                        complexPopupView.dismiss()
                    }

                }
                // The popup receives the fragment's own filterModel instance, the same object
                // onReset changes and loadCases reads.
                complexPopupView.setCurrentFilterModel(filterModel)
                complexPopupView.toggle()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
