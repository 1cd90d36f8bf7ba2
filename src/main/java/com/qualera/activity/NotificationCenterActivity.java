/*
 * Notification center menu with a title bar and four entry rows, all bound through ButterKnife to
 * one click handler. initView hands the title bar to the base class's mImmersionBar; initEvent and
 * logicEvent add nothing.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualera.base.BaseActivity;
import com.qualera.view.TitleBar;

public class NotificationCenterActivity extends BaseActivity {


    @BindView(R.id.title_bar_notification_center)
    TitleBar mTitleBarNotificationCenter;
    @BindView(R.id.notification_system)
    LinearLayout mNotificationSystem;
    @BindView(R.id.notification_activity)
    LinearLayout mNotificationActivity;
    @BindView(R.id.notification_reply)
    LinearLayout mNotificationReply;
    @BindView(R.id.notification_consult)
    LinearLayout mNotificationConsult;


    @Override
    protected int layoutId() {
        return R.layout.activity_notification_center;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mTitleBarNotificationCenter).init();
    }

    @Override
    protected void logicEvent() {

    }


    /**
     * All five bound views call this method, but only the system row is routed, opening
     * /notification/list through ARouter. Clicks on the title bar and the other rows match no case
     * and do nothing.
     */
    @OnClick({R.id.title_bar_notification_center, R.id.notification_system, R.id.notification_activity,
            R.id.notification_reply, R.id.notification_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_system:
                ARouter.getInstance().build("/notification/list").navigation();
                break;
        }
    }
}
