/*
 * Binds the detail activity's four view fields to views found by id under a source view, and nulls
 * them again on unbind. Construction fills every field at once. Unbind works only once per
 * binding, because it clears the stored target.
 */
package com.qualera.process;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.TitleBar;

public class ProcessServiceDetailActivity_ViewBinding implements Unbinder {
  private ProcessServiceDetailActivity target;

  @UiThread
  public ProcessServiceDetailActivity_ViewBinding(ProcessServiceDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessServiceDetailActivity_ViewBinding(ProcessServiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with the quoted
    // field name, rather than leaving a null field.
    target.mTitlebarProcessServiceDetail = Utils.findRequiredViewAsType(source, R.id.titlebar_process_service_detail, "field 'mTitlebarProcessServiceDetail'", TitleBar.class);
    target.mProcessServiceDetailImage = Utils.findRequiredViewAsType(source, R.id.process_service_detail_image, "field 'mProcessServiceDetailImage'", ImageView.class);
    target.mProcessServiceDetailHint = Utils.findRequiredViewAsType(source, R.id.process_service_detail_hint, "field 'mProcessServiceDetailHint'", TextView.class);
    target.mProcessServiceDetailTitle = Utils.findRequiredViewAsType(source, R.id.process_service_detail_title, "field 'mProcessServiceDetailTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessServiceDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.mTitlebarProcessServiceDetail = null;
    target.mProcessServiceDetailImage = null;
    target.mProcessServiceDetailHint = null;
    target.mProcessServiceDetailTitle = null;
  }
}
