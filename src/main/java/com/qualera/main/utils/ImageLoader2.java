package com.qualera.main.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载：网络图片和资源图片交给 Glide 载入 ImageView
 */
public class ImageLoader2 {

    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        loadImage(imageView, url);
    }

    public static void loadImage(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadImage(int resId, ImageView imageView) {
        loadImage(imageView, resId);
    }

    /**
     * The int is a placeholder drawable when it is a resource id (its top byte is set, as in
     * 0x7f...), otherwise the corner radius in pixels.
     */
    public static void loadImage(ImageView imageView, String url, int placeholderOrRadius) {
        if (imageView == null) {
            return;
        }
        RequestBuilder<?> request = Glide.with(imageView).load(url);
        if (placeholderOrRadius >>> 24 != 0) {
            request = request.placeholder(placeholderOrRadius).error(placeholderOrRadius);
        } else if (placeholderOrRadius > 0) {
            request = request.transform(new RoundedCorners(placeholderOrRadius));
        }
        request.into(imageView);
    }

    /** Loads url scaled to width x height pixels. */
    public static void loadImage(ImageView imageView, String url, int width, int height) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).override(width, height).into(imageView);
    }

    /** Rounded by radius pixels, showing placeholder while it loads or when it fails. */
    public static void loadWithListener(ImageView imageView, String url, int radius, int placeholder) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).transform(new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** As above; the listener hears when the image is ready or failed. */
    public static void loadWithListener(ImageView imageView, String url, int radius, int placeholder, RequestListener<Drawable> listener) {
        Glide.with(imageView).load(url).transform(new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder).listener(listener).into(imageView);
    }

    /** PNG bytes of the bitmap (e.g. a share thumbnail); recycle frees the bitmap afterwards. */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
