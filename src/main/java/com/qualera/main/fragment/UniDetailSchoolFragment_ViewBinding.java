/*
 * Finds the views a university-detail fragment needs inside an inflated layout, assigns each one
 * straight into a field of that fragment, and later sets all of those fields back to null. The
 * constructor does every lookup at once through ButterKnife's `Utils`, and `unbind` undoes them.
 * The two methods share one piece of state, the `target` reference: it is set at construction and
 * cleared on the first `unbind`. A second `unbind` call is rejected. Because the fragment's fields
 * are written directly from this class, they cannot be private and must stay visible to this
 * package.
 */
package com.qualera.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

/**
 * The fragment's view fields and this binding form a matched pair: the constructor fills them in
 * and `unbind` clears them. Renaming, retyping or removing a field on the fragment side breaks
 * this class until it is changed to match.
 */
public class UniDetailSchoolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the fragment is bound and null once `unbind` has run. `unbind` relies on this
   * to tell a first call from a repeated one.
   */
  private UniDetailSchoolFragment target;

  /**
   * Must be built on the UI thread because it reads the view hierarchy under `source`. If any
   * lookup fails, the constructor throws partway through. The fields assigned before the failing
   * line then remain set on the fragment, while the later ones stay as they were.
   */
  @UiThread
  public UniDetailSchoolFragment_ViewBinding(UniDetailSchoolFragment target, View source) {
    // Kept so that `unbind` can reach the same fragment later. The caller never passes it in
    // again.
    this.target = target;

    // `findRequiredViewAsType` searches `source` for the id and casts the result to the given
    // class. It throws if the view is missing or has another type. The quoted `"field '...'"` text
    // is used only in that error message, so it should name the real field to keep failures
    // readable.
    target.mUniDetailScenerySubtitle = Utils.findRequiredViewAsType(source, R.id.uni_detail_scenery_subtitle, "field 'mUniDetailScenerySubtitle'", TextView.class);
    target.mUniDetailSceneryImageList = Utils.findRequiredViewAsType(source, R.id.uni_detail_scenery_image_list, "field 'mUniDetailSceneryImageList'", RecyclerView.class);
    target.mUniDetailSceneryContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_scenery_container, "field 'mUniDetailSceneryContainer'", LinearLayout.class);
    target.mUniDetailSchoolModuleIntro = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_intro, "field 'mUniDetailSchoolModuleIntro'", LinearLayout.class);
    target.mUniDetailSchoolModuleFeature = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_feature, "field 'mUniDetailSchoolModuleFeature'", LinearLayout.class);
    target.mUniDetailSchoolModuleBackground = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_background, "field 'mUniDetailSchoolModuleBackground'", LinearLayout.class);
    target.mUniDetailSchoolModuleLocation = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_location, "field 'mUniDetailSchoolModuleLocation'", LinearLayout.class);
    target.mUniDetailSchoolModuleFacility = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_facility, "field 'mUniDetailSchoolModuleFacility'", LinearLayout.class);
    target.mUniDetailSchoolModuleLodging = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_lodging, "field 'mUniDetailSchoolModuleLodging'", LinearLayout.class);
    target.mUniDetailSchoolModuleContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_module_container, "field 'mUniDetailSchoolModuleContainer'", LinearLayout.class);
    target.mUniDetailKeySubjectSubtitle = Utils.findRequiredViewAsType(source, R.id.uni_detail_key_subject_subtitle, "field 'mUniDetailKeySubjectSubtitle'", TextView.class);
    target.mUniDetailKeySubjectText = Utils.findRequiredViewAsType(source, R.id.uni_detail_key_subject_text, "field 'mUniDetailKeySubjectText'", TextView.class);
    target.mUniDetailKeySubjectContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_key_subject_container, "field 'mUniDetailKeySubjectContainer'", LinearLayout.class);
    target.mUniDetailRequirementRegular = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_regular, "field 'mUniDetailRequirementRegular'", TextView.class);
    // Uses `findRequiredView` with no class argument, so the field receives a plain `View` and no
    // type check is made. Any widget type at this id in the layout is accepted, as long as the
    // view exists.
    target.mUniDetailRequirementRegularIndicator = Utils.findRequiredView(source, R.id.uni_detail_requirement_regular_indicator, "field 'mUniDetailRequirementRegularIndicator'");
    target.mUniDetailRequirementRegularContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_regular_container, "field 'mUniDetailRequirementRegularContainer'", LinearLayout.class);
    target.mUniDetailRequirementSenior = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_senior, "field 'mUniDetailRequirementSenior'", TextView.class);
    // Same untyped lookup as the regular indicator above. Only the view's presence is enforced.
    target.mUniDetailRequirementSeniorIndicator = Utils.findRequiredView(source, R.id.uni_detail_requirement_senior_indicator, "field 'mUniDetailRequirementSeniorIndicator'");
    target.mUniDetailRequirementSeniorContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_senior_container, "field 'mUniDetailRequirementSeniorContainer'", LinearLayout.class);
    target.mUniDetailRequirementScore = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_score, "field 'mUniDetailRequirementScore'", TextView.class);
    target.mUniDetailRequirementScoreHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_score_hint, "field 'mUniDetailRequirementScoreHint'", TextView.class);
    target.mUniDetailRequirementIeltsScore = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_ielts_score, "field 'mUniDetailRequirementIeltsScore'", TextView.class);
    target.mUniDetailRequirementIeltsScoreHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_ielts_score_hint, "field 'mUniDetailRequirementIeltsScoreHint'", TextView.class);
    target.mUniDetailRequirementGmat = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_gmat, "field 'mUniDetailRequirementGmat'", TextView.class);
    target.mUniDetailRequirementGmatHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_gmat_hint, "field 'mUniDetailRequirementGmatHint'", TextView.class);
    target.mUniDetailRequirementEnrollment = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_enrollment, "field 'mUniDetailRequirementEnrollment'", TextView.class);
    target.mUniDetailRequirementEnrollmentHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_enrollment_hint, "field 'mUniDetailRequirementEnrollmentHint'", TextView.class);
    target.mUniDetailRequirementFee = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_fee, "field 'mUniDetailRequirementFee'", TextView.class);
    target.mUniDetailRequirementFeeHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_fee_hint, "field 'mUniDetailRequirementFeeHint'", TextView.class);
    target.mUniDetailRequirementStarttime = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_starttime, "field 'mUniDetailRequirementStarttime'", TextView.class);
    target.mUniDetailRequirementStarttimeHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_starttime_hint, "field 'mUniDetailRequirementStarttimeHint'", TextView.class);
    target.mUniDetailSchoolRequirementDataContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_requirement_data_container, "field 'mUniDetailSchoolRequirementDataContainer'", LinearLayout.class);
    // Bound as an `ImageView`, so if the layout puts a different widget type under this id, the
    // type check throws here at bind time.
    target.mUniDetailSchoolTest = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_test, "field 'mUniDetailSchoolTest'", ImageView.class);
    target.mUniDetailRequirementPeriod = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_period, "field 'mUniDetailRequirementPeriod'", TextView.class);
    target.mUniDetailRequirementPeriodHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_period_hint, "field 'mUniDetailRequirementPeriodHint'", TextView.class);
    target.mUniDetailRequirementExpenses = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_expenses, "field 'mUniDetailRequirementExpenses'", TextView.class);
    target.mUniDetailRequirementExpensesHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_expenses_hint, "field 'mUniDetailRequirementExpensesHint'", TextView.class);
    target.mUniDetailRequirementEmployment = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_employment, "field 'mUniDetailRequirementEmployment'", TextView.class);
    target.mUniDetailRequirementEmploymentHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_employment_hint, "field 'mUniDetailRequirementEmploymentHint'", TextView.class);
    target.mUniDetailRequirementPercentage = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_percentage, "field 'mUniDetailRequirementPercentage'", TextView.class);
    target.mUniDetailRequirementPercentageHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_percentage_hint, "field 'mUniDetailRequirementPercentageHint'", TextView.class);
    target.mUniDetailRequirementApplicationFee = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_application_fee, "field 'mUniDetailRequirementApplicationFee'", TextView.class);
    target.mUniDetailRequirementApplicationFeeHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_application_fee_hint, "field 'mUniDetailRequirementApplicationFeeHint'", TextView.class);
    target.mUniDetailRequirementTeacherAndStudent = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_teacher_and_student, "field 'mUniDetailRequirementTeacherAndStudent'", TextView.class);
    target.mUniDetailRequirementTeacherAndStudentHint = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_teacher_and_student_hint, "field 'mUniDetailRequirementTeacherAndStudentHint'", TextView.class);
    target.mUniDetailSchoolRequirementCommonContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_requirement_common_container, "field 'mUniDetailSchoolRequirementCommonContainer'", LinearLayout.class);
    target.mUniDetailRequirementContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_requirement_container, "field 'mUniDetailRequirementContainer'", LinearLayout.class);
    target.mUniDetailRelatedMore = Utils.findRequiredViewAsType(source, R.id.uni_detail_related_more, "field 'mUniDetailRelatedMore'", TextView.class);
    target.mUniDetailRelatedUniList = Utils.findRequiredViewAsType(source, R.id.uni_detail_related_uni_list, "field 'mUniDetailRelatedUniList'", RecyclerView.class);
    target.mUniDetailRelatedContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_related_container, "field 'mUniDetailRelatedContainer'", LinearLayout.class);
    // Another `ImageView` lookup. Changing the widget at this id to any other type causes a
    // bind-time failure rather than a later cast error.
    target.mUniDetailSchoolIeltsTest = Utils.findRequiredViewAsType(source, R.id.uni_detail_school_ielts_test, "field 'mUniDetailSchoolIeltsTest'", ImageView.class);
    // The field name does not follow the id here: the id `scv_uni_detail_container` maps to
    // `mScrollview`. When renaming either side, keep this pairing, because only the id decides
    // which view is found.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scv_uni_detail_container, "field 'mScrollview'", NestedScrollView.class);
    // The id `ll_detail_container` is stored in `mUniContainner`, spelled as it stands. The field
    // name must match the fragment's declaration exactly, or this assignment will not compile.
    target.mUniContainner = Utils.findRequiredViewAsType(source, R.id.ll_detail_container, "field 'mUniContainner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because `this.target` is set to null before the fields are cleared.
    // The clearing below goes through this local.
    UniDetailSchoolFragment target = this.target;
    // A second call finds `target` already null and throws `IllegalStateException`. As a result,
    // each binding can be unbound exactly once, and a repeated unbind shows up as an error rather
    // than being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the per-field work so that this binding no longer refers to the fragment,
    // even though the fragment's own fields are reset afterwards.
    this.target = null;

    // From here on, each view field set by the constructor is set to null, in the same order.
    // After `unbind`, fragment code that reads any of these fields gets null, so such reads must
    // check for null or only happen while the fragment is bound.
    target.mUniDetailScenerySubtitle = null;
    target.mUniDetailSceneryImageList = null;
    target.mUniDetailSceneryContainer = null;
    target.mUniDetailSchoolModuleIntro = null;
    target.mUniDetailSchoolModuleFeature = null;
    target.mUniDetailSchoolModuleBackground = null;
    target.mUniDetailSchoolModuleLocation = null;
    target.mUniDetailSchoolModuleFacility = null;
    target.mUniDetailSchoolModuleLodging = null;
    target.mUniDetailSchoolModuleContainer = null;
    target.mUniDetailKeySubjectSubtitle = null;
    target.mUniDetailKeySubjectText = null;
    target.mUniDetailKeySubjectContainer = null;
    target.mUniDetailRequirementRegular = null;
    target.mUniDetailRequirementRegularIndicator = null;
    target.mUniDetailRequirementRegularContainer = null;
    target.mUniDetailRequirementSenior = null;
    target.mUniDetailRequirementSeniorIndicator = null;
    target.mUniDetailRequirementSeniorContainer = null;
    target.mUniDetailRequirementScore = null;
    target.mUniDetailRequirementScoreHint = null;
    target.mUniDetailRequirementIeltsScore = null;
    target.mUniDetailRequirementIeltsScoreHint = null;
    target.mUniDetailRequirementGmat = null;
    target.mUniDetailRequirementGmatHint = null;
    target.mUniDetailRequirementEnrollment = null;
    target.mUniDetailRequirementEnrollmentHint = null;
    target.mUniDetailRequirementFee = null;
    target.mUniDetailRequirementFeeHint = null;
    target.mUniDetailRequirementStarttime = null;
    target.mUniDetailRequirementStarttimeHint = null;
    // Container fields are cleared together with their child views. Nulling a parent does not
    // reset the child fields, so each one needs its own line.
    target.mUniDetailSchoolRequirementDataContainer = null;
    target.mUniDetailSchoolTest = null;
    target.mUniDetailRequirementPeriod = null;
    target.mUniDetailRequirementPeriodHint = null;
    target.mUniDetailRequirementExpenses = null;
    target.mUniDetailRequirementExpensesHint = null;
    target.mUniDetailRequirementEmployment = null;
    target.mUniDetailRequirementEmploymentHint = null;
    target.mUniDetailRequirementPercentage = null;
    target.mUniDetailRequirementPercentageHint = null;
    target.mUniDetailRequirementApplicationFee = null;
    target.mUniDetailRequirementApplicationFeeHint = null;
    target.mUniDetailRequirementTeacherAndStudent = null;
    target.mUniDetailRequirementTeacherAndStudentHint = null;
    target.mUniDetailSchoolRequirementCommonContainer = null;
    target.mUniDetailRequirementContainer = null;
    target.mUniDetailRelatedMore = null;
    target.mUniDetailRelatedUniList = null;
    target.mUniDetailRelatedContainer = null;
    target.mUniDetailSchoolIeltsTest = null;
    // The scroll container is cleared like the rest. Code that scrolls after `unbind` would
    // dereference null.
    target.mScrollview = null;
    // Last entry of a list that must mirror the constructor. A field added to the constructor but
    // left out here would keep pointing at the old view after unbinding.
    target.mUniContainner = null;
  }
}
