/*
 * Shows a full-screen share sheet whose grid lists eight targets and sends the content held in a
 * ShareEntity to the one tapped. Construction inflates the layout, binds the grid, cancel button
 * and backdrop, then fills the grid from parallel icon and title arrays. A grid tap records the
 * position in selectedPlatform and calls shareToPlatform. That method fills missing fields with
 * defaults, checks the target app is installed, builds a UMWeb card with a thumbnail chosen by
 * imageMode and hands it to a UMeng ShareAction, whose outcome comes back through shareListener.
 * setShareEntity must be called before a tap, or the share stops with a failure toast.
 */
package com.qualera.view.filter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.qualera.activity.R;
import com.qualera.entity.ShareEntity;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    //微信
    public static final int PLATFORM_WEIXIN = 0;
    //微信朋友圈
    public static final int PLATFORM_WEIXIN_CIRCLE = 1;
    //微博
    public static final int PLATFORM_SINA = 2;
    //QQ
    public static final int PLATFORM_QQ = 3;
    //QQ空间
    public static final int PLATFORM_QZONE = 4;
    private Activity activity;
    private GridView gridView;
    private Button cancelButton;
    private View bgView;
    /**
     * Order matches the grid positions: indexes 0 to 4 equal the PLATFORM_ constants, 5 is email,
     * 6 copies the link and 7 opens the system chooser, and shareToPlatform relies on this order.
     */
    private int[] menuIcons = new int[]{
            R.drawable.share_wechat
            , R.drawable.share_friends
            , R.drawable.share_sina
            , R.drawable.share_qq
            , R.drawable.share_qqzone
            , R.drawable.share_email
            , R.drawable.share_copy
            , R.drawable.share_more};
    /**
     * Loaded from R.array.shareMenu; it must hold at least as many entries as menuIcons, or
     * buildMenuItems throws.
     */
    private String[] menuTitles;
    private List<Map<String, Object>> menuItems;
    private SimpleAdapter gridAdapter;
    private UMShareAPI shareApi;
    /**
     * Chooses the thumbnail in shareToPlatform: 0 and 3 decode shareImg.png under
     * AppUtils.cachePath, 1 and 4 use the app icon, 2 loads shareImageUrl, and any other value
     * sends no thumbnail.
     */
    private int imageMode;
    /**
     * Last grid position tapped; the switch in shareToPlatform reads it and
     * onRequestPermissionsResult replays it.
     */
    private int selectedPlatform;
    /**
     * Every outcome logs, toasts, forwards to shareCallback when one is set and closes the popup,
     * so the sheet stays open until the SDK reports back.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.logDebugWithTag("share", share_media + "   分享成功");
            // A successful email share shows no toast, though the callback still fires.
            if (share_media != SHARE_MEDIA.EMAIL) {
                Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
            if (shareCallback != null) {
                shareCallback.onShareSuccess(share_media);
            }
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.logDebugWithTag("share", share_media + "   分享error");
            Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (shareCallback != null) {
                shareCallback.onShareError(share_media, throwable);
            }
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.logDebugWithTag("share", share_media + "   分享cancel");
            Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
            if (shareCallback != null) {
                shareCallback.onShareCancel(share_media);
            }
            dismiss();
        }
    };
    private ShareEntity shareEntity;
    private ShareCallback shareCallback;

    /**
     * imageMode is stored before initPopup runs; it is read only later, when a share starts.
     */
    public SharePopupWindow(Activity activity, int imageMode) {
        super();
        this.activity = activity;
        this.imageMode = imageMode;
        initPopup();
    }

    /**
     * Each entity field that is null or has length zero falls back to its default, so an entity
     * with no title still shares under the default title.
     */
    private void shareToPlatform(int position) {
        String shareTitle = "ShareApp";
        String shareText = "ShareApp";
        String sharePageUrl = "https://img.share-app.example/images/logo/navlogo_1.png";
        String shareImageUrl = "https://img.share-app.example/images/logo/navlogo_1.png";
        if (shareEntity != null) {
            String s = shareEntity.getShareTitle();
            if (s != null && s.length() != 0) {
                shareTitle = s;
            }
            String t = shareEntity.getShareText();
            if (t != null && t.length() != 0) {
                shareText = t;
            }
            // The page URL is taken from getImagePath; the chooser text, the clipboard copy and
            // the extra QZone image all use this value.
            s = shareEntity.getImagePath();
            if (s != null && s.length() != 0) {
                sharePageUrl = s;
            }
            s = shareEntity.getShareImageUrl();
            if (s != null && s.length() != 0) {
                shareImageUrl = s;
            }
        } else {
            ToastUtil.showShortToast("分享失败啦");
            return;
        }
        // Position 7 (the share_more icon) skips the SDK and sends title and URL joined by a
        // newline through the system chooser, for example "Title\n<url>".
        if (position == 7) {
            shareText(shareTitle + "\n" + sharePageUrl);
            return;
        }
        // Install checks read position while the switch below reads selectedPlatform; after a grid
        // tap both hold the same value. WeChat and Moments share one check, as do QQ and QZone.
        if ((position == PLATFORM_WEIXIN || position == PLATFORM_WEIXIN_CIRCLE) && !shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showStringResToast(R.string.pleaseDownWechat);
            return;
        }
        if (position == PLATFORM_SINA && !shareApi.isInstall(activity, SHARE_MEDIA.SINA)) {
            ToastUtil.showStringResToast(R.string.pleaseDownWeibo);
            return;
        }
        if ((position == PLATFORM_QQ || position == PLATFORM_QZONE) && !shareApi.isInstall(activity, SHARE_MEDIA.QQ)) {
            ToastUtil.showStringResToast(R.string.pleaseDownQQ);
            return;
        }
        // Stays null for an imageMode outside 0 to 4, and the card then gets no thumbnail.
        UMImage checkedImage = null;
        if (imageMode == 0) {
            checkedImage = new UMImage(activity, BitmapFactory.decodeFile(AppUtils.cachePath + "shareImg.png"));
        } else if (imageMode == 1) {
            checkedImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));
        } else if (imageMode == 2) {
            checkedImage = new UMImage(activity, shareImageUrl);
        } else if (imageMode == 3) {
            checkedImage = new UMImage(activity, BitmapFactory.decodeFile(AppUtils.cachePath + "shareImg.png"));
        } else if (imageMode == 4) {
            checkedImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));
        }
        UMWeb web = new UMWeb(sharePageUrl);
        web.setTitle(shareTitle);
        if (checkedImage != null) {
            web.setThumb(checkedImage);
        }
        web.setDescription(shareText);
        switch (selectedPlatform) {
            case PLATFORM_WEIXIN:
                new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareText).withMedia(web).share();
                break;
            case PLATFORM_WEIXIN_CIRCLE:
                new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText).withMedia(web).share();
                break;
            case PLATFORM_SINA:
                // For Weibo the text carries the URL after a dot, and in imageMode 1 the thumbnail
                // becomes share_weibo_img; any exception thrown while building or starting the
                // share is dropped, so no toast or callback follows.
                try {
                    ShareAction shareAction = new ShareAction(activity);
                    if (imageMode == 1) {
                        web.setThumb(new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_weibo_img)));
                    }
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                    shareAction.withText(shareText + "." + sharePageUrl);
                    shareAction.setCallback(shareListener);
                    shareAction.withMedia(web);
                    shareAction.share();
                } catch (Exception e) {
                }
                break;
            case PLATFORM_QQ:
                new ShareAction(activity).setCallback(shareListener).setPlatform(SHARE_MEDIA.QQ).withText(shareText).withMedia(web).share();
                break;
            case PLATFORM_QZONE:
                // QZone gets two withMedia calls: first an image built from the page URL, then the
                // web card.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener)
                        .withMedia(new UMImage(activity, sharePageUrl)).withText(shareText).withMedia(web).share();
                break;
            // Email sends only the text, without the web card.
            case 5:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.EMAIL).withText(shareText).setCallback(shareListener).share();
                break;
            // Copying puts the page URL on the clipboard under the label "text" and closes the
            // popup at once, since no SDK callback will arrive for it.
            case 6:
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) activity.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = sharePageUrl;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(activity, activity.getResources().getText(R.string.copy_link),
                        Toast.LENGTH_SHORT).show();
                dismiss();
                break;
        }

    }

    /**
     * Builds a full-screen, transparent window that reacts to outside touches but does not take
     * focus. Views are bound before the adapter is built because initGridAdapter uses gridView.
     */
    private void initPopup() {
        shareApi = UMShareAPI.get(activity.getApplicationContext());
        View shareLayout = LayoutInflater.from(activity).inflate(R.layout.sharepopup, null);
        setContentView(shareLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindViews(shareLayout);
        initGridAdapter();
        initItemClick();
    }

    /**
     * Each grid cell maps key "image" to R.id.image and key "text" to R.id.text in
     * sharepopup_item.
     */
    private void initGridAdapter() {
        menuTitles = activity.getResources().getStringArray(R.array.shareMenu);
        menuItems = new ArrayList<>();
        buildMenuItems();
        gridAdapter = new SimpleAdapter(activity, menuItems, R.layout.sharepopup_item, new String[]{"image", "text"}, new int[]{R.id.image, R.id.text});
        gridView.setAdapter(gridAdapter);
    }

    private void initItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the call because shareToPlatform switches on selectedPlatform.
                selectedPlatform = position;
                shareToPlatform(position);
            }
        });
    }

    /**
     * Cancel button and backdrop share this listener, and onClick dismisses for either one.
     */
    private void bindViews(View shareLayout) {
        gridView = (GridView) shareLayout.findViewById(R.id.shareGridView);
        cancelButton = (Button) shareLayout.findViewById(R.id.cancleBtn);
        bgView = shareLayout.findViewById(R.id.viewBg);
        cancelButton.setOnClickListener(this);
        bgView.setOnClickListener(this);
    }

    /**
     * Returns true for an empty array, which is why the caller also checks the length.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends one map per icon to menuItems and returns that same list, so each call adds another
     * eight entries.
     */
    public List<Map<String, Object>> buildMenuItems() {
        for (int i = 0; i < menuIcons.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", menuIcons[i]);
            map.put("text", menuTitles[i]);
            menuItems.add(map);
        }
        return menuItems;
    }

    /**
     * Only request code 123 is handled: if every result is granted it reruns the share for the
     * last tapped position, otherwise it shows a toast asking for the permission. Nothing in this
     * class calls it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            if (grantResults.length > 0 && allGranted(grantResults)) {
                shareToPlatform(selectedPlatform);
            } else {
                Toast.makeText(activity, "分享功能需要允许权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * A null argument is ignored, so once a callback is set it cannot be cleared through this
     * method.
     */
    public void setShareCallback(ShareCallback shareCallback) {
        if (shareCallback != null) {
            this.shareCallback = shareCallback;
        }
    }

    /**
     * Opens the system chooser titled "分享到" with a plain-text ACTION_SEND intent. This bypasses
     * the SDK, so shareListener and shareCallback are not called and the popup stays open.
     */
    public void shareText(String shareText) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancleBtn:
                dismiss();
                break;
            case R.id.viewBg:
                dismiss();
                break;
        }
    }

    /**
     * Receives the SDK result after the built-in toast; clipboard copies and chooser shares are
     * not reported here.
     */
    public interface ShareCallback {
        void onShareSuccess(SHARE_MEDIA media);

        void onShareError(SHARE_MEDIA media, Throwable throwable);

        void onShareCancel(SHARE_MEDIA media);
    }
}
