/*
 * Fills FavoriteActivity's three @BindView fields by looking up each id under a root view and
 * casting it to the field's type. The root defaults to the window's decor view. unbind clears
 * those fields and detaches from the activity.
 */
package com.qualera.favorite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.view.TitleBar;

public class FavoriteActivity_ViewBinding implements Unbinder {
    private FavoriteActivity target;

    @UiThread
    public FavoriteActivity_ViewBinding(FavoriteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing from the layout or has a different
        // type, naming the quoted field in its message.
        target.mTitlebarFavoriteActivity = Utils.findRequiredViewAsType(source, R.id.titlebar_favorite_activity, "field 'mTitlebarFavoriteActivity'", TitleBar.class);
        target.mTabLayoutFavorite = Utils.findRequiredViewAsType(source, R.id.tab_layout_favorite, "field 'mTabLayoutFavorite'", TabLayout.class);
        target.mPagerFavorite = Utils.findRequiredViewAsType(source, R.id.pager_favorite, "field 'mPagerFavorite'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of running twice.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitlebarFavoriteActivity = null;
            target.mTabLayoutFavorite = null;
            target.mPagerFavorite = null;
        }
    }
}
