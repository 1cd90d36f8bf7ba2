/*
 * Shows a help page in a WebView. The int under "params" is turned into a URL by UrlBuilder and
 * loaded with JavaScript enabled. Later link clicks are either handled in-app by UrlRouter or
 * loaded in the same WebView. The top-left image finishes the screen with the exit transition.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.UrlBuilder;
import com.qualera.util.UrlRouter;

@SuppressLint("SetJavaScriptEnabled") public class HelpWebActivity extends BaseActivity {
	private TextView mTopTitleName;
	private ImageView mTopLeftImage;
	private WebView webView;

	@Override protected int layoutId() {
		return R.layout.helpcenter;
	}

	@Override protected void initEvent() {
		mTopLeftImage.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				finish();
				AnimationUtil.exitTransition(HelpWebActivity.this);
			}
		});
	}

	@Override protected void initView() {
		mTopTitleName = (TextView) findViewById(R.id.top_title_name);
		mTopLeftImage = (ImageView) findViewById(R.id.top_left_image);
		webView = (WebView) this.findViewById(R.id.webView);
		// Falls back to 0 when no type is passed; the value goes to UrlBuilder unchanged.
		int type = getIntent().getIntExtra("params", 0);
		String url = UrlBuilder.buildUrl(type);
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is turned on for the loaded page, and a default WebChromeClient is attached.
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			// Every navigation is taken over here: returning true stops the WebView's own
			// handling. Links that UrlRouter claims are handled in-app, and all others load
			// in this same WebView rather than leaving the screen.
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Logs each intercepted URL under the "webview" tag before deciding where it goes.
				LogUtils.logDebugWithTag("webview", "shouldOverrideUrlLoading中的url:" + url);
				if (!UrlRouter.Companion.route(mContext, url)) {
					view.loadUrl(url);
				}
				return true;
			}

		});
	}

	@Override protected void logicEvent() {

	}

	@Override
	protected void preAttachEvent() {
		FullScreen(true, false);
	}
}
