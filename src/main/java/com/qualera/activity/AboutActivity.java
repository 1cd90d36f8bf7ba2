package com.qualera.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.base.BaseActivity;
import com.qualera.entity.ShareEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.TitleBar;
import com.qualera.view.filter.SharePopupWindow;
import com.test.AppDownLoadTestActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Registered under this ARouter path, so other screens can open it by path rather than by class.
 */
@Route(path = "/usercenter/about")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counts logo taps in onClick, starting at 0; it stops growing once it reaches 16.
     */
    private int                   logoClickCount = 0;
    /**
     * Starts at 1 and is incremented before the check in onLongClick. The first long press makes
     * it 2 and does nothing. The second makes it 3, and it and every later press toggle the
     * preference.
     */
    private int                   longClickCount = 1;
    private TextView              versionText;     // 版本号文本
    private LinearLayout          shareLayout, likeLayout, chinaSupportLayout, londonSupportLayout, sinaLayout,
            websiteLayout, wechatLayout, copyrightLayout,announceLayout,myofferLayout,privacyLayout;
    private LinearLayout          wholeLayout;
                                                   // 整个布局，在这个布局的底部显示分享弹出框
    private UMShareAPI            shareApi       = null;
    private SharePopupWindow      sharePopup;
    private ImageView             logoImage;
    private TextView              websiteText, chinaText, londonText;
    /**
     * Holds the number most recently read from a support row's text, then passed to callPhone.
     */
    private String                phoneNumber;
    private TitleBar titleBar;


    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    /**
     * 初始化整个视图
     */
    @Override
    protected void initView() {
        wholeLayout = (LinearLayout) findViewById(R.id.wholeLayout);
        mImmersionBar.titleBar(R.id.titlebar_about_activity).init();
        logoImage = (ImageView) findViewById(R.id.logoBgImg);
        versionText = (TextView) findViewById(R.id.versionTv); // 系统版本号
        likeLayout = (LinearLayout) findViewById(R.id.likeLayout); // 去评分
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout); // 分享应用
        chinaSupportLayout = (LinearLayout) findViewById(R.id.chinaSupportLayout);
        londonSupportLayout = (LinearLayout) findViewById(R.id.londonSupportLayout);
        sinaLayout = (LinearLayout) findViewById(R.id.sinaLayout);
        websiteLayout = (LinearLayout) findViewById(R.id.websiteLayout);
        wechatLayout = (LinearLayout) findViewById(R.id.wechatLayout);
        websiteText = (TextView) findViewById(R.id.websiteTv);
        londonText = (TextView) findViewById(R.id.LondonTv);
        chinaText = (TextView) findViewById(R.id.ChinaTv);
        titleBar = (TitleBar) findViewById(R.id.titlebar_about_activity);
        // The title bar's back icon and the hardware back key (keyBackEvent) both leave through
        // exitPage, so they close the page the same way.
        titleBar.setLeftImageClickListener(view -> exitPage());
        // shareApi must exist before authorizeSina or onActivityResult use it, and only this line
        // creates it.
        shareApi = UMShareAPI.get(getApplicationContext());
        // The popup must be built before prepareShareData, which writes the share entity into it;
        // swapping these two lines would hit a null sharePopup.
        sharePopup = new SharePopupWindow(this, 1);
        prepareShareData();
        copyrightLayout = (LinearLayout)findViewById(R.id.copyrightLayout);
        announceLayout =(LinearLayout)findViewById(R.id.announceLayout);
        myofferLayout = (LinearLayout)findViewById(R.id.myofferLayout);
        privacyLayout =(LinearLayout)findViewById(R.id.privacyLayout);
        // These rows get their listeners here and are not registered in initEvent, so onClick
        // never sees their ids.
        intentClick(copyrightLayout);
        intentClick(myofferLayout);
        intentClick(announceLayout);
        intentClick(privacyLayout);

        findViewById(R.id.checkUpdateLayout).setOnClickListener(view -> {


        });
    }

    /**
     * Builds a fresh "/web/detail" postcard on each click and picks the page address by the
     * clicked view's id, passed under WebVCActivity.webPathKey. Three of the rows share one
     * address; the privacy row takes its address from UrlConfig. A view with any other id builds
     * the postcard but never navigates.
     */
    private void intentClick(View view){
        view.setOnClickListener(clickedView -> {
            Postcard postcard = ARouter.getInstance().build("/web/detail");
            switch (clickedView.getId()){
                case R.id.myofferLayout:
                    postcard.withString(WebVCActivity.webPathKey,"https://www.unihub.example/v2/mobile/protocol")
                            .navigation();
                    break;
                case R.id.announceLayout:
                    postcard.withString(WebVCActivity.webPathKey,"https://www.unihub.example/v2/mobile/protocol")
                            .navigation();
                    break;
                case R.id.copyrightLayout:
                    postcard.withString(WebVCActivity.webPathKey,"https://www.unihub.example/v2/mobile/protocol")
                            .navigation();
                    break;
                case R.id.privacyLayout:
                    postcard.withString(WebVCActivity.webPathKey, UrlConfig.privacyUrl())
                            .navigation();
                    break;

            }
        });
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitPage();
    }

    private void exitPage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoBgImg:
                // Each tap on the logo counts up until the count reaches 16. The 17th tap, and
                // every tap after it, shows the toast and sets AppUtils.debugLogEnabled. The counter
                // is never reset while the page is open.
                if (logoClickCount > 15) {
                    showToastMsg("......");
                    AppUtils.debugLogEnabled = true;
                } else {
                    logoClickCount++;
                }
                break;
            case R.id.shareLayout:
                // Tapping the share row a second time while the popup is open closes it. The popup
                // is shown at the bottom of wholeLayout, with half its width as the x offset, and
                // the "share" event is logged only when the popup opens.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                } else {
                    sharePopup.showAtLocation(wholeLayout, Gravity.BOTTOM, wholeLayout.getWidth() / 2, 0);
                    UMCustomEvent("share");
                }
                break;
            case R.id.websiteLayout:
                openBrowser("http://www.unihub.example");
                UMCustomEvent("website");
                break;
            case R.id.sinaLayout:
                authorizeSina();
                UMCustomEvent("about_sina");
                break;
            case R.id.londonSupportLayout:
                // The number dialed is whatever the row's text shows, trimmed, so changing the
                // displayed text changes the number that gets called.
                phoneNumber = londonText.getText().toString().trim();
                callPhone(phoneNumber);
                break;
            case R.id.chinaSupportLayout:
                phoneNumber = chinaText.getText().toString().trim();
                callPhone(phoneNumber);
                break;
            case R.id.wechatLayout:
                // Copies the fixed WeChat account name to the system clipboard, then confirms with
                // a toast from R.string.copy_wechat_succ.
                ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", "unihub4u");
                clipboardManager.setPrimaryClip(clipData);
                showToastMsg(getResources().getText(R.string.copy_wechat_succ) + "");
                UMCustomEvent("about_wechat");
                break;
            case R.id.likeLayout:
                openAppMarket();
                UMCustomEvent("like");
                break;

        }

    }

    @Override
    protected void logicEvent() {

        // Fills in the version text, the logo, the website text's visibility and the version-code
        // long-press handler.
        showVersionInfo();

    }

    /**
     * 跳转到系统应用市场的应用商场
     */
    public void openAppMarket() {
        try {
            String pn = "com.qualera.activity";
            if (TextUtils.isEmpty(pn)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pn);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty("")) {
                intent.setPackage("");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to shareApi so that UMeng flows started here, such as the Sina
        // authorization, receive their outcome.
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在视图中显示相关的版本信息
     */
    private void showVersionInfo() {
        // The version name from AppUtil is formatted into the R.string.version template.
        String versionName = AppUtil.getInstance().getVersionName();
        String versionTips = String.format(getResources().getString(R.string.version), versionName);
        versionText.setText(versionTips);
        // The logo is the same in both branches. Only the website text differs: it is shown just
        // for the "zh-cn" language, and otherwise it is INVISIBLE, which still keeps its space in
        // the layout.
        if (AppUtils.getLanguage().equals("zh-cn")) {
            logoImage.setBackgroundResource(R.drawable.logo_all_new);
            websiteText.setVisibility(View.VISIBLE);
        } else {
            logoImage.setBackgroundResource(R.drawable.logo_all_new);
            websiteText.setVisibility(View.INVISIBLE);
        }
        TextView tv = (TextView) findViewById(R.id.versionCode);
        tv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longClickCount++;
                // 长按切换配置信息
                if (longClickCount > 2) {
                    // Flips the stored flag on each qualifying press. It opens
                    // AppDownLoadTestActivity only when switching the flag from false to true.
                    if (PreferenceUtil.getInstance().getBoolean("isChangeUrl")) {
                        PreferenceUtil.getInstance().putBoolean("isChangeUrl", false);
                    } else {
                        PreferenceUtil.getInstance().putBoolean("isChangeUrl", true);
                        startActivity(new Intent(AboutActivity.this, AppDownLoadTestActivity.class));
                    }
                }
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        tv.setText(String.valueOf(4467));
    }

    /**
     * 准备要进行分享的数据
     */
    private void prepareShareData() {
        // The share text fills the placeholder of R.string.about_share_text with the site name and
        // address. The image comes from UrlConfig.adLandingUrl. The entity is handed to
        // sharePopup, which must already exist.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTitle(getResources().getText(R.string.about_share_title) + "");
        shareEntity.setShareText(String.format(getResources().getText(R.string.about_share_text) + "",
                "unihub-" + "http://www.unihub.example"));
        shareEntity.setImagePath(UrlConfig.adLandingUrl);
        sharePopup.setShareEntity(shareEntity);
    }

    /**
     * 初始化相关的事件
     */
    @Override
    protected void initEvent() {
        shareLayout.setOnClickListener(this);
        chinaSupportLayout.setOnClickListener(this);
        londonSupportLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        // The logo gets both a click listener, for the tap counter, and the long-press listener
        // below.
        logoImage.setOnClickListener(this);
        logoImage.setOnLongClickListener(v -> {

            String registrationID = JPushInterface.getRegistrationID(getContext());
            String s = "initEvent: " + registrationID;
            // A long press reveals the channel text, which stays hidden until then. If the "push"
            // preferences hold a non-empty pushId, it is also copied to the clipboard; an empty id
            // leaves the clipboard untouched.
            TextView channelText = (TextView) findViewById(R.id.appChannel);
            channelText.setVisibility(View.VISIBLE);
            channelText.setText(AppUtils.getChannel(getApplicationContext()));
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("push", Context
                    .MODE_PRIVATE);
            String pushId = sharedPreferences.getString("pushId", "");
            if (!TextUtils.isEmpty(pushId)) {
                ClipboardManager clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", pushId);
                clipboardManager.setPrimaryClip(clipData);
            }

            return false;
        });
    }

    /**
     * 新浪微博授权
     */

    private void authorizeSina() {
        // Starts Sina Weibo OAuth through UMShareAPI from this activity. The result returns by way
        // of onActivityResult, which forwards it to shareApi.
        shareApi.doOauthVerify(AboutActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }


    @Override
    protected int layoutId() {
        return R.layout.about_app;
    }

    /**
     * Opens the given address with a plain ACTION_VIEW intent, handled by whichever app the system
     * picks.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }


}
