/*
 * Finds the evaluation RecyclerView by id in the source view and assigns it to the fragment's
 * field; unbind releases the fragment and nulls that field.
 */
package com.qualera.process.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessEvaluationFragment_ViewBinding implements Unbinder {
    private ProcessEvaluationFragment target;

    @UiThread
    public ProcessEvaluationFragment_ViewBinding(ProcessEvaluationFragment target, View source) {
        this.target = target;

        target.mProcessEvaluateList = Utils.findRequiredViewAsType(source, R.id.process_evaluate_list, "field 'mProcessEvaluateList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessEvaluationFragment target = this.target;
        // A second unbind finds target already cleared and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProcessEvaluateList = null;
    }
}
