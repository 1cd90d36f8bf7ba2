/*
 * Entry screen for starting a test. The title bar gets a right-hand text link that opens the
 * history list, and the start button requests a token through ApiClient.getTudouToken, handing the
 * response to IeltsExamActivityCallback. startButton is found in initView and wired in initEvent,
 * so initView must run first; logicEvent re-enables the button.
 */
package com.qualera.ielts;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import app.network.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.ielts.bean.TudouTokenBean;
import com.qualera.view.TitleBar;

@Route(path = "/ielts/exam")
public class IeltsExamActivity extends BaseActivity {

    Button startButton;
    private TitleBar titleBar;
    TudouTokenBean tokenBean;

    @Override
    protected int layoutId() {
        return R.layout.activity_ielts_exam;
    }

    @Override
    protected void initEvent() {
        // Disabling before the request keeps a second tap from sending another token request while
        // one is in flight.
        startButton.setOnClickListener(v -> {
            startButton.setEnabled(false);
            UMCustomEvent("YS_test_start");
            // The callback receives this activity so it can reach tokenBean and the button when
            // the response arrives.
            ApiClient.getTudouToken("", new IeltsExamActivityCallback(this));
        });
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titlebar_ielts_exam);
        titleBar.setLayoutBackground(R.color.white);
        titleBar.setTitleColor(Color.parseColor("#333333"));
        titleBar.setLeftImageResource(R.drawable.icon_black_left_arrow);
        TextView rightView = new TextView(this);
        rightView.setText("历史报告");
        rightView.setTextColor(Color.parseColor("#808080"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = DensityUtil.dp2px(mContext, 10);
        rightView.setPadding(0, padding, 0, padding);
        titleBar.setRightView(rightView);
        // Logs the history tap before opening the records list.
        rightView.setOnClickListener(v -> {
            UMCustomEvent("YS_test_history");
            Intent intent = new Intent();
            intent.setClass(mContext, IeltsExamRecordsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        startButton = findViewById(R.id.textview_ielts_exam_start);
    }

    @Override
    protected void logicEvent() {
        startButton.setEnabled(true);
    }


}
