/*
 * Binds topic entries to tiles, each showing a cover image over a background image and a title.
 * When a tile is first inflated, the cover and the background are sized from the value given to
 * the constructor, with height equal to 80% of width. Recycled tiles keep those sizes and only
 * receive a new title and cover. Covers load through the shared image loader with options built
 * once.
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
import com.qualera.entity.IndexTopicsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的专题列表Adapter
 */
public class IndexTopicAdapter extends BaseAdapter {

    private Context context;

    /**
     * The initial empty list is replaced by the constructor argument, so getCount and getItem read
     * the caller's list, which must be non-null.
     */
    private List<IndexTopicsEntity> topics = new ArrayList<IndexTopicsEntity>();

    private DisplayImageOptions imageOptions;

    /**
     * Assigned directly as a LayoutParams width, so it is used as a pixel count.
     */
    private int imageSize;

    public IndexTopicAdapter(Context context, List<IndexTopicsEntity> list, int imageSizeDP) {
        this.context = context;
        this.topics = list;
        this.imageSize = imageSizeDP;

        // Covers are cached in memory and on disk, downsampled by powers of two and decoded as
        // RGB_565.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public IndexTopicsEntity getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IndexTopicHolder holder = new IndexTopicHolder();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_topic_item, null);

            holder.coverImage = (ImageView) convertView.findViewById(R.id.categoryhot_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.categoryhot_tv);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.img_bg);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.categoryItemLayout);

            // The casts require both images to sit directly in a RelativeLayout. The params are
            // changed in place before the tile is first laid out.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            // An imageSize of 200 gives a height of 160, and 125 gives 100. The cast to int
            // truncates any fraction.
            lp.height = (int) (imageSize * 0.8F);
            lp.width = imageSize;

            RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) holder.bgImage.getLayoutParams();
            bgLp.height = (int) (imageSize * 0.8F);
            bgLp.width = imageSize;

            // The sizing above runs only here, so every tile of this adapter keeps the size set on
            // first inflation.
            convertView.setTag(holder);

        } else {
            holder = (IndexTopicHolder) convertView.getTag();
        }

        IndexTopicsEntity item = getItem(position);
        String title = item.getTitle();
        String url = item.getCover_url();

        holder.titleText.setText(title);
        // Only the cover is loaded per item; the title and cover are overwritten on each bind of a
        // recycled tile.
        ImageLoader.getInstance().displayImage(url, holder.coverImage, imageOptions);


        return convertView;
    }

    private static class IndexTopicHolder {
        public ImageView coverImage, bgImage;
        public TextView titleText;
        public RelativeLayout layout;

    }
}
