/*
 * Binds HelpCenterActivity's title bar field to the view with id titlebar_help_center_activity,
 * searching from the window's decor view when no source view is given, and clears the field in
 * unbind.
 */
package com.qualera.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.TitleBar;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
    this.target = target;

    target.mTitlebarHelpCenterActivity = Utils.findRequiredViewAsType(source, R.id.titlebar_help_center_activity, "field 'mTitlebarHelpCenterActivity'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarHelpCenterActivity = null;
  }
}
