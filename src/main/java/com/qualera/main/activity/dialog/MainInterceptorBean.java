/*
 * Carries the context, the fetched update record and the download manager from one interceptor of
 * the main-screen chain to the next. UpdateCheckInterceptor reads the update record and the
 * manager without null checks, so set both before the chain runs.
 */
package com.qualera.main.activity.dialog;

import android.content.Context;

import com.qualera.base.BaseBean;
import com.qualera.http.api.bean.UpdateBean;
import com.qualera.main.utils.AppDownloadManager;

public class MainInterceptorBean extends BaseBean {

    private UpdateBean.DocsBean updateInfo;

    private AppDownloadManager downloadManager;

    public Context context;

    public MainInterceptorBean(Context context) {
        this.context = context;
    }

    public AppDownloadManager getDownloadManager() {
        return downloadManager;
    }

    public UpdateBean.DocsBean getUpdateInfo() {
        return updateInfo;
    }

    public void setDownloadManager(AppDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setUpdateInfo(UpdateBean.DocsBean updateInfo) {
        this.updateInfo = updateInfo;
    }
}
