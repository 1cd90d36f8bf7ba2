/*
 * Binds the privacy popup's three TextView fields by resource id and clears them again on unbind.
 * Each lookup is required, so a missing or wrongly typed view fails during binding, with the
 * quoted field name in the error.
 */
package com.qualera.main.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomPrivacyPopup_ViewBinding implements Unbinder {
    private CustomPrivacyPopup popup;

    @UiThread
    public CustomPrivacyPopup_ViewBinding(CustomPrivacyPopup target) {
        // Uses the popup itself as the root view to search.
        this(target,target);
    }

    @UiThread
    public CustomPrivacyPopup_ViewBinding(CustomPrivacyPopup target, View view) {
        this.popup = target;
        target.mCustomPrivacyIntro = Utils.findRequiredViewAsType(view, R.id.custom_privacy_intro, "field 'mCustomPrivacyIntro'", TextView.class);
        target.mCustomPrivacyConfirm = Utils.findRequiredViewAsType(view, R.id.custom_privacy_confirm, "field 'mCustomPrivacyConfirm'", TextView.class);
        target.mCustomPrivacyRefuse = Utils.findRequiredViewAsType(view, R.id.custom_privacy_refuse, "field 'mCustomPrivacyRefuse'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        CustomPrivacyPopup target = this.popup;
        // A second unbind finds popup already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }else {
            this.popup = null;
            target.mCustomPrivacyIntro = null;
            target.mCustomPrivacyConfirm = null;
            target.mCustomPrivacyRefuse = null;
        }
    }
}
