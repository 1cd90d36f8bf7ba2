/*
 * Shows a centered popup from a fixed layout with a close control and a tv_wecha action, each of
 * which calls the WechaActionListener and then dismisses. The handlers are attached in onCreate by
 * looking the views up by id. The listener must be set before either control is tapped, because
 * both call it directly.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class CustomWechaPopupView extends CenterPopupView {


    public void setOnConfirmPopupClickListener(WechaActionListener listener) {
        this.listener = listener;
    }

    private WechaActionListener listener;

    public CustomWechaPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.float_wc_pop_up_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        bindActions();

    }

    private void initViews() {


    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 270 dp, converted to pixels for the screen density.
        return DensityUtil.dp2px(getContext(), 270);
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_smart_match_popup);
    }

    private void bindActions() {
        // The close control maps to onCancel and the tv_wecha view maps to onConfirm.
        findViewById(R.id.float_pop_up_close).setOnClickListener(view -> {
            listener.onCancel();
            dismiss();
        });
        findViewById(R.id.tv_wecha).setOnClickListener(view -> {
            listener.onConfirm();
            dismiss();
        });
    }


    public interface WechaActionListener {

        void onCancel();

        void onConfirm();
    }


}
