/*
 * Offers an app update when the server's version is newer than the installed one, then continues
 * the chain with the same bean whether or not a popup appeared. A strategy other than "ALERT"
 * makes the popup forced. Otherwise the user can silence it for the rest of the day through a
 * stored date. Tapping update picks a download link that matches the install channel and hands it
 * to the download manager.
 */
package com.qualera.main.activity.dialog;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.qualera.baselibrary.interceptor.Interceptor2;
import com.qualera.http.api.bean.UpdateBean;
import com.qualera.main.utils.AppDownloadManager;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;
import com.qualera.view.CustomUpdatePopup;

public class UpdateCheckInterceptor implements Interceptor2<MainInterceptorBean> {
    @Override
    public MainInterceptorBean intercept(Chain<MainInterceptorBean> chain) {
        MainInterceptorBean bean = chain.request();
        Context context = bean.context;
        UpdateBean.DocsBean updateInfo = bean.getUpdateInfo();
        AppDownloadManager downloadManager = bean.getDownloadManager();

        boolean isNewer = AppUtils.isNewerVersion(context, updateInfo.getVersion());

        // 是否是强制更新
        boolean isMustUpdate = !updateInfo.getStrategy().equals("ALERT");

        if (isNewer) {
            // Back presses and outside touches do not close the popup, and it does not dismiss
            // itself, so only its own buttons end it.
            CustomUpdatePopup popup = (CustomUpdatePopup) new XPopup.Builder(context)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new CustomUpdatePopup(context, isMustUpdate));

            popup.setTitle(updateInfo.getTitle());
            popup.setContent(updateInfo.getContent());

            popup.setUpdateListener(new CustomUpdatePopup.UpdateListener() {
                @Override
                public void onUpdate() {
                    String channel = AppUtils.getChannel(context);
                    String link = "";
                    String backupLink = "";

                    // The package whose store equals the channel becomes the main link, and the
                    // "m360" package is kept as a fallback. If several packages share a store, the
                    // last one in the list wins.
                    for (UpdateBean.DocsBean.PackagesBean packagesBean : updateInfo.getPackages()) {
                        if (packagesBean.getStore().equals(channel)) {
                            link = packagesBean.getLink();
                        }
                        if (packagesBean.getStore().equals("m360")) {
                            backupLink = packagesBean.getLink();
                        }
                    }

                    ToastUtil.showShortToast("开始下载新版本");

                    // Falls back to the "m360" link when no package matches the channel. If
                    // neither exists, an empty link is passed on.
                    if (link.isEmpty()) {
                        downloadManager.downloadApk(backupLink, updateInfo.getTitle(), updateInfo.getContent());
                    } else {
                        downloadManager.downloadApk(link, updateInfo.getTitle(), updateInfo.getContent());
                    }
                }

                @Override
                public void onIgnore() {
                    // 今天不再提醒
                    if (!isMustUpdate) {
                        // Stores today's date so that the check below hides the popup until the
                        // date changes. Forced updates never store it, so they show every time.
                        PreferenceUtil.getInstance().putString("show_update_date", AppUtils.getTodayDate());
                    }
                }
            });

            if (isMustUpdate || !PreferenceUtil.getInstance().getString("show_update_date").equals(AppUtils.getTodayDate())) {
                popup.show();
            }
        }

        // Showing the popup does not wait for the user, so the chain continues at once, before any
        // button is pressed.
        return chain.proceed(bean);
    }
}
