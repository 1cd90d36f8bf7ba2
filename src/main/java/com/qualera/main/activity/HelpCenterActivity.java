/*
 * Shows the help center as a vertical list built from the helpcenter string array. The last row
 * asks for confirmation and then starts a phone call, and every other row opens its FAQ page
 * through the "/web/detail" route. A separate button opens the customer service chat with a fixed
 * title.
 */
package com.qualera.main.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HelpRecyclerAdapter;
import app.dialog.DialogHelper;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.activity.WebVCActivity;
import com.qualera.base.BaseActivity;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.util.UrlConfig;
import com.qualera.view.TitleBar;

/**
 * Registered with ARouter under this path, so other screens can open it by route instead of by
 * class.
 */
@Route(path = "/user/helpcenter")
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.titlebar_help_center_activity)
    TitleBar mTitlebarHelpCenterActivity;

    @Override
    protected int layoutId() {
        return R.layout.helpcenterfg;
    }

    @Override
    protected void initEvent() {
        mTitlebarHelpCenterActivity.setLeftImageClickListener(v -> finish());
        findViewById(R.id.tv_ljzx).setOnClickListener(v -> openHelpCenterPage());
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mTitlebarHelpCenterActivity).init();
    }

    @Override
    protected void logicEvent() {
        // The number and order of rows come from this resource array, so the call-row rule depends
        // on the hotline being its last entry.
        String[] mItems = getResources().getStringArray(R.array.helpcenter);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_help);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        final HelpRecyclerAdapter adapter = new HelpRecyclerAdapter(mContext, mItems);
        recyclerView.setAdapter(adapter);

        // 最后一项为客服热线
        adapter.listener = position -> {
            // With n items, position n - 1 is the hotline and positions 0 to n - 2 go straight to
            // FAQ pages; for example, 5 items give FAQ indexes 0 to 3.
            if (position == mItems.length - 1) {
                callServicePhone();
            } else {
                openHelpDetail(position);
            }
        };

    }

    // 客服热线
    private void callServicePhone() {
        // The call starts only from the confirm button; the cancel handler does nothing.
        new DialogHelper().
                create(this, R.string.prompt, R.string.phone_call_confirm, R.string.confirm, v -> {
                            callPhone("4001234567");
                        }, R.string.cancle, v -> {

                        }
                ).show();
    }

    private void openHelpDetail(int position) {
        // The row position is passed unchanged to UrlConfig.faqUrl, so reordering the array
        // changes which page each row opens.
        String url = UrlConfig.faqUrl(position);
        ARouter.getInstance().build("/web/detail").withString(WebVCActivity.webPathKey, url).navigation();
    }

    private void openHelpCenterPage() {
        CustomerServiceUtils.openDefaultKefuChatUrl(mContext, "帮助中心", "", "", "");
    }
}
