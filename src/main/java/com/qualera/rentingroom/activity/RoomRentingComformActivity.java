/*
 * Confirmation page shown after a booking enquiry succeeds. One onClick switch handles its three
 * actions: opening a customer-service chat, going to MainActivity, or finishing to go back; the
 * title bar's left icon also finishes.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.widget.TitleRoomBar;

/**
 * 租房 预定确认页
 */
public class RoomRentingComformActivity extends BaseActivity implements View.OnClickListener{

    private TitleRoomBar titleBar;
    private TextView watchText;
    private TextView contactText;
    private TextView homeText;

    @Override
    protected int layoutId() {
        return R.layout.activity_room_renting_comform;
    }

    @Override
    protected void initView() {
        mImmersionBar
                .keyboardEnable(true)
                .init();
        titleBar = findViewById(R.id.titlebar_room_renting_confirm);
        contactText = findViewById(R.id.textview_room_renting_confirm_contact);
        homeText = findViewById(R.id.textview_room_renting_confirm_home);
        watchText = findViewById(R.id.textview_room_renting_confirm_watch);
    }

    @Override
    protected void initEvent() {
        contactText.setOnClickListener(this);
        homeText.setOnClickListener(this);
        watchText.setOnClickListener(this);
        titleBar.setLeftImageOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No extras are added, and nothing in this class reads its intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RoomRentingComformActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void logicEvent() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_room_renting_confirm_contact:
                // The page tag passed here differs from the detail page's, so the chat can tell
                // the confirmation screen apart.
                CustomerServiceUtils.openFallbackKefuChat(mContext, "示例公司", "/renting/confirm", "公寓预定", null);
                break;
            case R.id.textview_room_renting_confirm_home:
                // MainActivity.start is called without finishing this page.
                MainActivity.start(this);
                break;
            case R.id.textview_room_renting_confirm_watch:
                // The booking page finished itself when it opened this one, so finishing here
                // returns to the screen before it, such as the room detail page.
                finish();
                break;
        }
    }
}
