package com.qualera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

/**
 * Empty-result screen. Its title is whatever string arrives in the "params" extra.
 */
public class NoContentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;

    private TextView titleView;
    private TextView emptyView;

    private void closeActivity() {
        finish();
        AnimationUtil.playCloseTransition(NoContentActivity.this);
    }

    @Override
    protected void preAttachEvent() {
        //去除状态栏
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.nocontent;
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.top_left_image);
        titleView = (TextView) findViewById(R.id.top_title_name);
        emptyView=findViewById(R.id.emptyTv);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        String params=getIntent().getStringExtra("params");
        // The empty-state text is replaced only when the title equals the myOffer string. Any
        // other title keeps the text from the layout.
        if (getString(R.string.myOffer).equals(params)){
            emptyView.setText(getResources().getString(R.string.no_search_data_myoffer));
        }
        titleView.setText(params);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener, so the default branch is not reached through
        // initEvent's wiring.
        switch (v.getId()) {
            case R.id.top_left_image:
                closeActivity();
                break;

            default:
                break;
        }
    }

}
