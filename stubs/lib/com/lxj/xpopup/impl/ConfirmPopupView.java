/* Stand-in for XPopup 2.x (not served): a centred title / content / cancel + confirm dialog, built in code. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title, content;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /**
     * The hint argument is dropped in this stub, unlike XPopup, whose setTitleContent keeps the
     * hint along with the title and content.
     */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected View createImplView() {
        Context context = getContext();
        int pad = XPopupUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setPadding(0, pad / 2, 0, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", false));
        buttons.addView(button(context, "确定", true));
        root.addView(buttons);
        return root;
    }

    private TextView button(Context context, String text, final boolean confirm) {
        TextView button = new TextView(context);
        int pad = XPopupUtils.dp2px(context, 10);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm && confirmListener != null) confirmListener.onConfirm();
                if (!confirm && cancelListener != null) cancelListener.onCancel();
                // Here the cancel button also closes the popup only when autoDismiss is set,
                // unlike XPopup, where cancel always dismisses and only confirm depends on
                // autoDismiss.
                if (popupInfo.autoDismiss) dismiss();
            }
        });
        return button;
    }
}
