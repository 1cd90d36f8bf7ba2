/*
 * Shows the second questionnaire step: a wheel picker of schools whose list depends on the nation
 * index passed in through launch. initView reads that int extra and picks one of three string
 * arrays for 0, 1 or 2, and any other value leaves the list empty. The small next button opens
 * DocQuestionSubjectActivity, prev finishes back to the nation step, and cancel broadcasts
 * action.exit to every question screen registered for it. The help icon shows the same dimming
 * popup as the other steps, with updateWindowAlpha reading the popup's visibility to choose the
 * alpha.
 */
package com.qualera.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.broadcast.ActivityExitBroadCast;
import com.qualera.util.DensityUtil;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.view.QuestionPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class DocQuestionSchoolActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnDocCancel;
    private ImageView btnDocQuestion;
    private TextView titleText;
    private QuestionPicker schoolPicker;
    private Button btnPrev;
    private Button btnNext;
    private Button btnNextLittle;
    private PopupWindow popupWindow;
    private ImageView btnDocQuestionClose;

    private static final int DEFAULT_SCHOOL_TYPE = 1;

    /**
     * 更新背景透明度
     */
    private void updateWindowAlpha() {
        // Must run only after showQuestionPopup has set popupWindow. A visible popup gives alpha
        // 0.4, and a hidden one restores 1.0.
        if (popupWindow.isShowing()) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = (float) 0.4;
            getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = (float) 1.0;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Inflates a new layout and popup on each call and overwrites popupWindow, which the close
     * button and dismiss listener read when they fire.
     */
    private void showQuestionPopup() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.doc_question, null);
        btnDocQuestionClose = (ImageView) view.findViewById(R.id.btn_doc_question_close);
        btnDocQuestionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Full width and 469dp tall; dp2px converts for the device density, so the height is the
        // same in dp on any screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 469));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        // A y offset of -40dp moves the centered popup up by 40dp.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, DensityUtil.dp2px(mContext, -40));
        // Order matters: after showAtLocation, isShowing is true, so this dims the window to 0.4.
        // The dismiss listener later restores full opacity.
        updateWindowAlpha();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateWindowAlpha();
            }
        });
    }

    private static final String PARAMS = "params";

    /**
     * Wraps the nation index in a Bundle under PARAMS. initView reads it back with getIntExtra,
     * where a missing extra falls back to 0, the TYPE_UK value.
     */
    public static void launch(Context context, int nationIndex) {
        Intent intent = new Intent(context, DocQuestionSchoolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS, nationIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initEvent() {
        btnDocCancel.setOnClickListener(this);
        btnDocQuestion.setOnClickListener(this);
        // btnNext is hidden in this step, so only prev and the small next button get click
        // handling.
        btnPrev.setOnClickListener(this);
        btnNextLittle.setOnClickListener(this);

        schoolPicker.setOnAnswerSelectedListener(new QuestionPicker.OnAnswerSelectedListener() {
            @Override
            public void onAnswerSelected(int position, String data) {}
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EXIT);
        // Paired with unregisterReceiver in onDestroy; this screen also receives the action.exit
        // it sends itself on cancel.
        registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_doc_question;
    }

    @Override
    protected void logicEvent() {
    }

    @Override
    protected void initView() {
        btnDocCancel = (ImageView) findViewById(R.id.btn_doc_cancel);
        btnDocQuestion = (ImageView) findViewById(R.id.btn_doc_question);
        titleText = (TextView) findViewById(R.id.textview_doc_title);
        btnPrev = (Button) findViewById(R.id.btn_doc_prev);
        btnNext = (Button) findViewById(R.id.btn_doc_next);
        btnNextLittle = (Button) findViewById(R.id.btn_doc_next_little);
        schoolPicker = (QuestionPicker) findViewById(R.id.wheelview_doc_select);

        // Example: launch(ctx, 1) makes params 1, which matches TYPE_AU, so the doc_school_au
        // array fills the picker.
        int params = getIntent().getIntExtra(PARAMS, 0);
        // An empty default means an index outside 0 to 2 still yields a valid, empty list and not
        // null.
        String[] schools = new String[]{};

        switch (params) {
            case TYPE_UK:
                schools = getResources().getStringArray(R.array.doc_school_uk);
                break;
            case TYPE_AU:
                schools = getResources().getStringArray(R.array.doc_school_au);
                break;
            case TYPE_NZL:
                schools = getResources().getStringArray(R.array.doc_school_nzl);
                break;
        }

        // Arrays.asList returns a fixed-size view, so the entries are copied into a resizable
        // ArrayList before going to setDataList.
        ArrayList<String> schoolList = new ArrayList<>(Arrays.asList(schools));
        schoolPicker.setDataList(schoolList);
        titleText.setText("意向院校");

        // Swaps the wide next button for prev plus the small next button, which is relabelled for
        // this step.
        btnNext.setVisibility(View.GONE);
        btnPrev.setVisibility(View.VISIBLE);
        btnNextLittle.setVisibility(View.VISIBLE);
        btnNextLittle.setText("下一步");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doc_cancel:
                MobclickAgent.onEvent(mContext,"Coopen_school_bounce");
                // Received by every question screen registered for action.exit, this one included.
                sendBroadcast(new Intent(ACTION_EXIT));
                AnimationUtil.exitToBottom((Activity) mContext);
                break;
            case R.id.btn_doc_question:
                showQuestionPopup();
                break;
            case R.id.btn_doc_next_little:
                AppUtils.trackEvent(mContext, "get_documents", "（院校）下一步");
                intentActivity(DocQuestionSubjectActivity.class, "");
                AnimationUtil.enterFromBottom((Activity) mContext);
                break;
            case R.id.btn_doc_prev:
                // Returns to the nation step, which was not finished when it launched this screen
                // and so is still beneath it.
                finish();
                AnimationUtil.exitToBottom((Activity) mContext);
                break;
        }
    }

    private static final String ACTION_EXIT = "action.exit";
    private ActivityExitBroadCast exitReceiver = new ActivityExitBroadCast();

    /**
     * These values must match the positions of the doc_nation entries in the nation step, because
     * that position is passed straight through as the type.
     */
    private static final int TYPE_UK = 0;
    private static final int TYPE_AU = 1;
    private static final int TYPE_NZL = 2;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }
}
