/*
 * Shows either a success panel or a failure panel, chosen by a boolean passed through launch, and
 * leads to MainActivity from either one. On success, the second hint text gets a colored span and
 * its open button is wired. The failure button is wired in both cases. goToMainAndFinish
 * broadcasts action.guide.exit, the action DocGuideActivity registers its DocGuideExitReceiver
 * for, then starts MainActivity and finishes this screen.
 */
package com.qualera.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;

public class DocResultActivity extends BaseActivity {

    private static final String PARAMS = "params";

    public static void launch(Context context, Boolean params) {
        Intent intent = new Intent(context, DocResultActivity.class);
        intent.putExtra(PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_doc_result;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initView() {
        // A missing extra reads as false, so the failure panel is the default.
        boolean params = getIntent().getBooleanExtra(PARAMS, false);

        RelativeLayout relativeSuccess = (RelativeLayout) findViewById(R.id.relativelayout_doc_success);
        LinearLayout linearFail = (LinearLayout) findViewById(R.id.linearlayout_doc_fail);

        TextView btnDocFailOpen = (TextView) findViewById(R.id.btn_doc_fail_gift_open);

        if (params) {
            relativeSuccess.setVisibility(View.VISIBLE);
            linearFail.setVisibility(View.GONE);

            TextView textHintTwo = (TextView) findViewById(R.id.text_doc_success_hint_two);
            TextView btnDocSuccessOpen = (TextView) findViewById(R.id.btn_doc_gift_success_open);
            String string = getResources().getString(R.string.doc_gift_success_tip_two);

            SpannableString ss = new SpannableString(string);
            // Colors the characters at indices 4 through 7, since the end index 8 is exclusive.
            // The string resource must be at least 8 characters long, or setSpan throws.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f2237b")), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textHintTwo.setText(ss);
            btnDocSuccessOpen.setOnClickListener(view -> goToMainAndFinish());
        } else {
            relativeSuccess.setVisibility(View.GONE);
            linearFail.setVisibility(View.VISIBLE);
        }
        // Set outside the branch, so the fail button is wired even when its panel is hidden.
        btnDocFailOpen.setOnClickListener(view -> goToMainAndFinish());
    }

    private void goToMainAndFinish() {
        // Same literal as DocGuideActivity.ACTION_GUIDE_EXIT. It is written out here rather than
        // referenced, so both places must change together.
        Intent intent = new Intent("action.guide.exit");
        mContext.sendBroadcast(intent);
        // Started before this screen finishes, so MainActivity takes its place.
        startActivity(new Intent(mContext, MainActivity.class));
        ((Activity) mContext).finish();
        AnimationUtil.enterFromBottom((Activity) mContext);
    }
}
