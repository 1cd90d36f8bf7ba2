/*
 * Shows the third and last questionnaire step: a wheel picker filled from the doc_subject string
 * array. Its small next button, labelled for generating the document, opens HomePageActivity with
 * an int type of 1 and then broadcasts action.exit. Each of the three question screens registers
 * its ActivityExitBroadCast for that action. Prev finishes back to the school step, and cancel
 * sends the same broadcast without opening anything. The help icon shows a 469dp popup that dims
 * the window through updateWindowAlpha while it is visible.
 */
package com.qualera.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualera.activity.HomePageActivity;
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

public class DocQuestionSubjectActivity extends BaseActivity implements View.OnClickListener {
    private static final int DEFAULT_SUBJECT_TYPE = 1;

    private ImageView btnDocCancel;
    private ImageView btnDocQuestion;
    private TextView titleText;
    private QuestionPicker subjectPicker;
    private Button btnPrev;
    private Button btnNext;
    private Button btnNextLittle;
    private PopupWindow popupWindow;
    private ImageView btnDocQuestionClose;

    /**
     * 更新背景透明度
     */
    private void updateWindowAlpha() {
        // popupWindow is set only in showQuestionPopup, so this runs only from there and from the
        // popup's dismiss listener. A showing popup yields alpha 0.4, and a hidden one yields 1.0.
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
     * Each call builds a new popup and replaces popupWindow; the close handler dismisses whatever
     * the field holds when it is tapped.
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
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 469));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        // Centered on the decor view and raised 40dp by the negative y offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, DensityUtil.dp2px(mContext, -40));
        // Runs after showing so that isShowing is true and the window dims; the dismiss listener
        // restores alpha 1.0.
        updateWindowAlpha();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateWindowAlpha();
            }
        });
    }

    @Override
    protected void initEvent() {
        btnDocCancel.setOnClickListener(this);
        btnDocQuestion.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnNextLittle.setOnClickListener(this);

        subjectPicker.setOnAnswerSelectedListener(new QuestionPicker.OnAnswerSelectedListener() {
            @Override
            public void onAnswerSelected(int position, String data) {
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EXIT);
        // Paired with unregisterReceiver in onDestroy; this screen also receives the action.exit
        // broadcasts it sends.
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
        subjectPicker = (QuestionPicker) findViewById(R.id.wheelview_doc_select);

        // Same picker setup as the other steps, filled with the subject array.
        String[] subjects = getResources().getStringArray(R.array.doc_subject);
        ArrayList<String> subjectList = new ArrayList<>(Arrays.asList(subjects));
        subjectPicker.setDataList(subjectList);
        titleText.setText("意向专业");

        // Last step: prev and the small button are shown, and the small button's text becomes the
        // generate label.
        btnNext.setVisibility(View.GONE);
        btnPrev.setVisibility(View.VISIBLE);
        btnNextLittle.setVisibility(View.VISIBLE);
        btnNextLittle.setText("生成你的专属文书");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doc_cancel:
                MobclickAgent.onEvent(mContext,"Coopen_major_bounce");
                sendBroadcast(new Intent(ACTION_EXIT));
                AnimationUtil.exitToBottom((Activity) mContext);
                break;
            case R.id.btn_doc_question:
                showQuestionPopup();
                break;
            case R.id.btn_doc_next_little:
                AppUtils.trackEvent(mContext, "get_documents", "生成你的专属文书");
                // type is put as an int here, so HomePageActivity has to read it as an int extra
                // to see the value 1.
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Sent after startActivity, so the home page launch has already been requested by
                // the time the question screens receive action.exit.
                sendBroadcast(new Intent(ACTION_EXIT));
                AnimationUtil.enterFromBottom((Activity) mContext);
                break;
            case R.id.btn_doc_prev:
                // Returns to the school step, which was not finished when it launched this screen.
                finish();
                AnimationUtil.exitToBottom((Activity) mContext);
                break;
        }
    }

    /**
     * Must equal the literal used by the nation and school screens so that one broadcast reaches
     * all three.
     */
    private static final String ACTION_EXIT = "action.exit";
    private ActivityExitBroadCast exitReceiver = new ActivityExitBroadCast();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }
}
