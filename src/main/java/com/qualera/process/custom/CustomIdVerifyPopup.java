/*
 * Asks the user to confirm or enter a name, mobile number and ID card number before submitting
 * them. onCreate binds the views and calls loadUserInfo, which fetches the stored details through
 * ApiClient.getIdCard, parses them with Gson and calls updateConfirmState. That method shows
 * either read-only text views, when the account is authenticated, or edit fields, and it attaches
 * the click listeners. In edit mode the main button validates the input and copies it into the
 * read-only views; in read-only mode the same button passes those views' text to the
 * IdVerifyListener, and the change-info link goes back to edit mode.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.main.bean.ShopConfirmUserIdBean;
import com.qualera.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.Call;

public class CustomIdVerifyPopup extends CenterPopupView {

    @BindView(R.id.imageview_shop_confirm_dialog_close)
    ImageView mImageviewShopConfirmDialogClose;
    @BindView(R.id.edittext_dialog_shop_confirm_user_info_name)
    EditText mEdittextDialogShopConfirmUserInfoName;
    @BindView(R.id.textview_dialog_shop_confirm_user_info_name)
    TextView mTextviewDialogShopConfirmUserInfoName;
    @BindView(R.id.edittext_dialog_shop_confirm_user_info_id)
    EditText mEdittextDialogShopConfirmUserInfoId;
    @BindView(R.id.textview_dialog_shop_confirm_user_info_id)
    TextView mTextviewDialogShopConfirmUserInfoId;
    @BindView(R.id.edittext_dialog_shop_confirm_user_info_telenum)
    EditText mEdittextDialogShopConfirmUserInfoTelenum;
    @BindView(R.id.textview_dialog_shop_confirm_user_info_telenum)
    TextView mTextviewDialogShopConfirmUserInfoTelenum;
    @BindView(R.id.textview_shop_confirm_user_info_btn)
    TextView mTextviewShopConfirmUserInfoBtn;
    @BindView(R.id.textview_shop_change_info)
    TextView mTextviewChangeInfo;


    /**
     * Receives the confirmed values; if none is set, the main button in read-only mode does
     * nothing.
     */
    private IdVerifyListener signListener;

    /**
     * Starts false, so a failed request shows the edit fields; it is replaced by isAuthenticated
     * from a successful response.
     */
    private Boolean authenticated = false;
    /**
     * These three are filled from the response and shown only when the result is authenticated;
     * values typed by the user never overwrite them.
     */
    private String idCardName;
    private String idCardNo;
    private String mobile;

    private CompositeDisposable disposables = new CompositeDisposable();

    public CustomIdVerifyPopup(@NonNull Context context) {
        super(context);

    }


    /**
     * On error this shows a toast and falls back to the editable state. Every click listener,
     * including the close icon's, is attached in updateConfirmState.
     */
    private void loadUserInfo() {
        ApiClient.getIdCard(new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                super.onErrorWithMsg(call, e, msg);
                ToastUtil.show(msg);
                updateConfirmState(authenticated);
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                Gson gson = new Gson();
                // Parses the body as ShopConfirmUserIdBean and reads its result object; the three
                // strings and the flag are all copied into fields before the view is updated.
                ShopConfirmUserIdBean shopConfirmUserIdBean = gson.fromJson(response, ShopConfirmUserIdBean.class);
                idCardName = shopConfirmUserIdBean.result.IDCardName;
                idCardNo = shopConfirmUserIdBean.result.IDCardNo;
                mobile = shopConfirmUserIdBean.result.mobile;

                authenticated = shopConfirmUserIdBean.result.isAuthenticated;
                updateConfirmState(authenticated);
            }
        });
    }

    private void updateConfirmState(Boolean authenticated) {
        // Authenticated shows the loaded name, mobile and ID number read-only and labels the
        // button for confirming; otherwise the edit fields are shown and the button reads as a
        // next step.
        if (authenticated) {
            mEdittextDialogShopConfirmUserInfoId.setVisibility(View.GONE);
            mEdittextDialogShopConfirmUserInfoName.setVisibility(View.GONE);
            mEdittextDialogShopConfirmUserInfoTelenum.setVisibility(View.GONE);
            mTextviewDialogShopConfirmUserInfoName.setVisibility(View.VISIBLE);
            mTextviewDialogShopConfirmUserInfoTelenum.setVisibility(View.VISIBLE);
            mTextviewDialogShopConfirmUserInfoId.setVisibility(View.VISIBLE);

            mTextviewShopConfirmUserInfoBtn.setText("确认信息");

            mTextviewDialogShopConfirmUserInfoName.setText(idCardName);
            mTextviewDialogShopConfirmUserInfoTelenum.setText(mobile);
            mTextviewDialogShopConfirmUserInfoId.setText(idCardNo);
        } else {
            mEdittextDialogShopConfirmUserInfoId.setVisibility(View.VISIBLE);
            mEdittextDialogShopConfirmUserInfoName.setVisibility(View.VISIBLE);
            mEdittextDialogShopConfirmUserInfoTelenum.setVisibility(View.VISIBLE);
            mTextviewDialogShopConfirmUserInfoName.setVisibility(View.GONE);
            mTextviewDialogShopConfirmUserInfoTelenum.setVisibility(View.GONE);
            mTextviewDialogShopConfirmUserInfoId.setVisibility(View.GONE);
            mTextviewShopConfirmUserInfoBtn.setText("下一步");
        }

        /**
         * 更改信息
         */
        mTextviewChangeInfo.setOnClickListener(v -> {
            mEdittextDialogShopConfirmUserInfoName.setVisibility(View.VISIBLE);
            mEdittextDialogShopConfirmUserInfoId.setVisibility(View.VISIBLE);
            mEdittextDialogShopConfirmUserInfoTelenum.setVisibility(View.VISIBLE);
            mTextviewDialogShopConfirmUserInfoName.setVisibility(View.GONE);
            mTextviewDialogShopConfirmUserInfoId.setVisibility(View.GONE);
            mTextviewDialogShopConfirmUserInfoTelenum.setVisibility(View.GONE);
            mTextviewShopConfirmUserInfoBtn.setText("下一步");

        });

        mTextviewShopConfirmUserInfoBtn.setOnClickListener(v -> {
            // The mode is read from the name text view's visibility, so every place that toggles
            // modes must keep the three text views and the three edit fields in step.
            if (mTextviewDialogShopConfirmUserInfoName.getVisibility() == View.VISIBLE) {
                if (signListener != null) {
                    signListener.onSubmit(mTextviewDialogShopConfirmUserInfoName.getText().toString().trim(),
                            mTextviewDialogShopConfirmUserInfoTelenum.getText().toString().trim(),
                            mTextviewDialogShopConfirmUserInfoId.getText().toString().trim()
                    );
                }

            } else {
                // The local idCardNo shadows the field of the same name, so the loaded value is
                // left untouched.
                String name = mEdittextDialogShopConfirmUserInfoName.getText().toString().trim();
                String telNum = mEdittextDialogShopConfirmUserInfoTelenum.getText().toString().trim();
                String idCardNo = mEdittextDialogShopConfirmUserInfoId.getText().toString().trim();
                // Checks run in this order and stop at the first failure with a toast: empty name,
                // empty mobile, empty ID, name length outside 2 to 12, ID length other than 18,
                // then a mobile that is not 11 characters starting with "1"; for example
                // "12345678901" passes and "22345678901" fails.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("姓名：信息不能为空");
                    return;
                } else if (TextUtils.isEmpty(telNum)) {
                    ToastUtil.show("手机号：信息不能为空");
                    return;

                } else if (TextUtils.isEmpty(idCardNo)) {
                    ToastUtil.show("身份证号：信息不能为空");
                    return;

                } else if (name.length() <2 || name.length() >12){
                    ToastUtil.show("请输入正确的姓名");
                    return;
                }else if (idCardNo.length() != 18) {
                    ToastUtil.show("请输入正确的的身份证号");
                    return;
                } else if (!telNum.startsWith("1") || telNum.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                } else {
                    // On success the values move into the read-only views, so a second tap on the
                    // same button submits them to the listener.
                    mEdittextDialogShopConfirmUserInfoId.setVisibility(View.GONE);
                    mEdittextDialogShopConfirmUserInfoName.setVisibility(View.GONE);
                    mEdittextDialogShopConfirmUserInfoTelenum.setVisibility(View.GONE);
                    mTextviewDialogShopConfirmUserInfoName.setVisibility(View.VISIBLE);
                    mTextviewDialogShopConfirmUserInfoTelenum.setVisibility(View.VISIBLE);
                    mTextviewDialogShopConfirmUserInfoId.setVisibility(View.VISIBLE);
                    mTextviewShopConfirmUserInfoBtn.setText("确认信息");
                    mTextviewDialogShopConfirmUserInfoName.setText(name);
                    mTextviewDialogShopConfirmUserInfoTelenum.setText(telNum);
                    mTextviewDialogShopConfirmUserInfoId.setText(idCardNo);

                }
            }

        });

        mImageviewShopConfirmDialogClose.setOnClickListener(v -> {
            this.dismiss();
        });

    }

    @Override
    protected void onCreate() {
        // Binding happens before loadUserInfo starts the request, because its callbacks write to
        // the bound views.
        ButterKnife.bind(this);
        super.onCreate();
        loadUserInfo();


    }



    public interface IdVerifyListener {

        void onSubmit(String name, String mobile, String idNo);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isDisposed check makes a second dismiss skip disposal; once disposed, the container
        // disposes any disposable added to it later.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();

        }

    }

    public void setCustomSignListener(IdVerifyListener customSignListener) {
        signListener = customSignListener;
    }

    public IdVerifyListener getCustomSignListener() {
        return signListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shop_confirm_user_info;
    }


    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_process_custom_comment);
    }
}
