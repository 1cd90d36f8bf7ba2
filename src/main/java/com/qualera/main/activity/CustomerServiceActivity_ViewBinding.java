/*
 * Binds CustomerServiceActivity's five annotated view fields to views looked up by id, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches a given root. Each lookup is required and typed. A missing id or a
 * view of the wrong class therefore fails at bind time, naming the field. unbind works once,
 * because it drops its target reference before clearing the fields.
 */
package com.qualera.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null marks the bindings as cleared.
   */
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // The decor view is the window's root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    target.mCustomerServiceLeftBtn = Utils.findRequiredViewAsType(source, R.id.customer_service_left_btn, "field 'mCustomerServiceLeftBtn'", ImageView.class);
    target.mCustomerServiceTitleText = Utils.findRequiredViewAsType(source, R.id.customer_service_title_text, "field 'mCustomerServiceTitleText'", TextView.class);
    target.mCustomerServiceIconContainer = Utils.findRequiredViewAsType(source, R.id.customer_service_icon_container, "field 'mCustomerServiceIconContainer'", LinearLayout.class);
    target.mCustomerServiceToolbar = Utils.findRequiredViewAsType(source, R.id.customer_service_toolbar, "field 'mCustomerServiceToolbar'", Toolbar.class);
    target.mCustomerServiceContainer = Utils.findRequiredViewAsType(source, R.id.customer_service_container, "field 'mCustomerServiceContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind, or one after the reference was dropped, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later call hit the check above.
    this.target = null;

    target.mCustomerServiceLeftBtn = null;
    target.mCustomerServiceTitleText = null;
    target.mCustomerServiceIconContainer = null;
    target.mCustomerServiceToolbar = null;
    target.mCustomerServiceContainer = null;
  }
}
