/*
 * Binds nine views of DiscoverPediaActivity by id into its fields, and clears them all again in
 * unbind. The one-argument constructor searches from the window's decor view, so any view in the
 * activity's layout can be found. unbind can run only once per binding, because the stored target
 * doubles as the "still bound" flag.
 */
package com.qualera.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualera.activity.R;
import com.qualera.view.EmptyView;

public class DiscoverPediaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; null means unbind has already run.
   */
  private DiscoverPediaActivity target;

  @UiThread
  public DiscoverPediaActivity_ViewBinding(DiscoverPediaActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are in reach.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverPediaActivity_ViewBinding(DiscoverPediaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field description goes into the error message; one bad id stops the whole
    // constructor.
    target.mAppbarDiscoverPedia = Utils.findRequiredViewAsType(source, R.id.appbar_discover_pedia, "field 'mAppbarDiscoverPedia'", AppBarLayout.class);
    target.mDiscoverPediaList = Utils.findRequiredViewAsType(source, R.id.discover_pedia_list, "field 'mDiscoverPediaList'", RecyclerView.class);
    target.mEmptyDiscoverPedia = Utils.findRequiredViewAsType(source, R.id.empty_discover_pedia, "field 'mEmptyDiscoverPedia'", EmptyView.class);
    target.mCoordinatorDiscoverPediaContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_discover_pedia_container, "field 'mCoordinatorDiscoverPediaContainer'", CoordinatorLayout.class);
    target.mDiscoverPediaBack = Utils.findRequiredViewAsType(source, R.id.discover_pedia_back, "field 'mDiscoverPediaBack'", ImageView.class);
    target.mDiscoverPediaTitle = Utils.findRequiredViewAsType(source, R.id.discover_pedia_title, "field 'mDiscoverPediaTitle'", TextView.class);
    target.mDiscoverPediaFilterNationText = Utils.findRequiredViewAsType(source, R.id.discover_pedia_filter_nation_text, "field 'mDiscoverPediaFilterNationText'", TextView.class);
    target.mDiscoverPediaFilterGradeText = Utils.findRequiredViewAsType(source, R.id.discover_pedia_filter_grade_text, "field 'mDiscoverPediaFilterGradeText'", TextView.class);
    target.mDiscoverPediaFilterProjectText = Utils.findRequiredViewAsType(source, R.id.discover_pedia_filter_project_text, "field 'mDiscoverPediaFilterProjectText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPediaActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping references to views after unbinding.
    target.mAppbarDiscoverPedia = null;
    target.mDiscoverPediaList = null;
    target.mEmptyDiscoverPedia = null;
    target.mCoordinatorDiscoverPediaContainer = null;
    target.mDiscoverPediaBack = null;
    target.mDiscoverPediaTitle = null;
    target.mDiscoverPediaFilterNationText = null;
    target.mDiscoverPediaFilterGradeText = null;
    target.mDiscoverPediaFilterProjectText = null;
  }
}
