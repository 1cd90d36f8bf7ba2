/*
 * Shows a centred completion message in one of two versions chosen by the constructor's type, with
 * one stretch coloured by R.color.pink and a confirm button that closes the popup. The type picks
 * both the string resource in onCreate and the height cap in getMaxHeight.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class ProcessSubjectCompletePopup extends CenterPopupView {
    public static final int TYPE_IN = 0;
    public static final int TYPE_OUT = 1;
    @BindView(R.id.process_subject_complete)
    TextView mProcessSubjectComplete;
    @BindView(R.id.process_subject_complete_confirm)
    TextView mProcessSubjectCompleteConfirm;
    /**
     * Fixed at construction; TYPE_OUT selects the out hint, and every other value, TYPE_IN
     * included, gets the default hint.
     */
    int type;

    public ProcessSubjectCompletePopup(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    private void showPopup(Context context, int type) {
        // Builds and shows a second, separate popup of the given type with a shadowed background
        // that outside touches cannot close; this instance is not shown by the call.
        ProcessSubjectCompletePopup processSubjectCompletePopup = new ProcessSubjectCompletePopup(context, type);
        new XPopup.Builder(context).
                hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .asCustom(processSubjectCompletePopup)

                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink));

        SpannableStringBuilder builder;

        if (type == TYPE_OUT) {
            builder = new SpannableStringBuilder(getResources().getString(R.string.process_subject_complete_out_hint));
            // Colours characters 26 to 31, since setSpan's end is exclusive; both strings must be
            // at least 32 characters long or setSpan throws, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge uncoloured.
            builder.setSpan(foregroundColorSpan, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            builder = new SpannableStringBuilder(getResources().getString(R.string.process_subject_complete_hint));
            builder.setSpan(foregroundColorSpan, 26, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        mProcessSubjectComplete.setText(builder);

        mProcessSubjectCompleteConfirm.setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    protected int getMaxHeight() {
        // Type 2, for example, matches neither constant: it shows the default hint but takes the
        // 134 height used for TYPE_OUT.
        if (type == TYPE_IN) {
            return DensityUtil.dp2px(getContext(), 154);
        } else if (type == TYPE_OUT) {
            return DensityUtil.dp2px(getContext(), 134);
        } else {
            return DensityUtil.dp2px(getContext(), 134);
        }
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtil.dp2px(getContext(), 281);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_process_subject_complete;
    }

}
