/*
 * Plain RecyclerView view holder that only passes its item view to the base class.
 */
package com.qualera.favorite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public FavoriteViewHolder(View itemView) {
        super(itemView);
    }
}
