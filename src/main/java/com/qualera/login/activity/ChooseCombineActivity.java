/*
 * Lets the user choose which of two colliding accounts survives a merge: a third-party login
 * account ("this") or a phone account ("that"). logicEvent fills both panels from a
 * TwoCollisionBean passed in the intent. A panel tap records the choice in selectedAccountType and
 * enables accept, and accept posts both ids. A response carrying access_token stores it with the
 * alias and phone, then PostCombineCallback loads user info and the self-evaluation, opens
 * FinishCombineActivity and closes this screen. Any other response resumes a route held by
 * ActivityInterceptor and reports failure.
 */
package com.qualera.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import app.http.callback.BaseCallback;
import app.login.bindphone.LoginPresenter;
import app.login.view.LoginView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qualera.activity.R;
import com.qualera.base.ActivityInterceptor;
import com.qualera.login.bean.TwoCollisionBean;
import com.qualera.util.AccountManager;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UnicodeUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCombineActivity extends BaseBindPhoneActivity implements View.OnClickListener, LoginView {

    /**
     * 0 means nothing chosen, 1 the third-party account, 2 the phone account; accept refuses 0.
     */
    private int selectedAccountType = 0;
    private ImageView topLeftImage;
    private TextView topTitleName;
    private ImageView closeImage;
    private RelativeLayout thirdAccountSelector, phoneAccountSelector, phoneAccountInfoLayout, thirdAccountInfoLayout;
    private ImageView thirdAccountImage;
    private TextView thirdAccountTitle;
    private TextView thirdAccountInfo;
    private TextView phoneAccountTitle;
    private TextView phoneAccountInfo;
    private Button acceptButton;
    private TwoCollisionBean twoCollisionBean;
    private LoginPresenter presenter;
    /**
     * Written by the merge response handler and read later by PostCombineCallback when it sets the
     * push alias.
     */
    String jpushAlias;

    @Override
    protected void bindPresenter() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void initEvent() {
        closeImage.setOnClickListener(this);
        thirdAccountInfoLayout.setOnClickListener(this);
        phoneAccountInfoLayout.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        topLeftImage = findViewById(R.id.top_left_image);
        topTitleName = findViewById(R.id.top_title_name);
        closeImage = findViewById(R.id.imageview_title_close);
        phoneAccountSelector = findViewById(R.id.relativelayout_phone_account_info_selector);
        thirdAccountSelector = findViewById(R.id.relativelayout_third_account_info_selector);
        phoneAccountInfoLayout = findViewById(R.id.relativelayout_phone_account_info);
        thirdAccountInfoLayout = findViewById(R.id.relativelayout_third_account_info);
        thirdAccountImage = findViewById(R.id.imageview_third_account);
        thirdAccountTitle = findViewById(R.id.textview_third_account_title);
        thirdAccountInfo = findViewById(R.id.textview_third_account_info);
        phoneAccountTitle = findViewById(R.id.textview_phone_account_title);
        phoneAccountInfo = findViewById(R.id.textview_phone_account_info);
        acceptButton = findViewById(R.id.btn_accept_combine);
        topTitleName.setText(getString(R.string.phone_number_combine));
        topLeftImage.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
        // Stays disabled until a panel tap in selectThirdAccount or selectPhoneAccount enables it.
        acceptButton.setEnabled(false);
    }

    @Override
    protected void logicEvent() {
        // Without the bean the panels stay blank, and the only way on is the dialog, whose confirm
        // goes to the main route.
        twoCollisionBean = (TwoCollisionBean) getIntent().getSerializableExtra("twocollisionbean");
        // 没有账户数据时提示并返回首页
        if (twoCollisionBean == null) {
            showNetworkErrorDialog();
            return;
        }
        // 账户名称及手机号
        thirdAccountTitle.setText(twoCollisionBean.getThis_account().getDisplayname());
        phoneAccountTitle.setText(twoCollisionBean.getThat_account().getPhonenumber());

        // 申请及付费状态
        SpannableStringBuilder thisAccountStatus = buildThisAccountStatus(twoCollisionBean.getThis_account());
        SpannableStringBuilder thatAccountStatus = buildThatAccountStatus(twoCollisionBean.getThat_account());

        thirdAccountInfo.setText(thisAccountStatus);
        phoneAccountInfo.setText(thatAccountStatus);

        // Defaults to "qq" when nothing is stored; the checks run in order, so any value matching
        // neither of the first two strings gets the third icon.
        String third_login_type = (String) PreferenceUtil.getValue(mContext, "third_login_type", "qq");
        if (third_login_type.contains("qq")) {
            thirdAccountImage.setImageDrawable(getResources().getDrawable(R.drawable.combine_qq));
        } else if (third_login_type.contains("weibo")) {
            thirdAccountImage.setImageDrawable(getResources().getDrawable(R.drawable.combine_weibo));
        } else {
            thirdAccountImage.setImageDrawable(getResources().getDrawable(R.drawable.combine_wechat));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_close:
                // The close icon is the way out of this screen because the base class swallows
                // back; finishAndLogout runs when the logout reports it has finished.
                AccountManager.logoutWithCallback(new AccountManager.CompletionListener() {
                    @Override
                    public void onFinish() {
                        finishAndLogout();
                    }

                    @Override
                    public void onConfirm() {

                    }
                }, this);
                break;
            case R.id.relativelayout_third_account_info:
                selectThirdAccount();
                break;
            case R.id.relativelayout_phone_account_info:
                selectPhoneAccount();
                break;
            case R.id.btn_accept_combine:
                LogUtils.logVerboseWithTag("okhttp", "点击了");
                if (twoCollisionBean == null) {
                    showNetworkErrorDialog();
                    return;

                }
                // that_account_id is always the phone account's id; only final_account_id follows
                // the choice. Example: choosing the third-party panel sends the phone id and the
                // third-party id, while choosing the phone panel sends the phone id twice.
                String that_account = twoCollisionBean.getThat_account().get_id();
                String final_account = null;
                switch (selectedAccountType) {
                    case 1:
                        final_account = twoCollisionBean.getThis_account().get_id();
                        break;
                    case 2:
                        final_account = twoCollisionBean.getThat_account().get_id();
                        break;
                    // Reached only while selectedAccountType is still 0, so no request is sent.
                    default:
                        showToastMsg("你还没有选择");
                        return;
                }
                combineAccounts(that_account, final_account);
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_choose_combine;
    }

    /**
     * 网络加载失败dialog
     */
    private void showNetworkErrorDialog() {
        final XPopup.Builder builder =
                new XPopup
                        .Builder(getContext());
        builder
                .asConfirm("提示", "网络请求错误，返回首页", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        goToHome();
                    }
                })
                .show();
    }

    /**
     * 根据bean创建手机号账户信息字符串
     */
    private SpannableStringBuilder buildThatAccountStatus(TwoCollisionBean.ThatAccountBean thatAccountBean) {
        // Produces "applied text；paid text"; when applied, the pink span starts at 0 and also
        // covers the full-width semicolon.
        SpannableStringBuilder sStr = new SpannableStringBuilder();
        if (thatAccountBean.isApplied()) {
            sStr.append(getString(R.string.choose_combine_apply_center_used));
            sStr.append("；");
            int spanLen = sStr.length();
            //设置文字颜色
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sStr.append(getString(R.string.choose_combine_apply_center_unused));
            sStr.append("；");
        }
        if (thatAccountBean.isPaid()) {
            int spanStart = sStr.length();
            sStr.append(getString(R.string.pay_for_items));
            // The span starts where the paid part starts, so it colours only the paid text.
            // Example: applied text of length 5 plus a paid text of length 4 gives a span
            // over [5, 9).
            int spanLen = sStr.length();
            //设置文字颜色
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), spanStart, spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sStr.append(getString(R.string.no_pay_for_items));
        }
        return sStr;
    }

    /**
     * 根据bean创建第三方账户信息字符串
     */
    private SpannableStringBuilder buildThisAccountStatus(TwoCollisionBean.ThisAccountBean thisAccountBean) {
        SpannableStringBuilder sStr = new SpannableStringBuilder();
        // Same rules as buildThatAccountStatus, repeated for the other bean type. Example: an
        // unapplied text of 6 characters plus "；" gives length 7, so a paid text of 3 gets a span
        // over [7, 10) while the first 7 stay uncoloured.
        if (thisAccountBean.isApplied()) {
            sStr.append(getString(R.string.choose_combine_apply_center_used));
            sStr.append("；");
            int spanLen = sStr.length();
            //设置文字颜色
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), 0, spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sStr.append(getString(R.string.choose_combine_apply_center_unused));
            sStr.append("；");
        }
        if (thisAccountBean.isPaid()) {
            int spanStart = sStr.length();
            sStr.append(getString(R.string.pay_for_items));
            int spanLen = sStr.length();
            //设置文字颜色
            sStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink)), spanStart, spanLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sStr.append(getString(R.string.no_pay_for_items));
        }
        return sStr;
    }

    private void selectPhoneAccount() {
        phoneAccountSelector.setBackground(getResources().getDrawable(R.drawable.background_relativelayout_combine_selected));
        // Clearing the other panel's background keeps exactly one panel highlighted; a later tap
        // on either panel overwrites the choice.
        thirdAccountSelector.setBackground(null);
        selectedAccountType = 2;
        acceptButton.setEnabled(true);
    }

    private void selectThirdAccount() {
        thirdAccountSelector.setBackground(getResources().getDrawable(R.drawable.background_relativelayout_combine_selected));
        phoneAccountSelector.setBackground(null);
        selectedAccountType = 1;
        acceptButton.setEnabled(true);
    }

    private void combineAccounts(String thatAccount, String finalAccount) {
        // 准备参数
        String post_combine_json = buildCombineParams(thatAccount, finalAccount);
        // The request is sent only for a non-empty parameter string.
        if (!TextUtils.isEmpty(post_combine_json)) {
            ApiClient.postToMerge(post_combine_json, new BaseCallback() {
                @Override
                public void onResponse(Call call, String responseBody) {
                    try {
                        JSONObject jobject = new JSONObject(responseBody);
                        // 未返回access_token时继续处理被拦截的路由
                        if (!jobject.has("access_token")) {
                            if (ActivityInterceptor.mCallback != null && ActivityInterceptor.mPostcard != null) {
                                // A url containing "analysis" is opened as a web page with the
                                // stored apikey appended; any other url continues the held
                                // postcard.
                                if (ActivityInterceptor.mPostcard.getExtras().getString("url") != null && ActivityInterceptor.mPostcard.getExtras().getString("url").contains("analysis")) {
                                    String substring = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                                    ARouter.getInstance()
                                            .build("/ielts/web")
                                            .withString("url", substring)
                                            .navigation();
                                } else {
                                    ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                                }
                                // Both statics are cleared so the held route is resumed only once.
                                ActivityInterceptor.mCallback = null;
                                ActivityInterceptor.mPostcard = null;
                            }
                        } else {
                            String access_token = jobject.getString("access_token");
                            // getString throws when jpush_alias is missing, so nothing is stored
                            // and control reaches the failure toast below.
                            jpushAlias = jobject.getString("jpush_alias");
                            String phonenumber = "";

                            // A missing phonenumber is caught here and does not stop the merge
                            // from completing.
                            try {
                                phonenumber = jobject.getString("phonenumber");

                                if (phonenumber != null) {
                                    phonenumber = UnicodeUtil.encodeUnicode(phonenumber);
                                    PreferenceUtil.getInstance().putString("key_uni_short_id", phonenumber);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The token is saved before the user-info request is started.
                            PreferenceUtil.getInstance().putString("apikey", access_token);
                            PreferenceUtil.getInstance().putString("jpush_alias", jpushAlias);
                            // 获取信息
                            ApiClient.getUserInfo(new PostCombineCallback());
                            // Returning skips the failure toast, which is otherwise reached both
                            // after the no-token branch and after a JSON parse error.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToastMsg("" + mContext.getText(R.string.login_fail));
                    // The failure path still opens FinishCombineActivity, without finishing this
                    // screen.
                    startActivity(new Intent(ChooseCombineActivity.this, FinishCombineActivity.class));
                }
            });
        }
    }

    /**
     * Carries a successful merge forward: sets the push alias, fetches the self-evaluation, opens
     * the finish screen and saves the account data from the user-info response.
     */
    private class PostCombineCallback extends BaseCallback {

        @Override
        public void onError(Call call, Throwable e) {
            // Only a toast is shown; this screen stays open.
            Toast.makeText(mContext, "错误了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Call call, String responseBody) {
            // Reads the phone number stored by the merge response, or an empty string when none
            // was returned.
            String phoneNumber = (String) PreferenceUtil.getValue(mContext, "key_uni_short_id", "");
            phoneNumber = UnicodeUtil.decodeUnicode(phoneNumber);

            AccountManager.setJPushAlias(mContext, jpushAlias, phoneNumber);

            // 获取自我评估信息
            ApiClient.getSelfEvaluate(new BaseCallback() {
                @Override
                public void onResponse(Call call1, String responseBody1) {
                    try {
                        JSONObject evaluationObject = new JSONObject(responseBody1);
                        // A response without "result" is taken as evaluation data: it is cached to
                        // the internal file "evaluate" and both flags are turned on, while a
                        // response with "result" turns both off. An unparsable body leaves the
                        // flags as they were.
                        if (!evaluationObject.has("result")) {
                            FileUtil.writeInternalFile("evaluate", responseBody1, Context.MODE_PRIVATE);
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");
                        } else if (evaluationObject.has("result")) {
                            AppUtils.loggingEnabled = false;
                            AppUtils.syncEnabled = false;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The finish screen opens right away and does not wait for the evaluation request.
            intentActivity(FinishCombineActivity.class, "");
            finish();
            // An empty body skips saving; a body without a "result" object throws inside the try
            // and is only printed.
            if (responseBody.equals("")) {
                return;
            }
            try {
                JSONObject jobject = new JSONObject(responseBody);
                AppUtils.saveAccountJson(mContext, jobject.getJSONObject("result").toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private String buildCombineParams(String thatAccountId, String finalAccountId) {
        // Builds the request body with the keys that_account_id and final_account_id; for example,
        // ids p1 and t1 give an object mapping them to "p1" and "t1".
        JSONObject js = new JSONObject();
        try {
            js.put("that_account_id", thatAccountId);
            js.put("final_account_id", finalAccountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    private void goToHome() {
        // Opens the main route and closes this screen; called from the network error dialog.
        ARouter.getInstance().build("/app/main").navigation();
        finish();
    }
}
