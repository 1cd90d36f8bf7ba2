/*
 * Base for callbacks of an OkHttp request flow: every hook is either a no-op or shows a toast, and
 * subclasses override the ones they need. The static toasts are created once from the application
 * context and reused, so a later message replaces the text of an earlier one still on screen.
 * onErrorWithResponse turns an error body into a message for onErrorWithMsg.
 */
package app.http.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.UiThread;

import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallback {


    /**
     * These statics are set up when the class is first loaded, so the MyApplication instance must
     * already exist by then.
     */
    private static Context context= MyApplication.getInstance().getApplicationContext();
    /**
     * Shown by onConnectException with the generic prompt text.
     */
    private static Toast mToast = Toast.makeText(context, context.getResources().getString(R.string.prompt_text), Toast.LENGTH_SHORT);
    private static Toast mMessageToast = Toast.makeText(context, context.getResources().getString(R.string.prompt_text), Toast.LENGTH_SHORT);
    private static Toast mToastError = Toast.makeText(context, "网络请求错误，请稍侯再次尝试请求", Toast.LENGTH_SHORT);

    public void onBefore(okhttp3.Request request) {
    }

    public void needReLogin() {
        // mMessageToast is shared with sendErrorCode and the JSON parse error, so these messages
        // overwrite one another.
        if(mMessageToast!=null){
            mMessageToast.setText("登录信息已失效，请重新登录");
            mMessageToast.show();
        }
        PreferenceUtil.getInstance().putString("apikey", "");
    }

    @UiThread
    public void onError(Call call, Throwable e) {
    }

    /**
     * The code argument is ignored; only errorMsg is shown.
     */
    public void sendErrorCode(int code, final String errorMsg) {
        if(mMessageToast!=null){
            mMessageToast.setText(errorMsg);
            mMessageToast.show();
        }
    }

    @UiThread
    public void onAfter() {
    }

    /**
     * Runs the base logout step, then opens HomePageActivity from the given activity, which must
     * be non-null.
     */
    public static class LoginRedirectCallback extends BaseCallback {
        Activity activity;

        public LoginRedirectCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void needReLogin() {
            super.needReLogin();
            Intent intent = new Intent(activity, HomePageActivity.class);
            activity.startActivity(intent);
        }
    }

    @UiThread
    public void onResponse(Call call, String response) {
    }

    @UiThread
    public void onConnectException(Call call, Exception e) {
        if (mToast != null) {
            mToast.show();
        }
    }

    /**
     * Picks the message in order of priority: first "error", then a non-empty "msg", then
     * e.body.msg when "msg" is empty and "e" exists, else the empty msg itself. Without "msg" the
     * prompt text is used. For {"msg":"","e":{"body":{"msg":"expired"}}} it passes "expired". Any
     * exception is caught here, including one thrown by an onErrorWithMsg override, but only a
     * JSONException shows the parse-error toast.
     */
    @UiThread
    public void onErrorWithResponse(Call call, Exception exception, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("error")) {
                onErrorWithMsg(call, exception, jsonObject.getString("error"));
            } else {
                if (jsonObject.has("msg")) {
                    String msg = jsonObject.getString("msg");
                    if ((!TextUtils.isEmpty(msg))) {
                        onErrorWithMsg(call, exception, msg);
                    } else {
                        if (jsonObject.has("e")) {
                            LogUtils.logDebugWithTag("Callback", response);
                            onErrorWithMsg(call, exception, jsonObject.getJSONObject("e").getJSONObject("body").getString("msg"));
                        } else {
                            onErrorWithMsg(call, exception, jsonObject.getString("msg"));
                        }
                    }
                } else {
                    onErrorWithMsg(call, exception, MyApplication.getInstance().getResources()
                            .getString(R.string.prompt_text));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof JSONException) {
                mMessageToast.setText(R.string.error_json_parse_text);
                mMessageToast.show();
            }
        }

    }

    @UiThread
    public void onErrorWithMsg(Call call, Exception exception, String msg) {
    }


    /**
     * Reads the whole body as a string, which consumes it. Any failure, such as a missing body,
     * yields an empty string.
     */
    public String parseNetworkResponse(Call call, Response response) {
        String responseString = "";
        try {
            responseString = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    public void overTime(Call call, IOException e) {
        //超时异常
    }
}
