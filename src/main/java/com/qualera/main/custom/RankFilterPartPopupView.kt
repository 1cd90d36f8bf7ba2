/*
 * Builds a ranking filter popup with five tag groups (year, country/region, source, subject and
 * major) and keeps each group's chosen index in FilterPrefs so that rebuilt groups restore it.
 * onCreate binds the views and builds the year and country groups. The chosen country decides
 * which source array is loaded. The chosen source starts a network request whose result fills
 * either the subject group, whose entries carry their own majors, or a flat major group. Each
 * select listener writes its index to FilterPrefs, clears the indices of groups that depend on it,
 * and on selection reports the change through onSelectChangeListener. Requests are collected in a
 * CompositeDisposable that is disposed on dismiss and replaced on the next show.
 */
package com.qualera.main.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.network.RetrofitClient as NetWorkManager
import app.network.RxTransformers
import app.http.api.ContentApi
import app.core.network.observer.ApiObserver
import app.core.network.transform.ResultTransformer
import com.lxj.xpopup.impl.PartShadowPopupView
import com.qualera.activity.R
import com.qualera.http.api.bean.MajorListBean
import com.qualera.http.api.bean.SubjectWithMajorListBean
import com.qualera.http.api.bean.SubjectWithMajorListBean.SubjectMajorListBean
import com.qualera.library.flow_tag.FlowLayout
import com.qualera.library.flow_tag.TagAdapter
import com.qualera.library.flow_tag.TagFlowLayout
import com.qualera.main.fragment.StateHolder.FilterPrefs
import com.qualera.util.LogUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * subjectMode gates the two source-driven requests: when it is false, the source group still
 * shows, but requestSubjectsAndMajors and requestMajors return at once and load no subject or
 * major tags.
 */
class RankFilterPartPopupView(context: Context, private var subjectMode: Boolean) : PartShadowPopupView(context) {
    /**
     * Values 0 to 4 name the groups passed as the first argument of onSelectChanged. Values 5 and
     * 6 are used only as the type argument of updateMajorFilter, to choose where the major tags
     * come from.
     */
    companion object {
        const val YEAR_FILTER = 0
        const val COUNTRY_FILTER = 1
        const val SOURCE_FILTER = 2
        const val SUBJECT_FILTER = 3
        const val MAJOR_FILTER = 4
        const val SUBJECT_MAJOR_FILTER = 5
        const val MAJOR_LIST_FILTER = 6
    }

    private lateinit var
            /**
             * Set in onCreate before any group is built; every adapter's getView inflates its tag
             * from it with R.layout.filter_tag, not attached to the parent.
             */
            inflater: LayoutInflater

    private lateinit var
            resetButton: Button
    private lateinit var
            submitButton: Button

    private lateinit var
            yearLayout: LinearLayout
    private lateinit var
            yearTitle: TextView
    private lateinit var
            yearFlow: TagFlowLayout

    private lateinit var
            countryLayout: LinearLayout
    private lateinit var
            countryTitle: TextView
    private lateinit var
            countryFlow: TagFlowLayout

    private lateinit var
            sourceLayout: LinearLayout
    private lateinit var
            sourceTitle: TextView
    private lateinit var
            sourceFlow: TagFlowLayout

    private lateinit var
            subjectLayout: LinearLayout
    private lateinit var
            subjectTitle: TextView
    private lateinit var
            subjectFlow: TagFlowLayout

    private lateinit var
            majorLayout: LinearLayout
    private lateinit var
            majorTitle: TextView
    private lateinit var
            majorFlow: TagFlowLayout

    private lateinit var
            /**
             * Hold the string entries behind the year, country and source groups. sourceList is
             * replaced each time showSourceFilter runs, and the request methods index into it by
             * source position.
             */
            yearList: List<String>
    private lateinit var
            countryList: List<String>
    private lateinit var
            sourceList: List<String>
    /**
     * Filled only by successful responses and null until then; the methods that read them use !!
     * or a null check.
     */
    private var subjectMajorList: List<SubjectMajorListBean>? = null
    private var majorList: List<MajorListBean.MajorBean>? = null

