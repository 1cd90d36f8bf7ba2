/*
 * Wraps one list row and finds its image view once, at construction, so binding code reuses the
 * cached reference.
 */
package com.qualera.discover.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;

public class MoreViewHolder extends RecyclerView.ViewHolder {
    public ImageView moreImage;
    public MoreViewHolder(View itemView){
        super(itemView);
        // findViewById returns null if the inflated layout has no image_more view.
        moreImage = itemView.findViewById(R.id.image_more);
    }
}
