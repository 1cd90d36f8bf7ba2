/*
 * Gives the picture picker one shared engine; full-size and grid loads both pass the url and view
 * to ImageLoader2 and ignore the context.
 */
package com.qualera.baselibrary.picture;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.qualera.main.utils.ImageLoader2;

/**
 * The picture picker's thumbnail loader: every image goes through ImageLoader2.
 */
public class ImageEngineProvider implements ImageEngine {

    private static ImageEngineProvider instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ImageEngineProvider create() {
        if (instance == null) {
            instance = new ImageEngineProvider();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.loadImage(imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader2.loadImage(imageView, url);
    }
}
