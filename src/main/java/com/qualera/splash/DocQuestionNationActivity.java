/*
 * Shows the first step of a three-step questionnaire: a wheel picker filled from the doc_nation
 * string array, whose current position is kept in selectedIndex. The next button hands that index
 * to DocQuestionSchoolActivity.launch, which uses it to choose a school list. The order of
 * doc_nation must therefore line up with that activity's TYPE_UK, TYPE_AU and TYPE_NZL values.
 * Cancel broadcasts action.exit, the action each of the three question screens registers its
 * ActivityExitBroadCast for. The help icon opens a popup that dims the window while it is visible.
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

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.broadcast.ActivityExitBroadCast;
import com.qualera.util.DensityUtil;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.view.QuestionPicker;
import com.qualera.view.WheelPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

public class DocQuestionNationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnDocCancel;
    private ImageView btnDocQuestion;
    private TextView titleText;
    private QuestionPicker nationPicker;
    private Button btnPrev;
    private Button btnNext;
    private Button btnNextLittle;
    private PopupWindow popupWindow;
    private ImageView btnDocQuestionClose;

    /**
     * 更新背景透明度
     */
    private void updateWindowAlpha() {
        // Reads the popup's current state instead of taking a flag, so it must run after
        // showAtLocation (giving 0.4) and from the dismiss listener (giving 1.0). popupWindow is
        // null until showQuestionPopup assigns it.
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
     * Builds a fresh view and PopupWindow on every call and replaces the field, so the close
     * button and dismiss listener act on whatever popup the field holds when they fire.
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
        // Full width and 469dp tall, converted to pixels for the device's screen density.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 469));
        // Focusable lets the popup take input focus; touches outside it are not delivered to it as
        // outside touches.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        // Centered on the decor view, then shifted up by 40dp through the negative y offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, DensityUtil.dp2px(mContext, -40));
        // Called after showAtLocation so that isShowing is true and the window dims to 0.4; the
        // dismiss listener below calls it again to restore 1.0.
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
        btnNext.setOnClickListener(this);

        // Both the answer listener and the wheel listener write the same field, so whichever
        // reports last decides the index sent on next.
        nationPicker.setOnAnswerSelectedListener(new QuestionPicker.OnAnswerSelectedListener() {
            @Override
            public void onAnswerSelected(int position, String data) {
                selectedIndex = position;
            }
        });
        nationPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String selectedObject, int position) {
                selectedIndex = position;
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EXIT);
        // Paired with unregisterReceiver in onDestroy. Because this screen registers for
        // action.exit, it also receives its own cancel broadcast.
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
        nationPicker = (QuestionPicker) findViewById(R.id.wheelview_doc_select);

        // Positions in this list are the indices later passed to the school step.
        String[] nations = getResources().getStringArray(R.array.doc_nation);
        ArrayList<String> nationList = new ArrayList<>(Arrays.asList(nations));
        nationPicker.setDataList(nationList);
        titleText.setText("留学国家/地区");

        // First step: with no earlier question, prev is hidden and the wide next button replaces
        // the small one.
        btnPrev.setVisibility(View.GONE);
        btnNextLittle.setVisibility(View.GONE);
    }

    /**
     * Stays 0 until a picker listener fires, so tapping next without touching the wheel sends
     * index 0, the first doc_nation entry.
     */
    private int selectedIndex;    // 选中的国家/地区下标

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doc_cancel:
                MobclickAgent.onEvent(mContext,"Coopen_state_bounce");
                // Reaches every registered question screen, this one included, before the exit
                // animation runs.
                sendBroadcast(new Intent(ACTION_EXIT));
                AnimationUtil.exitToBottom((Activity) mContext);
                break;
            case R.id.btn_doc_question:
                showQuestionPopup();
                break;
            case R.id.btn_doc_next:
                AppUtils.trackEvent(mContext, "get_documents", "（国家/地区）下一步");
                // The index travels as an int extra; DocQuestionSchoolActivity maps 0, 1 and 2 to
                // its three school arrays, and any other value gives an empty list.
                DocQuestionSchoolActivity.launch(mContext, selectedIndex);
                AnimationUtil.enterFromBottom((Activity) mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Same literal as in the school and subject screens; all three must match for one cancel to
     * reach them all.
     */
    private static final String ACTION_EXIT = "action.exit";
    private ActivityExitBroadCast exitReceiver = new ActivityExitBroadCast();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }

}
