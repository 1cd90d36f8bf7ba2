/*
 * Builds a rounded white card in code, with an account field, a masked password field and a login
 * button stacked vertically. onCreateView creates the views and setUiBeforShow wires the button,
 * so the views must exist before the click handler is set. A click passes the trimmed account and
 * the raw password to the listener. The dialog stays open, so the caller decides when to dismiss
 * it.
 */
package com.qualera.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.qualera.activity.R;

/**
 * Account and password dialog: BindAccountActivity shows it so that a third-party user can log in
 * to an existing account, which is then bound. The button hands both fields to the listener.
 */
public class LoginDialog extends BaseDialog<LoginDialog> {
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private OnLoginListener loginListener;

    public interface OnLoginListener {
        void onLogin(String username, String psw);
    }

    public LoginDialog(Context context) {
        super(context);
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    public View onCreateView() {
        // Dialog width is 0.85 of the screen width.
        widthScale(0.85f);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5.0f)));
        usernameEdit = new EditText(mContext);
        // The ids let the fields keep their text when the view hierarchy saves and restores its
        // state.
        usernameEdit.setId(R.id.login_dialog_account);
        usernameEdit.setHint(R.string.phone_please);
        passwordEdit = new EditText(mContext);
        passwordEdit.setId(R.id.login_dialog_password);
        passwordEdit.setHint(R.string.passwd);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(mContext);
        loginButton.setText(R.string.login);
        layout.addView(usernameEdit);
        layout.addView(passwordEdit);
        layout.addView(loginButton);
        return layout;
    }

    @Override
    public void setUiBeforShow() {
        // Uses loginButton, so it depends on onCreateView having run first.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginListener != null) {
                    // Only the account is trimmed; a password is passed exactly as typed, spaces
                    // included.
                    loginListener.onLogin(usernameEdit.getText().toString().trim(), passwordEdit.getText().toString());
                }
            }
        });
    }
}
