/*
 * Shows hot cities as image tiles with a name, loading each image from its URL through the shared
 * image loader with memory-only caching and reduced-size decoding. The image view's width and
 * height are set once when a row is first inflated, and recycled rows keep that square size.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.main.bean.CategoryHotCities.HotBean.HotCitiesBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {
  private Context context;
  private List<HotCitiesBean> cities = new ArrayList<>();
  private DisplayImageOptions displayOptions;
  private int imageSize;

  public HotCityAdapter(Context context, List<HotCitiesBean> cities, int imageSize) {
    super();
    this.context = context;
    this.cities = cities;

    this.imageSize = imageSize;
    // Caches decoded bitmaps in memory only, decodes at a power-of-two sample size and uses
    // RGB_565, two bytes per pixel instead of four, to cut bitmap memory.
    displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
  }

  /**
   * ListView项的辅助内部类
   */
  private static class ViewHolder {
    public ImageView imageView;
    public TextView cityNameView;
  }

  @Override
  public int getCount() {
    return cities.size();
  }

  @Override
  public HotCitiesBean getItem(int position) {
    // Returns null for a null list, which getView answers by returning the row unbound.
    return cities == null ? null : cities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = new ViewHolder();
    View view;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.categoryhot_item_test, null);
      holder.imageView = (ImageView) view.findViewById(R.id.categoryhot_img);
      holder.cityNameView = (TextView) view.findViewById(R.id.categoryhot_tv);
      // Assumes the image's parent is a RelativeLayout, or the cast fails; the size is set only on
      // fresh inflation because recycled rows already carry it.
      RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) holder.imageView
              .getLayoutParams();
      pa.width = imageSize;
      pa.height = imageSize;
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) convertView.getTag();
    }
    final HotCitiesBean city = getItem(position);
    // A null city leaves the row showing whatever it held before.
    if (city == null) {
      return view;
    }
    String name = city.getCity();
    String imageUrl = city.getImage_url();
    holder.cityNameView.setText(name);
    // Passing displayOptions applies the settings built in the constructor to every tile.
    ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, displayOptions);
    return view;
  }
}
