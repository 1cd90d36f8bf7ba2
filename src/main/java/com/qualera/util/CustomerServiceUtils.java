/*
 * Opens a WeChat customer-service chat, either at a URL handed in or at one fetched from the
 * server for a numbered service type. openKefuChatByType sends the saved account's phone number
 * and the type through ApiClient, then passes the returned URL to openWeChatKefuChat. A network
 * error, a message other than "ok", an empty URL or a parse exception leads to openDefaultKefuChat
 * instead, which calls openWeChatKefuChat with a fixed URL. The sales, agent and service methods
 * only fix the type at 2, 3 and 4.
 */
package com.qualera.util;

import android.content.Context;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.fastjson.JSON;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.entity.AccountKefuResponse;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceUtils {
    public CustomerServiceUtils() {
    }

    //呼起微信客服SDK
    public static void openWeChatKefuChat(@NonNull Context context, @NonNull String kefuUrl) {
        // An empty URL is redirected to the default chat, whose fixed URL is non-empty, so this
        // redirect happens at most once.
        if (kefuUrl.length() == 0  || (!MyApplication.getInstance().isLogin() && kefuUrl.length() == 0)) {
            CustomerServiceUtils.openDefaultKefuChat(context);
            return;
        }

        // A new IWXAPI is created from the given context on every call; nothing is cached between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        boolean isInstalledWeChat = api.isWXAppInstalled();
        if (isInstalledWeChat == false) {
            ToastUtil.showShortToast("请先下载微信app");
            return;

        }
        // The installed WeChat's supported API level decides whether the request is sent; below
        // the threshold the user only sees a toast.
        int WXVersion = api.getWXAppSupportAPI();
        // 微信客服会话所需的最低微信版本
        if (WXVersion >= 671090490) {
            WXOpenCustomerServiceChat.Req request = new WXOpenCustomerServiceChat.Req();
            request.corpId = "YOUR_CORP_ID"; // 企业ID
            request.url = kefuUrl;  // 打开客服会话的Url
            api.sendReq(request);
        } else {
            ToastUtil.showShortToast("微信app太低，请先升级微信版本");
        }
    }

    //呼起不同的客服
    public static void openKefuChatByType(@NonNull final Context context, final int kefuType, String offerID, String majorID, String applyID, String order_status) {
        // With no saved account the method returns quietly, with neither a network call nor the
        // default chat.
        AccountInfo account = AppUtils.getSavedAccount();
        if (account == null) {
            return;
        }

        // A type of 0 is sent as 1 and any other value is sent unchanged; for example 0 becomes 1
        // and 3 stays 3.
        final int type = kefuType == 0 ? 1 : kefuType;

        Map<String, Object> requsestInfo = new HashMap<>();
        requsestInfo.put("scene", account.getPhonenumber());
        requsestInfo.put("type", type);
        ApiClient.getKfAccountRandom(
                requsestInfo
                ,
                new BaseCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Throwable e) {
                        // Network failures open the default chat instead of surfacing the error.
                        CustomerServiceUtils.openDefaultKefuChat(context);
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, String responsestring) {
                        try {
                            AccountKefuResponse response = JSON.parseObject(responsestring, AccountKefuResponse.class);
                            // The message is compared to "ok" without regard to case, so "OK" also
                            // passes; a null message throws and is caught below, which also opens
                            // the default chat.
                            if(!response.getMsg().toLowerCase().contentEquals("ok".toLowerCase())) {
                                CustomerServiceUtils.openDefaultKefuChat(context);
                                return;
                            }

                            if (response.getData() == null || response.getData().url == null || response.getData().url.length() == 0) {
                                CustomerServiceUtils.openDefaultKefuChat(context);
                                return;
                            }
                            // Only a non-null, non-empty URL from a successful response gets here.
                            CustomerServiceUtils.openWeChatKefuChat(context, response.getData().url);

                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomerServiceUtils.openDefaultKefuChat(context);
                        }
                    }
                });

    }

    //呼起升单客服
    public static void openSalesKefuChat(@NonNull Context context, String offerID, String majorID, String applyID, String order_status) {
        openKefuChatByType(context, 2, offerID, majorID, applyID, order_status);
    }

    //呼起代理客服
    public static void openAgentKefuChat(@NonNull Context context, int kefuType, String offerID, String majorID, String applyID, String order_status) {
        openKefuChatByType(context, 3, offerID, majorID, applyID, order_status);
    }

    //兜底客服
    public static void openFallbackKefuChat(@NonNull Context context, String offerID, String majorID, String applyID, String order_status) {
        openDefaultKefuChatUrl(context, offerID, majorID, applyID, order_status);
    }

    //兜底客服
    public static void openDefaultKefuChat(@NonNull Context context) {
        openWeChatKefuChat(context, "https://work.weixin.qq.com/kfid/YOUR_KF_ID");
    }

    //服务客服
    public static void openServiceKefuChat(@NonNull Context context, int kefuType, String offerID, String majorID, String applyID, String order_status) {
        openKefuChatByType(context, 4, offerID, majorID, applyID, order_status);
    }


    //兜底客服
    public static void openDefaultKefuChatUrl(@NonNull Context context, String offerID, String majorID, String applyID, String order_status) {
        openWeChatKefuChat(context, "https://work.weixin.qq.com/kfid/YOUR_KF_ID");
    }
}
