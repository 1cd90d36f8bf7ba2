/*
 * ButterKnife view binder for CaseDetailActivity. The constructor looks up each listed view by
 * resource id under a root view and writes it into the activity's field; unbind clears the same
 * fields. The lookups use the required variants, which throw IllegalStateException naming the
 * field when an id is absent or the view has the wrong type, so the layout must contain every id
 * listed. The bind and unbind lists must stay in step: a field bound here but not cleared in
 * unbind keeps its view reachable afterwards. Both constructors are marked for the UI thread.
 */
package com.qualera.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualera.activity.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until the first unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity.
    this.target = target;

    // The class passed to each lookup must match the layout element's class or one of its
    // superclasses, or the lookup throws.
    target.mCaseDetailAppBar = Utils.findRequiredViewAsType(source, R.id.case_detail_app_bar, "field 'mCaseDetailAppBar'", AppBarLayout.class);
    target.mCaseDetailToolbar = Utils.findRequiredViewAsType(source, R.id.case_detail_toolbar, "field 'mCaseDetailToolbar'", Toolbar.class);
    // The photo pager and its indicator are separate fields; the indicator is typed TextView, so
    // the layout must declare a TextView or subclass at that id.
    target.mCaseDetailPhotoPager = Utils.findRequiredViewAsType(source, R.id.case_detail_photo_pager, "field 'mCaseDetailPhotoPager'", ViewPager.class);
    target.mCaseDetailPhotoIndicator = Utils.findRequiredViewAsType(source, R.id.case_detail_photo_indicator, "field 'mCaseDetailPhotoIndicator'", TextView.class);
    // No click listener is attached here; this binder only assigns fields.
    target.mCaseDetailLeftBack = Utils.findRequiredViewAsType(source, R.id.case_detail_left_back, "field 'mCaseDetailLeftBack'", ImageView.class);
    // The avatar card and the image inside it are bound as two separate fields under two ids.
    target.mCaseDetailAvatarContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_avatar_container, "field 'mCaseDetailAvatarContainer'", CardView.class);
    target.mCaseDetailAvatar = Utils.findRequiredViewAsType(source, R.id.case_detail_avatar, "field 'mCaseDetailAvatar'", ImageView.class);
    target.mCaseDetailName = Utils.findRequiredViewAsType(source, R.id.case_detail_name, "field 'mCaseDetailName'", TextView.class);
    target.mCaseDetailNameEn = Utils.findRequiredViewAsType(source, R.id.case_detail_name_en, "field 'mCaseDetailNameEn'", TextView.class);
    target.mCaseDetailNameContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_name_container, "field 'mCaseDetailNameContainer'", LinearLayout.class);
    target.mCaseDetailSchoolName = Utils.findRequiredViewAsType(source, R.id.case_detail_school_name, "field 'mCaseDetailSchoolName'", TextView.class);
    // mCaseDetailSchoolType is typed ImageView while its siblings are TextView or LinearLayout; a
    // TextView at that id fails the type check.
    target.mCaseDetailSchoolType = Utils.findRequiredViewAsType(source, R.id.case_detail_school_type, "field 'mCaseDetailSchoolType'", ImageView.class);
    target.mCaseDetailSchoolContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_school_container, "field 'mCaseDetailSchoolContainer'", LinearLayout.class);
    target.mCaseDetailIntroMajor = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_major, "field 'mCaseDetailIntroMajor'", TextView.class);
    // mCaseDetailIntroMajorBtn and mCaseDetailIntroIeltsBtn are typed TextView, so a Button in the
    // layout passes (Button extends TextView) but an ImageView would throw.
    target.mCaseDetailIntroMajorBtn = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_major_btn, "field 'mCaseDetailIntroMajorBtn'", TextView.class);
    target.mCaseDetailIntroMajorApplication = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_major_application, "field 'mCaseDetailIntroMajorApplication'", TextView.class);
    target.mCaseDetailIntroIeltsScore = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_ielts_score, "field 'mCaseDetailIntroIeltsScore'", TextView.class);
    target.mCaseDetailIntroIeltsBtn = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_ielts_btn, "field 'mCaseDetailIntroIeltsBtn'", TextView.class);
    target.mCaseDetailIntroScore = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_score, "field 'mCaseDetailIntroScore'", TextView.class);
    target.mCaseDetailWorkExperience = Utils.findRequiredViewAsType(source, R.id.case_detail_work_experience, "field 'mCaseDetailWorkExperience'", TextView.class);
    target.mCaseDetailApplicationDate = Utils.findRequiredViewAsType(source, R.id.case_detail_application_date, "field 'mCaseDetailApplicationDate'", TextView.class);
    target.mCaseDetailIntroContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_intro_container, "field 'mCaseDetailIntroContainer'", LinearLayout.class);
    // The offer application part binds three distinct ids: title, outer container and inner
    // LinearLayout.
    target.mCaseDetailOfferApplicationTitle = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_application_title, "field 'mCaseDetailOfferApplicationTitle'", TextView.class);
    target.mCaseDetailOfferApplicationContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_application_container, "field 'mCaseDetailOfferApplicationContainer'", LinearLayout.class);
    target.mCaseDetailOfferApplication = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_application, "field 'mCaseDetailOfferApplication'", LinearLayout.class);
    // The offer destination part follows the same three-id pattern as the application part above.
    target.mCaseDetailOfferDestTitle = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_dest_title, "field 'mCaseDetailOfferDestTitle'", TextView.class);
    target.mCaseDetailOfferDestContainer = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_dest_container, "field 'mCaseDetailOfferDestContainer'", LinearLayout.class);
    target.mCaseDetailOfferDest = Utils.findRequiredViewAsType(source, R.id.case_detail_offer_dest, "field 'mCaseDetailOfferDest'", LinearLayout.class);
    // findRequiredView takes no type and returns a plain View, so any view class at this id is
    // accepted; the same holds for the review, separator and container fields below.
    target.mCaseDetailStory = Utils.findRequiredView(source, R.id.case_detail_story, "field 'mCaseDetailStory'");
    target.mCaseDetailStoryContent = Utils.findRequiredViewAsType(source, R.id.case_detail_story_content, "field 'mCaseDetailStoryContent'", TextView.class);
    // Only the RecyclerView reference is assigned; no adapter or layout manager is set here.
    target.mCaseDetailRelatedEmallList = Utils.findRequiredViewAsType(source, R.id.case_detail_related_emall_list, "field 'mCaseDetailRelatedEmallList'", RecyclerView.class);
    target.mCaseDetailRelatedEmall = Utils.findRequiredViewAsType(source, R.id.case_detail_related_emall, "field 'mCaseDetailRelatedEmall'", LinearLayout.class);
    // mCaseDetailTestBtn is the only field typed Button, so the element at that id must be a
    // Button or a subclass.
    target.mCaseDetailTestBtn = Utils.findRequiredViewAsType(source, R.id.case_detail_test_btn, "field 'mCaseDetailTestBtn'", Button.class);
    // Like and favourite each bind an icon, a text and a wrapping LinearLayout as three fields.
    target.mCaseDetailLikeBtn = Utils.findRequiredViewAsType(source, R.id.case_detail_like_btn, "field 'mCaseDetailLikeBtn'", ImageView.class);
    target.mCaseDetailLikeText = Utils.findRequiredViewAsType(source, R.id.case_detail_like_text, "field 'mCaseDetailLikeText'", TextView.class);
    target.mCaseDetailLike = Utils.findRequiredViewAsType(source, R.id.case_detail_like, "field 'mCaseDetailLike'", LinearLayout.class);
    target.mCaseDetailFavBtn = Utils.findRequiredViewAsType(source, R.id.case_detail_fav_btn, "field 'mCaseDetailFavBtn'", ImageView.class);
    target.mCaseDetailFavText = Utils.findRequiredViewAsType(source, R.id.case_detail_fav_text, "field 'mCaseDetailFavText'", TextView.class);
    target.mCaseDetailFav = Utils.findRequiredViewAsType(source, R.id.case_detail_fav, "field 'mCaseDetailFav'", LinearLayout.class);
    target.mCaseDetailReviewContent = Utils.findRequiredViewAsType(source, R.id.case_detail_review_content, "field 'mCaseDetailReviewContent'", TextView.class);
    target.mCaseDetailReview = Utils.findRequiredView(source, R.id.case_detail_review, "field 'mCaseDetailReview'");
    target.mCaseDetailTitle = Utils.findRequiredViewAsType(source, R.id.case_detail_title, "field 'mCaseDetailTitle'", TextView.class);
    // The separators are bound as plain Views; only the presence of each id is checked.
    target.mCaseDetailOfferSeparator = Utils.findRequiredView(source, R.id.case_detail_offer_separator, "field 'mCaseDetailOfferSeparator'");
    target.mCaseDetailOfferDestSeparator = Utils.findRequiredView(source, R.id.case_detail_offer_dest_separator, "field 'mCaseDetailOfferDestSeparator'");
    target.mCaseDetailStorySeparator = Utils.findRequiredView(source, R.id.case_detail_story_separator, "field 'mCaseDetailStorySeparator'");
    target.mCaseDetailReviewSeparator = Utils.findRequiredView(source, R.id.case_detail_review_separator, "field 'mCaseDetailReviewSeparator'");
    // These field names do not follow their ids' pattern; the quoted text in each call names the
    // field and is what the exception reports if the id is missing.
    target.mStudentContainer = Utils.findRequiredView(source, R.id.case_detail_student_container, "field 'mStudentContainer'");
    target.mTeacherContainer = Utils.findRequiredView(source, R.id.case_detail_teacher_container, "field 'mTeacherContainer'");
    target.mSchoolTypeContainer = Utils.findRequiredView(source, R.id.case_detail_school_type_container, "field 'mSchoolTypeContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer refers to the activity.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so the activity stops
    // holding its views after unbind.
    target.mCaseDetailAppBar = null;
    target.mCaseDetailToolbar = null;
    target.mCaseDetailPhotoPager = null;
    target.mCaseDetailPhotoIndicator = null;
    target.mCaseDetailLeftBack = null;
    target.mCaseDetailAvatarContainer = null;
    target.mCaseDetailAvatar = null;
    target.mCaseDetailName = null;
    target.mCaseDetailNameEn = null;
    target.mCaseDetailNameContainer = null;
    target.mCaseDetailSchoolName = null;
    target.mCaseDetailSchoolType = null;
    target.mCaseDetailSchoolContainer = null;
    target.mCaseDetailIntroMajor = null;
    target.mCaseDetailIntroMajorBtn = null;
    target.mCaseDetailIntroMajorApplication = null;
    target.mCaseDetailIntroIeltsScore = null;
    target.mCaseDetailIntroIeltsBtn = null;
    target.mCaseDetailIntroScore = null;
    target.mCaseDetailWorkExperience = null;
    target.mCaseDetailApplicationDate = null;
    target.mCaseDetailIntroContainer = null;
    target.mCaseDetailOfferApplicationTitle = null;
    target.mCaseDetailOfferApplicationContainer = null;
    target.mCaseDetailOfferApplication = null;
    target.mCaseDetailOfferDestTitle = null;
    target.mCaseDetailOfferDestContainer = null;
    target.mCaseDetailOfferDest = null;
    target.mCaseDetailStory = null;
    target.mCaseDetailStoryContent = null;
    target.mCaseDetailRelatedEmallList = null;
    target.mCaseDetailRelatedEmall = null;
    target.mCaseDetailTestBtn = null;
    target.mCaseDetailLikeBtn = null;
    target.mCaseDetailLikeText = null;
    target.mCaseDetailLike = null;
    target.mCaseDetailFavBtn = null;
    target.mCaseDetailFavText = null;
    target.mCaseDetailFav = null;
    target.mCaseDetailReviewContent = null;
    target.mCaseDetailReview = null;
    target.mCaseDetailTitle = null;
    target.mCaseDetailOfferSeparator = null;
    target.mCaseDetailOfferDestSeparator = null;
    target.mCaseDetailStorySeparator = null;
    target.mCaseDetailReviewSeparator = null;
    target.mStudentContainer = null;
    target.mTeacherContainer = null;
    target.mSchoolTypeContainer = null;
  }
}
