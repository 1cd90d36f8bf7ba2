/* Plain stand-in for Umeng share (not served): no platform app is installed, so share() answers onError; EMAIL hands the text to the device's mail app. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /** The listener hears back later on the main thread: onStart, then onError (client not installed) or, for a mail composer opened, onResult. */
    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        Throwable error = UMShareAPI.notInstalledError(p);
        if (p == SHARE_MEDIA.EMAIL) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text));
                error = null;
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (l == null) {
            return;
        }
        final Throwable err = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (err == null) {
                l.onResult(p);
            } else {
                l.onError(p, err);
            }
        });
    }
}
