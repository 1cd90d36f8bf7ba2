/*
 * Binds each case entry to an item_first_case_case_list row: avatar, name, school, school type,
 * majors, scores, year and up to three applying universities. convert runs on every bind, and the
 * holder may be recycled, so each branch sets both visibility and text, and the university
 * container is cleared before it is refilled. Labeled values come from a string resource template
 * and are colored and bolded from index 6 to the end. Each university row gets a
 * UniversityClickListener that holds the bean and the row index.
 */
package com.qualera.main.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.util.DensityUtil
import com.qualera.http.api.bean.CaseListBean
import com.qualera.main.utils.ImageLoader2

class CaseLibListAdapter : BaseQuickAdapter<CaseListBean.DocsBean, BaseViewHolder>(R.layout.item_first_case_case_list, null) {

    /**
     * Fills the template's format slot with value, or "—" when value is null, then applies the
     * title color and bold from index 6 to the end. For example, a 14-character result styles
     * characters 6 through 13. The formatted text must be at least six characters long, or setSpan
     * throws.
     */
    private fun buildStyledText(value: String?, resId: Int): SpannableString {
        val template = mContext.getString(resId)
        val content = String.format(template, value ?: "—")
        return SpannableString(content).apply {
            setSpan(
                    ForegroundColorSpan(mContext.resources.getColor(R.color.text_title)),
                    6,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                    StyleSpan(Typeface.BOLD),
                    6,
                    this.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    @SuppressLint("NewApi")
    override fun convert(helper: BaseViewHolder?, item: CaseListBean.DocsBean) {
        val inflater = LayoutInflater.from(mContext)
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_avatar), item.applicant.avatar, 16)
        // 姓名
        helper?.setText(R.id.item_first_case_name, item.applicant.name)
                ?.setText(R.id.item_first_case_name_en, "") // 移除英文姓名显示;
        //毕业学校
        if (item.applicant.graduatedSchool == null) {
            // Both branches set visibility because a recycled holder may still carry GONE from an
            // earlier item.
            helper?.getView<TextView>(R.id.item_first_case_school)?.visibility = View.GONE
        } else {
            helper?.getView<TextView>(R.id.item_first_case_school)?.visibility = View.VISIBLE
            helper?.setText(R.id.item_first_case_school, item.applicant.graduatedSchool)
        }

        // 工作经验（缺省时写回 "-"）
        if (item.applicant.workExperience == null) {
            // Writes the placeholder back into the bean, so later binds of the same item see "-"
            // instead of null. Because of this, the "—" fallback in buildStyledText is not reached
            // for this field.
            item.applicant.workExperience = "-"
        }
        val workExp = item.applicant.workExperience
        helper?.setText(
                R.id.caseTvWorkExperience,
                buildStyledText(workExp, R.string.case_detail_major_work_experience)
        )

        // 申请年份（缺省时写回 "-"）
        if (item.application.year == null) {
            // Same write-back as for work experience: the bean's year becomes "-" for all later
            // use.
            item.application.year = "-"
        }
        val applicationYear = item.application.year
        helper?.setText(
                R.id.caseTvApplicationDate,
                buildStyledText(applicationYear, R.string.case_detail_major_application_date)
        )

        // 学校类型
        val schoolTypeImage = helper?.getView<ImageView>(R.id.item_first_case_school_type)
        val schoolTypeText = helper?.getView<TextView>(R.id.caseSchoolTypeText)
        val schoolType = item.applicant.graduatedSchoolType
        // A null or empty type shows the gn icon and hides the text label. Otherwise the label
        // shows the type, and the icon is gw only when the type contains the literal checked
        // below.
        if (schoolType.isNullOrEmpty()) {
            schoolTypeImage?.setImageResource(R.drawable.ic_school_type_gn)
            schoolTypeText?.visibility = View.GONE
        } else {
            if (schoolType.contains("国外")) {
                schoolTypeImage?.setImageResource(R.drawable.ic_school_type_gw)
            } else {
                schoolTypeImage?.setImageResource(R.drawable.ic_school_type_gn)
            }
            schoolTypeText?.visibility = View.VISIBLE
            helper?.setText(R.id.caseSchoolTypeText, item.applicant.graduatedSchoolType)
        }

        // 本科专业
        val styledTextMajor = mContext.getString(R.string.case_detail_major_text)
        // Same styling as buildStyledText, done inline: the fallback is "—", then color and bold
        // run from index 6 to the end.
        val major = item.applicant.graduatedSubject ?: "—"
        val spannableMajor = String.format(styledTextMajor, major)
        val spannableStringMajor = SpannableString(spannableMajor)
        spannableStringMajor.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.text_title)), 6,
                spannableStringMajor.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringMajor.setSpan(StyleSpan(Typeface.BOLD), 6,
                spannableStringMajor.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper?.setText(R.id.item_first_case_intro_major, spannableStringMajor)

        // 申请专业
        val styledTextAppMajor = item.application.subject ?: "-"
        // The application subject is shown as plain text with a hyphen fallback and no spans.
        helper?.setText(R.id.item_first_case_intro_major_application, styledTextAppMajor)

        //雅思
        val styledTextIELTS = mContext.getString(R.string.case_detail_ielts_score_text)
        // The IELTS and GPA lines repeat the inline major styling, each with its own template.
        val iELTS = item.applicant.languageScore ?: "—"
        val spannableIELTS = String.format(styledTextIELTS, iELTS)
        val spannableStringIELTS = SpannableString(spannableIELTS)
        spannableStringIELTS.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.text_title)), 6,
                spannableStringIELTS.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringIELTS.setSpan(StyleSpan(Typeface.BOLD), 6,
                spannableStringIELTS.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper?.setText(R.id.item_first_case_intro_ielts_score, spannableStringIELTS)
        //均分
        val styledTextScore = mContext.getString(R.string.case_detail_score_text)
        val grades = item.applicant.gpa ?: "—"
        val spannableScore = String.format(styledTextScore, grades)
        val spannableStringScore = SpannableString(spannableScore)
        spannableStringScore.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.text_title)), 6,
                spannableStringScore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringScore.setSpan(StyleSpan(Typeface.BOLD), 6,
                spannableStringScore.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper?.setText(R.id.item_first_case_intro_score, spannableStringScore)
        // 申请学校，最多显示三所
        val container = helper?.getView<LinearLayout>(R.id.item_first_case_application_container)
        // Cleared first because the container belongs to a recycled holder; without this, rows
        // from earlier binds would pile up.
        container?.removeAllViews()
        // Shows at most three rows. With five universities, i runs from 0 to 2; with none, the
        // container stays empty.
        for (i in 0 until item.applyingUniversities.size.coerceAtMost(3)) {
            val view = inflater.inflate(R.layout.first_case_item_application, null, false)
            view.findViewById<TextView>(R.id.item_first_case_application_name).text =
                    item.applyingUniversities[i].officialName
            // The listener keeps the bean and the index, not the view, and looks up the university
            // only when the row is tapped.
            view.setOnClickListener(UniversityClickListener(item, i))
            val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            // Every row except the last gets a 12 dp bottom margin. With three rows, rows 0 and 1
            // get the margin and row 2 gets none.
            if (i < item.applyingUniversities.size.coerceAtMost(3) - 1) {
                lp.setMargins(0, 0, 0, DensityUtil.dp2px(mContext, 12f))
            } else {
                lp.setMargins(0, 0, 0, 0)
            }
            container?.addView(view, lp)
        }
    }
}
