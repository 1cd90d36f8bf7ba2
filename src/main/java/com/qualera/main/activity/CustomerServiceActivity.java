/*
 * Shows the customer-service chat reached through the "/usercenter/customer" route. It embeds the
 * SDK's service-message fragment in the container view, built from the routed title and
 * ConsultSource. The base-class hooks supply the layout, set up the toolbar and back button, and
 * build and commit the fragment. The fragment reference is shared by the session-close listener
 * and onBackPressed, and null means the fragment was released.
 */
package com.qualera.main.activity;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

@Route(path = "/usercenter/customer")
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.customer_service_left_btn)
    ImageView mCustomerServiceLeftBtn;
    @BindView(R.id.customer_service_title_text)
    TextView mCustomerServiceTitleText;
    @BindView(R.id.customer_service_icon_container)
    LinearLayout mCustomerServiceIconContainer;
    @BindView(R.id.customer_service_toolbar)
    Toolbar mCustomerServiceToolbar;
    @BindView(R.id.customer_service_container)
    FrameLayout mCustomerServiceContainer;
    /**
     * Null before logicEvent creates it and after the session-close listener releases it.
     */
    private ServiceMessageFragment serviceFragment;
    private FragmentManager fragmentManager;
    @Autowired(name = "title")
    String title;
    /**
     * Must come with the launch, since logicEvent assigns into it directly.
     */
    @Autowired(name = "source", required = true)
    ConsultSource source;

    @Override
    protected int layoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.customer_service_toolbar).keyboardEnable(true).init();
        // Finishes first, then applies the left-to-right transition to this activity.
        mCustomerServiceLeftBtn.setOnClickListener(v -> {
            finish();
            AnimationUtil.transitionLeftToRight((Activity) mContext);
        });
    }


    @Override
    protected void logicEvent() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
// 设置消息界面的生命周期监听
        SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
        // Lets the user close the session and leave the queue. The string resource is the prompt
        // shown on quitting the queue.
        lifeCycleOptions.setCanCloseSession(true).setCanQuitQueue(true)
                .setQuitQueuePrompt(mContext.getResources().getString(R.string.unicorn_session_hint))
                .setSessionLifeCycleListener(() -> {
                    // 会话关闭时释放消息界面的 Fragment，以便再次进入时重新初始化
                    serviceFragment.onDestroy();
                    serviceFragment = null;
                });
        // The options are attached before newServiceFragment receives source, so the fragment is
        // created with them.
        source.sessionLifeCycleOptions = lifeCycleOptions;
        // The SDK fragment gets the icon container view along with the title.
        serviceFragment = Unicorn.newServiceFragment(title, source, mCustomerServiceIconContainer);
        fragmentTransaction.replace(R.id.customer_service_container, serviceFragment);
        try {

            // commitAllowingStateLoss lets the commit run even after the activity's state was
            // saved, though the transaction may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back press first. The activity handles it when the fragment has
        // been released or returns false.
        if (serviceFragment == null || !serviceFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
