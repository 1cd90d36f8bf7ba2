package com.qualera.ielts.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talkcloud.roomsdk.TKRoomManager;

/** Joins an IELTS lesson's live room or its playback through the classroom SDK; asks first for the camera and microphone. */
public class IeltsRoomUtils {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static JoinCallback joinCallback;
    private static LoadCallback loadCallback;

    /** Told how a join ended. */
    public static class JoinCallback {
        protected final Context context;

        public JoinCallback(Context context) {
            this.context = context;
        }

        /** The room turned the password down (the callers name it onJoinFailed or onJoin). */
        public void onJoinFailed() {
            onJoin();
        }

        public void onJoin() {
        }

        /** The room could not be joined: says so with its code. */
        public void onFailed(int errorCode) {
            onError(errorCode);
        }

        public void onError(int errorCode) {
            Toast.makeText(context, "无法连接直播教室（" + errorCode + "）", Toast.LENGTH_SHORT).show();
        }
    }

    /** The screen that waits while a room loads. */
    public static class LoadCallback {
        protected final Context context;

        public LoadCallback(Context context) {
            this.context = context;
        }
    }

    /** Told when the permissions were granted. */
    public interface PermissionCallback {
        default void onResult(int requestCode) {
        }

        default void onGranted(int requestCode) {
        }
    }

    public static void setCallbacks(JoinCallback join, LoadCallback load) {
        joinCallback = join;
        loadCallback = load;
    }

    public static void joinRoom(JoinCallback join, LoadCallback load) {
        setCallbacks(join, load);
    }

    public static void joinLiveRoom(Activity activity, String roomId, String password, String nickname) {
        answer(TKRoomManager.getInstance().joinRoom(activity, roomId, password, nickname));
    }

    public static void enterRoomWithPassword(Activity activity, String roomId, String password, String nickname) {
        joinLiveRoom(activity, roomId, password, nickname);
    }

    public static void playBack(Activity activity, String roomId) {
        answer(TKRoomManager.getInstance().joinRoom(activity, roomId, null, null));
    }

    public static void enterRoom(Activity activity, String roomId) {
        playBack(activity, roomId);
    }

    private static void answer(int code) {
        if (code != 0 && joinCallback != null) {
            joinCallback.onFailed(code);
        }
    }

    /** Asks for what a live room needs when it is not granted yet; true when it asked. */
    public static boolean requestPermissionsIfNeeded(Activity activity, int requestCode) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
                return true;
            }
        }
        return false;
    }

    public static boolean needsPermission(Activity activity, int requestCode) {
        return requestPermissionsIfNeeded(activity, requestCode);
    }

    public static void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults, int requestCode, PermissionCallback callback) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(requestCode);
            callback.onGranted(requestCode);
        } else {
            Toast.makeText(activity, "需要相机和麦克风权限才能进入直播", Toast.LENGTH_SHORT).show();
        }
    }

    public static void handlePermissionResult(Activity activity, String[] permissions, int[] grantResults, int requestCode, PermissionCallback callback) {
        onPermissionsResult(activity, permissions, grantResults, requestCode, callback);
    }
}
