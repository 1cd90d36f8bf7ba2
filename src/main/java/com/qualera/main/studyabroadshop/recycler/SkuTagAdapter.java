/*
 * Shows sku tags in a RecyclerView with one extra row after them. Tag rows load the tag image,
 * with an error placeholder, and the title, and report taps to the public listener by position.
 * The trailing row only reveals its last-view layout and takes no clicks.
 */
package com.qualera.main.studyabroadshop.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AboardSkuTagItemBean;
import com.qualera.main.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class SkuTagAdapter extends RecyclerView.Adapter<SkuTagAdapter.SkuTagViewHolder> {
    private List<AboardSkuTagItemBean> tags = new ArrayList<>();
    private Context context;

    public SkuTagAdapter(Context context, List<AboardSkuTagItemBean> tags) {
        this.context = context;
        this.tags = tags;
    }


    @Override
    public void onBindViewHolder(@NonNull SkuTagViewHolder holder, final int position) {
        // Reset first because holders are recycled: a holder that last showed the trailing row
        // would otherwise keep that layout visible.
        holder.lastLayout.setVisibility(View.INVISIBLE);
        // With three tags, positions 0 to 2 bind tags and position 3 is the extra row. Returning
        // here keeps tags.get from being called with an index equal to the size.
        if (position== tags.size()){
            holder.lastLayout.setVisibility(View.VISIBLE);
            // Clears any listener a recycled holder carries from a tag row, so the trailing row
            // ignores taps.
            holder.itemView.setOnClickListener(null);
            return;
        }

        final AboardSkuTagItemBean bean = tags.get(position);
        String imageUrl = bean.getImage_url();
        ImageLoader2.loadImage(holder.cover, imageUrl, R.drawable.icon_error_place_holder);
        holder.name.setText(bean.getTitle());

        // listener is read at tap time, so it may be set after binding; a null listener makes taps
        // do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener!=null) listener.onTagClick(position);
        });
    }

    @NonNull
    @Override
    public SkuTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuTagViewHolder(
                LayoutInflater.from(context).inflate(R.layout.sku_tag_item, null, false)
        );
    }

    @Override
    public int getItemCount() {
        // One more than the tag count, for the trailing row. An empty list still yields that
        // single row.
        return tags.size()+1;
    }

    class SkuTagViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView name;
        private RelativeLayout lastLayout;

         SkuTagViewHolder(View itemView) {
             super(itemView);
             cover = itemView.findViewById(R.id.sku_tag_cover);
             name = itemView.findViewById(R.id.sku_tag_name);
             lastLayout= (RelativeLayout) itemView.findViewById(R.id.rl_last_view);
         }
    }

    /**
     * Public and unset by default; assign it to receive tag taps.
     */
    public OnTagClickListener listener;

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
