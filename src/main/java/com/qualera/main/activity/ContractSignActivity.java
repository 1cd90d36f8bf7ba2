/*
 * Hosts an in-app WebView that opens the URL passed in the "longUrl" intent extra and closes the
 * screen when navigation reaches one of two exit points. initView sets up the page settings and
 * the title bar's back arrow. It then installs a WebViewClient that checks each overridden
 * navigation, and only after that loads the URL, so the exit checks are in place before the first
 * page request. The caller sees one of three outcomes: result 1 from the back arrow, result 153
 * from a fixed host, or a ProcessRefreshEvent posted on RxBus from the finish URL.
 */
package com.qualera.main.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.entity.ProcessRefreshEvent;
import com.qualera.util.LogUtils;
import com.qualera.util.RxBus;
import com.qualera.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ContractSignActivity extends BaseActivity {
    /**
     * Matched with startsWith, so this address followed by any path suffix or query string also
     * counts as reaching the finish page.
     */
    public static final String SIGN_FINISH_URL = "https://www.sign-portal.example/sign/service/finish";

    @Override
    protected int layoutId() {
        return R.layout.activity_contract_sign;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.titlebar_contract_sign).init();

        final WebView webView = (WebView) findViewById(R.id.webview_contract_sign);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        // Static call, so it turns off remote inspection for every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        // Mixed-content mode exists only from API 21; on older devices the setting is skipped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar_contract_sign);
        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 means the user backed out, which is distinct from the 153 returned when
                // the fixed host is reached.
                setResult(1);
                finish();
            }
        });
        String longUrl = getIntent().getStringExtra("longUrl");
        LogUtils.logDebugWithTag("Contract", "at longUrl is " + longUrl);


        Map<String, String> params = new HashMap<>();
        params.put("longUrl", longUrl);
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n");
        sb.append("<html>\n<body></body><script>\n");
        sb.append("function my_post() {\n");
        sb.append("var path = \"" + path + "\"\n");
        sb.append("var method = \"POST\";\n");
        sb.append("var form = document.createElement(\"form\");\n");
        sb.append("form.setAttribute(\"method\", method);\n");
        sb.append("form.setAttribute(\"action\", path);\n");
        for (String key : params.keySet()) {
            sb = appendHiddenField(sb, key, params.get(key));
        }
        sb.append("document.body.appendChild(form);\n")
                .append("form.submit();\n")
                .append("};\nmy_post()\n")
                .append("</script>\n</html>");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any certificate problem cancels the load instead of proceeding, so a page with an
            // SSL error is not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The fixed-host check runs before the finish-URL check, and both return true, so
                // the WebView does not handle that URL and the activity closes.
                LogUtils.logDebugWithTag("Contract", "at url is " + url);
                if (url.contains("www.4399.com")) {
                    setResult(153);
                    finish();
                    return true;
                }
                if (url.startsWith(SIGN_FINISH_URL)) {
                    // The event is posted before finish so subscribers receive it as this screen
                    // closes; this path sets no result code.
                    RxBus.INSTANCE.post(new ProcessRefreshEvent());
                    finish();
                    return true;
                }
                webView.loadUrl(url);
                return false;
            }
        });


        // Loaded only after the client is installed, so the first redirect already passes through
        // shouldOverrideUrlLoading.
        webView.loadUrl(longUrl);
    }

    /**
     * Records whether the generated script has already declared its input variable; nothing resets
     * it, so one instance emits a single var declaration.
     */
    private boolean hiddenFieldCreated = false;

    /**
     * Appends JavaScript that creates one hidden input with the given name and value and attaches
     * it to form. The first call emits "var hiddenFild = ..." and later calls reassign the same
     * variable, so two keys give one declaration and two appendChild calls. Returns the same
     * builder for chaining.
     */
    private StringBuilder appendHiddenField(StringBuilder sb, String name, String value) {
        if (!hiddenFieldCreated) {
            sb.append("var hiddenFild = document.createElement(\"input\");\n");
            hiddenFieldCreated = true;
        } else {
            sb.append("hiddenFild = document.createElement(\"input\");\n");
        }
        sb.append("hiddenFild.setAttribute(\"type\", \"hidden\");\n");
        sb.append("hiddenFild.setAttribute(\"name\", \"" + name + "\");\n");
        sb.append("hiddenFild.setAttribute(\"value\", \"" + value + "\");\n");
        sb.append("form.appendChild(hiddenFild);\n");
        return sb;
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
