/*
 * A ViewPager that shows product cover images as rounded cards, scales neighboring pages down and
 * loops through its data. setData stores the bean list and installs a fresh adapter; the adapter
 * reports a large fixed count and maps each position onto the list with a modulo. When the first
 * bean's image loads, the pager's container is resized to the screen width, with a height taken
 * from that image's aspect ratio.
 */
package com.qualera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualera.util.DensityUtil;
import com.qualera.main.bean.EmallHotProductBean;
import com.qualera.main.studyabroadshop.activity.AbroadDetailCopyActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.view.SelectableRoundedImageView;

import java.util.ArrayList;

public class ScaleViewPager extends ViewPager {

    private float maxScale;
    private float touchSlop;
    private ArrayList<EmallHotProductBean.ResultBean> beans;
    private ArrayList items = new ArrayList();

    public ScaleViewPager(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A null list is ignored and the previous data is kept; setting a new adapter makes the pager
     * rebuild its pages from the new list.
     */
    public void setData(ArrayList<EmallHotProductBean.ResultBean> beans) {
        if (beans==null){
            return;
        }
        this.beans = beans;
        setAdapter(new ScaleViewPagerAdapter());
    }

    public ScaleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
        // The adapter starts with no beans, so the page count is 0 until setData. An offscreen
        // limit of 5 keeps up to five pages alive on each side, so neighbors stay visible with
        // clipping turned off.
        setAdapter(new ScaleViewPagerAdapter());
        setPageMargin(DensityUtil.dp2px(context, 10));
        setOffscreenPageLimit(5);
        setPageTransformer(true, new ScalePageTransformer());
        setFadingEdgeLength(0);
        setHorizontalFadingEdgeEnabled(false);


    }


    /**
     * Scales pages by their distance from the center. Within one page the factor goes linearly
     * from 1.0 at the center to 0.88, so position 0.5 gives 0.94; pages farther away stay at 0.88.
     * Side pages are also shifted about 2 px toward the center.
     */
    class ScalePageTransformer implements PageTransformer {
        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.88f;


        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position >= -1 && position <= 1) {
                float alpha = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                page.setScaleX(alpha);
                if (position > 0) {
                    page.setTranslationX(-alpha * 2);
                } else if (position < 0) {
                    page.setTranslationX(alpha * 2);
                }
                page.setScaleY(alpha);
            } else {
                page.setScaleX(0.88F);
                page.setScaleY(0.88F);
            }
        }
    }

    class ScaleViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A fixed count of 10000 pages makes the list appear to repeat, and instantiateItem
            // maps each page back with a modulo; with 5 beans, page 23 shows bean 3. An empty or
            // missing list gives 0 pages.
            if (beans != null && !beans.isEmpty()) {
                return 10000;
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // instantiateItem is called only when getCount is above 0, so beans is non-empty here.
            final int realPosition = position%beans.size();
            SelectableRoundedImageView view = new SelectableRoundedImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setCornerRadiiDP(4.0F, 4.0F, 4.0F, 4.0F);
            ViewGroup.MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageLoader2.loadImage(view, beans.get(realPosition).coverUrl);
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures realPosition, so it opens the bean shown on the card
                    // rather than the pager position.
                    AbroadDetailCopyActivity.launch(getContext(), beans.get(realPosition).shortId, "");
                }
            });

            container.addView(view);
            // Every page loads the first bean's image only to size the container: the width
            // becomes the screen width and the height becomes 0.7 of that times the image's height
            // over its width. A 1080-pixel screen and an 800 by 600 image give a height of 1080 *
            // 0.7 * 0.75 = 567.
            Glide.with(view.getContext()).asBitmap().load(beans.get(0).coverUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
                        transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    float scale = (float) height / width;
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    int screenWidth = DensityUtil.getScreenWidth(container.getContext());
                    layoutParams.width = screenWidth;
                    layoutParams.height = (int) (screenWidth*0.7f*scale);
                    container.setLayoutParams(layoutParams);
                }
            });
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is the image view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object
                object) {
            container.removeView((View) object);
        }

    }
}
