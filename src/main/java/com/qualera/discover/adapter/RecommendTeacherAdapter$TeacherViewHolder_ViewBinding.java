/*
 * Connects a RecommendTeacherAdapter.TeacherViewHolder to its item view: the constructor looks up
 * the image and title views by id and stores them on the holder, and unbind clears both fields
 * once.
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

public class RecommendTeacherAdapter$TeacherViewHolder_ViewBinding implements Unbinder {
  private RecommendTeacherAdapter.TeacherViewHolder viewHolder;

  @UiThread
  public RecommendTeacherAdapter$TeacherViewHolder_ViewBinding(
      RecommendTeacherAdapter.TeacherViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    // Fails if the view lacks that id or holds another view type; the quoted field name goes into
    // the error message.
    viewHolder.mItemDiscoverRecommendTeacherImage = Utils.findRequiredViewAsType(view, R.id.item_discover_recommend_teacher_image, "field 'mItemDiscoverRecommendTeacherImage'", ImageView.class);
    viewHolder.mItemDiscoverRecommendTeacherTitle = Utils.findRequiredViewAsType(view, R.id.item_discover_recommend_teacher_title, "field 'mItemDiscoverRecommendTeacherTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTeacherAdapter.TeacherViewHolder viewHolder = this.viewHolder;
    // A second unbind call finds the holder already cleared and throws rather than silently doing
    // nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.mItemDiscoverRecommendTeacherImage = null;
    viewHolder.mItemDiscoverRecommendTeacherTitle = null;
  }
}
