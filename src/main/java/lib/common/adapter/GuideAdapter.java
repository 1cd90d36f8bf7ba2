/*
 * Feeds a ViewPager a list of ready-made views. Each page's view is added to the container when
 * the pager instantiates it and removed when the pager destroys it, and that same view serves as
 * the page's key object.
 */
package lib.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the first-run guide (GuidActivity): each page is a prebuilt view.
 */
public class GuideAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> views;

    public GuideAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the very view it added.
        return view == object;
    }
}
