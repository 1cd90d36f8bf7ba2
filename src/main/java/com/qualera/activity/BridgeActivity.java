/*
 * Edits either the user's display name or the password, chosen by the int "params" extra, which is
 * MODE_NAME by default or MODE_PASSWORD. logicEvent picks the mode and shows the matching layout.
 * That step also looks up the edit fields, so submit depends on it having run. The save button
 * validates the fields, wraps them in an "accountInfo" JSON object and posts it through ApiClient.
 * BridgeResponseHandler then updates the locally stored AccountInfo on an "ok" result and closes
 * the screen, reading the mode and newName fields that submit left behind.
 */
package com.qualera.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DialogHelper;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.base.BaseActivity;
import com.qualera.entity.AccountInfo;
import com.qualera.util.AnimationUtil;
import com.qualera.util.UserUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeActivity extends BaseActivity implements View.OnClickListener {

    public static final int MODE_NAME = 0;

    public static final int MODE_PASSWORD = 1;

    public static final String USER_NAME = "user_name";

    private TextView titleText;

    private TextView saveText;

    private ImageView backImage;

    private LinearLayout nameLayout;

    private LinearLayout passwordLayout;

    private LinearLayout extraLayout;

    private View statusView;

    private AccountInfo accountInfo;

    private EditText nameEdit;

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;

    private EditText confirmPasswordEdit;

    private boolean hasPassword;

    private String newName;

    private String oldName;

    /**
     * Set once in logicEvent; any value other than MODE_NAME or MODE_PASSWORD shows neither layout
     * and makes save do nothing.
     */
    private int mode;

    private void showNameMode() {
        nameLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        titleText.setText(R.string.alter_name);
        fillNameField();
    }

    private void submitName() {
        // Kept in a field, not a local, because the response handler writes this value into the
        // stored account info after the server accepts it.
        newName = nameEdit.getText().toString().trim();
        // Whitespace-only input is trimmed to empty here, so "   " triggers the name prompt and no
        // request is sent.
        if (newName.equals("")) {
            showPrompt(R.string.name_please);
            return;
        }
        // Only the name is passed; org.json drops keys put with a null value, so the body carries
        // only displayname.
        String str = buildRequestBody(newName, null, null);
        ApiClient.postAccountInfo(str, new BridgeResponseHandler());
    }

    private void showPasswordMode() {
        nameLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        loadAccountInfo();
        titleText.setText(R.string.passw_alter);
    }

    private void submitPassword() {
        String oldPassw = oldPasswordEdit.getText().toString().trim();
        String newPassw = newPasswordEdit.getText().toString().trim();
        String aginPassw = confirmPasswordEdit.getText().toString().trim();

        // The old password is only checked when the account already has one; otherwise its field
        // is hidden and this block is skipped.
        if (hasPassword) {
            if (oldPassw.equals("")) {
                showPrompt(R.string.old_passw);
                return;
            }
            if (oldPassw.length() < 6) {
                showPrompt(R.string.passw_length);
                return;
            }
        }

        if (newPassw.equals("")) {
            showPrompt(R.string.new_passw);
            return;
        }
        if (aginPassw.equals("")) {
            showPrompt(R.string.new_passw_again);
            return;
        }

        // Checks run in order and stop at the first failure: for example new "abc123" and repeat
        // "abc124" pass the empty and length checks and end at the not-equal prompt.
        if (newPassw.length() < 6 || aginPassw.length() < 6) {
            showPrompt(R.string.passw_length);
            return;
        }

        if (!aginPassw.equals(newPassw)) {
            showPrompt(R.string.passw_notequal);
            return;
        }

        // The repeated new password is sent as new_password, and it equals newPassw at this point;
        // the old password text is sent even when its field is hidden.
        String requestBody = buildRequestBody(null, oldPassw, aginPassw);
        ApiClient.postAccountInfo(requestBody, new BridgeResponseHandler());
    }

    @SuppressWarnings("unchecked")
    private void submit() {
        switch (mode) {
            case MODE_NAME:
                submitName();
                break;
            case MODE_PASSWORD:
                submitPassword();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            closeActivity();
        }
        if (v == saveText) {
            submit();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.bridge;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleText = (TextView) findViewById(R.id.top_title_name);
        nameLayout = (LinearLayout) findViewById(R.id.self_name_layout);
        passwordLayout = (LinearLayout) findViewById(R.id.self_passw_layout);
        saveText = (TextView) findViewById(R.id.top_righttv);
        saveText.setText(R.string.info_save);
    }

    private void closeActivity() {
        finish();
        AnimationUtil.animateClose(this);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        Intent bridgeIntent = getIntent();
        // A missing extra falls back to MODE_NAME; in name mode the current name arrives under
        // USER_NAME and pre-fills the field.
        mode = bridgeIntent.getIntExtra("params", MODE_NAME);

        switch (mode) {
            case MODE_NAME:
                oldName = bridgeIntent.getStringExtra(USER_NAME);
                showNameMode();
                break;
            case MODE_PASSWORD:
                showPasswordMode();
                break;
        }
    }

    /**
     * Returns the object even if a put fails, holding whatever keys were set before the failure.
     */
    private JSONObject buildAccountInfoJson(String name, String oldPassw, String newPassw) {
        JSONObject accountInfo = new JSONObject();
        try {
            accountInfo.put("displayname", name);
            accountInfo.put("new_password", newPassw);
            accountInfo.put("old_password", oldPassw);
            return accountInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountInfo;
    }

    private String buildRequestBody(String name, String oldPassw, String newPassw) {
        JSONObject json = new JSONObject();
        JSONObject accountJson = buildAccountInfoJson(name, oldPassw, newPassw);

        try {
            json.put("accountInfo", accountJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void fillNameField() {
        nameEdit = (EditText) findViewById(R.id.self_name_edit);
        nameEdit.setText(oldName);
    }

    private void loadAccountInfo() {
        accountInfo = UserUtils.getAccountInfo();
        oldPasswordEdit = (EditText) findViewById(R.id.self_passw_edit);
        newPasswordEdit = (EditText) findViewById(R.id.self_agpassw_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.self_newpassw_edit);
        // hasPassword decides both whether the old-password field is shown and whether
        // submitPassword validates it.
        hasPassword = accountInfo.isHasPassword();
        if (hasPassword) {
            oldPasswordEdit.setVisibility(View.VISIBLE);
        } else {
            oldPasswordEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a one-button dialog titled by R.string.prompt with the given message; its button
     * listener does nothing itself.
     */
    private void showPrompt(int messageRes) {

        new DialogHelper().create(this, R.string.prompt, messageRes, R.string.confirm,
                new DialogHelper.OnButtonClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }, 0, null).show();
    }

    private class BridgeResponseHandler extends BaseCallback {

        @Override
        public void onResponse(Call call, final String response) {

            try {
                JSONObject responseJson = new JSONObject(response);
                // "result" takes precedence over "error"; a result other than "ok" (compared
                // ignoring case) and a body with neither key are ignored silently, and malformed
                // JSON is only printed.
                if (responseJson.has("result")) {
                    String result = responseJson.getString("result");
                    if (result.equalsIgnoreCase("ok")) {
                        // Reads the stored account again, changes only the field the current mode
                        // edited, and saves it back; after a password change hasPassword becomes
                        // true, so the next visit asks for the old password.
                        AccountInfo accountInfo = UserUtils.getAccountInfo();
                        if (mode == MODE_NAME) {
                            accountInfo.setDisplayname(newName);
                        } else if (mode == MODE_PASSWORD) {
                            accountInfo.setHasPassword(true);
                        }
                        UserUtils.saveAccountInfo(accountInfo);
                        showToastMsg(getString(R.string.alter_ok));
                        finish();
                        AnimationUtil.animateClose(BridgeActivity.this);
                    }
                } else if (responseJson.has("error")) {
                    String errorStr = responseJson.getString("error");
                    showToastMsg(errorStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
