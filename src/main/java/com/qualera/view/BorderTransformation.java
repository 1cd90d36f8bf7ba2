/*
 * Glide bitmap transformation that redraws an image with rounded corners, inset from its edges,
 * and strokes a rounded border around it. The constructors fix the border width and colour in a
 * Paint kept for reuse. transform ignores the requested output size and passes each bitmap to
 * drawRoundedBorder, which draws onto a same-size ARGB_8888 bitmap taken from Glide's pool or
 * newly created.
 */
package com.qualera.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;

import java.security.MessageDigest;

/**
 * 给图片加边框
 */
public class BorderTransformation extends BitmapTransformation {

    /**
     * Stroke width in pixels, converted once from dp in the constructor.
     */
    private float borderWidth;
    private Paint borderPaint;
    /**
     * Corner radius, fixed at 4dp for both the image and the border.
     */
    private float radius;

    private float dpToPx(int dp) {
        // Uses the system display density, so no Context is needed: at density 3, 1dp gives 3px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public BorderTransformation() {
        this(1, MyApplication.getInstance().getResources().getColor(R.color.shadowColor));
    }

    public BorderTransformation(Context context)
    {
        this(1, context.getResources().getColor(R.color.ImageBorderColor));
    }

    public BorderTransformation(int dp, int color) {
        borderWidth = dpToPx(dp);
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        radius = dpToPx(4);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedBorder(pool, toTransform);
    }

    private Bitmap drawRoundedBorder(BitmapPool pool, Bitmap bmp) {
        // Reusing a pooled bitmap of the source size avoids an allocation; the pool may return
        // null, hence the fallback.
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint shaderPaint = new Paint();
        // The shader maps the bitmap one to one from the canvas origin, so the inset rectangle
        // crops the image at its edges rather than scaling it.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint.setShader(shader);
        shaderPaint.setAntiAlias(true);
        // With a 3px border the image is inset 7.5px, and the stroke's centre line sits 6px in.
        // With stroke width 3 its inner edge reaches 7.5px, so the border meets the image edge.
        float borderOffset = (float) (2.5 * borderWidth);
        float borderLength = 2 * borderWidth;
        //画图片绘图区
        RectF rectF = new RectF(borderOffset , borderOffset , bmp.getWidth() - borderOffset, bmp.getHeight() - borderOffset);
        canvas.drawRoundRect(rectF, radius, radius, shaderPaint);

        //画边框
        rectF = new RectF(borderLength, borderLength, bmp.getWidth() - borderLength, bmp.getHeight() - borderLength);
        canvas.drawRoundRect(rectF, radius, radius, borderPaint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {

    }
}
