/*
 * Wires the single image view of a mall product row into the holder's field, and clears it on
 * unbind. The lookup requires the id to exist in the row and to be an ImageView.
 */
package com.qualera.discover.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class RecommendEmallAdapter$EmallViewHolder_ViewBinding implements Unbinder {
  private RecommendEmallAdapter.EmallViewHolder target;

  @UiThread
  public RecommendEmallAdapter$EmallViewHolder_ViewBinding(RecommendEmallAdapter.EmallViewHolder target,
      View source) {
    this.target = target;

    target.mItemDiscoverRecommendEmallImage = Utils.findRequiredViewAsType(source, R.id.item_discover_recommend_emall_image, "field 'mItemDiscoverRecommendEmallImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendEmallAdapter.EmallViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDiscoverRecommendEmallImage = null;
  }
}
