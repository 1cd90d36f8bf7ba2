/*
 * Binds a service card: consultType picks between two sets of title, intro and price strings, an
 * unread flag shows or hides a badge, and a tap on the consult button runs a chain of checks. That
 * chain sends logged-out users to HomePageActivity with a slide-up animation and shows a toast for
 * disabled services. Otherwise it opens a popup when the current stage index is 4 and a customer
 * service chat for any other index. Each branch sets its view state explicitly because holders are
 * reused for other items.
 */
package com.qualera.process.viewbinder.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.custom.ProcessSubjectCompletePopup;
import com.qualera.process.entity.evaluate.EvaluateService;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.ToastUtil;

import me.drakeet.multitype.ItemViewBinder;

public class EvaluateServiceViewBinder extends ItemViewBinder<EvaluateService, EvaluateServiceViewBinder.EvaluateServiceHolder> {

    @NonNull
    @Override
    protected EvaluateServiceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.process_evaluate_service, parent, false);
        return new EvaluateServiceHolder(view);
    }

    @Override
    protected void onViewRecycled(@NonNull EvaluateServiceHolder holder) {
        // Only logs; bind sets the title, intro, price, badge and listener again for the next
        // item.
        super.onViewRecycled(holder);
        LogUtils.logDebugWithTag("Evaluate", "onViewRecycled");
    }

    @Override
    protected void onBindViewHolder(@NonNull EvaluateServiceHolder holder,
                          @NonNull EvaluateService service) {
        // The lambda captures this bind's service, and setting it again on each bind replaces the
        // listener a recycled holder had for its previous item.
        holder.mEvaluateServiceConsultText.setOnClickListener(v -> {
            if (MyApplication.getInstance().isLogin()) {
                if (service.isEnable) {
                    // The background follows the enabled flag only when the button is tapped;
                    // binding alone does not change it.
                    holder.mEvaluateServiceConsultText.setBackgroundResource(R.drawable.bg_evaluate_service_consult_text_enabled);
                    // Both branches log the same event; only stage index 4 opens the popup, with
                    // key 1, and every other index opens the chat.
                    if (service.getCurrentStageIndex() == 4) {
                        AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                        showConsultPopup(holder.itemView.getContext(), 1);
                    } else {
                        AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                        CustomerServiceUtils.openSalesKefuChat(holder.itemView.getContext(), "示例机构", "/process/evaluate", "定位评估", "");
                    }
                } else {
                    holder.mEvaluateServiceConsultText.setBackgroundResource(R.drawable.bg_evaluate_service_consult_text_disabled);
                    ToastUtil.showStringResToast(R.string.process_evaluate_consult_disabled);
                }
            } else {
                // The cast requires the row's context to be an Activity; any other context throws
                // ClassCastException.
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), HomePageActivity.class));
                AnimationUtil.enterFromBottom((Activity) holder.itemView.getContext());
            }

        });

        // Both states are set because a recycled holder may still show the badge from another
        // item.
        if (service.hasUnreadMessage) {
            holder.mEvaluateServiceConsultNotification.setVisibility(View.VISIBLE);
        } else {
            holder.mEvaluateServiceConsultNotification.setVisibility(View.GONE);
        }

        // consultType 0 uses the normal strings; any other value uses the advanced ones.
        if (service.consultType == 0) {
            holder.mEvaluateServiceTitle.setText(R.string.process_evaluate_service_normal_title);
            holder.mEvaluateServiceIntro.setText(R.string.process_evaluate_service_normal_intro);

            SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.evaluate_service_normal_price_text));
            // The first five characters become 16dp and bold; INCLUSIVE_EXCLUSIVE extends the
            // style to text inserted at the start. The string must be at least five characters
            // long or setSpan throws.
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mEvaluateServicePrice.setText(builder);
        } else {
            holder.mEvaluateServiceTitle.setText(R.string.process_evaluate_service_advance_title);
            holder.mEvaluateServiceIntro.setText(R.string.process_evaluate_service_advance_intro);

            SpannableStringBuilder builder = new SpannableStringBuilder(holder.itemView.getContext().getString(R.string.evaluate_service_advance_price_text));
            // Same styling over the first six characters, so this string needs at least six.
            builder.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mEvaluateServicePrice.setText(builder);
        }

    }

    private void showConsultPopup(Context context, int key) {
        // Shows the popup over a shadow; outside taps don't close it.
        ProcessSubjectCompletePopup popup = (ProcessSubjectCompletePopup) new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .asCustom(new ProcessSubjectCompletePopup(context, key));
        popup.show();
    }

    static class EvaluateServiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.evaluate_service_title)
        TextView mEvaluateServiceTitle;
        @BindView(R.id.evaluate_service_intro)
        TextView mEvaluateServiceIntro;
        @BindView(R.id.evaluate_service_divider)
        DividerLineView mEvaluateServiceDivider;
        @BindView(R.id.evaluate_service_price)
        TextView mEvaluateServicePrice;
        @BindView(R.id.evaluate_service_consult_text)
        TextView mEvaluateServiceConsultText;
        @BindView(R.id.evaluate_service_consult_notification)
        ImageView mEvaluateServiceConsultNotification;
        @BindView(R.id.evaluate_service_container)
        RelativeLayout mEvaluateServiceContainer;

        /**
         * ButterKnife.bind fills the annotated fields, which must not be private so the binding
         * class can write them.
         */
        EvaluateServiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
