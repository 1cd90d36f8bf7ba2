/*
 * Binds two required text views from a view tree onto a ProcessSubjectCompletePopup's fields, and
 * unbind clears them again so the popup no longer holds those views.
 */
package com.qualera.process.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessSubjectCompletePopup_ViewBinding implements Unbinder {
    private ProcessSubjectCompletePopup target;

    @UiThread
    public ProcessSubjectCompletePopup_ViewBinding(ProcessSubjectCompletePopup target) {
        // With no separate root given, the popup itself is the tree the views are looked up in.
        this(target, target);
    }

    @UiThread
    public ProcessSubjectCompletePopup_ViewBinding(ProcessSubjectCompletePopup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView, so binding fails at once rather than leaving a null field.
        target.mProcessSubjectComplete = Utils.findRequiredViewAsType(source, R.id.process_subject_complete, "field 'mProcessSubjectComplete'", TextView.class);
        target.mProcessSubjectCompleteConfirm = Utils.findRequiredViewAsType(source, R.id.process_subject_complete_confirm, "field 'mProcessSubjectCompleteConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessSubjectCompletePopup target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProcessSubjectComplete = null;
        target.mProcessSubjectCompleteConfirm = null;
    }
}
