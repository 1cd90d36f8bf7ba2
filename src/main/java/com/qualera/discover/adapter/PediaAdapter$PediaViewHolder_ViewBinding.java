/*
 * Wires the three views of a pedia list row into the holder's fields, and later clears them. The
 * constructor looks up each view by id inside the row's root view and requires it to exist with
 * the stated type. unbind sets the same fields back to null.
 */
package com.qualera.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class PediaAdapter$PediaViewHolder_ViewBinding implements Unbinder {
  private PediaAdapter.PediaViewHolder target;

  @UiThread
  public PediaAdapter$PediaViewHolder_ViewBinding(PediaAdapter.PediaViewHolder target, View source) {
    this.target = target;

    target.mItemDiscoverPediaImage = Utils.findRequiredViewAsType(source, R.id.item_discover_pedia_image, "field 'mItemDiscoverPediaImage'", ImageView.class);
    target.mItemDiscoverPediaTitle = Utils.findRequiredViewAsType(source, R.id.item_discover_pedia_title, "field 'mItemDiscoverPediaTitle'", TextView.class);
    target.mItemDiscoverPediaSubtitle = Utils.findRequiredViewAsType(source, R.id.item_discover_pedia_subtitle, "field 'mItemDiscoverPediaSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PediaAdapter.PediaViewHolder target = this.target;
    // unbind nulls target on its first call, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDiscoverPediaImage = null;
    target.mItemDiscoverPediaTitle = null;
    target.mItemDiscoverPediaSubtitle = null;
  }
}
