/*
 * Success screen shown after an account merge. Because the base class blocks back, its button is
 * the only way out: it closes the flow through finishAndLogout and stores "isneedlogout" as false.
 */
package com.qualera.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.PreferenceUtil;

public class FinishCombineActivity extends BaseBindPhoneActivity {

    private ImageView topLeftImage;
    private TextView topTitleName;
    private Button useImmediatelyButton;

    @Override
    protected void initEvent() {
        useImmediatelyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndLogout();
                // Still runs after finishAndLogout, because finish does not stop the current
                // method.
                PreferenceUtil.putValue(mContext,"isneedlogout",false);
            }
        });
    }

    @Override
    protected void initView() {
        topLeftImage = findViewById(R.id.top_left_image);
        topTitleName = findViewById(R.id.top_title_name);
        useImmediatelyButton = findViewById(R.id.btn_use_immediately);
        topTitleName.setText(getString(R.string.combine_success_title));
        // The back icon is hidden, leaving the button as the way out.
        topLeftImage.setVisibility(View.GONE);
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_finish_combine;
    }
}
