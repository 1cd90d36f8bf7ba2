/*
 * Connects each view field of an ApplicationOfferViewHolder to its widget in an inflated item
 * layout, and later breaks those links. The constructor takes the holder and the root view. It
 * looks up every id under that root and assigns the result to the matching holder field. unbind
 * then sets the same fields back to null. The binding keeps the holder in target between the two
 * calls, and unbind may run only once per binding.
 */
package com.qualera.process.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplicationOfferAdapter$ApplicationOfferViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is non-null from construction until unbind, and it is also the flag
   * that tells unbind whether it has already run.
   */
  private ApplicationOfferAdapter.ApplicationOfferViewHolder target;

  /**
   * Must run on the UI thread. Each lookup searches beneath source, so source must be the inflated
   * item root that holds every id listed below.
   */
  @UiThread
  public ApplicationOfferAdapter$ApplicationOfferViewHolder_ViewBinding(
      ApplicationOfferAdapter.ApplicationOfferViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent, and also when the found view cannot be cast to the given class. A layout edit
    // that drops or retypes one of these widgets therefore breaks binding here rather than later
    // in onBindViewHolder.
    target.mItemApplicationOfferName = Utils.findRequiredViewAsType(source, R.id.item_application_offer_name, "field 'mItemApplicationOfferName'", TextView.class);
    target.mItemApplicationOfferNameEn = Utils.findRequiredViewAsType(source, R.id.item_application_offer_name_en, "field 'mItemApplicationOfferNameEn'", TextView.class);
    target.mItemApplicationOfferMajor = Utils.findRequiredViewAsType(source, R.id.item_application_offer_major, "field 'mItemApplicationOfferMajor'", TextView.class);
    // Plain findRequiredView is used where the holder field is typed View, so only the view's
    // presence is checked, not its type.
    target.mItemProcessApplicationBorder = Utils.findRequiredView(source, R.id.item_process_application_border, "field 'mItemProcessApplicationBorder'");
    target.mItemApplicationOfferContainer = Utils.findRequiredViewAsType(source, R.id.item_application_offer_container, "field 'mItemApplicationOfferContainer'", RelativeLayout.class);
    target.mItemApplicationOfferOptionalContainer = Utils.findRequiredViewAsType(source, R.id.item_application_offer_optional_container, "field 'mItemApplicationOfferOptionalContainer'", LinearLayout.class);
    target.mItemApplicationOfferStateContainer = Utils.findRequiredViewAsType(source, R.id.item_application_offer_state_container, "field 'mItemApplicationOfferStateContainer'", ExpandableLayout.class);
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mItemApplicationOfferFixedRecordTitle = Utils.findRequiredViewAsType(source, R.id.item_application_offer_fixed_record_title, "field 'mItemApplicationOfferFixedRecordTitle'", TextView.class);
    target.mItemApplicationOfferFixedRecordTitleRightIc = Utils.findRequiredViewAsType(source, R.id.item_application_offer_fixed_record_title_right_ic, "field 'mItemApplicationOfferFixedRecordTitleRightIc'", ImageView.class);
    target.mItemApplicationOfferFixedRecordTime = Utils.findRequiredViewAsType(source, R.id.item_application_offer_fixed_record_time, "field 'mItemApplicationOfferFixedRecordTime'", TextView.class);
    target.mItemApplicationOfferFixedRecordContainer = Utils.findRequiredViewAsType(source, R.id.item_application_offer_fixed_record_container, "field 'mItemApplicationOfferFixedRecordContainer'", LinearLayout.class);
    target.mApplicationOfferExpandSwitchImage = Utils.findRequiredViewAsType(source, R.id.application_offer_expand_switch_image, "field 'mApplicationOfferExpandSwitchImage'", ImageView.class);
    target.mApplicationOfferExpandSwitchContainer = Utils.findRequiredViewAsType(source, R.id.application_offer_expand_switch_container, "field 'mApplicationOfferExpandSwitchContainer'", LinearLayout.class);
    target.applicationOfferIndex = Utils.findRequiredViewAsType(source, R.id.applicationOfferIndex, "field 'applicationOfferIndex'", TextView.class);
    target.offerRecordLayout = Utils.findRequiredView(source, R.id.offerRecordLayout, "field 'offerRecordLayout'");
    target.lookOffer = Utils.findRequiredView(source, R.id.lookOffer, "field 'lookOffer'");
    target.lookOfferDetail = Utils.findRequiredView(source, R.id.lookOfferDetail, "field 'lookOfferDetail'");
    target.rentImage = Utils.findRequiredView(source, R.id.rentImage, "field 'rentImage'");
  }

  /**
   * Subclasses that override this must call it through super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before the views are nulled, so a second unbind
    // call sees null and throws instead of running again.
    ApplicationOfferAdapter.ApplicationOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item's views. This list matches the
    // constructor's one for one, so a field added there must also be cleared here.
    target.mItemApplicationOfferName = null;
    target.mItemApplicationOfferNameEn = null;
    target.mItemApplicationOfferMajor = null;
    target.mItemProcessApplicationBorder = null;
    target.mItemApplicationOfferContainer = null;
    target.mItemApplicationOfferOptionalContainer = null;
    target.mItemApplicationOfferStateContainer = null;
    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mItemApplicationOfferFixedRecordTitle = null;
    target.mItemApplicationOfferFixedRecordTitleRightIc = null;
    target.mItemApplicationOfferFixedRecordTime = null;
    target.mItemApplicationOfferFixedRecordContainer = null;
    target.mApplicationOfferExpandSwitchImage = null;
    target.mApplicationOfferExpandSwitchContainer = null;
    target.applicationOfferIndex = null;
    target.offerRecordLayout = null;
    target.lookOffer = null;
    target.lookOfferDetail = null;
    target.rentImage = null;
  }
}
