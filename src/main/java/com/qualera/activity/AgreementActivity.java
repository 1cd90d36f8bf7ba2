/*
 * Shows an agreement page in a WebView and reports the user's choice to the caller. The page
 * address arrives as the "params" string extra. Both the back icon and the agree button finish
 * with RESULT_OK and put an int "params" extra of AGREE_RESULT or CANCEL_RESULT, so the caller
 * must read that extra and not the result code.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ImageView backImage;
	private TextView titleText;
	private Button agreeButton;
	private String url;
	/**
	 * These values go into the "params" extra; the result code itself is RESULT_OK in both cases.
	 */
	public static final int AGREE_RESULT = 1;
	public static final int CANCEL_RESULT = 2;
	private View statusView;


	@Override
	protected void preAttachEvent() {
		FullScreen(true, false);
	}

	/**
	 * 初始化整个视图
	 */
	@Override
	protected void initView() {
		statusView = findViewById(R.id.status_view);
		mImmersionBar.statusBarView(statusView)
				.init();
		webView = (WebView) findViewById(R.id.webView);
		backImage = (ImageView) findViewById(R.id.top_left_image);
		titleText = (TextView) findViewById(R.id.top_title_name);
		titleText.setText(R.string.agreeDoc);
		agreeButton = (Button) findViewById(R.id.agreeBtn);
	}

	@Override
	public void onClick(View v) {
		// Matches by object identity against the two views bound in initView.
		if (v == backImage) {
			finishWithResult(CANCEL_RESULT);
		} else if (v == agreeButton) {
			finishWithResult(AGREE_RESULT);
		}
	}

	/**
	 * setResult is called before finish so the caller receives the extra.
	 */
	private void finishWithResult(int result) {
		Intent intent = new Intent();
		intent.putExtra("params", result);
		setResult(RESULT_OK, intent);
		finish();
		AnimationUtil.transitionLeftToRight(AgreementActivity.this);
	}

	/**
	 * 初始化相关的事件
	 */
	@Override
	protected void initEvent() {
		agreeButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	protected void logicEvent() {
		url = getIntent().getStringExtra("params");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// Loads every followed link inside this same WebView and returns true, so navigation
			// stays on this page rather than opening another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected int layoutId() {
		return R.layout.agreement;
	}

}
