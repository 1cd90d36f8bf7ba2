/*
 * Binds the holder's cover image for one recommended-goods row and releases it again. The
 * constructor looks the image view up in the row by id and stores it on the holder; unbind clears
 * it and then works only once, because the target field serves as the bound flag.
 */
package com.qualera.main.studyabroadshop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class AbroadEmallAdapter$EmallViewHolder_ViewBinding implements Unbinder {
  private AbroadEmallAdapter.EmallViewHolder target;

  @UiThread
  public AbroadEmallAdapter$EmallViewHolder_ViewBinding(AbroadEmallAdapter.EmallViewHolder target,
      View source) {
    this.target = target;

    target.mItemDiscoverRecommendEmallImage = Utils.findRequiredViewAsType(source, R.id.item_discover_recommend_emall_image, "field 'mItemDiscoverRecommendEmallImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbroadEmallAdapter.EmallViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDiscoverRecommendEmallImage = null;
  }
}
