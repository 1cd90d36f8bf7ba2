/*
 * Builds a JSON request for a verification code, posts it through ApiClient and reports the
 * outcome to a CodeSendListener. The constructor's mode picks the code_type value and the extra
 * JSON key that also carries the phone number. Call setPhoneAndCode or setVerifyParams before
 * sendCode, because the request is built from these fields when sendCode runs.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.http.callback.BaseCallback;
import app.login.callback.CodeSendListener;
import app.network.ApiClient;

import com.qualera.activity.R;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a verification code from the server.
 */
public class VerifyCodeSender {

    /**
     * Modes the constructor maps to a code_type value and the key that carries the phone number.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_EMAIL = 4;

    private static final String CODE_TYPE_REGISTER = "register";
    private static final String CODE_TYPE_RESET = "reset";
    private static final String CODE_TYPE_PHONE = "phone";
    private static final String CODE_TYPE_EMAIL = "email";

    private Context context;
    public int mode;

    private String codeType;
    private String codeKey;
    private String phoneNumber;
    private String mobileCode;
    /**
     * Empty defaults mean every request carries the Sig, SessionId and Token keys, even without
     * setVerifyParams.
     */
    private String sig = "";
    private String token = "";
    private String sessionId = "";
    private CodeSendListener sendListener;

    private Handler handler;

    public VerifyCodeSender(Context context, int mode) {
        handler = new Handler(Looper.getMainLooper());
        this.mode = mode;
        this.context = context;
        // The country code defaults to "86" until a setter replaces it.
        mobileCode = "86";
        // A mode outside 1 to 4 leaves codeType and codeKey null.
        if (mode == TYPE_REGISTER) {
            codeType = CODE_TYPE_REGISTER;
            codeKey = "phonenumber";
        } else if (mode == TYPE_RESET) {
            codeType = CODE_TYPE_RESET;
            codeKey = "target";
        } else if (mode == TYPE_PHONE) {
            codeType = CODE_TYPE_PHONE;
            codeKey = "phonenumber";
        } else if (mode == TYPE_EMAIL) {
            codeType = CODE_TYPE_EMAIL;
            codeKey = "email";
        }
    }

    /**
     * Clears only the stored field; the callback in sendCode reports through its own captured
     * listener.
     */
    public void release() {
        if (sendListener != null) {
            sendListener = null;
        }
    }

    public void setPhoneAndCode(String phone, String mobileCode) {
        this.phoneNumber = phone;
        this.mobileCode = mobileCode;
    }

    public void setVerifyParams(String phone, String mobileCode,
                                 String token, String sessionId, String sig) {
        this.phoneNumber = phone;
        this.mobileCode = mobileCode;
        this.sig = sig;
        this.token = token;
        this.sessionId = sessionId;
    }

    /**
     * For TYPE_RESET the number goes under both "target" and "phonenumber". For TYPE_REGISTER and
     * TYPE_PHONE codeKey is "phonenumber", so the next put writes the same key again.
     */
    private String buildRequestJson() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("code_type", codeType);
            requestJson.put(codeKey, phoneNumber);
            requestJson.put("phonenumber", phoneNumber);
            requestJson.put("mobile_code", mobileCode);
            requestJson.put("Sig", sig);
            requestJson.put("SessionId", sessionId);
            requestJson.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * Send verification code to the phone or email.
     */
    public void sendCode(final CodeSendListener listener) {
        this.sendListener = listener;
        // The request body is built at call time from the current field values.
        ApiClient.postJsonAsQuery(buildRequestJson(), new BaseCallback() {
            @Override
            public void onResponse(Call call, String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Success means an "_id" or "id" key; otherwise the server's "error" text,
                    // else a generic string. Unparseable JSON also gets the generic string.
                    if (json.has("_id") || json.has("id")) {
                        listener.codeSendSucc();
                    } else if (json.has("error")) {
                        String errMsg = json.getString("error");
                        listener.codeSendFail(errMsg);
                    } else {
                        listener.codeSendFail(context.getString(R.string.vcode_send_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.codeSendFail(context.getString(R.string.vcode_send_fail));
                }
            }

            // Network failures forward the callback's own message text to the listener.
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                listener.codeSendFail(msg);
            }
        });
    }
}
