/*
 * Feeds a RecyclerView of college photos from a list of URLs, loading each one into a rounded
 * image view with memory-only caching and reduced-quality bitmaps. The URL is stored as a tag on
 * both the image and the row. The image's tag prevents reloading the same picture on rebind, and
 * the row's tag is what the single shared click handler passes to the registered listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.view.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 学校照片适配器
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> implements View.OnClickListener {

    private List<String> urls;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    public GalleryAdapter(Context context, List<String> urls) {
        this.urls = urls;
        inflater = LayoutInflater.from(context);
        // Images are cached in memory but not on disk, scaled down by powers of two, and decoded
        // as RGB_565, which uses two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder viewHolder, int i) {
        if (getItemCount() > 0) {
            String url = urls.get(i);
            // The load is skipped when this holder already shows the same URL, so rebinding an
            // unchanged row does not restart the image request.
            if (!url.equals(viewHolder.imageView.getTag())) {
                ImageLoader.getInstance().displayImage(url, viewHolder.imageView, displayOptions);
                viewHolder.imageView.setTag(url);
                // The row's tag is read back in onClick as the clicked photo's URL.
                viewHolder.itemView.setTag(url);
            }
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.college_gallery_item, viewGroup, false);
        GalleryViewHolder holder = new GalleryViewHolder(view);
        holder.imageView = (SelectableRoundedImageView) view.findViewById(R.id.RoundedImage);
        // The adapter itself is the click listener for every row and tells rows apart only by
        // their tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView imageView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener itemClickListener = null;

    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is registered are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String url);
    }
}
