/*
 * Shows a popup-style screen with one notification's title, subtitle, type tag and status history.
 * start() passes a params string in the intent, and logicEvent sends it to
 * ApiClient.getZoHoNotify. A successful response is parsed with Gson and drawn by bindNotify; a
 * failure shows the error text and closes the screen. initView must run before initEvent and
 * before any response arrives, because both use the view fields it sets. Each way out (see all,
 * cancel, back key) finishes with the same scale-in transition.
 */
package com.qualera.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.main.bean.ZoHoNotifyBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;

import okhttp3.Call;

public class ApplyCenterZohoDialog extends BaseActivity implements View.OnClickListener {


    private TextView mTagView;
    private TextView mSubtitleView;
    private TextView mTitleView;
    private TextView mSeeAllView;
    private LinearLayout mContainerLayout;
    private LinearLayout mSubtitleLayout;
    private ImageView mCancelView;

    /**
     * Fills the header texts, then appends one fixed-height row per history entry. Rows are added
     * to mContainerLayout without clearing it, so each call adds to any rows already there.
     */
    private void bindNotify(ZoHoNotifyBean zoHoNotifyBean) {
        mTitleView.setText(zoHoNotifyBean.getTitle());

        mSubtitleView.setText(zoHoNotifyBean.getSub_title());

        mTagView.setText(zoHoNotifyBean.getType());

        // An empty or null subtitle hides the whole subtitle row instead of showing a blank line.
        if (TextUtils.isEmpty(zoHoNotifyBean.getSub_title())) {
            mSubtitleLayout.setVisibility(View.GONE);
        } else {
            mSubtitleLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < zoHoNotifyBean.getHistory().size(); i++) {
            ZoHoNotifyBean.HistoryBean historyBean = zoHoNotifyBean.getHistory().get(i);
            View view = View.inflate(getContext(), R.layout.item_zoho_history, null);
            TextView textviewStatus = view.findViewById(R.id.textview_zoho_history_item_status);
            TextView textviewDate = view.findViewById(R.id.textview_zoho_history_item_date);
            ImageView dotTop = view.findViewById(R.id.imageview_zoho_item_history_dot_top);
            ImageView dotBottom = view.findViewById(R.id.imageview_zoho_item_history);
            // Each row gets a fixed 70dp height and full width, whatever its text length.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(getContext(), 70.0F));
            view.setLayoutParams(layoutParams);
            textviewStatus.setText(historyBean.getStatus());
            textviewDate.setText(historyBean.getDate());
            // Only the first history entry is highlighted: tag color, a blue dot and 17dp top
            // padding on the lower dot image. Every other row gets the subtitle color, a gray dot
            // and zero padding. For three entries, row 0 is blue and rows 1 and 2 are gray.
            if (i == 0) {
                textviewStatus.setTextColor(getResources().getColor(R.color.tag_color));
                dotBottom.setPadding(0, DensityUtil.dp2px(getContext(), 17.0F), 0, 0);
                ImageLoader2.loadImage(dotTop, R.drawable.icon_zoho_blue_dot);
            } else {
                textviewStatus.setTextColor(getResources().getColor(R.color.text_subtitle));
                dotBottom.setPadding(0, 0, 0, 0);
                ImageLoader2.loadImage(dotTop, R.drawable.icon_zoho_gray_dot);
            }
            mContainerLayout.addView(view);
        }
    }

    public static void start(final Context context, String params) {
        Intent intent = new Intent(context, ApplyCenterZohoDialog.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
        // The cast requires an Activity context; an application or service context throws
        // ClassCastException here.
        AnimationUtil.scaleOutTransition((Activity) context);
    }

    @Override
    protected void initEvent() {
        mCancelView.setOnClickListener(this);
        mSeeAllView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.textview_apply_center_dialog_title);
        mSubtitleView = (TextView) findViewById(R.id.textview_apply_center_dialog_subtitle);
        mTagView = (TextView) findViewById(R.id.textview_apply_center_dialog_tag);
        mSeeAllView = (TextView) findViewById(R.id.textview_apply_center_dialog_see_all);
        mContainerLayout = (LinearLayout) findViewById(R.id.linearlayout_apply_center_dialog_container);
        mSubtitleLayout = (LinearLayout) findViewById(R.id.linearlayout_apply_center_dialog_subtitle);
        mCancelView = (ImageView) findViewById(R.id.imageview_apply_center_dialog_cancel);
    }

    @Override
    protected void logicEvent() {
        ApiClient.getZoHoNotify(getIntent().getStringExtra("params"), new BaseCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onErrorWithMsg(Call call, Exception e, String error) {
                super.onErrorWithMsg(call, e, error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                // Finishing on error keeps the screen from staying open with empty views.
                finish();
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                // Malformed JSON makes Gson throw before bindNotify runs, so no views are filled.
                ZoHoNotifyBean zoHoNotifyBean = new Gson().fromJson(response, ZoHoNotifyBean.class);
                bindNotify(zoHoNotifyBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textview_apply_center_dialog_see_all) {
            // Opens the full notification list and finishes this popup, so Back from the list does
            // not return here.
            startActivity(new Intent(getContext(), ZoHoNotifyActivity.class));
            finish();
            AnimationUtil.scaleInTransition(this);
        } else if (id == R.id.imageview_apply_center_dialog_cancel) {
            finish();
            AnimationUtil.scaleInTransition(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the default back handling does not also run,
            // and the screen closes with the same transition as cancel. Other keys go to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                AnimationUtil.scaleInTransition(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_apply_center_dialog;
    }
}
