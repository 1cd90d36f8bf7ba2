/*
 * A RecyclerView adapter that shows a list of image paths as banner pages, one inflated item per
 * path. Each page's image is loaded with ImageLoader2, and a tap reports the page's index in the
 * list to an optional BannerLayout click listener. The view holders bind their image field with
 * ButterKnife when they are created.
 */
package com.qualera.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.view.recyclerbannerview.BannerLayout;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MzViewHolder>{
    private Context context;
    private List<String> data;

    private BannerLayout.OnBannerItemClickListener onItemClickListener;

    public BannerAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, final int position) {
        if (data != null && !data.isEmpty()) {
            // The position is reduced modulo the list size; since getItemCount returns that size,
            // a position such as 2 of 5 maps to itself, index 2.
            final int realPosition = position % data.size();
            String imagePath = data.get(realPosition);

            ImageLoader2.loadImage(holder.mItemDiscoverRecommendBannerImage, imagePath);
            holder.mItemDiscoverRecommendBannerImage.setOnClickListener(v -> {
                // The listener is read when the tap happens, so one set after binding still gets
                // the click.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            });
        }
    }

    @NonNull
    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_recommend_banner, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages, so onBindViewHolder is never asked to bind.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public class MzViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_discover_recommend_banner_image)
        ImageView mItemDiscoverRecommendBannerImage;

        MzViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }
}
