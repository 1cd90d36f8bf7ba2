/*
 * Binds an ad row: shows the item's image resource and, on a tap, records a tracking event and
 * routes to the in-app web page with the item's url. Taps are throttled so rapid repeats open only
 * one page.
 */
package com.qualera.process.viewbinder.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import com.qualera.activity.R;
import com.qualera.process.entity.evaluate.EvaluateAd;
import com.qualera.util.AppUtils;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class EvaluateAdViewBinder extends ItemViewBinder<EvaluateAd, EvaluateAdViewBinder.EvaluateAdHolder> {
    @NonNull
    @Override
    protected EvaluateAdHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_evaluate_ad, parent, false);
        return new EvaluateAdHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EvaluateAdHolder holder, @NonNull EvaluateAd ad) {
        holder.adImage.setImageResource(ad.adResId);

        // throttleFirst passes the first click and drops any others within the next two seconds,
        // so a double tap opens the page once.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(i -> {
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "了解不同留学服务费用");
                    // The url goes in the urlStr extra, and navigation uses the row's context.
                    ARouter.getInstance().build("/discover/pedia/web")
                            .withString("urlStr", ad.url)
                            .navigation(holder.itemView.getContext());
                });
    }

    static class EvaluateAdHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final ImageView adImage;

        EvaluateAdHolder(View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.evaluate_ad_image);
        }
    }
}
