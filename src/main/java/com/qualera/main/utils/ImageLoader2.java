package com.qualera.main.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.qualera.activity.R;

import java.io.ByteArrayOutputStream;

/**
 * Loads pictures into image views with Glide: network images by URL (with the app's error
 * placeholder), drawable resources, resized and rounded images, and video thumbnails. The many
 * method names are the names the screens use for the same few loads. Null views are ignored; an
 * empty URL shows the placeholder.
 */
public class ImageLoader2 {
    private static final int DEFAULT_PLACEHOLDER = R.drawable.icon_error_place_holder;

    // ---- network images ----

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, DEFAULT_PLACEHOLDER);
    }

    /** url with placeholderRes shown while loading and on failure. */
    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        request(imageView, url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /** url scaled to width x height pixels. */
    public static void loadImage(ImageView imageView, String url, int width, int height) {
        if (imageView == null) {
            return;
        }
        request(imageView, url)
                .apply(new RequestOptions().override(width, height).error(DEFAULT_PLACEHOLDER))
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        loadImage(imageView, url, placeholderRes);
    }

    public static void loadImageWithSize(ImageView imageView, String url, int width, int height) {
        loadImage(imageView, url, width, height);
    }

    public static void displayResized(ImageView imageView, String url, int width, int height) {
        loadImage(imageView, url, width, height);
    }

    public static void load(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * The third value is a drawable resource id (placeholder) when it is one, otherwise a corner
     * radius in dp: callers pass both, e.g. R.drawable.news_recommend_default_img or 16.
     */
    public static void load(ImageView imageView, String url, int placeholderOrRadius) {
        if (isResourceId(placeholderOrRadius)) {
            loadImage(imageView, url, placeholderOrRadius);
        } else {
            loadRoundedImage(imageView, url, placeholderOrRadius);
        }
    }

    public static void loadUrl(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void display(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void displayImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadCover(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadCoverImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadArticleImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadCityImage(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadLogo(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadCollegeLogo(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadRankLogo(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** url cropped to the view with corners of radiusDp. */
    public static void loadRoundedImage(ImageView imageView, String url, int radiusDp) {
        if (imageView == null) {
            return;
        }
        request(imageView, url)
                .apply(roundedOptions(imageView, radiusDp).error(DEFAULT_PLACEHOLDER))
                .into(imageView);
    }

    /**
     * The first frame of the video at url (or the image at url) with corners of radiusDp;
     * listener hears when it loaded or failed.
     */
    public static void loadWithListener(ImageView imageView, String url, int radiusDp, int errorRes,
                                        RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }
        request(imageView, url)
                .apply(roundedOptions(imageView, radiusDp).frame(1_000_000L).error(errorRes))
                .listener(listener)
                .into(imageView);
    }

    // ---- drawable resources ----

    public static void loadResource(ImageView imageView, int drawableRes) {
        if (imageView != null) {
            Glide.with(imageView).load(drawableRes).into(imageView);
        }
    }

    public static void loadDrawable(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void displayResource(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void displayDrawable(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void displayImage(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void loadImageResource(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void setImageResource(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void load(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void loadAvatar(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    public static void setDotImage(ImageView imageView, int drawableRes) {
        loadResource(imageView, drawableRes);
    }

    // ---- the same loads with the arguments the other way round ----

    public static void loadResourceImage(int drawableRes, ImageView imageView) {
        loadResource(imageView, drawableRes);
    }

    public static void loadUrlImage(String url, ImageView imageView) {
        loadImage(imageView, url);
    }

    /** The bitmap as PNG bytes; recycle frees the bitmap afterwards. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    private static RequestBuilder<Drawable> request(ImageView imageView, String url) {
        return Glide.with(imageView).load(TextUtils.isEmpty(url) ? null : url);
    }

    private static RequestOptions roundedOptions(ImageView imageView, int radiusDp) {
        int radiusPx = Math.max(1, (int) (radiusDp * imageView.getResources().getDisplayMetrics().density + 0.5f));
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx));
    }

    private static boolean isResourceId(int value) {
        return (value >>> 24) != 0;
    }
}
