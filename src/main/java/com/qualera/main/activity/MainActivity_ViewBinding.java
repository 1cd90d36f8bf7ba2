/*
 * Looks up eight bottom-bar and container views of MainActivity by id, stores them in its fields,
 * and sets them all back to null in unbind. The one-argument constructor searches the activity's
 * decor view, while the two-argument form accepts any root view that contains these ids. Each
 * lookup is required and cast to the stated class, so a missing id or a view of another class
 * fails during construction.
 */
package com.qualera.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mLinearlayoutBottomBarMyoffer = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom_bar_myoffer, "field 'mLinearlayoutBottomBarMyoffer'", LinearLayout.class);
    target.mLinearlayoutBottomBarDiscover = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom_bar_discover, "field 'mLinearlayoutBottomBarDiscover'", LinearLayout.class);
    // This field receives a RelativeLayout despite its name, so the field in MainActivity must be
    // typed to accept one.
    target.mLinearlayoutBottomBarProcess = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom_bar_process, "field 'mLinearlayoutBottomBarProcess'", RelativeLayout.class);
    target.mImageviewBottomBarProcessNotification = Utils.findRequiredViewAsType(source, R.id.imageview_bottom_bar_process_notification, "field 'mImageviewBottomBarProcessNotification'", ImageView.class);
    target.mLinearlayoutBottomBarUsercenter = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom_bar_usercenter, "field 'mLinearlayoutBottomBarUsercenter'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.frameLayout_main_activity_container, "field 'mContainer'", FrameLayout.class);
    target.mLinearlayoutBottom = Utils.findRequiredViewAsType(source, R.id.linearlayout_main_activity_bottom, "field 'mLinearlayoutBottom'", LinearLayout.class);
    // The middle bottom-bar image is looked up as a CircleImageView, so the layout must declare
    // that class for the cast to succeed.
    target.mImageviewBottomBarMiddle = Utils.findRequiredViewAsType(source, R.id.imageview_bottom_bar_middle, "field 'mImageviewBottomBarMiddle'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws; the first call nulls target, which also drops this object's
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearlayoutBottomBarMyoffer = null;
    target.mLinearlayoutBottomBarDiscover = null;
    target.mLinearlayoutBottomBarProcess = null;
    target.mImageviewBottomBarProcessNotification = null;
    target.mLinearlayoutBottomBarUsercenter = null;
    target.mContainer = null;
    target.mLinearlayoutBottom = null;
    target.mImageviewBottomBarMiddle = null;
  }
}
