/*
 * Centered privacy-consent popup whose intro text carries two tappable link ranges that open web
 * pages, plus agree and refuse buttons. onCreate binds the three views first and then styles the
 * text and wires the buttons, so both setup steps can use the fields. Agreeing calls the
 * registered listener and closes the popup; refusing warns once and ends the process on a later
 * tap.
 */
package com.qualera.main.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.ProtocolWebActivity;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;

import org.jetbrains.annotations.NotNull;

public class CustomPrivacyPopup extends CenterPopupView {
    @BindView(R.id.custom_privacy_intro)
    TextView mCustomPrivacyIntro;
    @BindView(R.id.custom_privacy_confirm)
    TextView mCustomPrivacyConfirm;
    @BindView(R.id.custom_privacy_refuse)
    TextView mCustomPrivacyRefuse;
    public interface OnConfirmListener {
        void onConfirm();
    }
    /**
     * Must be set before the agree button is tapped, since the click calls it with no null check.
     */
    private OnConfirmListener confirmListener;

    public CustomPrivacyPopup(@NonNull Context context) {
        super(context);
    }
    private void setupIntroText()
    {
        String text = getContext().getResources().getString(R.string.custom_privacy_intro_text);
        SpannableString ss = new SpannableString(text);
        // The span ranges are fixed character offsets, so the resource string must be at least 79
        // characters long or setSpan throws; flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                openWebPage("https://www.portal.example/v2/mobile/protocol");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link and drops the default underline so it reads as highlighted
                // text.
                ds.setColor(getContext().getResources().getColor(R.color.tag_color));
                ds.setUnderlineText(false);
            }
        },52,65,33);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {
                openWebPage(UrlConfig.getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.tag_color));
                ds.setUnderlineText(false);
            }
        },66,79,33);
        mCustomPrivacyIntro.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        mCustomPrivacyIntro.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void setupButtons()
    {
        mCustomPrivacyConfirm.setOnClickListener((view) -> {
            confirmListener.onConfirm();
            dismiss();
        });
        // The tag counts refuse taps; seeding it with 0 keeps the Integer cast below from meeting
        // a null tag.
        mCustomPrivacyRefuse.setTag(0);
        mCustomPrivacyRefuse.setOnClickListener((view) -> {
            // First tap: tag 0 shows the toast and becomes 1; second tap: tag 1 kills the process.
            if((Integer)view.getTag() >= 1) {
                android.os.Process.killProcess(android.os.Process.myPid()); // 获取PID
                System.exit(0);
            }else {
                ToastUtil.show("需要【同意】后方可以使用本软件");
                mCustomPrivacyRefuse.setTag(1);
            }
        });
    }
    private void openWebPage(String url)
    {
        // Null or empty URLs start nothing.
        if(url==null || url.length() == 0) {
            return ;
        }
        // Hands the URL to ProtocolWebActivity under the extra key "params".
        Intent intent = new Intent(getContext(), ProtocolWebActivity.class);
        //传入你所获得的URL值
        intent.putExtra("params", url);
        //启动跳转
        getContext().startActivity(intent);
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        setupIntroText();
        setupButtons();
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_process_custom_comment);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.process_custom_privacy_popup;
    }
    @Override
    protected int getMaxWidth() {
        // Caps the popup at 297 dp, converted to pixels for the current screen density.
        return  DensityUtil.dp2px(getContext(),297.0f);
    }

    public OnConfirmListener getPrivacyConfirmListener() {
        return confirmListener;
    }

    public void setPrivacyConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
