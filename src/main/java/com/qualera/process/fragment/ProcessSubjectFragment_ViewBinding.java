/*
 * Assigns the list, the comment bar and the comment icon of ProcessSubjectFragment from the
 * inflated source view, and releases them on unbind. Each lookup requires the id to exist and the
 * view to match the field's type, otherwise it throws with the field name. The constructor must
 * run on the UI thread before the fragment touches these fields.
 */
package com.qualera.process.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessSubjectFragment_ViewBinding implements Unbinder {
    private ProcessSubjectFragment target;

    @UiThread
    public ProcessSubjectFragment_ViewBinding(ProcessSubjectFragment target, View source) {
        this.target = target;
        target.mProcessEvaluateList = Utils.findRequiredViewAsType(source,
                R.id.process_evaluate_list, "field 'mProcessEvaluateList'",
                RecyclerView.class);
        target.mProcessEvaluateComment = Utils.findRequiredViewAsType(source,
                R.id.process_evaluate_comment, "field 'mProcessEvaluateComment'",
                LinearLayout.class);
        target.mProcessEvaluateCommentIcon = Utils.findRequiredViewAsType(source,
                R.id.process_evaluate_comment_icon, "field " +
                        "'mProcessEvaluateCommentIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessSubjectFragment target = this.target;
        // Calling unbind twice fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the destroyed view hierarchy alive,
        // and any later access to these fields fails fast.
        target.mProcessEvaluateList = null;
        target.mProcessEvaluateComment = null;
        target.mProcessEvaluateCommentIcon = null;
    }
}
