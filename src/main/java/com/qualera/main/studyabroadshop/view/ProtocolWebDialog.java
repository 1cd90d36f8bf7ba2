/*
 * Shows two collapsible sections of HTML text, tips and assessment, each with a title row, an
 * arrow and its own WebView, in a window sized to 90% of the display. Content comes either from a
 * detail bean through bindAgreements or from cached strings through loadProtocolText; both wrap
 * the HTML with loadHtml. Clicks on the two title rows go to onClick, which closes one section
 * when it opens the other. The close icon and the cancel button cancel the dialog until
 * setOnCancelClickListener or setOnConfirmClickListener replaces the button listeners set in
 * initViews.
 */
package com.qualera.main.studyabroadshop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.qualera.activity.R;
import com.qualera.main.studyabroadshop.bean.AboardItemDetailBean;
import com.qualera.util.CacheManager;

public class ProtocolWebDialog extends Dialog implements View.OnClickListener {

    private WebView         tipsWebView;
    private WebView         assessmentWebView; // 测评协议

    private RelativeLayout assessmentLayout;
    private RelativeLayout tipsLayout;

    private TextView tipsTitle;
    private TextView assessmentTitle;

    private String detailText;
    private String titleText;

    private Button      cancelButton;
    private Button      confirmButton;
    private ImageView   assessmentArrow;
    private ImageView   tipsArrow;
    private View        tipsDivider;
    private ImageView   closeButton;
    private LinearLayout buttonContainer;

    /**
     * Set from the result of toggleAssessment, so it tracks whether the assessment view is
     * visible; the tips row's handler reads it to decide whether to collapse that section first.
     */
    boolean tipsExpanded = true;

    /**
     * Set from the result of toggleTipsSection, so it tracks whether the tips view is visible; the
     * assessment row's handler reads it.
     */
    boolean assessmentExpanded = false;

