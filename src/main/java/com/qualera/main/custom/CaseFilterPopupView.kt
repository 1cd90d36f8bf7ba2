/*
 * A drop-down popup with a partial shadow, showing three single-choice tag groups (language score,
 * academic score, work experience) filled from string arrays, plus reset and submit buttons. When
 * the popup is created, it binds its views, builds the tag groups and wires the buttons to
 * onBtnClickListener. The type value picks where each group reads its preselected index and writes
 * the tapped one: the shared StateHolder.FilterPrefs for TYPE_PREFERENCE, or the held
 * MyOfferFilterModel for TYPE_MODEL. A negative stored index means no tag is selected.
 * refreshFilters rebuilds the groups so they show the current stored state.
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
import com.qualera.library.flow_tag.FlowLayout
import com.qualera.library.flow_tag.TagAdapter
import com.qualera.library.flow_tag.TagFlowLayout
import com.qualera.main.fragment.StateHolder
import com.qualera.model.MyOfferFilterModel

/**
 * type should be TYPE_PREFERENCE or TYPE_MODEL; with any other value, no tag is preselected from
 * stored state and taps are not saved anywhere.
 */
class CaseFilterPopupView
/**
 * desc  : 案例筛选Popup
 */
(context: Context, var type: Int) : PartShadowPopupView(context) {

    private lateinit var caseResetButton: Button
    private lateinit var caseSubmitButton: Button
    private lateinit var ieltsFilterLayout: LinearLayout
    private lateinit var scoreFilterLayout: LinearLayout
    private lateinit var experienceFilterLayout: LinearLayout
    private lateinit var ieltsFilterTitle: TextView
    private lateinit var scoreFilterTitle: TextView
    private lateinit var experienceFilterTitle: TextView
    private lateinit var ieltsFilterFlow: TagFlowLayout
    private lateinit var scoreFilterFlow: TagFlowLayout
    private lateinit var experienceFilterFlow: TagFlowLayout
    private lateinit var ieltsAdapter: TagAdapter<String>
    private lateinit var scoreAdapter: TagAdapter<String>
    private lateinit var experienceAdapter: TagAdapter<String>
    private lateinit var inflater: LayoutInflater
    // Must be set before either button is tapped, because reading an unset lateinit property
    // throws. The popup passes reset and submit through without changing any filter value itself.
    internal lateinit var onBtnClickListener: OnBtnClickListener

    // Starts as a fresh default model until setCurrentFilterModel replaces it. In TYPE_MODEL, taps
    // write into this object, which is the caller's own instance once one has been set.
    private var filterModel = MyOfferFilterModel()

    interface OnBtnClickListener {
        fun onReset()

        fun onSubmit()
    }

    // Runs after initViews, because the buttons must already be bound.
    private fun setButtonListeners() {
        caseResetButton.setOnClickListener { onBtnClickListener.onReset() }
        caseSubmitButton.setOnClickListener { onBtnClickListener.onSubmit() }
    }

    private fun initViews() {

        // Kept so every adapter's getView can inflate its tag views.
        inflater = LayoutInflater.from(context)

        caseResetButton = findViewById(R.id.case_filter_reset)
        caseSubmitButton = findViewById(R.id.case_filter_submit)
        ieltsFilterLayout = findViewById(R.id.case_filter_ielts)
        // Each section layout holds its own filter_title and filter_tag_flow views, so the lookup
        // is scoped to the section to get that section's copy.
        ieltsFilterTitle = ieltsFilterLayout.findViewById(R.id.filter_title)
        ieltsFilterFlow = ieltsFilterLayout.findViewById(R.id.filter_tag_flow)
        scoreFilterLayout = findViewById(R.id.case_filter_score)
        scoreFilterTitle = scoreFilterLayout.findViewById(R.id.filter_title)
        scoreFilterFlow = scoreFilterLayout.findViewById(R.id.filter_tag_flow)
        experienceFilterLayout = findViewById(R.id.case_filter_experience)
        experienceFilterTitle = experienceFilterLayout.findViewById(R.id.filter_title)
        experienceFilterFlow = experienceFilterLayout.findViewById(R.id.filter_tag_flow)

        ieltsFilterFlow.setCancelable(false)
        scoreFilterFlow.setCancelable(false)
        experienceFilterFlow.setCancelable(false)

        // Runs last, because it needs every title, flow and the inflater bound.
        setupFilters()
    }

    // Each section follows the same steps: set the title, build an adapter that inflates one
    // TextView per array entry, limit the group to one choice, preselect the stored index, then
    // save new taps. For example, if FilterPrefs.ielts is 2, the third language tag starts
    // selected, and if it is -1, the group starts empty.
    private fun setupFilters() {
        val ieltsScores = resources.getStringArray(R.array.first_case_filter_ielts_score)
        val gpaScores = resources.getStringArray(R.array.first_case_filter_gpa)
        val workExperienceScores = resources.getStringArray(R.array.first_case_filter_work_experience)

        ieltsFilterTitle.text = "语言成绩"
        ieltsAdapter = object : TagAdapter<String>(ieltsScores) {
            override fun getView(layout: FlowLayout?, i: Int, s: String?): View {
                val view = inflater.inflate(R.layout.filter_tag, layout, false) as TextView
                view.text = s
                return view
            }
        }
        ieltsFilterFlow.setMaxSelectCount(1)
        ieltsFilterFlow.adapter = ieltsAdapter

        // The stored index is passed straight in as a position, so it must be below the array's
        // length to match a tag.
        if (type == TYPE_PREFERENCE) {
            if (StateHolder.FilterPrefs.ielts >= 0) {
                ieltsAdapter.setSelectedList(StateHolder.FilterPrefs.ielts)
            } else {
                // With no argument, the call clears any earlier selection, which matters when
                // refreshFilters rebuilds the group.
                ieltsAdapter.setSelectedList()
            }
        }
        if (type == TYPE_MODEL) {
            if (filterModel.languageScore >= 0) {
                ieltsAdapter.setSelectedList(filterModel.languageScore)
            } else {
                ieltsAdapter.setSelectedList()
            }
        }
        ieltsFilterFlow.setOnTagClickListener { view, position, parent -> true }
        // A value is written only when the selection set is non-empty. Unselecting a tag therefore
        // leaves the previous index stored instead of resetting it to a negative value.
        ieltsFilterFlow.setOnSelectListener { selectPosSet, i ->
            if (!selectPosSet.isEmpty()) {
                if (type == TYPE_PREFERENCE) {
                    StateHolder.FilterPrefs.ielts = i
                }
                if (type == TYPE_MODEL) {
                    filterModel.languageScore = i
                }
            }
        }

        // Same steps as the language section, reading and writing FilterPrefs.score or
        // filterModel.gpa.
        scoreFilterTitle.text = "学术成绩"
        scoreAdapter = object : TagAdapter<String>(gpaScores) {
            override fun getView(layout: FlowLayout?, i: Int, s: String?): View {
                val view = inflater.inflate(R.layout.filter_tag, layout, false) as TextView
                view.text = s
                return view
            }
        }
        scoreFilterFlow.adapter = scoreAdapter
        scoreFilterFlow.setMaxSelectCount(1)
        if (type == TYPE_PREFERENCE) {
            if (StateHolder.FilterPrefs.score >= 0) {
                scoreAdapter.setSelectedList(StateHolder.FilterPrefs.score)
            } else {
                scoreAdapter.setSelectedList()
            }
        }
        if (type == TYPE_MODEL) {
            if (filterModel.gpa >= 0) {
                scoreAdapter.setSelectedList(filterModel.gpa)
            } else {
                scoreAdapter.setSelectedList()
            }
        }
        scoreFilterFlow.setOnTagClickListener { view, position, parent -> true }
        scoreFilterFlow.setOnSelectListener { selectPosSet, i ->
            if (!selectPosSet.isEmpty()) {
                if (type == TYPE_PREFERENCE) {
                    StateHolder.FilterPrefs.score = i
                }
                if (type == TYPE_MODEL) {
                    filterModel.gpa = i
                }
            }
        }

        // Same steps again, reading and writing FilterPrefs.experience or
        // filterModel.workExperience.
        experienceFilterTitle.text = "工作经验"
        experienceAdapter = object : TagAdapter<String>(workExperienceScores) {
            override fun getView(layout: FlowLayout?, i: Int, s: String?): View {
                val view = inflater.inflate(R.layout.filter_tag, layout, false) as TextView
                view.text = s
                return view
            }
        }
        experienceFilterFlow.adapter = experienceAdapter
        experienceFilterFlow.setMaxSelectCount(1)
        experienceFilterFlow.setOnTagClickListener { view, position, parent -> true }
        if (type == TYPE_PREFERENCE) {
            if (StateHolder.FilterPrefs.experience >= 0) {
                experienceAdapter.setSelectedList(StateHolder.FilterPrefs.experience)
            } else {
                experienceAdapter.setSelectedList()
            }
        }
        if (type == TYPE_MODEL) {
            if (filterModel.workExperience >= 0) {
                experienceAdapter.setSelectedList(filterModel.workExperience)
            } else {
                experienceAdapter.setSelectedList()
            }
        }
        experienceFilterFlow.setOnSelectListener { selectPosSet, i ->
            if (!selectPosSet.isEmpty()) {
                if (type == TYPE_PREFERENCE) {
                    StateHolder.FilterPrefs.experience = i
                }
                if (type == TYPE_MODEL) {
                    filterModel.workExperience = i
                }
            }
        }
    }

    // The superclass inflates the layout first, so findViewById in initViews can find the views.
    override fun onCreate() {
        super.onCreate()
        initViews()
        setButtonListeners()
    }

    // Builds new adapters and listeners from the current stored values. Call it only after
    // onCreate, because the views are lateinit.
    fun refreshFilters() {
        setupFilters()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.first_case_filter
    }

    override fun getBackground(): Drawable {
        return resources.getDrawable(R.drawable.bg_rank_popup_filter)
    }

    // Stores the reference only and does not update the shown tags. If the popup has already been
    // created, call refreshFilters afterward.
    fun setCurrentFilterModel(model: MyOfferFilterModel) {
        this.filterModel = model
    }

    // Values accepted for type.
    companion object {

        const val TYPE_PREFERENCE = 0x00
        const val TYPE_MODEL = 0x01
    }
}
