/*
 * Shown when the phone number used to log in is already bound to a third-party account, and lets
 * the user either merge the two accounts or drop back to phone login. initEvent reads the other
 * phone from the intent extras. A merge request sends it to ApiClient.getToMerge, parses the reply
 * into a TwoCollisionBean and passes it to ChooseCombineActivity before finishing. The phone-login
 * path logs out through AccountManager, resets a stored alias and opens the home page in login
 * mode.
 */
package com.qualera.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.login.bean.TwoCollisionBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.AccountManager;
import com.qualera.util.PreferenceUtil;

import okhttp3.Call;

/**
 *  手机号登录时手机号已被第三方账号绑定
 */
public class TwoUserCollisitionAcitvity extends BaseBindPhoneActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView loginWithPhoneText;
    private Button combineButton;
    private String otherPhone;

    @Override
    protected int layoutId() {
        return R.layout.activity_two_user_collisition;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.top_left_image);
        titleText = (TextView) findViewById(R.id.top_title_name);
        loginWithPhoneText = (TextView) findViewById(R.id.textview_two_collisition_use_phone_login);
        combineButton = (Button) findViewById(R.id.btn_combine_two_user);
        titleText.setText(getString(R.string.phone_number_already_exist));
        // The back button is hidden, so the screen is left only through the merge or phone-login
        // actions.
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initEvent() {
        combineButton.setOnClickListener(this);
        loginWithPhoneText.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){

            // otherPhone stays null when the intent has no extras or no "otherPhone" key;
            // requestCombine then takes its toast branch.
            otherPhone = bundle.getString("otherPhone");
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.btn_combine_two_user:
                requestCombine();
                break;
            case R.id.textview_two_collisition_use_phone_login:
                AccountManager.logout(new AccountManager.CompletionListener() {
                    @Override
                    public void onFinish() {
                        // The alias is cleared and home is opened only after logout reports
                        // completion, so the home page starts with the logged-out state.
                        resetLoginState();
                        Intent intent = new Intent(mContext, HomePageActivity.class);
                        Bundle bundle = new Bundle();
                        // The "params" value "login" is the only extra sent to HomePageActivity by
                        // this screen.
                        bundle.putString("params", "login");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AnimationUtil.playHomeAnimation(((Activity) mContext));
                    }

                    @Override
                    public void onConfirm() {

                    }
                },TwoUserCollisitionAcitvity.this);
                break;
        }
    }

    /** The server session is gone; the third-party login keys that logout leaves are cleared too. */
    private void resetLoginState() {
        PreferenceUtil.putValue(mContext, "third_part_jpush_alias", "");
    }

    private void requestCombine() {
        // A missing or empty phone skips the request and shows a toast that points the user to
        // phone login.
        if (otherPhone != null && otherPhone.length() != 0) {
            ApiClient.getToMerge(otherPhone, new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    // Gson fills the bean by field name, and the bean then travels to the next
                    // screen as a Serializable extra.
                    TwoCollisionBean bean = new Gson().fromJson(response,TwoCollisionBean.class);
                    Intent intent = new Intent(mContext,ChooseCombineActivity.class);
                    intent.putExtra("twocollisionbean",bean);
                    startActivity(intent);
                    AnimationUtil.playOpenAnimation(((Activity) mContext));
                    // Finishing here removes this screen from the back stack once the choose
                    // screen has been started.
                    finish();
                }
            });
        }else {
            ToastUtil.show("网络请求出错，请选择【手机登录】");
        }
    }
}
