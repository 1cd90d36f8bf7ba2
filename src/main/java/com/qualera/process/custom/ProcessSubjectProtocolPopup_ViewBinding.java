/*
 * Binds the close ImageView of a ProcessSubjectProtocolPopup from a view tree, and unbind clears
 * it. A second unbind throws.
 */
package com.qualera.process.custom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessSubjectProtocolPopup_ViewBinding implements Unbinder {
  private ProcessSubjectProtocolPopup target;

  @UiThread
  public ProcessSubjectProtocolPopup_ViewBinding(ProcessSubjectProtocolPopup target) {
    // The popup serves both as the holder of the field and as the root searched for the view.
    this(target, target);
  }

  @UiThread
  public ProcessSubjectProtocolPopup_ViewBinding(ProcessSubjectProtocolPopup target, View source) {
    this.target = target;

    // Throws if popup_process_subject_protocol_close is absent or is not an ImageView. The quoted
    // field name is only used in that error message.
    target.mPopupProcessSubjectProtocolClose = Utils.findRequiredViewAsType(source, R.id.popup_process_subject_protocol_close, "field 'mPopupProcessSubjectProtocolClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessSubjectProtocolPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind hit the check above.
    this.target = null;

    target.mPopupProcessSubjectProtocolClose = null;
  }
}
