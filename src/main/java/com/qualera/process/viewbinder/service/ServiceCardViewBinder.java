/*
 * Renders a service card row. Each bind sets a fixed avatar, the card's name, and one of two title
 * and intro text pairs chosen by the card's type. It then styles and wires the consult button by
 * the card's enable and login flags. An enabled card records a consult event, then either opens
 * the home page with a bottom-entry animation or routes to the service detail page with the card's
 * type. A disabled card only shows a toast.
 */
package com.qualera.process.viewbinder.service;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.process.entity.service.ServiceCard;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.view.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceCardViewBinder extends ItemViewBinder<ServiceCard, ServiceCardViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_name)
        TextView mServiceName;
        @BindView(R.id.service_consult_icon)
        ImageView mServiceConsultIcon;
        @BindView(R.id.service_consult_text)
        TextView mServiceConsultText;
        @BindView(R.id.service_consult)
        LinearLayout mServiceConsult;
        @BindView(R.id.service_container)
        RelativeLayout mServiceContainer;
        @BindView(R.id.service_avatar)
        CircleImageView mServiceAvatar;
        @BindView(R.id.service_separator_container)
        RelativeLayout mServiceSeparatorContainer;
        @BindView(R.id.service_intro_title)
        TextView mServiceIntroTitle;
        @BindView(R.id.service_intro)
        TextView mServiceIntro;
        @BindView(R.id.service_intro_container)
        RelativeLayout mServiceIntroContainer;
        @BindView(R.id.service_card_container)
        RelativeLayout mServiceCardContainer;

        /**
         * Fills the annotated fields here. If the layout lacks one of the ids or a view has
         * another type, creating the holder throws.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.process_service_card, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ServiceCard serviceCard) {
        holder.mServiceAvatar.setImageResource(R.drawable.img_process_evaluate_avatar);
        holder.mServiceName.setText(serviceCard.name);
        // Only type 0 selects the first text pair. Any other value, such as 1 or -1, falls to the
        // intern texts, and that same type is passed on to the detail route.
        if (serviceCard.type == 0) {
            holder.mServiceIntroTitle.setText(R.string.process_service_51room_title);
            holder.mServiceIntro.setText(R.string.process_service_51room_intro);
        } else {
            holder.mServiceIntroTitle.setText(R.string.process_service_intern_title);
            holder.mServiceIntro.setText(R.string.process_service_intern_intro);
        }
        // Every branch sets the background, the icon, the text's enabled state and a click
        // listener. A recycled holder therefore never keeps the previous card's styling or action.
        if (serviceCard.isEnable) {
            holder.mServiceConsult.setBackgroundResource(R.drawable.bg_evaluate_service_consult_layout_enabled);
            holder.mServiceConsultIcon.setImageResource(R.drawable.icon_process_consult_enabled);
            holder.mServiceConsultText.setEnabled(true);
            // When needLogin is set, the click opens the home page activity rather than the detail
            // route, whatever the card's type.
            if (serviceCard.needLogin) {
                holder.mServiceConsult.setOnClickListener(view -> {
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), HomePageActivity.class));
                    // The cast needs the item view's context to be an Activity; otherwise the
                    // click throws ClassCastException.
                    AnimationUtil.enterFromBottom((Activity) holder.itemView.getContext());
                });
            } else {
                holder.mServiceConsult.setOnClickListener(v -> {
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                    ARouter.getInstance()
                            .build("/service/detail")
                            .withInt("type", serviceCard.type)
                            .navigation();
                });
            }
        } else {
            holder.mServiceConsult.setBackgroundResource(R.drawable.bg_evaluate_service_consult_layout_disabled);
            holder.mServiceConsultIcon.setImageResource(R.drawable.icon_process_consult_disabled);
            holder.mServiceConsultText.setEnabled(false);
            // Disabled cards still take clicks, but the listener only shows the disabled message.
            holder.mServiceConsult.setOnClickListener(v -> ToastUtil.showStringResToast(R.string.process_service_consult_disabled));
        }
    }
}