    public ProtocolWebDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * themeResId is not passed on; the dialog is always built with R.style.web_dialog.
     */
    public ProtocolWebDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.web_dialog);
        initViews();
    }

    private void initViews() {
        View dialogView = View.inflate(getContext(), R.layout.dialog_webview, null);

        setContentView(dialogView);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The window is 90% of the display each way; e.g. 1080 by 1920 gives 972 by 1728.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        p.height = (int) (d.getHeight() * 0.9);
        getWindow().setAttributes(p);
        tipsWebView = (WebView) dialogView.findViewById(R.id.webview_webdialog_tips);
        assessmentWebView = (WebView) dialogView.findViewById(R.id.webview_webdialog_ass);
        assessmentLayout = (RelativeLayout) dialogView.findViewById(R.id.relativeLayout_webdialog_assment);
        tipsLayout = (RelativeLayout) dialogView.findViewById(R.id.relativeLayout_webdialog_tips);
        tipsTitle = (TextView) dialogView.findViewById(R.id.textview_webdialog_tips);
        assessmentTitle = (TextView) dialogView.findViewById(R.id.textview_webdialog_assment);
        cancelButton = (Button) dialogView.findViewById(R.id.btn_webdialog_cancel);
        confirmButton = (Button) dialogView.findViewById(R.id.btn_webdialog_confirm);
        assessmentArrow = (ImageView) dialogView.findViewById(R.id.imageview_ic_webdialog_right_arrow_ass);
        tipsArrow = (ImageView) dialogView.findViewById(R.id.imageview_ic_webdialog_right_arrow_tips);
        tipsDivider = dialogView.findViewById(R.id.divider_webdialog_webview_tip_bottom);
        closeButton = (ImageView) dialogView.findViewById(R.id.imageview_web_dialog_close);
        buttonContainer = (LinearLayout) dialogView.findViewById(R.id.linearlayout_web_dialog_btncontainer);
        // 开启 JavaScript 脚本执行能力
        configureWebView(assessmentWebView);
        configureWebView(tipsWebView);

        tipsLayout.setClickable(true);
        assessmentLayout.setClickable(true);

        assessmentLayout.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Confirm is also routed to onClick, which has no case for it, so it does nothing until
        // setOnConfirmClickListener replaces the listener.
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }

    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING is available from KitKat on; older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    private void loadHtml(WebView webView, String bodyHtml) {
        // The viewport meta tag and the CSS that forces img, p and table to full width make the
        // fragment fit the dialog without zooming.
        String header = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img,p,table{ width:100%!important;}</style></head><body>";
        String footer = "</body></html>";
        String html = header + bodyHtml + footer;
        // bodyHtml is concatenated as it is, so a null body shows the text null.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void updateArrow(ImageView arrowView, boolean expanded) {
        if (expanded) {
            arrowView.setImageResource(R.drawable.ic_arrow_up_gray);
        } else {
            arrowView.setImageResource(R.drawable.ic_arrow_down_gray);
        }
    }

    /**
     * Flips the view between VISIBLE and GONE from its current visibility and returns the new
     * state; any state other than VISIBLE, including INVISIBLE, counts as collapsed.
     */
    private boolean toggleAssessment(WebView assView, ImageView arrow) {
        boolean expanded = assView.getVisibility() == View.VISIBLE;
        expanded = !expanded;
        if (expanded) {
            assView.setVisibility(View.VISIBLE);
        } else {
            assView.setVisibility(View.GONE);
        }
        updateArrow(arrow, expanded);
        return expanded;
    }

    /**
     * Works on the tipsWebView, tipsDivider and tipsArrow fields rather than on its parameters,
     * and shows or hides the divider together with the view.
     */
    private boolean toggleTipsSection(WebView tipsView, ImageView assessArrow) {
        boolean expanded = tipsWebView.getVisibility() == View.VISIBLE;
        expanded = !expanded;
        if (expanded) {
            tipsWebView.setVisibility(View.VISIBLE);
            tipsDivider.setVisibility(View.VISIBLE);
        } else {
            tipsWebView.setVisibility(View.GONE);
            tipsDivider.setVisibility(View.GONE);

        }
        updateArrow(tipsArrow, expanded);
        return expanded;
    }

    /**
     * 设置协议内容
     *
     * @param bean
     */
    public void bindAgreements(AboardItemDetailBean bean) {
        // A null bean or an empty list leaves the current content as it is.
        if (bean == null || bean.getAgreements() == null || bean.getAgreements().size() <= 0) {
            return;
        }
        tipsTitle.setText(bean.getAgreements().get(0).getTitle());
        loadHtml(tipsWebView, bean.getAgreements().get(0).getDetail());

        // The second agreement is shown only when the list has exactly two entries; other lengths
        // leave the assessment section unchanged.
        if (bean.getAgreements().size() == 2) {
            assessmentTitle.setText(bean.getAgreements().get(1).getTitle());
            loadHtml(assessmentWebView, bean.getAgreements().get(1).getDetail());
        }
    }

    /**
     * 设置 按钮的容器的显示
     *
     * @param visibility
     */
    public void setButtonContainerVisible(boolean visibility) {
        if (visibility) {
            buttonContainer.setVisibility(View.VISIBLE);
        } else {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消按钮
     *
     * @param charSequence
     */
    public void setCancelText(CharSequence charSequence) {
        cancelButton.setText(charSequence);
    }

    /**
     * 设置取消按钮的显示
     *
     * @param visibility
     */
    public void setCancelVisible(boolean visibility) {
        if (visibility) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确认按钮的显示
     *
     * @param visibility
     */
    public void setConfirmVisible(boolean visibility) {
        if (visibility) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

    }

    /**
     * 从缓存 加载文本
     */
    public void loadProtocolText() {
        String sp_tipsTitle = CacheManager.getInstance(getContext()).getString("protocol_tips_title_sp_key");
        String sp_tipsDetail = CacheManager.getInstance(getContext()).getString("protocol_tips_detail_sp_key");

        String sp_assessTitle = CacheManager.getInstance(getContext()).getString("protocol_ass_title_sp_key");
        String sp_assessDetail = CacheManager.getInstance(getContext()).getString("protocol_ass_detail_sp_key");

        // Titles decide visibility: an empty title hides that section's title row, while a present
        // title loads its detail even if the detail is empty.
        if (TextUtils.isEmpty(sp_tipsTitle)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsTitle.setText(sp_tipsTitle);
            loadHtml(tipsWebView, sp_tipsDetail);

        }
        if (TextUtils.isEmpty(sp_assessTitle)) {
            assessmentLayout.setVisibility(View.GONE);
        } else {
            assessmentTitle.setText(sp_assessTitle);
            loadHtml(assessmentWebView, sp_assessDetail);

        }
    }

    @Override
    public void onClick(View v) {
        // Title clicks work like an accordion. With tips open (assessmentExpanded true), a click
        // on the assessment row first collapses tips and stores false, then opens assessment and
        // stores true in tipsExpanded. A later click on the tips row sees that flag, collapses
        // assessment, then reopens tips.
        switch (v.getId()) {
            case R.id.relativeLayout_webdialog_assment:
                // 点击测评标题
                if (assessmentExpanded) {
                    // 是 展开的,收起 同意须知
                    boolean result = toggleTipsSection(tipsWebView, tipsArrow);
                    assessmentExpanded = result;
                }
                boolean result1 = toggleAssessment(assessmentWebView, assessmentArrow);
                tipsExpanded = result1;
                break;
            case R.id.relativeLayout_webdialog_tips:
                if (tipsExpanded) {
                    // 是 展开的,收起 测评
                    boolean result = toggleAssessment(assessmentWebView, assessmentArrow);
                    tipsExpanded = result;
                }
                result1 = toggleTipsSection(tipsWebView, tipsArrow);
                assessmentExpanded = result1;
                break;
            case R.id.imageview_web_dialog_close:
                // 点击关闭按钮
                if (isShowing()) {
                    cancel();
                }
                break;
            // Reached only while this dialog is still the cancel button's listener.
            case R.id.btn_webdialog_cancel: // 点击取消按钮
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * A null callback keeps the existing listener; otherwise the callback replaces this dialog's
     * handling for the button, so the dialog is no longer cancelled on that click.
     */
    public void setOnCancelClickListener(final ProtocolDialogCallback dialogCallback) {
        if (dialogCallback == null) {
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallback.onClick();
            }
        });
    }

    /**
     * Replaces the listener registered in initViews; a null callback is ignored.
     */
    public void setOnConfirmClickListener(final ProtocolDialogCallback dialogCallback) {
        if (dialogCallback == null) {
            return;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallback.onClick();
            }
        });
    }

    public interface ProtocolDialogCallback {
        void onClick();
    }
}
