/*
 * Builds a drop-down filter panel with five tag rows (year, country/region, source organization,
 * subject, major) that reads its options from a RankFilterModel and writes the user's picks back
 * into it. onCreate binds the rows. loadCountriesAndYears then fills the country and year rows and
 * calls loadSources, which marks the first source and goes on to loadSubjects when that source is
 * "QS" or to loadMajors otherwise. Each row's select listener clears the model's choices for the
 * rows below it, hides those rows and reloads them, so a change cascades from country to source to
 * subject to major. The model is shared state: the popup changes it in place and reports changes
 * through OnSelectChangeListener, and button presses through OnBtnClickListener.
 */
package com.qualera.main.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.impl.PartShadowPopupView
import com.qualera.activity.R
import com.qualera.http.api.bean.MajorListBean
import com.qualera.http.api.bean.SubjectWithMajorListBean
import com.qualera.library.flow_tag.FlowLayout
import com.qualera.library.flow_tag.TagAdapter
import com.qualera.library.flow_tag.TagFlowLayout
import com.qualera.main.entity.RankFilterModel

import io.reactivex.disposables.CompositeDisposable

class RankSubjectFilterPopupView(context: Context, mFilterModel: RankFilterModel) :
    PartShadowPopupView(context) {
    /**
     * Created in onCreate, disposed in onDismiss and created again in onShow, because a disposed
     * CompositeDisposable would at once dispose anything added to it later.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Inflates the filter_tag TextView for every tag in all five adapters, so it must be set
     * before any adapter's getView runs.
     */
    private lateinit var mInflater: LayoutInflater

    private lateinit var mResetBtn: Button

    private lateinit var mSubmitBtn: Button
    /**
     * Each section is a LinearLayout holding a title TextView and a TagFlowLayout. Its adapter is
     * replaced on every load, so an adapter reference kept from before a reload no longer matches
     * the row.
     */
    private lateinit var mYearLayout: LinearLayout

    private lateinit var mYearTitle: TextView

    private lateinit var mYearFlow: TagFlowLayout

    private lateinit var mYearAdapter: TagAdapter<String>

    private lateinit var mCountryLayout: LinearLayout

    private lateinit var mCountryTitle: TextView

    private lateinit var mCountryFlow: TagFlowLayout

    private lateinit var mCountryAdapter: TagAdapter<String>

    private lateinit var mSourceLayout: LinearLayout

    private lateinit var mSourceTitle: TextView

    private lateinit var mSourceFlow: TagFlowLayout

    private lateinit var mSourceAdapter: TagAdapter<String>

    private lateinit var mSubjectLayout: LinearLayout

    private lateinit var mSubjectTitle: TextView

    private lateinit var mSubjectFlow: TagFlowLayout

    private lateinit var mSubjectAdapter: TagAdapter<SubjectWithMajorListBean.SubjectMajorListBean>

    private lateinit var mMajorLayout: LinearLayout

    private lateinit var mMajorTitle: TextView

    private lateinit var mMajorFlow: TagFlowLayout

    /**
     * Replaced only when loadMajors finds a non-empty list; otherwise the earlier adapter stays on
     * the hidden major row.
     */
    private lateinit var mMajorAdapter: TagAdapter<MajorListBean.MajorBean>

    /**
     * Both click handlers call this without a check, so it must be assigned before either button
     * is pressed, or the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var onBtnClickListener: OnBtnClickListener

    /**
     * Must be assigned before any selection reaches the select listeners; these call it for every
     * non-empty change, and the major listener also calls it for empty ones.
     */
    lateinit var onSelectChangeListener: OnSelectChangeListener

    /**
     * Holds both the option lists and the current selections. Every load method and listener reads
     * and writes this instance directly, so any holder of the same object sees the changes at
     * once.
     */
    var mFilterModel: RankFilterModel

    /**
     * 重置本地及过滤器当前选项为空
     */
    fun resetFilters() {
        if (mFilterModel == null) return
        mFilterModel!!.resetSelectedData()
        // The adapters exist only after onCreate has run loadCountriesAndYears. Before that, only
        // the model is reset, and the rows are later built from the cleared model during creation.
        if (this::mCountryAdapter.isInitialized) {
            loadCountriesAndYears()
        }
    }

    override fun setBackground(background: Drawable?) {
        super.setBackground(background)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.rank_filter_popup
    }

    override fun onCreate() {
        super.onCreate()
        mCompositeDisposable = CompositeDisposable()
        mInflater = LayoutInflater.from(context)
        // bindViews must come first, because the load methods write to the views it finds and the
        // select listeners it attaches must already be on the flows.
        bindViews()
        initFilters()
        bindButtons()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

    override fun onShow() {
        super.onShow()
        mCompositeDisposable = CompositeDisposable()
    }

    private fun initFilters() {
        loadCountriesAndYears()
    }

    private fun bindButtons() {
        // The model's pending choices are committed before onSubmit is called, so the handler sees
        // the submitted state.
        mSubmitBtn.setOnClickListener {
            mFilterModel!!.submitSelectedData()
            onBtnClickListener.onSubmit()
        }
        // Clears the model's choices and rebuilds the country, year and source rows from it, so
        // the first country, the default year and the first source are shown again before onReset
        // runs.
        mResetBtn.setOnClickListener {
            mFilterModel!!.resetSelectedData()
            loadCountriesAndYears()
            onBtnClickListener.onReset()
        }
    }

    /**
     * position is the major index to mark, or -1 for none. Majors come from the selected subject
     * when one is set. Otherwise, for any source except "QS", they come from
     * findSubjectOrMajorWithSource. With "QS" and no subject, element stays null and the major row
     * stays hidden.
     */
    private fun loadMajors(position: Int) {
        var element: List<MajorListBean.MajorBean>? = null
        if (mFilterModel!!.model_subject_selected != null) {
            element = mFilterModel!!.model_subject_selected.majors
        } else {
            // With no subject object chosen, the subject name is cleared too, so the name and the
            // object agree.
            mFilterModel!!.mSubject_selected = ""
            mFilterModel!!.model_subject_selected = null
            if (!mFilterModel!!.mSource_selected.contentEquals("QS")) {
                element = mFilterModel!!.findSubjectOrMajorWithSource(mFilterModel!!.mSource_selected)
                        as MutableList<MajorListBean.MajorBean>
            }
        }

        // The row is hidden first and shown again only for a non-empty list when
        // getSubjectOption() is true.
        mMajorLayout!!.visibility = View.GONE
        if (element != null && element.isNotEmpty()) {
            if (mFilterModel!!.getSubjectOption()) {
                mMajorLayout!!.visibility = View.VISIBLE
            }
            mMajorAdapter = object : TagAdapter<MajorListBean.MajorBean>(element) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    majorBean: MajorListBean.MajorBean
                ): View {
                    val tvTag = mInflater
                        .inflate(R.layout.filter_tag, parent, false) as TextView
                    tvTag.text = majorBean.name
                    return tvTag
                }
            }
            // The lambda's position is the tapped index and shadows the method parameter. On an
            // empty select set the model keeps its cleared values, and SELECT_MAJOR is still
            // reported with an empty string; the other rows report only non-empty selections.
            mMajorFlow!!.setOnSelectListener { selectPosSet, position ->
                mFilterModel!!.mMajor_selected = ""
                mFilterModel!!.model_major_selected = null
                if (!selectPosSet.isEmpty()) {
                    val tag = mMajorAdapter.getItem(position)
                    mFilterModel!!.mMajor_selected = tag.name
                    // element is the list the adapter was built from, so element[position] is the
                    // same item the tapped tag shows.
                    mFilterModel!!.model_major_selected = element[position]
                }
                val selected = mFilterModel!!.mMajor_selected
                onSelectChangeListener.onSelectChanged(SELECT_MAJOR, position, selected)
            }

            mMajorFlow!!.adapter = mMajorAdapter
            mMajorAdapter.notifyDataChanged()
            // Example: loadSubjects passes 2 when the remembered major is third among its
            // subject's majors. The -1 passed after a source or subject change skips marking.
            if (mMajorAdapter.getCount() > 0 && position >= 0) {
                mMajorAdapter.setSelectedList(position)
            }
        }

    }

    /**
     * Always marks the first organization and writes it to mSource_selected, so an earlier source
     * choice is not restored. With an empty filterOrgs, the old mSource_selected is kept.
     */
    private fun loadSources(position: Int) {
        mSourceLayout!!.visibility = View.VISIBLE
        mSourceAdapter = createTagAdapter(mFilterModel!!.filterOrgs)
        mSourceFlow!!.adapter = mSourceAdapter
        if (mFilterModel!!.filterOrgs.size > 0) {
            mFilterModel!!.mSource_selected = mFilterModel!!.filterOrgs[0]
            mSourceAdapter.setSelectedList(0)
        } else {
            mSourceAdapter.notifyDataChanged()
        }
        mSubjectLayout!!.visibility = View.GONE
        mMajorLayout!!.visibility = View.GONE
        // Without the subject option, the subject and major rows stay hidden and nothing below the
        // source row is loaded.
        if (!mFilterModel!!.getSubjectOption()) {
            return
        }
        // "QS" sources use the subject list with nested majors; every other source goes straight
        // to the major list.
        if (mFilterModel!!.mSource_selected == "QS") {
            loadSubjects()
        } else {
            loadMajors(-1)
        }
    }

    private fun loadSubjects() {
        mSubjectLayout!!.visibility = View.GONE
        mMajorLayout!!.visibility = View.GONE
        // A null list is replaced with an empty one, so the size check below and the adapter get a
        // list to read.
        if (mFilterModel!!.subjects_qs == null) {
            mFilterModel!!.subjects_qs = ArrayList()
        }
        if (mFilterModel!!.getSubjectOption()) {
            mSubjectLayout!!.visibility = View.VISIBLE
        }
        mSubjectAdapter = object : TagAdapter<SubjectWithMajorListBean.SubjectMajorListBean>(
            mFilterModel!!.subjects_qs
        ) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                subject: SubjectWithMajorListBean.SubjectMajorListBean
            ): View {
                val tvTag = mInflater
                    .inflate(R.layout.filter_tag, parent, false) as TextView
                tvTag.text = subject.name
                return tvTag
            }
        }
        mSubjectFlow!!.adapter = mSubjectAdapter
        mSubjectAdapter.notifyDataChanged()
        if (mFilterModel!!.subjects_qs.size == 0) {
            return
        }
        //当前学科
        if (mFilterModel!!.model_subject_selected != null) {
            // Example: with subjects_qs = [A, B, C] and model_subject_selected = B, index 1 is
            // marked. If model_major_selected is B.majors[2], loadMajors(2) shows B's majors with
            // the third marked. A subject missing from the list ends here with nothing marked.
            if (!mFilterModel!!.subjects_qs.contains(mFilterModel!!.model_subject_selected)) {
                return
            }
            val indexOf =
                mFilterModel!!.subjects_qs.indexOf(mFilterModel!!.model_subject_selected)
            mSubjectAdapter.setSelectedList(indexOf)
            // With a subject but no remembered major, the major row is not loaded and stays
            // hidden.
            if (mFilterModel!!.model_major_selected == null) {
                return
            }
            if (mFilterModel!!.model_subject_selected.majors
                    .contains(mFilterModel!!.model_major_selected)
            ) {
                loadMajors(
                    mFilterModel!!.model_subject_selected.majors
                        .indexOf(mFilterModel!!.model_major_selected)
                )
            } else {
                loadMajors(-1)
            }
        }
    }

    private fun loadCountriesAndYears() {
        // Country index 0 is always marked when the list is non-empty; the model's current country
        // is not consulted here.
        mCountryAdapter = createTagAdapter(mFilterModel!!.filterCountrys)
        mCountryFlow!!.adapter = mCountryAdapter
        mCountryLayout!!.visibility = View.VISIBLE
        mCountryAdapter.notifyDataChanged()
        if (mCountryAdapter.getCount() > 0) {
            mCountryAdapter.setSelectedList(0)
        }
        mYearAdapter = createTagAdapter(mFilterModel!!.filterYears)
        mYearFlow!!.adapter = mYearAdapter
        mYearLayout!!.visibility = View.VISIBLE
        mYearAdapter.notifyDataChanged()
        if (mYearAdapter.getCount() > 0) {
            // 默认年份
            val DEFAULT_YEAR = "2020"
            // A year is marked only when the list contains "2020": a non-null mYear_selected is
            // used, else "2020". Example: with years [2019, 2020, 2021], a null choice marks index
            // 1 and "2021" marks index 2. Without "2020" in the list, no year is marked.
            if(mFilterModel!!.filterYears.contains(DEFAULT_YEAR)){
                val year_selected = mFilterModel!!.mYear_selected ?: DEFAULT_YEAR
                val indexOf = mFilterModel!!.filterYears.indexOf(year_selected)
                mYearAdapter.setSelectedList(indexOf)
            }
        }
        // The source row, and through it the subject and major rows, is rebuilt after country and
        // year on every call.
        loadSources(0)
    }

    /**
     * Every section layout has children with the same ids, so each lookup is made inside its own
     * section.
     */
    private fun bindViews() {
        mResetBtn = findViewById(R.id.rank_filter_reset)
        mSubmitBtn = findViewById(R.id.rank_filter_submit)
        mYearLayout = findViewById(R.id.rank_filter_year)
        mYearTitle = mYearLayout!!.findViewById<TextView>(R.id.filter_title)
        mYearFlow = mYearLayout!!
            .findViewById<TagFlowLayout>(R.id.filter_tag_flow)
        mCountryLayout = findViewById<LinearLayout>(R.id.rank_filter_country)
        mCountryTitle = mCountryLayout!!.findViewById<TextView>(R.id.filter_title)
        mCountryFlow = mCountryLayout!!
            .findViewById<TagFlowLayout>(R.id.filter_tag_flow)
        mSourceLayout = findViewById<LinearLayout>(R.id.rank_filter_source)
        mSourceTitle = mSourceLayout!!.findViewById<TextView>(R.id.filter_title)
        mSourceFlow = mSourceLayout!!
            .findViewById<TagFlowLayout>(R.id.filter_tag_flow)
        mSubjectLayout = findViewById<LinearLayout>(R.id.rank_filter_subject)
        mSubjectTitle = mSubjectLayout!!.findViewById<TextView>(R.id.filter_title)
        mSubjectFlow = mSubjectLayout!!
            .findViewById<TagFlowLayout>(R.id.filter_tag_flow)
        mMajorLayout = findViewById<LinearLayout>(R.id.rank_filter_major)
        mMajorTitle = mMajorLayout!!.findViewById<TextView>(R.id.filter_title)
        mMajorFlow = mMajorLayout!!
            .findViewById<TagFlowLayout>(R.id.filter_tag_flow)
        // Year, country and source rows are not cancelable, while subject and major rows are; each
        // select listener below still handles an empty select set.
        mYearFlow!!.isCancelable = false
        mCountryFlow!!.isCancelable = false
        mSourceFlow!!.isCancelable = false
        mSubjectFlow!!.isCancelable = true
        mMajorFlow!!.isCancelable = true
        mCountryTitle!!.text = "国家/地区"
        mCountryFlow!!.setOnTagClickListener(CountryTagClickListener)
        // Clears the country and every choice below it and hides the lower rows. If a country is
        // marked, it is stored and loadSources reselects the first source. mSource_selected is not
        // cleared here; loadSources overwrites it only when filterOrgs is non-empty.
        mCountryFlow!!.setOnSelectListener { selectPosSet, position ->
            mFilterModel!!.setCountry_selected("")
            mFilterModel!!.mSubject_selected = ""
            mFilterModel!!.mMajor_selected = ""
            mFilterModel!!.model_subject_selected = null
            mFilterModel!!.model_major_selected = null
            mSourceLayout!!.visibility = View.GONE
            mSubjectLayout!!.visibility = View.GONE
            mMajorLayout!!.visibility = View.GONE
            if (!selectPosSet.isEmpty()) {
                val key = mCountryAdapter.getItem(position)
                mFilterModel!!.setCountry_selected(key)
                loadSources(position)
                val selected = mFilterModel!!.country_selected
                onSelectChangeListener.onSelectChanged(SELECT_COUNTRY, position, selected)
            }
        }
        mYearTitle!!.text = "年份"
        mYearFlow!!.setOnTagClickListener(YearTagClickListener)
        // On an empty set mYear_selected becomes "", not null, so a later loadCountriesAndYears
        // looks up "" instead of falling back to "2020".
        mYearFlow!!.setOnSelectListener { selectPosSet, position ->
            mFilterModel!!.mYear_selected = ""
            if (!selectPosSet.isEmpty()) {
                mFilterModel!!.mYear_selected = mYearAdapter.getItem(position)
                val selected = mFilterModel!!.mYear_selected
                onSelectChangeListener.onSelectChanged(SELECT_YEAR, position, selected)
            }
        }
        mSourceTitle!!.text = "来源机构"
        mSourceFlow!!.setOnTagClickListener(SourceTagClickListener)
        // The organization is read from filterOrgs by index, which is the list the source adapter
        // was built from. SELECT_SOURCE is reported with an empty string, so listeners must read
        // the source from the model.
        mSourceFlow!!.setOnSelectListener { selectPosSet, position ->
            mFilterModel!!.mSource_selected = ""
            mFilterModel!!.mSubject_selected = ""
            mFilterModel!!.mMajor_selected = ""
            mFilterModel!!.model_subject_selected = null
            mFilterModel!!.model_major_selected = null
            mSubjectLayout!!.visibility = View.GONE
            mMajorLayout!!.visibility = View.GONE
            if (!selectPosSet.isEmpty()) {
                mFilterModel!!.mSource_selected =
                    mFilterModel!!.filterOrgs[position]
                if (mFilterModel!!.mSource_selected == "QS") {
                    loadSubjects()
                } else {
                    loadMajors(-1)
                }
                onSelectChangeListener.onSelectChanged(SELECT_SOURCE, position, "")
            }
        }
        mSubjectTitle!!.text = "学科领域"
        mSubjectFlow!!.setOnTagClickListener(SubjectTagClickListener)
        // The model's subject is set before loadMajors(-1), so the major row is built from that
        // subject's majors. The listener is notified before that major row exists.
        mSubjectFlow!!.setOnSelectListener { selectPosSet, position ->
            mFilterModel!!.mSubject_selected = ""
            mFilterModel!!.mMajor_selected = ""
            mFilterModel!!.model_subject_selected = null
            mFilterModel!!.model_major_selected = null
            mMajorLayout!!.visibility = View.GONE
            if (!selectPosSet.isEmpty()) {
                val subject = mSubjectAdapter.getItem(position)
                mFilterModel!!.mSubject_selected = subject.name
                mFilterModel!!.model_subject_selected = mFilterModel!!.subjects_qs[position]
                val selected = mFilterModel!!.mSubject_selected
                onSelectChangeListener.onSelectChanged(SELECT_SUBJECT, position, selected)
                loadMajors(-1)
            }
        }
        mMajorTitle!!.text = "专业方向"
        mMajorFlow!!.setOnTagClickListener(MajorTagClickListener)
    }

    /**
     * A null list becomes an empty ArrayList, with size -1 marking the null case, so every string
     * row gets an adapter even when it has no data.
     */
    private fun createTagAdapter(element: List<String>?): TagAdapter<String> {
        val size = element?.size ?: -1
        return object : TagAdapter<String>(if (size < 0) ArrayList<String>() else element) {
            override fun getView(parent: FlowLayout, position: Int, tag: String): View {
                val tvTag = mInflater
                    .inflate(R.layout.filter_tag, parent, false) as TextView
                tvTag.text = tag
                return tvTag
            }
        }
    }

    /**
     * onSubmit is called after submitSelectedData; onReset is called after the model reset and the
     * reload of all rows.
     */
    interface OnBtnClickListener {
        fun onSubmit()
        fun onReset()
    }

    interface OnSelectChangeListener {
        /**
         * 选项值改变
         *
         * @param position       类型
         * @param selectedIndex  选中列表中第几个
         * @param selectedString 选中的字符串
         */
        fun onSelectChanged(position: Int, selectedIndex: Int, selectedString: String)
    }

    /**
     * Row identifiers passed as the first argument of onSelectChanged.
     */
    companion object {
        const val SELECT_YEAR = 0
        const val SELECT_COUNTRY = 1
        const val SELECT_SOURCE = 2
        const val SELECT_SUBJECT = 3
        const val SELECT_MAJOR = 4
    }

    /**
     * The property has no initializer, so this block gives it the constructor argument.
     */
    init {
        this.mFilterModel = mFilterModel
    }

    /**
     * All five tag-click listeners ignore the view and index and return true for every tap;
     * selection changes are handled by the select listeners set in bindViews.
     */
    internal object CountryTagClickListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, i: Int, parent: FlowLayout): Boolean {
            return true
        }
    }

    internal object YearTagClickListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, i: Int, parent: FlowLayout): Boolean {
            return true
        }
    }

    internal object SourceTagClickListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, i: Int, parent: FlowLayout): Boolean {
            return true
        }
    }

    internal object SubjectTagClickListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, i: Int, parent: FlowLayout): Boolean {
            return true
        }
    }

    internal object MajorTagClickListener : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View, i: Int, parent: FlowLayout): Boolean {
            return true
        }
    }
}
