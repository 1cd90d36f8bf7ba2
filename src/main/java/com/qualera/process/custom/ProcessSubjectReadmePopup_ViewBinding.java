/*
 * Binds six required views of a ProcessSubjectReadmePopup from a view tree: a close image, three
 * texts, the confirm text and a check box. unbind nulls the same six fields and may run only once.
 * The popup reads these fields in onCreate and onShow, so the binding must be in place before
 * either runs.
 */
package com.qualera.process.custom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessSubjectReadmePopup_ViewBinding implements Unbinder {
    private ProcessSubjectReadmePopup target;

    @UiThread
    public ProcessSubjectReadmePopup_ViewBinding(ProcessSubjectReadmePopup target) {
        // The popup is both the field holder and the root view searched.
        this(target, target);
    }

    @UiThread
    public ProcessSubjectReadmePopup_ViewBinding(ProcessSubjectReadmePopup target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so no field is
        // left null after construction.
        target.mPopupProcessSubjectReadmeClose = Utils.findRequiredViewAsType(source, R.id.popup_process_subject_readme_close, "field 'mPopupProcessSubjectReadmeClose'", ImageView.class);
        target.mProcessSubjectReadme1 = Utils.findRequiredViewAsType(source, R.id.process_subject_readme_1, "field 'mProcessSubjectReadme1'", TextView.class);
        target.mProcessSubjectReadme2 = Utils.findRequiredViewAsType(source, R.id.process_subject_readme_2, "field 'mProcessSubjectReadme2'", TextView.class);
        target.mProcessSubjectReadme3 = Utils.findRequiredViewAsType(source, R.id.process_subject_readme_3, "field 'mProcessSubjectReadme3'", TextView.class);
        target.mProcessSubjectReadmeConfirm = Utils.findRequiredViewAsType(source, R.id.process_subject_readme_confirm, "field 'mProcessSubjectReadmeConfirm'", TextView.class);
        // The check box must bind as a CheckBox because the popup feeds it to
        // RxCompoundButton.checkedChanges.
        target.mProcessSubjectReadmeCheck = Utils.findRequiredViewAsType(source, R.id.process_subject_readme_check, "field 'mProcessSubjectReadmeCheck'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessSubjectReadmePopup target = this.target;
        // Calling unbind a second time throws IllegalStateException rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these nulls, any popup code that still touches the views would fail with a
        // NullPointerException.
        target.mPopupProcessSubjectReadmeClose = null;
        target.mProcessSubjectReadme1 = null;
        target.mProcessSubjectReadme2 = null;
        target.mProcessSubjectReadme3 = null;
        target.mProcessSubjectReadmeConfirm = null;
        target.mProcessSubjectReadmeCheck = null;
    }
}