    /**
     * Recreated each time their group is rebuilt; the select listeners read the tapped item back
     * through these fields, so they must point at the adapter currently attached.
     */
    private var yearAdapter: TagAdapter<String>? = null
    private var countryAdapter: TagAdapter<String>? = null
    private var sourceAdapter: TagAdapter<String>? = null
    private var subjectAdapter: TagAdapter<SubjectMajorListBean>? = null
    private var majorAdapter: TagAdapter<MajorListBean.MajorBean>? = null

    lateinit var
            /**
             * Must be assigned before either button is tapped, because reading an unset lateinit
             * property throws.
             */
            onBtnClickListener: OnBtnClickListener

    interface OnBtnClickListener {
        fun onReset()

        fun onSubmit()
    }

    lateinit var
            /**
             * Must be assigned before any tag selection changes; the select listeners call it
             * without a check, so an unset property throws.
             */
            onSelectChangeListener: OnSelectChangeListener

    interface OnSelectChangeListener {
        /**
         * position:
         *   0: 年份
         *   1: 国家/地区
         *   2: 来源机构
         *   3: 学科领域
         *   4: 专业方向
         */
        fun onSelectChanged(position: Int, childPosition: Int, name: String)
    }

    private lateinit var
            /**
             * Created in onCreate and replaced in onShow once disposed; every request adds its
             * subscription here.
             */
            compositeDisposable: CompositeDisposable

    /**
     * Every group reuses the same child ids, filter_title and filter_tag_flow, so each title and
     * flow is looked up inside its own group layout rather than from the popup root.
     */
    private fun bindViews() {
        resetButton = findViewById(R.id.rank_filter_reset)
        submitButton = findViewById(R.id.rank_filter_submit)

        yearLayout = findViewById(R.id.rank_filter_year)
        yearTitle = yearLayout.findViewById(R.id.filter_title)
        yearFlow = yearLayout.findViewById(R.id.filter_tag_flow)

        countryLayout = findViewById(R.id.rank_filter_country)
        countryTitle = countryLayout.findViewById(R.id.filter_title)
        countryFlow = countryLayout.findViewById(R.id.filter_tag_flow)

        sourceLayout = findViewById(R.id.rank_filter_source)
        sourceTitle = sourceLayout.findViewById(R.id.filter_title)
        sourceFlow = sourceLayout.findViewById(R.id.filter_tag_flow)

        subjectLayout = findViewById(R.id.rank_filter_subject)
        subjectTitle = subjectLayout.findViewById(R.id.filter_title)
        subjectFlow = subjectLayout.findViewById(R.id.filter_tag_flow)

        majorLayout = findViewById(R.id.rank_filter_major)
        majorTitle = majorLayout.findViewById(R.id.filter_title)
        majorFlow = majorLayout.findViewById(R.id.filter_tag_flow)

        yearFlow.setCancelable(false)
        countryFlow.setCancelable(false)
        sourceFlow.setCancelable(false)
        subjectFlow.setCancelable(true)
        majorFlow.setCancelable(true)
    }

    /**
     * The source list starts as the all-sources array, so requestSubjectsAndMajors(0) has an entry
     * to read before showYearAndCountryFilters replaces the list for the restored country.
     */
    private fun initData() {
        yearList = mutableListOf(*resources.getStringArray(R.array.first_rank_filter_year))
        yearList.asReversed()
        countryList = mutableListOf(*resources.getStringArray(R.array.first_rank_filter_country))
        sourceList = mutableListOf(*resources.getStringArray(R.array.first_rank_filter_org_all))
        if (subjectMode) {
            requestSubjectsAndMajors(0)
        }
        showYearAndCountryFilters()
    }

    /**
     * Maps the source entry at position to the category sent to the API and fetches subjects with
     * their majors; on success the list is stored and the subject group is rebuilt. For example,
     * an entry containing "THE" is sent as "THE", one containing 卫报 is sent as "TG", and any other
     * entry, such as "QS", is sent as it stands. Position must be a valid index into sourceList.
     */
    private fun requestSubjectsAndMajors(position: Int) {
        if (!subjectMode) return
        var category: String = sourceList[position]
        if (category.contains("THE")) {
            category = "THE"
        } else if (category.contains("卫报")) {
            category = "TG"
        }
        val source = NetWorkManager.getInstance().createService(ContentApi::class.java)
            .getSubjectsWithMajors(category, 1)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<SubjectWithMajorListBean>() {
                override fun onSuccess(t: SubjectWithMajorListBean?) {
                    // A null response or null list returns from the callback, leaving the previous
                    // subjectMajorList and subject group untouched.
                    subjectMajorList = t?.list as? MutableList<SubjectMajorListBean> ?: return
                    showSubjectFilter(subjectMajorList!!)
                }
            })

