/*
 * Shows a map inside a WebView. initView loads the bundled asset page, and logicEvent reads the
 * title and a "lat,lng" string from intent extras. The page gets the coordinates by calling
 * initMapLocation on the JavaScript object registered as androidjs, which sends latitude and
 * longitude back through a javascript: URL. That means the fields parsed in logicEvent are read
 * later, from the page's callback. A progress dialog follows page start and finish, and both the
 * back key and the back icon close the screen with a transition.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.DensityUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.dialog.ProgressLoadDialog;

public class MapViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the coordinates as one string, latitude first and comma separated, for
     * example "31.2,121.5".
     */
    public static final String MAP_LOCATION_EXTRA = "map_location";

    public static final String TOP_NAME_EXTRA = "top_name";

    private ImageView backIcon;

    private TextView titleView;

    private View statusView;

    private String title;

    private String location;

    /**
     * Filled in logicEvent; keeps its default 0.0 if parsing fails, and the bridge still sends
     * that value to the page.
     */
    private double latitude;

    private double longitude;

    private WebView webView;

    private ProgressLoadDialog loadingDialog;

    /**
     * Set after the first pre-draw pass so the title layout is changed once; the listener stays
     * registered and later passes go straight to returning true.
     */
    private boolean layoutAdjusted;

    /**
     * finish runs first, then the close transition is played for this activity.
     */
    private void closeActivity() {
        finish();
        AnimationUtil.playCloseTransition(MapViewActivity.this);
    }

    private void setupTitleLayout() {
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!layoutAdjusted) {
                    // The left margin is the back icon width minus 40 dp in pixels. If dp2px gives
                    // 80 and the icon is 120 px wide, the title starts 40 px in.
                    int padding = DensityUtil.dp2px(MapViewActivity.this, 40);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    layoutParams.width = AppUtil.getInstance().width;
                    layoutParams.leftMargin = backIcon.getWidth() - padding;
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setSingleLine(true);
                    // valueOf("END") resolves to TextUtils.TruncateAt.END, so a long title is cut
                    // with an ellipsis at its end.
                    titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    layoutAdjusted = true;
                }
                // Returning true lets each draw go ahead.
                return true;
            }
        });
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.mapview;
    }

    @Override
    protected void initEvent() {
        // Relies on backIcon having been assigned in initView.
        backIcon.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        backIcon = findViewById(R.id.top_left_image);
        titleView = findViewById(R.id.top_title_name);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page reaches MapLocationBridge under the name androidjs; JavaScript is enabled on
        // the line above so the page's scripts can call it.
        webView.addJavascriptInterface(new MapLocationBridge(), "androidjs");
        webView.loadUrl("file:///android_asset/index.html");
        // Built before the client below is attached, since both page callbacks use it.
        loadingDialog = new ProgressLoadDialog(mContext).build(null, true, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Registered after backIcon and titleView are found; the listener reads backIcon's width
        // at draw time, once it has been measured.
        setupTitleLayout();
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        title = getIntent().getStringExtra(TOP_NAME_EXTRA);
        location = getIntent().getStringExtra(MAP_LOCATION_EXTRA);
        LogUtils.logDebugWithTag("MapViewActivity", "得到的经纬度为--------->" + location);
        try {
            // With "31.2,121.5" this gives latitude 31.2 and longitude 121.5. A null extra, a
            // missing comma or a non-number throws and is swallowed, leaving the earlier values.
            String[] coordinate = location.split(",");
            latitude = Double.parseDouble(coordinate[0]);
            longitude = Double.parseDouble(coordinate[1]);
        } catch (Exception e) {
            // ignore
        }
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener, in initEvent.
        if (v == backIcon) {
            closeActivity();
        }
    }

    private class MapLocationBridge {

        @JavascriptInterface
        public void initMapLocation() {
            // JavascriptInterface methods are called off the main thread, so loadUrl on the
            // WebView is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The doubles are joined in their Java string form, so the call becomes, for
                    // example, javascript:initMap(31.2,121.5).
                    webView.loadUrl("javascript:initMap(" + latitude + "," +
                            longitude + ")");
                }
            });
        }

    }

}
