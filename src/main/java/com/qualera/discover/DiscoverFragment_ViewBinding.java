/*
 * Connects DiscoverFragment's @BindView fields to views found by id under the given root view, and
 * clears them again on unbind. It covers eleven fields; mDiscoverRecommendMore is not among them,
 * because the fragment looks that view up itself in initView. The fields must be set before any
 * fragment code reads them and are null again after unbind.
 */
package com.qualera.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.circleviewpager.ImageCycleView;

/**
 * Implements Butterknife's Unbinder, so whoever creates it keeps it and calls unbind when the
 * fragment's views go away.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which marks this binding as spent.
   */
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, and its error message names the quoted field. A layout change that drops or retypes
    // one of these views therefore breaks binding at once, rather than leaving a null field.
    target.mDiscoverToolbar = Utils.findRequiredViewAsType(source, R.id.discover_toolbar, "field 'mDiscoverToolbar'", Toolbar.class);
    target.mDiscoverRecommendBannerTitle = Utils.findRequiredViewAsType(source, R.id.discover_recommend_banner_title, "field 'mDiscoverRecommendBannerTitle'", TextView.class);
    target.mDiscoverRecommendBannerSubtitle = Utils.findRequiredViewAsType(source, R.id.discover_recommend_banner_subtitle, "field 'mDiscoverRecommendBannerSubtitle'", TextView.class);
    target.mDiscoverBannerContainer = Utils.findRequiredViewAsType(source, R.id.discover_banner_container, "field 'mDiscoverBannerContainer'", CardView.class);
    target.mDiscoverRecommendBanner = Utils.findRequiredViewAsType(source, R.id.discover_recommend_banner, "field 'mDiscoverRecommendBanner'", ImageCycleView.class);
    target.mDiscoverRecommendForumMore = Utils.findRequiredViewAsType(source, R.id.discover_recommend_forum_more, "field 'mDiscoverRecommendForumMore'", TextView.class);
    target.mDiscoverRecommendForumList = Utils.findRequiredViewAsType(source, R.id.discover_recommend_forum_list, "field 'mDiscoverRecommendForumList'", RecyclerView.class);
    target.mDiscoverRecommendNewsMore = Utils.findRequiredViewAsType(source, R.id.discover_recommend_news_more, "field 'mDiscoverRecommendNewsMore'", TextView.class);
    target.mDiscoverRecommendNewsList = Utils.findRequiredViewAsType(source, R.id.discover_recommend_news_list, "field 'mDiscoverRecommendNewsList'", RecyclerView.class);
    target.mScrollviewFirstRecommendContent = Utils.findRequiredViewAsType(source, R.id.scrollview_first_recommend_content, "field 'mScrollviewFirstRecommendContent'", NestedScrollView.class);
    target.mDiscoverRecommendPediaImage = Utils.findRequiredViewAsType(source, R.id.discover_recommend_pedia_image, "field 'mDiscoverRecommendPediaImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // points at the fragment.
    this.target = null;

    // Every bound field is set to null so the fragment holds no views after unbinding; any later
    // use of them in the fragment would hit a null.
    target.mDiscoverToolbar = null;
    target.mDiscoverRecommendBannerTitle = null;
    target.mDiscoverRecommendBannerSubtitle = null;
    target.mDiscoverBannerContainer = null;
    target.mDiscoverRecommendBanner = null;
    target.mDiscoverRecommendForumMore = null;
    target.mDiscoverRecommendForumList = null;
    target.mDiscoverRecommendNewsMore = null;
    target.mDiscoverRecommendNewsList = null;
    target.mScrollviewFirstRecommendContent = null;
    target.mDiscoverRecommendPediaImage = null;
  }
}
