/*
 * Asks the server for the latest plugin JSON. When its version exceeds the one stored under
 * version_plugin, the url is passed to ApiClient.downloadPlugin along with the plugin directory,
 * file name and server version. serverCode carries the parsed version from the callback into
 * downPlugin.
 */
package com.qualera.model;

import android.content.Context;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyofferPluginUpdate {
    private Context mContext;   // 上下文
    private int serverCode;
    public final static String apkPath = "plugin_apk";
    public final static String apkSuffix = ".apk";
    public static String apkName = "pluginWeb" + apkSuffix;
    private boolean cancelUpdate = false; // 是否取消更新

    public MyofferPluginUpdate(Context context) {
        mContext = context;
        initPath();
    }

    private void initPath() {
    }

    /**
     * 检测插件更新
     */
    public void checkUpdate() {
        LogUtils.logDebugWithTag("aaaaa", apkPath);
        ApiClient.getBridgeLatestJson(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-integer version throws JSONException, which is caught below
                    // and skips the download.
                    serverCode = Integer.parseInt(jsonObject.getInt("version") + "");

                    // Example: server 5 against stored 4 triggers a download; equal versions do
                    // nothing.
                    if (serverCode > getPluginVersionCode()) {
                        // 检测到新版本
                        final String url = jsonObject.getString("url");
                        downPlugin(url);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getPluginVersionCode() {
        return PreferenceUtil.getInstance().getInt("version_plugin");
    }

    private void downPlugin(String apkUrl) {
        ApiClient.downloadPlugin(mContext, apkUrl, apkPath, apkName, serverCode);
    }
}
