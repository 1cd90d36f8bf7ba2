/*
 * Connects the fragment's list, comment container and comment icon fields to views found by id in
 * source; a missing view or a wrong type fails with an error naming the field. unbind nulls the
 * three fields and the fragment reference.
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

public class ProcessPassportFragment_ViewBinding implements Unbinder {
  private ProcessPassportFragment fragment;

  @UiThread
  public ProcessPassportFragment_ViewBinding(ProcessPassportFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mProcessEvaluateList = Utils.findRequiredViewAsType(source, R.id.process_evaluate_list, "field 'mProcessEvaluateList'", RecyclerView.class);
    fragment.mProcessEvaluateComment = Utils.findRequiredViewAsType(source, R.id.process_evaluate_comment, "field 'mProcessEvaluateComment'", LinearLayout.class);
    fragment.mProcessEvaluateCommentIcon = Utils.findRequiredViewAsType(source, R.id.process_evaluate_comment_icon, "field 'mProcessEvaluateCommentIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessPassportFragment fragment = this.fragment;
    // A second unbind finds the reference already cleared and throws instead of clearing the
    // bindings again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mProcessEvaluateList = null;
    fragment.mProcessEvaluateComment = null;
    fragment.mProcessEvaluateCommentIcon = null;
  }
}
