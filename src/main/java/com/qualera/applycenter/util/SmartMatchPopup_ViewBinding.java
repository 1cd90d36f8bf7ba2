/*
 * Binds the seven view fields of a SmartMatchPopup to views found by id under a source view, and
 * clears them again on unbind, following the ButterKnife Unbinder contract. The one-argument
 * constructor uses the popup itself as the source, so the popup's own view hierarchy must already
 * contain those ids. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.qualera.applycenter.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class SmartMatchPopup_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind, and it is the sole record of which popup to
     * clear.
     */
    private SmartMatchPopup target;

    @UiThread
    public SmartMatchPopup_ViewBinding(SmartMatchPopup target) {
        this(target, target);
    }

    @UiThread
    public SmartMatchPopup_ViewBinding(SmartMatchPopup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mCustomConfirmTitle = Utils.findRequiredViewAsType(source, R.id.custom_confirm_title, "field 'mCustomConfirmTitle'", TextView.class);
        target.mCustomConfirmSubtitle = Utils.findRequiredViewAsType(source, R.id.custom_confirm_subtitle, "field 'mCustomConfirmSubtitle'", TextView.class);
        target.mCustomConfirmActionCancelText = Utils.findRequiredViewAsType(source, R.id.custom_confirm_action_cancel_text, "field 'mCustomConfirmActionCancelText'", TextView.class);
        target.mCustomConfirmActionCancel = Utils.findRequiredViewAsType(source, R.id.custom_confirm_action_cancel, "field 'mCustomConfirmActionCancel'", LinearLayout.class);
        // The divider is bound as a plain View, so any view type with this id is accepted.
        target.mCustomConfirmActionDivider = Utils.findRequiredView(source, R.id.custom_confirm_action_divider, "field 'mCustomConfirmActionDivider'");
        target.mCustomConfirmActionConfirmText = Utils.findRequiredViewAsType(source, R.id.custom_confirm_action_confirm_text, "field 'mCustomConfirmActionConfirmText'", TextView.class);
        target.mCustomConfirmActionConfirm = Utils.findRequiredViewAsType(source, R.id.custom_confirm_action_confirm, "field 'mCustomConfirmActionConfirm'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartMatchPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later unbind call fail at the
        // check above.
        this.target = null;

        target.mCustomConfirmTitle = null;
        target.mCustomConfirmSubtitle = null;
        target.mCustomConfirmActionCancelText = null;
        target.mCustomConfirmActionCancel = null;
        target.mCustomConfirmActionDivider = null;
        target.mCustomConfirmActionConfirmText = null;
        target.mCustomConfirmActionConfirm = null;
    }
}
