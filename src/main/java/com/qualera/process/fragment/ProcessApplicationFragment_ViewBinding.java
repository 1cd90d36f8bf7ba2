/*
 * Looks up the fragment's evaluation list as a RecyclerView and its comment icon as a plain View
 * inside the source view, and stores them in the target's fields; unbind nulls both fields and
 * drops the target.
 */
package com.qualera.process.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessApplicationFragment_ViewBinding implements Unbinder {
    private ProcessApplicationFragment target;

    @UiThread
    public ProcessApplicationFragment_ViewBinding(ProcessApplicationFragment target, View source) {
        this.target = target;

        // findRequiredView variants fail rather than return null when the id is absent, so the
        // fields are non-null after construction.
        target.mProcessEvaluateList = Utils.findRequiredViewAsType(source, R.id.process_evaluate_list, "field 'mProcessEvaluateList'", RecyclerView.class);
        target.mProcessEvaluateCommentIcon = Utils.findRequiredView(source, R.id.process_evaluate_comment_icon, "field 'mProcessEvaluateCommentIcon'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessApplicationFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently touching an
        // already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProcessEvaluateList = null;
        target.mProcessEvaluateCommentIcon = null;
    }
}
