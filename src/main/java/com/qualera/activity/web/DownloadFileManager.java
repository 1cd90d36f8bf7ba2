package com.qualera.activity.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.io.File;

import app.http.callback.FileCallback;
import app.network.AppExecutors;
import app.network.ApiClient;

/**
 * Downloads the file that a web page asks for (myoffer://getData/downloadFile with downloadUrl)
 * into the app's cache and answers the page with the saved path, or with the error.
 */
public class DownloadFileManager {

    public static class Holder {
        private static final DownloadFileManager INSTANCE = new DownloadFileManager();

        public static DownloadFileManager getInstance() {
            return INSTANCE;
        }
    }

    public void downloadFile(Context context, String json, final CallBackFunction callBackFunction) {
        final Gson gson = new Gson();
        DownloadFileBean bean = gson.fromJson(json, DownloadFileBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getDownloadUrl())) {
            callBackFunction.onCallBack(gson.toJson(new JsBridgeBean(false, "downloadUrl is empty")));
            return;
        }
        String fileName = Uri.parse(bean.getDownloadUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "download_" + System.currentTimeMillis();
        }
        ApiClient.downloadAsync(bean.getDownloadUrl(), fileName, new FileCallback() {
            @Override
            public void onFileSaved(File file) {
                callBackFunction.onCallBack(gson.toJson(new JsBridgeBean(true, file.getAbsolutePath())));
            }

            @Override
            public void onDownloadFailed(final String error) {
                // The download path reports its failures through this hook.
                AppExecutors.getInstance().executeTask(() ->
                        callBackFunction.onCallBack(gson.toJson(new JsBridgeBean(false, String.valueOf(error)))));
            }
        });
    }
}
