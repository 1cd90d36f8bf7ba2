/*
 * Serves as the entry screen of a guide flow with three buttons. One opens the school-choice
 * evaluation screen tagged with a "from" extra, one jumps to MainActivity and closes this screen,
 * and one goes either to MainActivity for a logged-in user or to HomePageActivity in a
 * document-login mode. A DocGuideExitReceiver is registered for action.guide.exit in initEvent and
 * unregistered in onDestroy. DocResultActivity broadcasts that same action string when it leaves
 * the flow. Each click reports an analytics event before navigating.
 */
package com.qualera.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.base.BaseActivity;
import com.qualera.broadcast.DocGuideExitReceiver;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class DocGuideActivity extends BaseActivity implements View.OnClickListener {

    private DocGuideExitReceiver exitReceiver = new DocGuideExitReceiver();
    /**
     * Must stay equal to the literal string that DocResultActivity.goToMainAndFinish broadcasts,
     * or the receiver registered below never hears it.
     */
    private static String ACTION_GUIDE_EXIT = "action.guide.exit";
    private Button btnGetDoc;
    private TextView btnDocHome;
    private TextView btnDocLogin;
    private String docName;

    @Override
    protected int layoutId() {
        return R.layout.activity_doc_guide;
    }

    @Override
    protected void initEvent() {
        btnGetDoc.setOnClickListener(this);
        btnDocHome.setOnClickListener(this);
        btnDocLogin.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GUIDE_EXIT);
        registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initView() {
        btnGetDoc = (Button) findViewById(R.id.btn_get_doc);
        btnDocHome = (TextView) findViewById(R.id.btn_doc_home);
        btnDocLogin = (TextView)findViewById(R.id.btn_doc_login);

        // Counted once per view setup, so each creation of this screen records one visit.
        MobclickAgent.onEvent(mContext, "documents_num", "领取文书访问人数");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_doc:
                AppUtils.trackEvent(mContext, "choice_school", "引导页-选校测评");
                Intent intent = new Intent(mContext, EvaluateNewActivity.class);
                intent.putExtra("from", "from_guid");
                startActivity(intent);
                break;
            case R.id.btn_doc_home:
                // Only this branch finishes the guide, so pressing back from MainActivity does not
                // return here.
                UMCustomEvent("having_look");
                intentActivity(MainActivity.class, null);
                finish();
                break;
            case R.id.btn_doc_login:
                UMCustomEvent("quick_login");
                // Neither branch calls finish, so the guide stays on the back stack beneath
                // whichever screen is started.
                if (isAppLogin()) {
                    intentActivity(MainActivity.class, null);
                } else {
                    Intent loginIntent = new Intent(mContext, HomePageActivity.class);
                    loginIntent.putExtra("type",DOC_LOGIN_TYPE);
                    loginIntent.putExtra("from_path","fast_login_rs");
                    startActivity(loginIntent);
                }
                AnimationUtil.enterFromBottom((Activity) mContext);
                break;
            default:
                break;
        }
    }

    private static final String DOC_LOGIN_TYPE = "doc_login";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in initEvent; Android throws IllegalArgumentException when
        // unregistering a receiver that was never registered.
        unregisterReceiver(exitReceiver);
    }
}
