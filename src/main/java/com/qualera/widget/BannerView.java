/*
 * Hosts a ViewPager whose adapter is built from the BannerDataLoader; each page is a
 * centre-cropped ImageView that ImageLoader2 fills from the loader's URL. Auto-scroll is a
 * Runnable on a main-thread Handler that turns one page and then reposts itself. It keeps running
 * until stopAutoScroll or detachment removes it.
 */
package com.qualera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualera.main.utils.ImageLoader2;

/**
 * A paged banner: each page shows the loader's image URL; a tap on a page calls the loader's
 * loadImage with its position. Auto-scroll turns a page every three seconds.
 */
public class BannerView extends FrameLayout {

    public interface BannerDataLoader {
        /** Called when the page at position is tapped. */
        void loadImage(ImageView imageView, int position);

        String getImageUrl(int position);

        int size();
    }

    private static final long INTERVAL_MS = 3000;
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerDataLoader loader;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Reads the field, so a loader set later takes effect on the next turn. With no loader
            // or only one page nothing turns, but the loop keeps rescheduling itself.
            int count = loader == null ? 0 : loader.size();
            if (count > 1) {
                // Wraps past the last page: with four pages, page 3 goes to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataLoader(BannerDataLoader dataLoader) {
        this.loader = dataLoader;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count comes from the loader passed in here, which the adapter captures.
                return dataLoader.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own ImageView, the one returned from
                // instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.loadImage(image, dataLoader.getImageUrl(position));
                image.setOnClickListener(v -> dataLoader.loadImage(image, position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoScroll() {
        // Removing first means repeated starts never leave two loops running.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, INTERVAL_MS);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop so that it does not go on after the view has left the
        // window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
