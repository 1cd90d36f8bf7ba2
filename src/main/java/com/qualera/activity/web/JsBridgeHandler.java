/*
 * Turns JSON calls from page script into native actions and answers them through the
 * CallBackFunction as a serialized JsBridgeBean. handler parses the message into a JsActionBean
 * and routes on its url. The activity scheme leads to ARouter navigation, and the wx scheme to
 * launching the com.tencent.mm app. The webview scheme clears the history of the WebView given at
 * construction. A fixed set of getData urls reads the stored api key, checks login, delegates a
 * file download or finishes the current activity. The Context given at construction serves the app
 * launch and the download.
 */
package com.qualera.activity.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.qualera.base.MyApplication;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

public class JsBridgeHandler implements BridgeHandler {
    private static final String ACTIVITY_SCHEME = "myoffer://activity";
    private static final String WX_SCHEME = "wx://";
    private static final String WEBVIEW_SCHEME = "myoffer://webview/";
    private Context context;
    private WebView webView;

    public JsBridgeHandler(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    private void handleActivityUrl(final CallBackFunction callBackFunction, final Gson gson, String url) {
        if (url.isEmpty()) {
            sendError(callBackFunction, gson, "url is empty");
            return;
        }
        String path = url.replaceAll("myoffer://activity", "");
        if (path.isEmpty()) {
            sendError(callBackFunction, gson, "url is empty");
        } else {
            // The reply arrives from these callbacks rather than from this method. Arrival replies
            // success, interruption and a lost route reply errors, and onFound only logs.
            ARouter.getInstance().build(path).navigation(null, new NavigationCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    JsBridgeHandler.this.sendResult(callBackFunction, gson, "success");
                    LogUtils.logVerboseWithTag("JsBridgeHandler", "onArrival:");
                }

                @Override
                public void onFound(Postcard postcard) {
                    LogUtils.logVerboseWithTag("JsBridgeHandler", "onFound:");
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                    JsBridgeHandler.this.sendError(callBackFunction, gson, "url\u88ab\u62e6\u622a");
                    LogUtils.logVerboseWithTag("JsBridgeHandler", "onInterrupt");
                }

                @Override
                public void onLost(Postcard postcard) {
                    JsBridgeHandler.this.sendError(callBackFunction, gson, "url \u4e0d\u6b63\u786e");
                    LogUtils.logVerboseWithTag("JsBridgeHandler", "onLost:");
                }
            });
        }
    }

    private void handleWxUrl(Context context, Gson gson, CallBackFunction callBackFunction, String url) {
        if (context == null) {
            sendError(callBackFunction, gson, "context ==null!");
            return;
        }
        // getLaunchIntentForPackage returns null when the package has no launch intent. The
        // putExtra call below then throws, and the catch blocks turn that into an error reply.
        Intent wechatIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // 65535 matches neither branch code, so any url other than the two exact strings below
        // reaches the invalid-url error.
        char urlType = 65535;
        int hashCode = url.hashCode();
        if (hashCode != -1548773543) {
            if (hashCode == -326767850 && url.equals("wx://scan")) {
                urlType = 0;
            }
        } else if (url.equals("wx://index")) {
            urlType = 1;
        }
        if (urlType == 0) {
            try {
                wechatIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                context.startActivity(wechatIntent);
                sendSuccess(callBackFunction, gson);
            } catch (Exception e) {
                sendError(callBackFunction, gson, "没有安装微信!");
            }
        } else if (urlType != 1) {
            sendError(callBackFunction, gson, "URL不合法!");
        } else {
            try {
                wechatIntent.putExtra("com.tencent.mm.ui.LauncherUI", true);
                context.startActivity(wechatIntent);
                sendSuccess(callBackFunction, gson);
            } catch (Exception e) {
                sendError(callBackFunction, gson, "没有安装微信!");
            }
        }
    }

    /**
     * Errors are serialized as a JsBridgeBean with false and the message; sendResult does the same
     * with true and the result string.
     */
    private void sendError(CallBackFunction callBackFunction, Gson gson, String message) {
        callBackFunction.onCallBack(gson.toJson(new JsBridgeBean(false, message)));
    }

    private void sendSuccess(CallBackFunction callBackFunction, Gson gson) {
        sendResult(callBackFunction, gson, "成功调用！");
    }

    private void sendResult(CallBackFunction callBackFunction, Gson gson, String result) {
        callBackFunction.onCallBack(gson.toJson(new JsBridgeBean(true, result)));
    }

    private void handleWebviewUrl(CallBackFunction callBackFunction, Gson gson, String url) {
        if (url.isEmpty()) {
            sendError(callBackFunction, gson, "url is empty");
            return;
        }
        String command = url.replaceAll("myoffer://webview/", "");
        if (command.isEmpty()) {
            sendError(callBackFunction, gson, "url is empty");
        } else if ("clearHistory".equals(command)) {
            this.webView.clearHistory();
            sendSuccess(callBackFunction, gson);
        } else {
            sendError(callBackFunction, gson, "未知URL");
        }
    }

    @Override
    public void handler(String json, CallBackFunction callBackFunction) {
        LogUtils.logVerboseWithTag("JsBridgeHandler", "JsBridgeHandler:" + json);
        Gson gson = new Gson();
        // Gson returns null for empty input, which the next check turns into an error reply.
        // Malformed JSON throws out of this method instead.
        JsActionBean jsActionBean = gson.fromJson(json, JsActionBean.class);
        if (jsActionBean == null || TextUtils.isEmpty(jsActionBean.getUrl())) {
            sendError(callBackFunction, gson, "url 为空");
            return;
        }
        String url = jsActionBean.getUrl();
        // Prefixes are tested in order. The getData urls below start with none of them, so they
        // fall through to the exact-match switch.
        if (url.startsWith(ACTIVITY_SCHEME)) {
            handleActivityUrl(callBackFunction, gson, url);
        } else if (url.startsWith(WX_SCHEME)) {
            handleWxUrl(this.context, gson, callBackFunction, url);
        } else if (url.startsWith(WEBVIEW_SCHEME)) {
            handleWebviewUrl(callBackFunction, gson, url);
        } else {
            // The earlier check guarantees getUrl is non-empty, so the switch never receives null.
            // An unmatched url keeps 65535 and gets the unknown-url error.
            char action = 65535;
            switch (jsActionBean.getUrl()) {
                case "myoffer://getData/downloadFile":
                    action = 2;
                    break;
                case "myoffer://getData/getApiKey":
                    action = 0;
                    break;
                case "myoffer://getData/isLogin":
                    action = 1;
                    break;
                case "myoffer://getData/finish":
                    action = 3;
                    break;
                default:
                    break;
            }
            if (action == 0) {
                String apiKey = PreferenceUtil.getInstance().getString("apikey");
                if (TextUtils.isEmpty(apiKey)) {
                    sendError(callBackFunction, gson, "key is null");
                } else {
                    sendResult(callBackFunction, gson, apiKey);
                }
            } else if (action == 1) {
                // Gives the same reply as getApiKey, but only when the application reports a
                // logged-in user. Otherwise an error is sent without reading the key.
                if (MyApplication.getInstance().isLogin()) {
                    String apiKey = PreferenceUtil.getInstance().getString("apikey");
                    if (TextUtils.isEmpty(apiKey)) {
                        sendError(callBackFunction, gson, "key is null");
                    } else {
                        sendResult(callBackFunction, gson, apiKey);
                    }
                } else {
                    sendError(callBackFunction, gson, "login is false");
                }
            } else if (action == 2) {
                // Passes the raw JSON rather than the parsed bean, so the manager does its own
                // parsing. Any reply goes through the callback it receives.
                DownloadFileManager.Holder.getInstance().downloadFile(this.context, json, callBackFunction);
            } else if (action == 3) {
                // Finishes whatever activity the application reports as current, and sends no
                // reply through the callback.
                MyApplication.getInstance().getCurrentActivity().finish();
            } else {
                sendError(callBackFunction, gson, "未知url");
            }
        }
    }
}
