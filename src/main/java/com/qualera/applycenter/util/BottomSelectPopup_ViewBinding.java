/*
 * Fills the four view fields of a BottomSelectPopup by looking up ids in a source view, and clears
 * them again on unbind. Utils.findRequiredViewAsType fails if a view is absent or has the wrong
 * type, and names the field in its message. unbind can succeed only once per binding.
 */
package com.qualera.applycenter.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class BottomSelectPopup_ViewBinding implements Unbinder {
    private BottomSelectPopup popup;

    @UiThread
    public BottomSelectPopup_ViewBinding(BottomSelectPopup popup) {
        // Uses the popup itself as the root view for the lookups.
        this(popup, popup);
    }

    @UiThread
    public BottomSelectPopup_ViewBinding(BottomSelectPopup popup, View source) {
        this.popup = popup;
        popup.mTextviewBottomSelectCancel = Utils.findRequiredViewAsType(source, R.id.textview_bottom_select_cancel, "field 'mTextviewBottomSelectCancel'", TextView.class);
        popup.mTextviewBottomSelectNext = Utils.findRequiredViewAsType(source, R.id.textview_bottom_select_next, "field 'mTextviewBottomSelectNext'", TextView.class);
        popup.mBottomSelectCountry = Utils.findRequiredViewAsType(source, R.id.bottom_select_country, "field 'mBottomSelectCountry'", BottomCountryPicker.class);
        popup.mBottomSelectSubject = Utils.findRequiredViewAsType(source, R.id.bottom_select_subject, "field 'mBottomSelectSubject'", BottomSubjectPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing popup first means a second unbind hits the null check and throws, instead of
        // clearing the fields twice.
        BottomSelectPopup target = this.popup;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.popup = null;
            target.mTextviewBottomSelectCancel = null;
            target.mTextviewBottomSelectNext = null;
            target.mBottomSelectCountry = null;
            target.mBottomSelectSubject = null;
        }
    }
}
