/*
 * Drives the screen where a user binds a phone number after a third-party login, with the work
 * split between this view and ThirdBindPhonePresenter. Rx streams on the input fields keep the two
 * buttons in step: the phone text enables "send code" when it matches the phone pattern, and phone
 * plus code together enable the bind button. Sending a code copies the phone and region into the
 * shared bindBean and hands it to the presenter. The presenter then calls back into the view
 * methods at the end to run the countdown, show errors and read the current inputs.
 */
package com.qualera.login.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import app.login.view.ThirdBindPhoneView;
import app.login.bindphone.ThirdBindPhonePresenter;

import com.qualera.activity.R;
import com.qualera.login.bean.ThirdBindPhoneBean;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UnicodeUtil;
import com.qualera.util.InputValidator;
import com.qualera.util.PhonePatternUtil;
import com.qualera.view.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * Describe:  第三方绑定手机号
 */
public class ThirdBindPhoneActivity extends BaseBindPhoneActivity implements View.OnClickListener, ThirdBindPhoneView {

    private ImageView rightButton;
    private Button bindButton;
    private ClearEditText phoneInput;
    private ClearEditText msgCodeInput;
    private TextView warningText, regionText, sendCodeButton;
    /**
     * Index of the chosen region: 0, 1 or 2, set by the popup items. It also picks the label from
     * the Callerloc array at start-up and is passed to InputValidator when the phone field loses
     * focus.
     */
    private int selectedRegionIndex = 0;
    private PopupWindow regionPopup;
    private boolean isSending;
    private boolean isLoading;
    private ThirdBindPhonePresenter presenter;
    private ThirdBindPhoneBean bindBean;
    /**
     * Read from the intent in initView and handed to the presenter in bindPresenter, so the
     * presenter only gets a value if initView has already run.
     */
    private String registerType;

