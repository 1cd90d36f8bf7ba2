/*
 * Login screen fragment that passes user actions to a ThirdLoginPresenter and carries out the view
 * callbacks the presenter sends back. initView binds the widgets and wires the credential watcher,
 * initListener attaches the handlers, and logic initializes the presenter, which bindPresenter
 * must have created first. Clicks, including the three social buttons, go straight to
 * presenter.onClick, while typed credentials go through onLoginButtonClicked. Page switches are
 * not made here but broadcast to the host with a page index, and progress is shown through the
 * shared mCommonProgress HUD.
 */
package app.login.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.login.view.ThirdLoginView;
import app.login.bindphone.ThirdLoginPresenter;

import com.flyco.animation.SlideExit.SlideBottomExit;
import com.jakewharton.rxbinding3.widget.RxTextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.AppUtils;
import com.qualera.view.ClearEditText;
import com.test.BindPhoneDialog;
import com.test.DropInAnimator;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

/**
 * 登录 和 第三方登陆
 */
public class LoginFragment extends BaseFragment implements ThirdLoginView {
    /**
     * Value of pageName that puts the fragment in register mode, as checked in bindViews.
     */
    private static final String DOC_REGISTER = "doc_register";
    private ClearEditText accountInput;
    private ClearEditText passwordInput;
    private Button loginButton;
    private TextView forgotPasswordView;
    String subtitle;
    private String pageName;

    private LinearLayout wechatButton;
    private LinearLayout sinaButton;
    private LinearLayout qqButton;

    private LinearLayout thirdLoginLayout;

    private ThirdLoginPresenter presenter;

    /**
     * Last credentials submitted, both trimmed, set in onLoginButtonClicked.
     */
    private String account, password;
    private BindPhoneDialog loginDialog;

    private static final int REGISTER_PAGE = 1;

    private void bindViews(View view) {
        accountInput = (ClearEditText) view.findViewById(R.id.login_account);

        passwordInput = (ClearEditText) view.findViewById(R.id.login_pass);

        loginButton = (Button) view.findViewById(R.id.login_Btn);
        forgotPasswordView = (TextView) view.findViewById(R.id.login_forgerPassw);

        wechatButton = (LinearLayout) view.findViewById(R.id.wechat_btn);
        sinaButton = (LinearLayout) view.findViewById(R.id.sina_btn);
        qqButton = (LinearLayout) view.findViewById(R.id.QQ_btn);

        thirdLoginLayout = (LinearLayout) view.findViewById(R.id.third_login_layout);

        // In register mode the host is told at once to show page 0, and the two navigation links
        // get no listeners. Otherwise, tapping the register link broadcasts page 2 and clears the
        // static switch flag. Tapping the SMS link logs a tracking event and broadcasts page 0.
        if (DOC_REGISTER.equals(pageName)) {
            sendPageChange(0);
        } else {
            view.findViewById(R.id.textview_login_to_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPageChange(2);
                    HomePageActivity.sSwitchToLoginPage = false;
                }
            });
            view.findViewById(R.id.textview_login_framgent_change_to_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(mContext, "login_methods", "短信验证码登录");
                    sendPageChange(0);
                }
            });
        }
        // skipInitialValue drops the current contents, so combineLatest emits nothing until both
        // fields have been edited at least once. The startWith(false) below covers that gap by
        // disabling the button first.
        Observable<String> userName = RxTextView.textChanges(accountInput).skipInitialValue().map(CharSequence::toString);
        Observable<String> userPass = RxTextView.textChanges(passwordInput).skipInitialValue().map(CharSequence::toString);

        // enable the login button only when both account and password are filled in
        mCompositeDisposable.add(Observable.combineLatest(userName, userPass, new BiFunction<String, String, Boolean>() {
            @Override
            public Boolean apply(String phone, String code) {
                // The account is trimmed but the password is not: an account of two spaces gives
                // false, while a password of one space gives true.
                return !phone.trim().isEmpty() && !code.isEmpty();
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).startWith(false).subscribe(aBoolean -> {
            loginButton.setEnabled(aBoolean);
        }));

    }

    /**
     * Broadcasts the target page index under the "page" extra. When the fragment has no context,
     * the request is dropped without notice.
     */
    private void sendPageChange(int page) {
        Intent pageIntent = new Intent("com.qualera.action.home.group.pagechange");
        pageIntent.putExtra("page", page);
        if (getContext() != null) {
            getContext().sendBroadcast(pageIntent);
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    @Override
    public void hideLoading() {
        // loginDialog is only assigned in clearInput, so this relies on clearInput having run
        // first.
        loginDialog.dismiss();
    }

    @Override
    public void showErrorMessage(String str) {
        // Errors only close the shared progress HUD; the message itself is not shown here.
        finishActivity();
    }

    @Override
    public void bindPresenter() {
        presenter = new ThirdLoginPresenter(this);
    }


    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void clearInput() {
        // Switches the window to SOFT_INPUT_ADJUST_NOTHING so the layout is not resized under the
        // keyboard. Then it opens a phone-binding dialog that cannot be closed by an outside touch
        // or the back key.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        loginDialog = new BindPhoneDialog(getActivity());
        loginDialog.showAnim(new DropInAnimator());
        loginDialog.dismissAnim(new SlideBottomExit());
        loginDialog.show();
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        // Cancelling the dialog hands control back to the presenter to request permissions. A
        // successful bind completes the third-party login flow through onThirdLoginDone.
        loginDialog.setOnCancelListener(new BindPhoneDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.requestPermissions(getActivity());
            }
        });
        loginDialog.setOnBindSuccessListener(new BindPhoneDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                presenter.onThirdLoginDone();
            }
        });

    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        sinaButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        // Caps password input at 16 characters.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Pressing Done on the keyboard submits the same way as the login button. Returning false
        // lets the editor's default Done handling still run.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onLoginButtonClicked();
            }
            return false;
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.login_frgment;
    }

    @Override
    protected void initView(View view) {
        bindViews(view);
    }

    @Override
    public void showLoading() {
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
    }

    @Override
    protected void logic() {
        // init runs before setDocType and setExtras. Extras are passed only when the arguments
        // bundle exists and holds at least one entry.
        presenter.init();
        presenter.setDocType(pageName);
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            presenter.setExtras(arguments);
        }
    }


    @Override
    public void onLoginSuccess() {
        // Any current HUD is dismissed before a new success HUD is created and stored in
        // mCommonProgress, so the next finishActivity call closes it.
        finishActivity();
        ImageView customView = new ImageView(mContext);
        customView.setImageResource(R.drawable.success_bold_white);
        mCommonProgress = KProgressHUD.create(mContext).setCustomView(customView).setLabel(mContext.getResources().getText(R.string.login_success) + "").show();
    }


    @Override
    public void onClick(View v) {
        // Every click registered in initListener, from the login, forgot-password and social
        // buttons, is passed to the presenter along with the clicked view.
        presenter.onClick(v);
    }

    @Override
    public void finishActivity() {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }

    @Override
    public void onLoginButtonClicked() {
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // The isneedlogout preference is set to false before the login request is sent.
        PreferenceUtil.putValue(mContext, "isneedlogout", false);
        presenter.login(account, password);
    }

    @Override
    public void hideKeyboard() {

    }
}
