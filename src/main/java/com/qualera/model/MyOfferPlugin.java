/*
 * Downloads the plugin APK silently. Progress messages are turned off, NeedLoadApk starts the
 * inherited download thread without a dialog, and bytes go to pluginWeb.apk in the app-private
 * plugin_apk directory. The local version is read from the version_plugin preference.
 */
package com.qualera.model;

import android.content.Context;

import com.qualera.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MyOfferPlugin extends MoDownloaderModel {

    public final static String apkPath = "plugin_apk";
    public final static String apkSuffix = ".apk";
    public static String apkName = "pluginWeb" + apkSuffix;

    public MyOfferPlugin(Context context) {
        super(context);
        // Set after super returns, so initStorageMessage has already run with the default true.
        showProgress = false;
    }

    @Override
    public int getVersionCode() {
        return PreferenceUtil.getInstance().getInt("version_plugin");
    }

    @Override
    protected void NotNeedLoadApk() {
    }

    @Override
    protected void NeedLoadApk() {
        downLoadThread th = new downLoadThread();
        th.start();
    }

    @Override
    public void initStorageMessage() {
    }

    @Override
    protected FileOutputStream getFileOutputStream() {
        // getDir creates the directory when missing, so the mkdir below is only a fallback.
        File dir = mContext.getDir(apkPath, Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }

        String saveFileName = apkName;
        File apkFile = new File(dir, saveFileName);
        FileOutputStream os = null;
        try {
            // Opening truncates any earlier plugin file; on failure null is returned and the
            // thread writes nothing.
            os = new FileOutputStream(apkFile);
            return os;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