        // Tied to compositeDisposable, so onDismiss stops this callback from rebuilding views of a
        // dismissed popup.
        source.addTo(compositeDisposable)
    }

    /**
     * Uses the same source-to-category mapping as requestSubjectsAndMajors, but fetches a flat
     * major list with an empty first argument. It shows that list through the MAJOR_LIST_FILTER
     * branch of updateMajorFilter, whose position argument that branch ignores.
     */
    private fun requestMajors(position: Int) {
        if (!subjectMode) return
        var sourceStr = sourceList[position]
        if (sourceStr.contains("THE")) {
            sourceStr = "THE"
        } else if (sourceStr.contains("卫报")) {
            sourceStr = "TG"
        }
        val source = NetWorkManager.getInstance().createService(ContentApi::class.java)
            .getBaseMajors("", sourceStr)
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<MajorListBean>() {
                override fun onSuccess(t: MajorListBean?) {
                    // Same null handling as the subject request: nothing is stored or shown
                    // without a list.
                    majorList = t?.list as? MutableList<MajorListBean.MajorBean> ?: return
                    updateMajorFilter(MAJOR_LIST_FILTER, -1)
                }
            })

        source.addTo(compositeDisposable)
    }

    /**
     * Fetches majors for one subject id, empty when no subject applies, and shows them through
     * showMajors with majorIndex preselected. Unlike the two requests above, it does not check
     * subjectMode, and it sends the source entry text as it stands.
     */
    private fun requestMajorsBySubject(
        sourceIndex: Int,
        majorIndex: Int,
        id: String = ""
    ) {
        val source = NetWorkManager.getInstance().createService(ContentApi::class.java)
            .getBaseMajors(id, sourceList[sourceIndex])
            .map(ResultTransformer())
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribeWith(object : ApiObserver<MajorListBean>() {
                override fun onSuccess(t: MajorListBean?) {
                    majorList = t?.list as? MutableList<MajorListBean.MajorBean> ?: return
                    showMajors(majorIndex)
                }
            })
        source.addTo(compositeDisposable)
    }

    /**
     * Rebuilds both groups from their lists and restores their selections from FilterPrefs. It
     * ends by rebuilding the source group, so each call also starts a new subject or major
     * request.
     */
    private fun showYearAndCountryFilters() {
        yearTitle.text = "年份"
        yearLayout.visibility = View.VISIBLE
        yearAdapter = object : TagAdapter<String>(yearList) {
            override fun getView(parent: FlowLayout, position: Int, year: String): View {
                val view =
                    inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                view.text = year
                return view
            }
        }
        yearFlow.setOnTagClickListener(YearTagListener)
        // An empty selection stores -1 and reports nothing; a selection stores the index and
        // reports the year text.
        yearFlow.setOnSelectListener { selectPosSet, position ->
            if (selectPosSet.isNotEmpty()) {
                FilterPrefs.setUndecenaryState(position)
                val bundleClass = yearAdapter!!.getItem(position)
                onSelectChangeListener.onSelectChanged(YEAR_FILTER, position, bundleClass)
            } else {
                FilterPrefs.setUndecenaryState(-1)
            }
        }
        yearFlow.adapter = yearAdapter
        // A stored 0 and a stored -1 both end up selecting the first year.
        if (FilterPrefs.getUndecenaryState() > 0) {
            yearAdapter!!.setSelectedList(FilterPrefs.getUndecenaryState())
        } else {
            yearAdapter!!.setSelectedList(0)
        }

        countryTitle.text = "国家/地区"
        countryLayout.visibility = View.VISIBLE
        countryAdapter = object : TagAdapter<String>(countryList) {
            override fun getView(parent: FlowLayout, position: Int, country: String): View {
                val view =
                    inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                view.text = country
                return view
            }
        }
        countryFlow.setOnTagClickListener(CountryTagListener)
        // Selecting a country rebuilds the source group for that country before reporting the
        // change.
        countryFlow.setOnSelectListener { selectPosSet, position ->
            LogUtils.logDebugWithTag("TAG", "position is $position")
            LogUtils.logDebugWithTag("TAG", "selectedPosSet size is ${selectPosSet.size}")
            if (selectPosSet.isNotEmpty()) {
                LogUtils.logDebugWithTag("TAG", "posSet is not Empty ${selectPosSet.size}")
                // The source index is cleared before the source group is rebuilt, because the old
                // index belongs to the previous country's array; with -1, showSourceFilter selects
                // entry 0. Example: picking country 1 loads the org_uk array and selects its first
                // entry.
                FilterPrefs.setNonaryState(-1)
                FilterPrefs.setDecenaryState(position)
                showSourceFilter(position)
                val bundleClass = countryAdapter!!.getItem(position)
                onSelectChangeListener.onSelectChanged(COUNTRY_FILTER, position, bundleClass)
            } else {
                LogUtils.logDebugWithTag("TAG", "posSet is Empty ${selectPosSet.size}")
                // Deselecting the country stores 0, not -1, so the next rebuild selects the first
                // country again; the dependent groups are only hidden here.
                FilterPrefs.setDecenaryState(0)
                sourceLayout.visibility = View.GONE
                subjectLayout.visibility = View.GONE
                majorLayout.visibility = View.GONE
            }
        }
        countryFlow.adapter = countryAdapter
        // Unlike the year group, a stored 0 is restored as it is; only negative values fall back
        // to 0.
        if (FilterPrefs.getDecenaryState() >= 0) {
            countryAdapter!!.setSelectedList(FilterPrefs.getDecenaryState())
        } else {
            countryAdapter!!.setSelectedList(0)
        }

        // The source group is rebuilt from the array for the restored country.
        showSourceFilter(maxOf(FilterPrefs.getDecenaryState(), 0))
    }

    /**
     * Chooses the source array by country index: 0 loads the all-sources array, 1 the org_uk
     * array, and any other index the org_other array. Replacing sourceList here changes what every
     * later position-based request reads.
     */
    private fun showSourceFilter(position: Int) {
        sourceList = when (position) {
            0 -> mutableListOf(*resources.getStringArray(R.array.first_rank_filter_org_all))
            1 -> mutableListOf(*resources.getStringArray(R.array.first_rank_filter_org_uk))
            else -> mutableListOf(*resources.getStringArray(R.array.first_rank_filter_org_other))
        }
        sourceTitle.text = "来源机构"
        sourceLayout.visibility = View.VISIBLE
        sourceAdapter = object : TagAdapter<String>(sourceList) {
            override fun getView(parent: FlowLayout, position: Int, source: String): View {
                val v = inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                v.text = source
                return v
            }
        }
        sourceFlow.setOnTagClickListener(SourceTagListener)
        // Selecting a source hides the subject and major groups until the new request answers. In
        // subject mode, an entry equal to "QS" loads subjects with nested majors. Any other entry
        // clears the subject and major indices and loads a flat major list. The listener receives
        // only the position, with an empty name.
        sourceFlow.setOnSelectListener { selectPosSet, position ->
            if (selectPosSet.isNotEmpty()) {
                subjectLayout.visibility = View.GONE
                majorLayout.visibility = View.GONE
                FilterPrefs.setNonaryState(position)
                if (isSubjectMode()) {
                    if (sourceList[position] == "QS") {
                        FilterPrefs.setDuodecenaryState(-1)
                        requestSubjectsAndMajors(position)
                    } else {
                        FilterPrefs.setTridecenaryState(-1)
                        FilterPrefs.setDuodecenaryState(-1)
                        subjectLayout.visibility = View.GONE
                        requestMajors(position)
                    }
                }
                LogUtils.logDebugWithTag("onSelect", "onSelected position is $position")
                onSelectChangeListener.onSelectChanged(SOURCE_FILTER, position, "")
            } else {
                // Deselecting stores -1; refreshData indexes sourceList with this value, so it
                // needs a source selected.
                FilterPrefs.setNonaryState(-1)
                subjectLayout.visibility = View.GONE
                majorLayout.visibility = View.GONE
            }
        }
        sourceFlow.adapter = sourceAdapter
        // The stored source index must be valid for the array just loaded. Only values above 0 are
        // kept, so 0 and -1 both select the first entry. Example: a stored 2 selects the third tag
        // and requests data for sourceList[2].
        var index = FilterPrefs.getNonaryState()
        if (FilterPrefs.getNonaryState() > 0) {
            sourceAdapter!!.setSelectedList(FilterPrefs.getNonaryState())
        } else {
            index = 0
            sourceAdapter!!.setSelectedList(index)
        }
        // Restoring checks whether the entry contains "QS": such an entry leads to the subject
        // request, and every other entry to the flat major list. Both calls return at once when
        // subjectMode is false.
        if (sourceList[index].contains("QS")) {
            requestSubjectsAndMajors(index)
        } else {
            requestMajors(index)
        }
    }

    /**
     * Called from the subject request's success path with the fresh list. An empty list hides both
     * the subject and major groups, because the majors here come from the selected subject.
     */
    private fun showSubjectFilter(subjectList: List<SubjectMajorListBean>) {
        if (subjectList.isNotEmpty()) {
            subjectTitle.text = "学科领域"
            subjectLayout.visibility = View.VISIBLE
            subjectAdapter = object : TagAdapter<SubjectMajorListBean>(subjectList) {
                override fun getView(parent: FlowLayout, position: Int, type: SubjectMajorListBean): View {
                    val v = inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                    v.text = type.name
                    return v
                }
            }
            subjectFlow.setOnTagClickListener(SubjectTagListener)
            // Choosing a subject stores its index, clears the major index and rebuilds the major
            // group from that subject's nested majors. Deselecting only stores -1 and leaves the
            // major group showing.
            subjectFlow.setOnSelectListener { selectPosSet, position ->
                if (selectPosSet.isNotEmpty()) {
                    FilterPrefs.setDuodecenaryState(position)
                    FilterPrefs.setTridecenaryState(-1)
                    updateMajorFilter(SUBJECT_MAJOR_FILTER, position)
                    val bundleClass = subjectAdapter!!.getItem(position)
                    onSelectChangeListener.onSelectChanged(SUBJECT_FILTER, position, bundleClass.name)
                } else {
                    FilterPrefs.setDuodecenaryState(-1)
                }
            }
            subjectFlow.adapter = subjectAdapter
            // The stored subject index must be within the new list; when it is, the major group is
            // rebuilt from that subject too. A negative index calls setSelectedList with no
            // positions.
            if (FilterPrefs.getDuodecenaryState() >= 0) {
                subjectAdapter!!.setSelectedList(FilterPrefs.getDuodecenaryState())
                updateMajorFilter(SUBJECT_MAJOR_FILTER, FilterPrefs.getDuodecenaryState())
            } else {
                subjectAdapter!!.setSelectedList()
            }
        } else {
            subjectLayout.visibility = View.GONE
            majorLayout.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the major group from one of two sources chosen by type. SUBJECT_MAJOR_FILTER takes
     * the majors nested in subjectMajorList[position], which must be loaded and in range.
     * MAJOR_LIST_FILTER takes majorList, which must be loaded, and ignores position. Any other
     * type only clears the stored major index.
     */
    private fun updateMajorFilter(type: Int, position: Int) {
        // Clearing the stored major index first means the restore check at the end of either
        // branch reads -1.
        FilterPrefs.setTridecenaryState(-1)
        if (type == SUBJECT_MAJOR_FILTER) {
            if (subjectMajorList!![position].majors.isNotEmpty()) {
                majorTitle.text = "专业方向"
                majorLayout.visibility = View.VISIBLE
                majorAdapter = object : TagAdapter<MajorListBean.MajorBean>(subjectMajorList!![position].majors) {
                    override fun getView(parent: FlowLayout, position: Int, major: MajorListBean.MajorBean): View {
                        val v = inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                        v.text = major.name
                        return v
                    }
                }
                majorFlow.setOnTagClickListener(MajorFromSubjectTagListener)
                // Unlike the other groups, deselecting a major still reports MAJOR_FILTER with the
                // tapped tag's name, while the stored index becomes -1.
                majorFlow.setOnSelectListener { selectPosSet, position ->
                    if (selectPosSet.isNotEmpty()) {
                        FilterPrefs.setTridecenaryState(position)
                    } else {
                        FilterPrefs.setTridecenaryState(-1)
                    }
                    onSelectChangeListener.onSelectChanged(MAJOR_FILTER, position, majorAdapter!!.getItem(position).name)
                }
                majorFlow.adapter = majorAdapter
                if (FilterPrefs.getTridecenaryState() >= 0) {
                    majorAdapter!!.setSelectedList(FilterPrefs.getTridecenaryState())
                } else {
                    majorAdapter!!.setSelectedList()
                }
            } else {
                majorLayout.visibility = View.GONE
            }
        }
        if (type == MAJOR_LIST_FILTER) {
            if (majorList!!.isNotEmpty()) {
                majorTitle.text = "专业方向"
                majorLayout.visibility = View.VISIBLE
                majorAdapter = object : TagAdapter<MajorListBean.MajorBean>(majorList!!) {
                    override fun getView(parent: FlowLayout, position: Int, major: MajorListBean.MajorBean): View {
                        val v = inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                        v.text = major.name
                        return v
                    }
                }
                majorFlow.setOnTagClickListener(MajorListTagListener)
                // Same select handling as the subject branch; only the click listener object and
                // the source list differ.
                majorFlow.setOnSelectListener { selectPosSet, position ->
                    if (selectPosSet.isNotEmpty()) {
                        FilterPrefs.setTridecenaryState(position)
                    } else {
                        FilterPrefs.setTridecenaryState(-1)
                    }
                    onSelectChangeListener.onSelectChanged(MAJOR_FILTER, position, majorAdapter!!.getItem(position).name)
                }
                majorFlow.adapter = majorAdapter
                if (FilterPrefs.getTridecenaryState() >= 0) {
                    majorAdapter!!.setSelectedList(FilterPrefs.getTridecenaryState())
                } else {
                    majorAdapter!!.setSelectedList()
                }
            } else {
                majorLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the majorList fetched for one subject and writes childPosition to FilterPrefs as the
     * stored major index. A value of 0 or more is then selected; a negative value leads to
     * setSelectedList with no positions. Example: restoreSelection(1, 3) ends here with 3, so the
     * fourth major is selected.
     */
    private fun showMajors(childPosition: Int) {
        if (majorList!!.isNotEmpty()) {
            majorTitle.text = "专业方向"
            majorLayout.visibility = View.VISIBLE
            majorAdapter = object : TagAdapter<MajorListBean.MajorBean>(majorList!!) {
                override fun getView(parent: FlowLayout, position: Int, major: MajorListBean.MajorBean): View {
                    val v = inflater.inflate(R.layout.filter_tag, parent, false) as TextView
                    v.text = major.name
                    return v
                }
            }
            majorFlow.setOnTagClickListener(MajorTagListener)
            majorFlow.setOnSelectListener { selectPosSet, position ->
                if (selectPosSet.isNotEmpty()) {
                    LogUtils.logDebugWithTag("MajorFlow", position.toString())
                    // Stores the first index the selected set yields rather than the tapped
                    // position; with a single selection, the two are the same.
                    FilterPrefs.setTridecenaryState(selectPosSet.iterator().next())
                    LogUtils.logDebugWithTag("MajorFlow", FilterPrefs.getTridecenaryState().toString())
                } else {
                    LogUtils.logDebugWithTag("MajorFlow", "未选中")
                    FilterPrefs.setTridecenaryState(-1)
                }
                onSelectChangeListener.onSelectChanged(MAJOR_FILTER, position, majorAdapter!!.getItem(position).name)
            }
            majorFlow.adapter = majorAdapter
            FilterPrefs.setTridecenaryState(childPosition)
            if (FilterPrefs.getTridecenaryState() >= 0) {
                majorAdapter!!.setSelectedList(FilterPrefs.getTridecenaryState())
            } else {
                majorAdapter!!.setSelectedList()
            }
        } else {
            majorLayout.visibility = View.GONE
        }
    }

    /**
     * The buttons only forward to onBtnClickListener; this popup does not change any group or
     * stored index on reset or submit.
     */
    private fun initClickListeners() {
        submitButton.setOnClickListener {
            onBtnClickListener.onSubmit()
        }

        resetButton.setOnClickListener {
            onBtnClickListener.onReset()
        }
    }

    /**
     * The order matters. bindViews must run first so the groups have their views.
     * compositeDisposable and inflater must exist before initData, because initData starts
     * requests that are added to the disposable and builds adapters that inflate tags.
     */
    override fun onCreate() {
        super.onCreate()
        compositeDisposable = CompositeDisposable()
        inflater = LayoutInflater.from(context)
        bindViews()
        initData()
        initClickListeners()
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so a fresh
     * one is needed for requests made after the popup is shown again.
     */
    override fun onShow() {
        super.onShow()
        if (compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
    }

    /**
     * Disposing cancels pending requests, so their success callbacks do not rebuild the groups of
     * a dismissed popup.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * bindViews looks up every group and button in this layout.
     */
    override fun getImplLayoutId(): Int = R.layout.rank_filter_popup

    /**
     * 重置筛选框
     */
    fun resetFilters(refreshSubject: Boolean) {
        // Rebuilds the groups from the current FilterPrefs values rather than from fixed defaults,
        // so they show whatever indices are stored when this runs; rebuilding the source group
        // also starts a new request.
        showYearAndCountryFilters()
        // Calls setSelectedList with no positions on the current major adapter, if there is one;
        // the stored major index is not changed here.
        majorAdapter?.setSelectedList()
        if (refreshSubject) {
            subjectLayout.visibility = View.GONE
            majorLayout.visibility = View.GONE
        }
    }

    /**
     * Type 0 refetches subjects for the stored source; type 1 refetches both subjects and the flat
     * major list; other values do nothing. Both read sourceList at the stored source index, which
     * must be 0 or more.
     */
    fun refreshData(type: Int) {
        when (type) {
            0 -> requestSubjectsAndMajors(FilterPrefs.getNonaryState())
            1 -> {
                requestSubjectsAndMajors(FilterPrefs.getNonaryState())
                requestMajors(FilterPrefs.getNonaryState())
            }
        }
    }

    /**
     * 恢复学科、专业筛选框
     */
    fun restoreSelection(subjectPosition: Int, majorPosition: Int) {
        // A negative subject position selects the first subject rather than leaving none selected.
        if (subjectPosition >= 0) {
            subjectAdapter?.setSelected(true, subjectPosition)
        } else {
            subjectAdapter?.setSelectedList(0)
        }
        // Majors are refetched only once subjects have been loaded. The request always uses source
        // index 0, adds that subject's _id when the subject position is 0 or more, and shows the
        // reply through showMajors with majorPosition selected.
        if (majorPosition >= 0) {
            if (subjectMajorList != null) {
                if (subjectPosition >= 0 && subjectMajorList?.get(subjectPosition) != null) {
                    val id = subjectMajorList!![subjectPosition]._id
                    requestMajorsBySubject(0, majorPosition, id)
                } else {
                    requestMajorsBySubject(0, majorPosition)
                }
            }
        } else {
            // Like a negative subject position: the first major is selected.
            majorAdapter?.setSelected(true, 0)
        }
    }

    /**
     * Affects only later requests; groups already built are not rebuilt or hidden.
     */
    fun setSubject(subject: Boolean) {
        this.subjectMode = subject
    }

    fun isSubjectMode(): Boolean = subjectMode

    /**
     * Each of these click listeners returns true for every tag and does nothing else; all
     * selection handling is in the select listeners set beside each adapter.
     */
    private object YearTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean =
            true
    }

    private object CountryTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }

    private object SourceTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }

    private object SubjectTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }

    private object MajorFromSubjectTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }

    private object MajorTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }

    private object MajorListTagListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean = true
    }
}
