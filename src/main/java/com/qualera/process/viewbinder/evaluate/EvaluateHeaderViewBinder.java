/*
 * Binds the header row: shows the item's image and, on a tap, records a tracking event and asks
 * SmartMatchRecommender for recommendations. Once the recommender calls back, the row routes to
 * the college transform page, tagged as coming from this evaluation screen.
 */
package com.qualera.process.viewbinder.evaluate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qualera.activity.R;
import com.qualera.applycenter.util.SmartMatchRecommender;
import com.qualera.process.entity.evaluate.EvaluateHeader;
import com.qualera.util.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class EvaluateHeaderViewBinder extends ItemViewBinder<EvaluateHeader, EvaluateHeaderViewBinder.EvaluateHeaderHolder> {

    @NonNull
    @Override
    protected EvaluateHeaderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_evaluate_header, parent, false);
        return new EvaluateHeaderHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EvaluateHeaderHolder holder, @NonNull EvaluateHeader header) {
        holder.headerImage.setImageResource(header.imgResId);
        // Set on every bind; a view holds one click listener, so rebinding replaces it rather than
        // stacking.
        holder.itemView.setOnClickListener((v) -> {
            AppUtils.trackEvent(holder.itemView.getContext(), "service", "我能申请top100名校吗");
            // Navigation runs inside the callback, so it happens only after the recommender
            // responds, carrying from set to process_evaluate.
            SmartMatchRecommender.requestRecommendations((list) -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", "process_evaluate");
                ARouter.getInstance().build("/college/transform").with(bundle).navigation();
            });
        });

    }

    static class EvaluateHeaderHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final ImageView headerImage;

        EvaluateHeaderHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.evaluate_imageview);
        }
    }
}
