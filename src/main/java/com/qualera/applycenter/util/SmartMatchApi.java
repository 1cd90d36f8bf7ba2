/*
 * Sends smart-match user data and evaluation choices to the server through ApiClient, and reports
 * each outcome to a ResultCallback as either the raw response or an error message. submitUserInfo
 * passes the response and the error message straight through. The two evaluation methods post the
 * bean's evaluate parameters and differ in how strictly they accept a reply. submitEvaluation
 * requires a result field equal to OK and then saves the parameters to a private internal file,
 * while submitEvaluationChecked accepts any body that parses as a JSON object. Both set
 * AppUtils.loggingEnabled after a success and read an error field from failed responses.
 */
package com.qualera.applycenter.util;

import android.content.Context;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.applycenter.data.SmartMatchUserBean;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartMatchApi {

    /**
     * 提交用户数据
     *
     * @param pUser  用户数据bean
     */
    public static void submitUserInfo(String pushId, SmartMatchUserBean pUser, ResultCallback resultCallback) {
        // The response string reaches onSuccess unparsed; any check of its content is left to the
        // caller.
        ApiClient.getEvaluateWithMatch(pushId, pUser, new BaseCallback() {

            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                resultCallback.onError(msg);
            }

            @Override
            public void onResponse(Call call, String s) {
                resultCallback.onSuccess(call, s);
            }
        });

    }

    /**
     * 提交测评选择数据
     */
    public static void submitEvaluation(final SmartMatchUserBean pBean, final ResultCallback callback) {

        ApiClient.postEvaluate(pBean.getEvaluateParams(), new BaseCallback() {
            @Override
            public void onResponse(Call call, String s) {
                //当result=ok的时候为正确
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success needs "result" to equal "OK" exactly, case-sensitively. Any other
                    // body is reported through onError.
                    if (jsonObject.has("result") && jsonObject.get("result").equals("OK")) {
                        // onSuccess runs before the flag is set and the file is written, so code
                        // inside the callback sees the state from before this success.
                        callback.onSuccess(call, s);
                        AppUtils.loggingEnabled = true;
                        // Stores the same parameter string that was just posted, under the
                        // internal file name evaluate.
                        FileUtil.writeInternalFile("evaluate", pBean.getEvaluateParams(), Context.MODE_PRIVATE);
                    } else {
                        callback.onError("数据解析失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onErrorWithResponse(Call call, Exception e, String s) {
                // The exception e is ignored here, and the message comes only from the response
                // body.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A body without an "error" key, or one that is not JSON, is reported
                    // with a generic message.
                    if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        callback.onError(error);
                    } else {
                        callback.onError("解析错误");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callback.onError("解析错误");
                }
            }
        });
    }

    public static void submitEvaluationChecked(final SmartMatchUserBean pBean, final ResultCallback callback) {

        ApiClient.postEvaluate(pBean.getEvaluateParams(), new BaseCallback() {

            @Override
            public void onResponse(Call call, String s) {
                try {
                    // A null body is reported as a parse failure instead of being handed to the
                    // JSONObject constructor.
                    if (s == null) {
                        callback.onError("数据解析失败");
                    } else {
                        // The parsed object is discarded; the parse serves only as validation, so
                        // a JSON array body such as [] fails, and unlike submitEvaluation nothing
                        // is written to a file.
                        new JSONObject(s);
                        callback.onSuccess(call, s);
                        AppUtils.loggingEnabled = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("数据解析失败");
                }
            }

            @Override
            public void onErrorWithResponse(Call call, Exception e, String s) {
                // When an exception is present, its message is reported and the body is ignored.
                // If the body parses but has no error key, neither onError nor onSuccess is
                // called.
                if (e != null) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("error")) {
                            String error = jsonObject.getString("error");
                            callback.onError(error);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        callback.onError("解析错误");
                    }
                }
            }
        });
    }

    /**
     * onSuccess receives the unparsed response body; onError receives either a message taken from
     * the server's body or a fixed text.
     */
    public interface ResultCallback {
        void onSuccess(Call call, String response);

        void onError(String errorMsg);
    }
}
