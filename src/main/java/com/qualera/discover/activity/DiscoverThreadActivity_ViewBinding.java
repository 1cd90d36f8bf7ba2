/*
 * Connects the activity's nine view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one, which looks up each id and assigns it to the matching field. unbind nulls
 * those fields and may be called once per binding.
 */
package com.qualera.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualera.activity.R;

public class DiscoverThreadActivity_ViewBinding implements Unbinder {
    private DiscoverThreadActivity target;

    @UiThread
    public DiscoverThreadActivity_ViewBinding(DiscoverThreadActivity target) {
        // The activity's window must already hold its content layout, or the required lookups
        // below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverThreadActivity_ViewBinding(DiscoverThreadActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source and to be of the declared view type,
        // otherwise it throws, naming the field in its message.
        target.mDiscoverForumHotImage = Utils.findRequiredViewAsType(source, R.id.discover_forum_hot_image, "field 'mDiscoverForumHotImage'", ImageView.class);
        target.mDiscoverForumSearchEdit = Utils.findRequiredViewAsType(source, R.id.discover_forum_search_edit, "field 'mDiscoverForumSearchEdit'", TextView.class);
        target.mDiscoverForumSearchBar = Utils.findRequiredViewAsType(source, R.id.discover_forum_search_bar, "field 'mDiscoverForumSearchBar'", LinearLayout.class);
        target.mDiscoverForumPostBar = Utils.findRequiredViewAsType(source, R.id.discover_forum_post_bar, "field 'mDiscoverForumPostBar'", LinearLayout.class);
        target.mDiscoverForumList = Utils.findRequiredViewAsType(source, R.id.discover_forum_list, "field 'mDiscoverForumList'", RecyclerView.class);
        target.mDiscoverForumBack = Utils.findRequiredViewAsType(source, R.id.discover_forum_back, "field 'mDiscoverForumBack'", ImageView.class);
        target.mDiscoverForumTitle = Utils.findRequiredViewAsType(source, R.id.discover_forum_title, "field 'mDiscoverForumTitle'", TextView.class);
        target.mAppbarDiscoverForum = Utils.findRequiredViewAsType(source, R.id.appbar_discover_forum, "field 'mAppbarDiscoverForum'", AppBarLayout.class);
        target.mCoordinatorDiscoverForumContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_discover_forum_container, "field 'mCoordinatorDiscoverForumContainer'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverThreadActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.mDiscoverForumHotImage = null;
        target.mDiscoverForumSearchEdit = null;
        target.mDiscoverForumSearchBar = null;
        target.mDiscoverForumPostBar = null;
        target.mDiscoverForumList = null;
        target.mDiscoverForumBack = null;
        target.mDiscoverForumTitle = null;
        target.mAppbarDiscoverForum = null;
        target.mCoordinatorDiscoverForumContainer = null;
    }
}
