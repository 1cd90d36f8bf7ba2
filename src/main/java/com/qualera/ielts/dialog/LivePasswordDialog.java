/*
 * Builds an AlertDialog around a single EditText. The positive button reads the trimmed password,
 * asks the server for the room id of the current lessonId, then joins that room with the password
 * and the signed-in account's display name. setLessonId must be called before the button is
 * pressed, because the request uses whatever lessonId holds at that moment. The context must be an
 * Activity, since both the join and the error toast cast it to one.
 */
package com.qualera.ielts.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.qualera.ielts.live.IeltsRoomUtils;
import com.qualera.util.UserUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks for a live room's password and joins the lesson's room with it. */
public class LivePasswordDialog extends AlertDialog {
    private String lessonId;

    public LivePasswordDialog(Context context) {
        super(context);
        EditText input = new EditText(context);
        input.setHint("请输入教室密码");
        setTitle("教室密码");
        setView(input);
        setButton(BUTTON_POSITIVE, "进入", (dialog, which) -> {
            String password = input.getText().toString().trim();
            // A blank or whitespace-only entry stops here with a toast, and no request is sent.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, "请输入教室密码", Toast.LENGTH_SHORT).show();
                return;
            }
            ApiClient.getIeltsRoomPassword(lessonId, new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        // The reply must carry result.roomId; a missing key or a non-JSON body
                        // throws JSONException and lands in the catch.
                        String roomId = new JSONObject(response).getJSONObject("result").getString("roomId");
                        IeltsRoomUtils.joinLiveRoom((Activity) context, roomId, password, UserUtils.getAccountInfo().getDisplayname());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((Activity) context).runOnUiThread(() ->
                                Toast.makeText(context, "进入教室失败", Toast.LENGTH_SHORT).show());
                    }
                }
            });
        });
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
