/*
 * Binds the single banner ImageView of BannerAdapter.MzViewHolder from the item view, and clears
 * it in unbind. A second unbind throws IllegalStateException, because the stored target is set to
 * null the first time.
 */
package com.qualera.discover.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class BannerAdapter$MzViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.MzViewHolder target;

  @UiThread
  public BannerAdapter$MzViewHolder_ViewBinding(BannerAdapter.MzViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the item layout has no ImageView with this id.
    target.mItemDiscoverRecommendBannerImage = Utils.findRequiredViewAsType(source, R.id.item_discover_recommend_banner_image, "field 'mItemDiscoverRecommendBannerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerAdapter.MzViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDiscoverRecommendBannerImage = null;
  }
}
