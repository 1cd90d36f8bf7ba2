/*
 * Fills ProcessFragment's seven annotated view fields by looking each id up in a root view and
 * casting it to the field's type, and sets them all back to null on unbind.
 */
package com.qualera.process;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.stepview.StepView;

public class ProcessFragment_ViewBinding implements Unbinder {
  private ProcessFragment target;

  @UiThread
  public ProcessFragment_ViewBinding(ProcessFragment target, View source) {
    this.target = target;

    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    target.mProcessToolbar = Utils.findRequiredViewAsType(source, R.id.process_toolbar, "field 'mProcessToolbar'", Toolbar.class);
    target.mProcessPager = Utils.findRequiredViewAsType(source, R.id.process_pager, "field 'mProcessPager'", ViewPager.class);
    target.mProcessEvaluateBrandIntroduction = Utils.findRequiredViewAsType(source, R.id.process_evaluate_brand_introduction, "field 'mProcessEvaluateBrandIntroduction'", ImageView.class);
    target.brandIntroductionLayout = Utils.findRequiredViewAsType(source, R.id.brand_introduction_layout, "field 'brandIntroductionLayout'", FrameLayout.class);
    target.brandIntroductionIvClose = Utils.findRequiredViewAsType(source, R.id.brandIntroductionIvClose, "field 'brandIntroductionIvClose'", ImageView.class);
    target.processViewLayout = Utils.findRequiredViewAsType(source, R.id.processViewLayout, "field 'processViewLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessFragment target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later repeat call is caught by the check above.
    this.target = null;

    target.mStepView = null;
    target.mProcessToolbar = null;
    target.mProcessPager = null;
    target.mProcessEvaluateBrandIntroduction = null;
    target.brandIntroductionLayout = null;
    target.brandIntroductionIvClose = null;
    target.processViewLayout = null;
  }
}
