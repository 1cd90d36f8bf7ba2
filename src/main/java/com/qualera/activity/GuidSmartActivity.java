/*
 * Shows a guide screen reached through the "/college/match" route. Its one button starts
 * EvaluateNewActivity with whatever extras this screen was opened with, then closes the guide.
 * Back closes it with the close transition instead.
 */
package com.qualera.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

@Route(path = "/college/match")
public class GuidSmartActivity extends BaseActivity {


    private View smartBtn;

    @Override

    protected void initEvent() {

    }

    @Override
    protected void initView() {
        smartBtn = findViewById(R.id.smartBtn);
        // Held as final so the click listener can hand on the same bundle; it is null when the
        // screen was opened with no extras.
        final Bundle extras = getIntent().getExtras();

        smartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentBundleActivity(EvaluateNewActivity.class,extras);
                // Finishing right after starting the next screen keeps the guide out of the back
                // stack.
                finish();
                AnimationUtil.enterTransition(GuidSmartActivity.this);
            }
        });


    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        finish();
        AnimationUtil.closeTransition(GuidSmartActivity.this);
    }

    @Override
    protected int layoutId() {
        return R.layout.guid_smart;
    }

    @Override
    protected void logicEvent() {

    }


    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }


}