    @Override
    protected void bindPresenter() {
        presenter = new ThirdBindPhonePresenter(this);
        presenter.setSourcePage(registerType);
        presenter.init();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_third_bind_phone;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.topLayout).init();
        rightButton = (ImageView) findViewById(R.id.rightBtn);
        bindButton = (Button) findViewById(R.id.btn_third_bind_phone_number);
        phoneInput = (ClearEditText) findViewById(R.id.edittext_phone_number);
        warningText = (TextView) findViewById(R.id.textview_third_bind_warning);
        regionText = (TextView) findViewById(R.id.textview_choose_region);
        msgCodeInput = (ClearEditText) findViewById(R.id.edittext_third_bind_msg_code);
        sendCodeButton = (TextView) findViewById(R.id.textview_third_bind_msg_code_count_btn);
        String[] region = getResources().getStringArray(R.array.Callerloc);
        // The label starts as Callerloc[0], matching the initial index 0, until the user picks
        // another region from the popup.
        regionText.setText(region[selectedRegionIndex]);
        // Starts disabled; the combineLatest stream in initEvent is the only code that turns it
        // back on.
        bindButton.setEnabled(false);
        registerType = getIntent().getStringExtra("register_type");
        hideKeyboard();
    }

    @Override
    protected void logicEvent() {
        // bindBean is created here, so submitBindPhone and getThirdBindPhone skip filling it while
        // it is still null.
        bindBean = new ThirdBindPhoneBean();
    }

    @Override
    protected void initEvent() {
        // throttleFirst keeps only the first tap in any two-second window, so a double tap cannot
        // clear the keys and call finishAfterBind twice.
        mCompositeDisposable.add(RxView.clicks(rightButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            // Each stored key is blanked only when it is non-empty, so there is no write when
            // nothing is stored.
            if (!PreferenceUtil.getInstance().getString("third_part_apikey").isEmpty()){

                PreferenceUtil.getInstance().putString("third_part_apikey", "");
            }
            if (!PreferenceUtil.getInstance().getString("apikey").isEmpty()){

                PreferenceUtil.getInstance().putString("apikey", "");
            }
            presenter.finishAfterBind();
        }));


        bindButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        regionText.setOnClickListener(this);

        // Caps the code at 6 characters, the same length the bind-button check requires.
        msgCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        Observable<String> phoneObservable = RxTextView.textChanges(phoneInput).map(CharSequence::toString);

        mCompositeDisposable.add(phoneObservable
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(phone -> {
                    // The text is trimmed before matching, so leading or trailing spaces do not
                    // stop a valid number from enabling the send-code button.
                    Matcher matcher = PhonePatternUtil.getPhonePattern().matcher(phone.trim());
                    sendCodeButton.setEnabled(matcher.matches());
                    if (matcher.matches()) {
                        sendCodeButton.setTextColor(mContext.getResources().getColor(R.color.tag_color));
                    } else {
                        sendCodeButton.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    }
                }));

        // debounce handles only the last focus state within 200 ms, so a quick leave-and-return
        // does not flash the warning.
        mCompositeDisposable.add(RxView.focusChanges(phoneInput)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(focus -> {
                    if (!focus) {
                        // Only bit 0 of the returned flags is tested, and it shows the phone-empty
                        // message; other bits are ignored here.
                        if ((InputValidator.getPhoneErrorFlags(selectedRegionIndex, phoneInput.getText().toString().trim()) & 1) != 0) {
                            warningText.setText(getText(R.string.phone_empty));
                            warningText.setVisibility(View.VISIBLE);
                        } else
                            warningText.setVisibility(View.INVISIBLE);

                    } else {
                        // On regaining focus the warning is GONE, while a valid number on focus
                        // loss leaves it INVISIBLE and keeping its space.
                        warningText.setVisibility(View.GONE);
                    }
                }));

        Observable<String> msgCodeObservable = RxTextView.textChanges(msgCodeInput).map(CharSequence::toString);

        // combineLatest emits only once both fields have produced text, so startWith(false) makes
        // the first state "disabled". The phone only has to be non-empty here, not pattern-valid:
        // phone "1" with code "123456" gives true, while code "12345" gives false.
        mCompositeDisposable.add(Observable.combineLatest(phoneObservable, msgCodeObservable, (phone, msgCode) -> (!phone.trim().isEmpty() && msgCode.trim().length() == 6)).startWith(false)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> bindButton.setEnabled(flag)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_third_bind_phone_number:
                presenter.submitBind();
                break;
            case R.id.textview_choose_region:
                // A new popup is built on every tap, so regionPopup must be assigned before
                // showAsDropDown runs on the next line.
                showRegionPopup(v);
                regionPopup.showAsDropDown(v);
                break;
            case R.id.textview_third_bind_msg_code_count_btn:
                // While the focus check is showing its warning, taps on send-code do nothing.
                if (warningText.getVisibility() != View.VISIBLE) {
                    submitBindPhone();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sets the phone and country code but not msgCode; the presenter gets a full snapshot only
     * through getThirdBindPhone.
     */
    private void submitBindPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.equals("")) {
            showToastMsg(""+getText(R.string.phone_please));
            return;
        }
        if (bindBean != null){

            bindBean.phoneNumber = phone ;
            // The country code comes from the region label's text, not from selectedRegionIndex,
            // so the label has to be one that UnicodeUtil can parse.
            bindBean.mobileCode = UnicodeUtil.getCountryCode(regionText.getText().toString());
            presenter.checkAndSendCode(bindBean);
        }
    }


    private void hideKeyboard() {
        // peekDecorView returns null if the window's decor has not been created yet; in that case
        // there is no window token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showRegionPopup(View v) {
        // Focusable and touchable so its items get clicks. Outside touches are not handled by the
        // default outside-touch mode but by the interceptor below.
        regionPopup = new PopupWindow(this);
        View popContent = View.inflate(mContext, R.layout.popup_region_text, null);
        regionPopup.setContentView(popContent);
        regionPopup.setBackgroundDrawable(new BitmapDrawable());
        regionPopup.setOutsideTouchable(false);
        regionPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        regionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        regionPopup.setTouchable(true);
        regionPopup.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            regionPopup.setElevation(11.0f);
        }
        regionPopup.setAnimationStyle(R.style.popwindow_scale_anim);

        TextView chinaRegion = (TextView) popContent.findViewById(R.id.popup_textview_china_region);
        TextView ukRegion = (TextView) popContent.findViewById(R.id.popup_textview_uk_region);
        TextView maleRegion = (TextView) popContent.findViewById(R.id.popup_textview_mal_region);

        chinaRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionText.setText(chinaRegion.getText().toString());
                // Index 0 matches the start-up default, so picking this item restores the initial
                // region.
                selectedRegionIndex = 0;
                regionPopup.dismiss();
            }
        });
        ukRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionText.setText(ukRegion.getText().toString());
                selectedRegionIndex = 1;
                regionPopup.dismiss();
            }
        });
        maleRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionText.setText(maleRegion.getText().toString());
                selectedRegionIndex = 2;
                regionPopup.dismiss();
            }
        });
        // Touches reported as outside the popup close it and are consumed; all other touches
        // return false and reach the item listeners.
        regionPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    regionPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Only hides the phone warning, and only when it is visible, leaving it INVISIBLE so the
        // layout does not shift.
        if (warningText.getVisibility() == View.VISIBLE)
            warningText.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showPhoneError(String phoneError) {
        // Called by the presenter with a message to show in the same warning view that the focus
        // check uses.
        if (warningText != null)
            warningText.setVisibility(View.VISIBLE);
        warningText.setText(phoneError);
    }

    @Override
    public void setCountdown(int callCountdown) {
        // Disabled while counting down; the label shows the remaining seconds. onCountdownFinished
        // re-enables it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(mContext.getResources().getColor(R.color.light_black));
        // The seconds value is turned into a string for the please_second format resource, for
        // example 59 becomes "59".
        sendCodeButton.setText(getString(R.string.please_second, callCountdown + ""));
    }

    @Override
    public void onCountdownFinished() {
        // Restores the enabled colour that the phone watcher uses for a valid number and changes
        // the label to the "get code again" text.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(mContext.getString(R.string.get_code_again));
        sendCodeButton.setTextColor(mContext.getResources().getColor(R.color.tag_color));
    }

    @Override
    public ThirdBindPhoneBean getThirdBindPhone() {
        // Refreshes all three fields from the current inputs on each call and returns the shared
        // bean, which is null if logicEvent has not run.
        if (bindBean != null){
            bindBean.phoneNumber = phoneInput.getText().toString().trim();
            bindBean.msgCode = msgCodeInput.getText().toString().trim();
            bindBean.mobileCode = UnicodeUtil.getCountryCode(regionText.getText().toString());
        }
        return bindBean;
    }
}
