package com.qualera.discover.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "see more" row at the end of the recommended teachers; the adapter sets its click.
 */
public class RecommendMoreViewHolder extends RecyclerView.ViewHolder {

    public RecommendMoreViewHolder(View itemView) {
        super(itemView);
    }
}
