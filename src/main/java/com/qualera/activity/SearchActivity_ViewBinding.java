/*
 * Looks up each of SearchActivity's twelve @BindView views by id in a given root view and assigns
 * them to the activity's fields, then clears them again on unbind. The one-argument constructor
 * uses the window's decor view as that root. Each lookup requires the view to exist with the
 * stated type; a missing or mismatched view fails with an exception naming the field.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and the null also marks the binding as already
     * cleared.
     */
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Delegates with the decor view, the root of the whole window, so any id in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is absent or the view
        // is not of the given class.
        target.mSearchArticleHotImage = Utils.findRequiredViewAsType(source, R.id.search_article_hot_image, "field 'mSearchArticleHotImage'", ImageView.class);
        target.mSearchArticleHotTitle = Utils.findRequiredViewAsType(source, R.id.search_article_hot_title, "field 'mSearchArticleHotTitle'", TextView.class);
        target.mSearchArticleHotSummary = Utils.findRequiredViewAsType(source, R.id.search_article_hot_summary, "field 'mSearchArticleHotSummary'", TextView.class);
        target.mSearchArticleHotBrowseCount = Utils.findRequiredViewAsType(source, R.id.search_article_hot_browse_count, "field 'mSearchArticleHotBrowseCount'", TextView.class);
        target.mSearchArticleHotDate = Utils.findRequiredViewAsType(source, R.id.search_article_hot_date, "field 'mSearchArticleHotDate'", TextView.class);
        target.mSearchHotArticle = Utils.findRequiredViewAsType(source, R.id.search_hot_article, "field 'mSearchHotArticle'", LinearLayout.class);
        target.mSearchCaseImage = Utils.findRequiredViewAsType(source, R.id.search_case_image, "field 'mSearchCaseImage'", ImageView.class);
        target.mSearchHotCase = Utils.findRequiredViewAsType(source, R.id.search_hot_case, "field 'mSearchHotCase'", LinearLayout.class);
        target.mSearchResultPager = Utils.findRequiredViewAsType(source, R.id.search_result_pager, "field 'mSearchResultPager'", ViewPager.class);
        target.mSearchIndexScroll = Utils.findRequiredViewAsType(source, R.id.search_index_scroll, "field 'mSearchIndexScroll'", ScrollView.class);
        target.mSearchResultContainer = Utils.findRequiredViewAsType(source, R.id.search_result_container, "field 'mSearchResultContainer'", LinearLayout.class);
        target.mSearchResultIndicator = Utils.findRequiredViewAsType(source, R.id.search_result_indicator, "field 'mSearchResultIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference lets the views be collected even if the activity object is still
        // held elsewhere.
        target.mSearchArticleHotImage = null;
        target.mSearchArticleHotTitle = null;
        target.mSearchArticleHotSummary = null;
        target.mSearchArticleHotBrowseCount = null;
        target.mSearchArticleHotDate = null;
        target.mSearchHotArticle = null;
        target.mSearchCaseImage = null;
        target.mSearchHotCase = null;
        target.mSearchResultPager = null;
        target.mSearchIndexScroll = null;
        target.mSearchResultContainer = null;
        target.mSearchResultIndicator = null;
    }
}
