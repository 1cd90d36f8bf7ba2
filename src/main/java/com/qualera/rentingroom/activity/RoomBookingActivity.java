/*
 * Collects a booking enquiry for the room whose key arrives as the "params" extra: a name, an
 * email, a WeChat ID and a move-in date picked from a spinner dialog. submitBooking first checks
 * that each field is non-empty, then checks name, email and WeChat format, and only then sends
 * everything through RentingRoomApi.submitEnquiry. A non-null parsed EnquiryBean opens the
 * confirmation page and closes this one. initEvent relies on the views and the dialog that
 * initView creates.
 */
package com.qualera.rentingroom.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.network.rentingroom.api.RentingRoomApi;

import com.google.gson.Gson;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;
import com.qualera.rentingroom.bean.EnquiryBean;
import com.qualera.util.PhonePatternUtil;
import com.qualera.widget.TitleRoomBar;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 租房 预定Activity
 */
public class RoomBookingActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    private TitleRoomBar titleBar;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText wechatEdit;
    private EditText inTimeEdit;
    private Button submitButton;
    /**
     * Built once in initView and reused. It is shown when the date field gains focus or is tapped.
     */
    private DatePickerDialog datePickerDialog;
    //正则表达式
    private Pattern pattern;

    @Override
    protected int layoutId() {
        return R.layout.activity_room_booking;
    }

    @Override
    protected void initView() {
        mImmersionBar
                .keyboardEnable(true)
                .init();
        titleBar = findViewById(R.id.titlebar_room_booking);
        nameEdit = findViewById(R.id.edittext_room_booking_name);
        emailEdit = findViewById(R.id.edittext_room_booking_email);
        wechatEdit = findViewById(R.id.edittext_room_booking_wechat);
        inTimeEdit = findViewById(R.id.edittext_room_booking_intime);
        submitButton = findViewById(R.id.btn_room_book_submit);
        // The dialog opens on today's date. Calendar's zero-based month is passed as is, and the
        // picker is bounded by minDate and maxDate.
        Calendar calendar = Calendar.getInstance();
        //启动时间选择器
        datePickerDialog = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .maxDate(2099, 0, 1)
                .minDate(1970, 0, 1)
                .build();
    }

    @Override
    protected void initEvent() {
        // Focus opens the dialog when the field first gains focus. A later tap while it is still
        // focused causes no focus change, so the click listener reopens the dialog unless it is
        // already showing.
        inTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePickerDialog.show();
                }
            }
        });
        inTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
            }
        });
        titleBar.setLeftImageOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBooking();
            }
        });
    }

    /**
     * 提交
     */
    private void submitBooking() {
        // Empty checks run in field order and return at the first failure, so only one message is
        // shown at a time.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showToastMsg("名字不能为空");
            return;
        }
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
            showToastMsg("邮箱不能为空");
            return;
        }
        if (TextUtils.isEmpty(wechatEdit.getText().toString())) {
            showToastMsg("微信不能为空");
            return;
        }
        if (TextUtils.isEmpty(inTimeEdit.getText().toString())) {
            showToastMsg("入驻时间不能为空");
            return;
        }

        // Format checks run only after every field is known to be non-empty.
        if (!isValidName(nameEdit.getText().toString())) {
            showToastMsg("请输入正确的姓名");
            return;
        }
        if (!isValidEmail(emailEdit.getText().toString())) {
            showToastMsg("请输入正确的邮箱");
            return;
        }
        if (!isValidWechat(wechatEdit.getText().toString())) {
            showToastMsg("请输入正确的微信号");
            return;
        }

        // Field values are read again from the views. The room key is the "params" extra that
        // start put on the intent.
        RentingRoomApi.submitEnquiry(nameEdit.getText().toString(),
                emailEdit.getText().toString(),
                wechatEdit.getText().toString(),
                inTimeEdit.getText().toString(),
                getIntent().getStringExtra("params"),
                new ApiCallback() {
                    @Override
                    public void onFailure(ApiRequest request, Exception exception) {
                        showToastMsg("预约失败");
                    }

                    @Override
                    public void onResponse(ApiRequest request, ApiResponse response) {
                        // Any body that Gson parses into an object counts as success. Only a null
                        // result, such as an empty body, shows the failure toast.
                        EnquiryBean enquiryBean = new Gson().fromJson(new String(response.getBody()), EnquiryBean.class);
                        if (enquiryBean == null) {
                            showToastMsg("预约失败");
                        } else {
                            // Opens the confirmation page, then finishes so that Back from it does
                            // not return to the filled-in form.
                            RoomRentingComformActivity.start(RoomBookingActivity.this);
                            finish();
                        }
                    }
                });
    }


    @Override
    protected void logicEvent() {


    }

    /**
     * 验证邮箱是否合法
     */
    private boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern p = PhonePatternUtil.emailPattern();
        Matcher m = p.matcher(email);
        // matches() requires the whole string to fit the pattern from PhonePatternUtil, not just a
        // part of it.
        return m.matches();
    }

    /**
     * 是否是正确的名字
     */
    private boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Pattern p = PhonePatternUtil.namePattern();
        Matcher m = p.matcher(name);
        // As with the email check, the whole name must match PhonePatternUtil's name pattern.
        return m.matches();
    }

    /**
     * 验证微信号的范围: 长度是6-17位
     */
    private boolean isValidWechat(String wechat) {
        if (TextUtils.isEmpty(wechat)) {
            return false;
        }
        // Accepts lengths 6 to 17 only; the characters themselves are not checked. For example,
        // "abc123" (6) passes and "abc12" (5) fails.
        return (wechat.length() > 5 && wechat.length() < 18);
    }

    /**
     * The extra is read back in submitBooking as the room key for the enquiry.
     */
    public static void start(Context context, String params) {
        Intent intent = new Intent(context, RoomBookingActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and there is no zero padding. For example,
        // month index 2 and day 5 give "year-3-5".
        inTimeEdit.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

}
