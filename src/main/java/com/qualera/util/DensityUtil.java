/*
 * Converts between dp and pixels using the context's display density, measures text width for an
 * sp size, and reports the screen size in pixels.
 */
package com.qualera.util;

import android.content.Context;
import android.text.TextPaint;

/**
 * 根据手机的分辨率从dp的单位转成px(像素)
 */

public class DensityUtil {
   /**
    * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    */
   public static int dp2px(Context context, float dpValue) {
      final float scale = context.getResources().getDisplayMetrics().density;
      LogUtils.logVerboseWithTag("DensityUtil","scale:"+scale);
      // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
      // density 2.75 gives 27.5 + 0.5 = 28.
      return (int) (dpValue * scale + 0.5f);
   }

   /**
    * 获取文字宽度
    *
    * @param content  文字内容
    * @param textSize 文字大小(sp)
    * @return 文字宽度
    */
   public static float getTextWidth(Context context, String content, int textSize) {
      TextPaint paint = new TextPaint();
      // scaledDensity includes the user's font scale, so the measured width matches how the text
      // renders at that sp size.
      float scaledSizeInPixels = context.getResources().getDisplayMetrics().scaledDensity * textSize;
      paint.setTextSize(scaledSizeInPixels);
      return paint.measureText(content);
   }

   /**
    * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
    */
   public static int px2dp(Context context, float pxValue) {
      final float scale = context.getResources().getDisplayMetrics().density;
      return (int) (pxValue / scale + 0.5f);
   }

   /** 屏幕宽度(px) */
   public static int getScreenWidth(Context context) {
      return context.getResources().getDisplayMetrics().widthPixels;
   }

   /** 屏幕高度(px) */
   public static int getScreenHeight(Context context) {
      return context.getResources().getDisplayMetrics().heightPixels;
   }
}
