/*
 * Shows popup_process_subject_protocol as a centered popup whose only control is a close image
 * that dismisses it. Its size is capped at 294 by 408.5 dp.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class ProcessSubjectProtocolPopup extends CenterPopupView {

    public ProcessSubjectProtocolPopup(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.popup_process_subject_protocol_close)
    ImageView mPopupProcessSubjectProtocolClose;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The close field stays null until bind runs, so the listener can only be set after this
        // line.
        ButterKnife.bind(this);
        mPopupProcessSubjectProtocolClose.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getMaxHeight() {
        // dp2px turns the dp size into pixels for the current screen density.
        return DensityUtil.dp2px(getContext(), 408.5f);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtil.dp2px(getContext(), 294);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_process_subject_protocol;
    }
}
