/*
 * Shows drawable resources as rounded images, decoding each one downsampled so it is no larger
 * than the screen needs. Each bind decodes in two passes: one reads only the bounds to choose a
 * sample size, the other decodes the pixels at that size. Nothing is cached, so every bind decodes
 * again.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualera.activity.R;
import com.qualera.util.AppUtil;
import com.qualera.view.SelectableRoundedImageView;

public class SampledImageAdapter extends BaseAdapter {
  private Context context;
  private int[] resourceIds;
  /**
   * Overwritten on each bind and used only inside getView.
   */
  private ViewHolder holder;

  public SampledImageAdapter(Context context, int[] resourceIds) {
    this.context = context;
    this.resourceIds = resourceIds;
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // E.g. a 2000x1000 image for a 500x500 target gives ratios 2 and 4, so 2; if neither side
    // exceeds the target the size stays 1. A ratio that rounds to 0 is treated by the decoder as
    // 1, and values that are not powers of two are rounded down by it.
    if (height > reqHeight || width > reqWidth) {
      // 计算出实际宽高和目标宽高的比率
      final int heightRatio = Math.round((float) height / (float) reqHeight);
      final int widthRatio = Math.round((float) width / (float) reqWidth);
      // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
      // 一定都会大于等于目标的宽和高。
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmap(Resources res, int resId,
                                           int reqWidth, int reqHeight) {
    // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this fills outWidth and outHeight and returns null without
    // allocating pixels.
    BitmapFactory.decodeResource(res, resId, options);
    // 调用上面定义的方法计算inSampleSize值
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    // 使用获取到的inSampleSize值再次解析图片
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(res, resId, options);
  }

  @Override
  public Integer getItem(int position) {
    return resourceIds[position];
  }

  @Override
  public int getCount() {
    return resourceIds != null ? resourceIds.length : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    holder = new ViewHolder();

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.category_search_item, null);
      holder.imageView = (SelectableRoundedImageView) convertView
              .findViewById(R.id.search_item_img);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // The target is the whole screen size from AppUtil, so images are reduced only when larger
    // than the screen.
    Bitmap bitmap = decodeSampledBitmap(context.getResources(), getItem(position),
            AppUtil.getInstance().screenWidth, AppUtil.getInstance().screenHeight);
    holder.imageView.setImageBitmap(bitmap);
    return convertView;

  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  private static class ViewHolder {
    public SelectableRoundedImageView imageView;
  }

}
