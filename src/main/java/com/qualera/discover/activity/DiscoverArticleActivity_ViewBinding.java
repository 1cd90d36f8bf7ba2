/*
 * Attaches sixteen views from a DiscoverArticleActivity layout to that activity's fields and later
 * detaches them. The two-argument constructor looks up every id beneath a given root view and
 * stores the typed result straight into the activity's field. The one-argument form uses the
 * activity's window as that root. unbind() nulls the same fields and forgets the activity, so each
 * binding is meant to be constructed once and unbound once.
 */
package com.qualera.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.view.EmptyView;

public class DiscoverArticleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is also how a repeated unbind() is
   * detected.
   */
  private DiscoverArticleActivity target;

  @UiThread
  public DiscoverArticleActivity_ViewBinding(DiscoverArticleActivity target) {
    // The decor view is the top of the activity window, so every view placed by the content layout
    // lies under it. The layout must already be set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverArticleActivity_ViewBinding(DiscoverArticleActivity target, View source) {
    this.target = target;

    // Each lookup finds the id below source and casts it to the given class. If the view is absent
    // or of another type it throws, and the quoted text names the field in that error. The fields
    // are assigned directly from this class, so they cannot be private in the activity.
    target.mDiscoverArticleHotContainer = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_container, "field 'mDiscoverArticleHotContainer'", RelativeLayout.class);
    target.mDiscoverArticleHotImage = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_image, "field 'mDiscoverArticleHotImage'", ImageView.class);
    target.mDiscoverArticleHotTitle = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_title, "field 'mDiscoverArticleHotTitle'", TextView.class);
    target.mTabLayoutInfoFragment = Utils.findRequiredViewAsType(source, R.id.tablayout_info_fragment, "field 'mTabLayoutInfoFragment'", TabLayout.class);
    target.mAppbarDiscoverArticle = Utils.findRequiredViewAsType(source, R.id.appbar_discover_article, "field 'mAppbarDiscoverArticle'", AppBarLayout.class);
    target.mViewpagerDiscoverArticleContainer = Utils.findRequiredViewAsType(source, R.id.viewpager_discover_article_container, "field 'mViewpagerDiscoverArticleContainer'", ViewPager.class);
    target.mEmptyDiscoverArticleTab = Utils.findRequiredViewAsType(source, R.id.empty_discover_article_tab, "field 'mEmptyDiscoverArticleTab'", EmptyView.class);
    target.mCoordinatorDiscoverArticleContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_discover_article_container, "field 'mCoordinatorDiscoverArticleContainer'", CoordinatorLayout.class);
    target.mEmptyDiscoverArticle = Utils.findRequiredViewAsType(source, R.id.empty_discover_article, "field 'mEmptyDiscoverArticle'", EmptyView.class);
    target.mDiscoverArticleFilter = Utils.findRequiredViewAsType(source, R.id.discover_article_filter, "field 'mDiscoverArticleFilter'", TextView.class);
    target.mDiscoverArticleBack = Utils.findRequiredViewAsType(source, R.id.discover_article_back, "field 'mDiscoverArticleBack'", ImageView.class);
    target.mDiscoverArticleTitle = Utils.findRequiredViewAsType(source, R.id.discover_article_title, "field 'mDiscoverArticleTitle'", TextView.class);
    target.mDiscoverArticleHotBrowse = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_browse, "field 'mDiscoverArticleHotBrowse'", TextView.class);
    target.mDiscoverArticleHotTime = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_time, "field 'mDiscoverArticleHotTime'", TextView.class);
    target.mDiscoverArticleHotContainerTitle = Utils.findRequiredViewAsType(source, R.id.discover_article_hot_container_title, "field 'mDiscoverArticleHotContainerTitle'", TextView.class);
    target.mDiscoverImgNationalFlag = Utils.findRequiredViewAsType(source, R.id.discoverImgNationalFlag, "field 'mDiscoverImgNationalFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverArticleActivity target = this.target;
    // A second unbind() fails loudly instead of silently doing nothing to an activity it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the activity reachable; the
    // fields below are cleared through the local copy.
    this.target = null;

    // Clearing every bound field lets the views be collected with their hierarchy. After this the
    // activity sees null in each of them, so code that runs later must not touch these views.
    target.mDiscoverArticleHotContainer = null;
    target.mDiscoverArticleHotImage = null;
    target.mDiscoverArticleHotTitle = null;
    target.mTabLayoutInfoFragment = null;
    target.mAppbarDiscoverArticle = null;
    target.mViewpagerDiscoverArticleContainer = null;
    target.mEmptyDiscoverArticleTab = null;
    target.mCoordinatorDiscoverArticleContainer = null;
    target.mEmptyDiscoverArticle = null;
    target.mDiscoverArticleFilter = null;
    target.mDiscoverArticleBack = null;
    target.mDiscoverArticleTitle = null;
    target.mDiscoverArticleHotBrowse = null;
    target.mDiscoverArticleHotTime = null;
    target.mDiscoverArticleHotContainerTitle = null;
    target.mDiscoverImgNationalFlag = null;
  }
}
