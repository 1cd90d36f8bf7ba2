/*
 * Two static helpers: encoding a Bitmap as PNG bytes, and a blocking HTTP GET through the shared
 * Retrofit client that returns the body as a string.
 */
package com.test;

import android.graphics.Bitmap;

import app.network.RetrofitClient;
import app.http.api.MiscService;

import java.io.ByteArrayOutputStream;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SdkUtil {
  private static final String TAG = "SDK_Sample." + "Util";

  /** Generate a byte array from a bmp bitmap
   *
   * @param bmp bitmap source
   * @param needRecycle whether need recycle or not
   */
  public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    // PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled after
    // compressing and must not be used again when needRecycle is true.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle) {
      bmp.recycle();
    }

    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Calls execute(), which blocks, so this must run off the main thread. Returns null for a null
   * or empty url and for any failure.
   */
  public static String httpGet(String url) {
    // http get impl.

    if(url != null && url.length() != 0) {
      try{
        String newurl = RetrofitUrlManager.getInstance().setUrlNotChange(url);
        return RetrofitClient.getInstance().createService(MiscService.class).fetchUrlAsString(newurl).execute().body();
      }catch (Exception e){
        String exception = "httpGet exception, e = " + e.getMessage();
        e.printStackTrace();
        return null;
      }
    }else {
      return null;
    }
}
}
