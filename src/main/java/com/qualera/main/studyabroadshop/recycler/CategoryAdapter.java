/*
 * Shows category tiles built from parallel arrays: image ids, type codes, titles and subtitles,
 * all read at the same position. Tapping a tile calls ApiClient.getSkusFixation with that tile's
 * code and "uk". The reply goes to SkuDetailCallback, which opens the detail screen for the
 * returned item.
 */
package com.qualera.main.studyabroadshop.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import com.qualera.activity.R;
import com.qualera.main.utils.ImageLoader2;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Context context;
    private List<Integer> imageIds;
    private String[] titles;
    private String[] subtitles;
    // type code
    String[] codes;


    /**
     * The arrays and the list are kept as given, not copied. Position i of each one describes the
     * same tile.
     */
    public CategoryAdapter(Context context, List<Integer> imageIds, String[] codes, String[] titles, String[] subtitles) {
        this.context = context;
        this.imageIds = imageIds;
        this.codes = codes;
        this.titles = titles;
        this.subtitles = subtitles;
    }


    @Override
    public int getItemCount() {
        // The count comes from codes.length, so titles, subtitles and imageIds must have at least
        // that many entries. A null imageIds gives an empty list.
        return imageIds == null ? 0 : codes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

        // image
        ImageLoader2.loadImage(holder.image, imageIds.get(position));
        holder.title.setText(titles[position]);
        holder.subtitle.setText(subtitles[position]);

        // The listener captures this bind's position. The callback later reads context and codes
        // from this adapter when the response arrives, which is why those two fields are
        // package-visible.
        holder.itemView.setOnClickListener(
                v ->
                        ApiClient.getSkusFixation(codes[position],"uk",
                                new SkuDetailCallback(this,position)
                                )
        );


    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_abroad_shop_copy, null, false)
        );
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView subtitle;

        CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.abroad_category_image);
            title = itemView.findViewById(R.id.abroad_category_title);
            subtitle = itemView.findViewById(R.id.abroad_category_subtitle);
        }
    }
}
