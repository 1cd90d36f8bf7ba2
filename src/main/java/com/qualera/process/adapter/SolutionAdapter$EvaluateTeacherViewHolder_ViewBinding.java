/*
 * Binds the icon and file name views of a SolutionAdapter.EvaluateTeacherViewHolder by id, and
 * unbind clears them again. The constructor fails if either view is missing or has the wrong type.
 */
package com.qualera.process.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class SolutionAdapter$EvaluateTeacherViewHolder_ViewBinding implements Unbinder {
    private SolutionAdapter.EvaluateTeacherViewHolder target;

    @UiThread
    public SolutionAdapter$EvaluateTeacherViewHolder_ViewBinding(SolutionAdapter.EvaluateTeacherViewHolder target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is absent from the row.
        target.mSubjectSolutionIcon = Utils.findRequiredViewAsType(source, R.id.subject_solution_icon, "field 'mSubjectSolutionIcon'", ImageView.class);
        target.mSubjectSolutionFilename = Utils.findRequiredViewAsType(source, R.id.subject_solution_filename, "field 'mSubjectSolutionFilename'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SolutionAdapter.EvaluateTeacherViewHolder target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSubjectSolutionIcon = null;
            target.mSubjectSolutionFilename = null;
        }
    }
}
