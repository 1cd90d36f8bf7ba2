/*
 * Pages through a caller-supplied list of ready-made ImageView objects in a ViewPager.
 * instantiateItem adds the view at a position to the container and returns that same view as the
 * page key. destroyItem removes it again, so isViewFromObject can match pages by identity. A null
 * list gives zero pages.
 */
package com.qualera.rentingroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> images;

    public ImagePagerAdapter(Context context, List<ImageView> imageViews) {
        this.context = context;
        this.images = imageViews;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //实例化item的布局
        if(position < images.size()){
            // A view can have only one parent, so each ImageView is added here and must be removed
            // in destroyItem before the pager can add it again.
            container.addView(images.get(position));
            return images.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //销毁item的布局
        if(position < images.size()){
            container.removeView(images.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
