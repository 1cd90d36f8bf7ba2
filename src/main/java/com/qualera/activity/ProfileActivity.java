/*
 * Shows the saved account's avatar, gender and a name field, and lets the user change them. Every
 * onResume refills the views from AppUtils' saved account, and the name field is set to a value
 * built from the phone number, so a name typed but not submitted is replaced on return. The right
 * title button posts the name and gender as JSON through UserService and stores the returned
 * AccountInfo. The avatar path runs from the menu to the picture selector, then the cropped image
 * is uploaded through ApiClient and the returned URL is written into the saved account.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiClient;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import app.http.callback.BaseCallback;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.qualera.base.BaseActivity;
import com.qualera.baselibrary.picture.ImageEngineProvider;
import com.qualera.entity.AccountInfo;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.CircleImageView;
import com.qualera.view.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/user/profile")
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled and later cleared by ProfileActivity_ViewBinding, which assigns them
     * directly, so they cannot be private.
     */
    @BindView(R.id.text_title_bar_left_btn)
    TextView mTextTitleBarLeftBtn;
    @BindView(R.id.text_title_bar_right_btn)
    TextView mTextTitleBarRightBtn;
    @BindView(R.id.profile_avatar)
    CircleImageView mProfileAvatar;
    @BindView(R.id.edit_profile_username)
    ClearEditText mEditProfileUsername;
    @BindView(R.id.gender_text)
    TextView mGenderText;
    @BindView(R.id.linearlayout_profile_gender)
    LinearLayout mLinearlayoutProfileGender;
    @BindView(R.id.btn_profile_update_avatar)
    TextView mBtnProfileUpdateAvatar;

    /**
     * Needs a saved account first. The name is trimmed and must be 1 to 50 characters; for example
     * "  Bob " becomes "Bob" (3) and passes. The gender label is turned into the value sent to the
     * server by AppUtils.genderToEnglish.
     */
    private void submitProfile() {
        String strNewAccountName;
        String strNewGenger;
        JSONObject jsonObj = new JSONObject();
        if (AppUtils.getSavedAccount() == null) {
            ToastUtil.show("网络请求错误");
            return;
        } else {
            strNewAccountName = mEditProfileUsername.getText().toString().trim();
            strNewGenger = AppUtils.genderToEnglish(mGenderText.getText().toString().trim());
            if (strNewAccountName.length() == 0) {
                ToastUtil.show("用户不能为空");
                return;
            }
            if (strNewAccountName.length() > 50) {
                ToastUtil.show("用户不能超过50个字符");
                return;
            }
            try {
                // The name is read and trimmed again here, which gives the same value as
                // strNewAccountName.
                jsonObj.put("new_displayname", mEditProfileUsername.getText().toString().trim());
                jsonObj.put("new_gender", strNewGenger);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // If a put failed above, that key is simply absent from the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        UserService userService = RetrofitClient.getInstance().createService(UserService.class);
        // ResultTransformer unwraps the reply to AccountInfo, and the timeout transformer shows
        // mCommonLoadingView during the call. Failure handling is left to ApiObserver; only
        // onSuccess is overridden.
        mCompositeDisposable.add(userService.updateAccountInfo(requestBody)
                .map(new ResultTransformer<>())
                .compose(RxTransformers.<AccountInfo>applyTimeoutWithLoading(mCommonLoadingView))
                .subscribeWith(new ApiObserver<AccountInfo>(mCommonLoadingView) {
                    @Override
                    protected void onSuccess(AccountInfo response) {
                        String message = "个人信息更新成功";
                        showToastMsg(message);
                        // The server's AccountInfo becomes the saved account, so the next
                        // refreshUserInfo reads the updated gender and avatar.
                        AppUtils.saveAccount(response);
                    }
                }));
    }

    /**
     * The title is the tapped menu text. Text containing the first menu entry's words opens the
     * camera, and anything else opens the gallery. Only the gallery branch sets the theme and the
     * one-item limit. The crop, compression and 1:1 settings that follow apply to both branches,
     * because they configure the result of the conditional.
     */
    private void openPictureSelector(String title) {
        PictureSelector instance = PictureSelector.create(ProfileActivity.this);
        (title.contains("拍照") ?
                instance.openCamera(PictureMimeType.ofImage()) :
                instance.openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(1))
                .isEnableCrop(true)
                .isCompress(true)
                .freeStyleCropEnabled(true)
                .compressQuality(10)
                .minimumCompressSize(50)
                .withAspectRatio(1, 1)
                .imageEngine(ImageEngineProvider.create())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        onPicturesSelected(result);
                    }

                    // Cancelling leaves the current avatar unchanged.
                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * A null or empty result is ignored, and only the first item is used. Its cropped-file path is
     * shown in the avatar view at once, so the preview does not wait for the upload.
     */
    private void onPicturesSelected(List<LocalMedia> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        String path = localMedia.getCutPath();
        ImageLoader2.loadImage(path, mProfileAvatar);
        uploadAvatar(path);
    }

    private void uploadAvatar(String path){
        // Only onResponse is overridden, and it hands the reply body on as a string.
        ApiClient.uploadPortrait(path, new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                onAvatarUploaded(response);
            }
        });
    }

    /**
     * Expects a JSON object with a "url" string. A relative value such as "/img/a.png" gets
     * UrlConfig.baseUrl() in front, while anything starting with "http" (https included) is kept
     * as is. A body that does not parse, or one without "url", is caught and printed, and the
     * saved account is not touched.
     */
    private void onAvatarUploaded(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String portraitUrl = jsonObject.getString("url");
            if(!portraitUrl.startsWith("http")){
                portraitUrl = UrlConfig.baseUrl() + portraitUrl;
            }
            AccountInfo account = AppUtils.getSavedAccount();
            if(account != null){
                account.setPortraitUrl(portraitUrl);
            }
            AppUtils.saveAccount(account);
            ImageLoader2.loadImage(mProfileAvatar,portraitUrl,R.drawable.icon_default_avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes first and then applies the left-to-right exit transition.
     */
    private void closePage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * Without a saved account the views keep their current content. The name is "myOffer_" plus
     * the last four characters of the phone number; for example 13800001234 gives myOffer_1234. A
     * null or empty phone gives myOffer_001.
     */
    private void refreshUserInfo() {
        AccountInfo mAccountInfo = AppUtils.getSavedAccount();
        if (mAccountInfo != null) {
            String phone = mAccountInfo.getPhonenumber();
            String name = "myOffer_";
            if (phone == null || phone.length() == 0) {
                name += "001";
            } else {
                name += phone.substring(phone.length() - 4, phone.length());
            }
            mEditProfileUsername.setText(name);
            // A null gender is set to an empty string on the returned account object, so the
            // equals checks below cannot throw. Any value other than male or female shows the
            // third label.
            if (mAccountInfo.getGender() == null) {
                mAccountInfo.setGender("");
            }
            if (mAccountInfo.getGender().equals("male")) {
                mGenderText.setText("男");
            } else if (mAccountInfo.getGender().equals("female")) {
                mGenderText.setText("女");
            } else {
                mGenderText.setText("未知");
            }
            ImageLoader2.loadImage(mProfileAvatar,mAccountInfo.getPortraitUrl(),R.drawable.icon_default_avatar);
        }

    }

    /**
     * The current label's index preselects the list, and a label not among the two options gives
     * -1. Picking an option only changes the label; nothing is sent until submitProfile.
     */
    private void showGenderDialog() {
        String[] gender = new String[]{"男", "女"};
        List<String> genderList = new ArrayList<>();
        Collections.addAll(genderList, gender);
        int defaultSelect = genderList.indexOf(mGenderText.getText().toString().trim());

        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.asBottomList("性别", gender,
                (position, text) -> mGenderText.setText(text))
                .setCheckedPosition(defaultSelect)
                .show();
    }

    private void showAvatarDialog(){
        String[] menu = new String[]{"拍照","从相册中选择"};
        List<String> genderList = new ArrayList<>();
        Collections.addAll(genderList, menu);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        // The tapped entry's text decides camera or gallery in openPictureSelector.
        builder.asBottomList("更换头像", menu, (position, el) -> {
            openPictureSelector(el);
        }).show();
    }

    @Override
    protected void initEvent() {
        mBtnProfileUpdateAvatar.setOnClickListener(this);
        mTextTitleBarRightBtn.setOnClickListener(this);
        mTextTitleBarLeftBtn.setOnClickListener(this);
        mLinearlayoutProfileGender.setOnClickListener(this);
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * The back key closes the page with the same transition as the left title button.
     */
    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_profile_update_avatar:
                showAvatarDialog();
                break;
            case R.id.text_title_bar_left_btn:
                closePage();
                break;
            case R.id.text_title_bar_right_btn:
                submitProfile();
                break;
            case R.id.linearlayout_profile_gender:
                showGenderDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the user returns from the picture selector.
        refreshUserInfo();
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_profile;
    }
}
