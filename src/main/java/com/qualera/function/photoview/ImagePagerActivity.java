/*
 * Builds a pager whose pages are ImageViews created on demand from a URL array, and keeps a
 * "current/total" label in step with the selected page. initView fills urls and finds the pager
 * and indicator that initEvent, logicEvent and showIndex then use, so those need initView to have
 * run first.
 */
package com.qualera.function.photoview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.main.utils.ImageLoader2;

/**
 * Full-screen pictures, one a page: the "image_urls" extra, opened at "image_index", with the
 * page number over them; a tap on a picture closes the viewer.
 */
public class ImagePagerActivity extends BaseActivity {
    private ViewPager pager;
    private TextView indicator;
    private String[] urls;

    @Override
    protected int layoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.image_pager);
        indicator = findViewById(R.id.image_pager_indicator);
        urls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra becomes an empty array, so getCount returns 0 and showIndex writes ""
        // rather than "1/0".
        if (urls == null) urls = new String[0];
    }

    @Override
    protected void initEvent() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    protected void logicEvent() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built per position and not reused; destroyItem removes them once the
                // pager drops them.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader2.loadImage(image, urls[position]);
                // A tap on any page closes the whole activity, not just that page.
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view the pager is dropping, so the container holds only the pages
                // the pager keeps.
                container.removeView((View) object);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Called directly because setting the first item may not fire onPageSelected, as when
        // index is 0 and that page is already current.
        showIndex(index);
    }

    private void showIndex(int position) {
        // position is zero-based, so the first of three pictures shows "1/3".
        indicator.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
