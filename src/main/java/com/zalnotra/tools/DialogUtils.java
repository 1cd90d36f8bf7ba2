/*
 * Static helpers for the room client: two centred custom dialogs whose layout is chosen by a skin
 * type, one shared progress dialog, and assorted device checks and value conversions. showProgress
 * and dismissProgress share the static progressDialog and progressShown fields, so only one
 * progress dialog is tracked at a time. showProgress dismisses any earlier progress dialog before
 * it creates a new one. isDefaultTheme reads the template and skin ids from TKRoomManager and
 * returns the same 0-or-other int that the dialog methods take as skinType. The JSON, duration and
 * conversion helpers do not touch the dialog state.
 */
package com.zalnotra.tools;

import com.qualera.util.DensityUtil;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualera.activity.R;
import com.talkcloud.roomsdk.TKRoomManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {

    /**
     * Starts as true before any dialog exists. dismissProgress sets it to false and showProgress
     * sets it back to true once a dialog is shown.
     */
    public static boolean progressShown = true;

    /**
     * The one progress dialog currently tracked, or null when there is none. It is public, so
     * other code can read or replace it directly.
     */
    public static ProgressDialog progressDialog;

    /**
     * With no tracked dialog this does nothing, so it can be called any number of times. Clearing
     * the reference lets the next showProgress start fresh.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressShown = false;
            progressDialog = null;
        }
    }

    // 网络异常
    public static void showNetDialog(Activity activity, String message, int skinType) {
        // The window is configured before setContentView because requestFeature has to run before
        // content is added. The close icon and the OK button both only dismiss the dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.nothing);
        View view;
        // A skinType of 0 picks the new layout and any other value picks the old one. Both layouts
        // must contain the ids looked up below.
        if (skinType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_net_dialog, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.old_layout_net_dialog, null);
        }

        TextView tv_exit_dialog_message = (TextView) view.findViewById(R.id.tv_exit_dialog_message);
        tv_exit_dialog_message.setText(message);

        view.findViewById(R.id.iv_close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.bt_ok_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // dp values are converted to pixels with DensityUtil, so the 300x160 dp dialog keeps the
        // same physical size on any screen density. The attributes are changed and then written
        // back with setAttributes so the window applies them.
        wl.width = DensityUtil.dp2px(activity, (float) 300.0);
        wl.height = DensityUtil.dp2px(activity, (float) 160.0);
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * show progress dialog
     */
    public static void showProgress(Activity activity, String message) {

        // When the activity is finishing this returns without showing anything, and any earlier
        // tracked dialog stays in place.
        if (activity.isFinishing()) {
            return;
        }

        // The old dialog is dismissed before its reference is overwritten, so no untracked dialog
        // is left on screen.
        dismissProgress();
        progressDialog = new ProgressDialog(activity, android.R.style.Theme_Holo_Light_Dialog);

        // A null message leaves the dialog with no message text.
        if (message != null) {
            progressDialog.setMessage(message);
        }

        // Neither the back key nor a touch outside can close the dialog. Only dismissProgress, or
        // calling dismiss on progressDialog, removes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        progressDialog.show();
        progressShown = true;
    }

    /**
     * Opens this app's page in the system settings. FLAG_ACTIVITY_NEW_TASK allows the call from a
     * non-Activity context.
     */
    public static void openAppSettings(Context context) {
        Intent settingsIntent = new Intent();
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the public application-details action with a package: URI. Older
        // releases name the settings activity directly and pass the package name as an extra.
        // Because FROYO is API 8, exactly one of the two branches runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            settingsIntent.setAction(Intent.ACTION_VIEW);
            settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            settingsIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(settingsIntent);
    }

    /**
     * 检查房间皮肤状态
     */
    public static int isDefaultTheme() {
        // Returns 1 only when the template is "default" and the skin is also "default". Template
        // "classic", template "default" with skin "black", and every other combination, including
        // empty ids, return 0.
        String skinId = TKRoomManager.getInstance().get_skinId();
        String tplId = TKRoomManager.getInstance().get_tplId();
        if (!TextUtils.isEmpty(tplId) && tplId.equals("classic")) {
            return 0;
        } else if (!TextUtils.isEmpty(tplId) && tplId.equals("default")) {
            if (!TextUtils.isEmpty(skinId) && skinId.equals("black")) {
                return 0;
            } else if (!TextUtils.isEmpty(skinId) && skinId.equals("default")) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Returns true only when the raw screen point lies strictly inside the view's on-screen
     * rectangle; edges count as outside. For a view at (100,200) that is 50 wide, x must fall
     * between 100 and 150, exclusive.
     */
    public static boolean isTouchInView(MotionEvent ev, View View) {
        int[] location = new int[2];
        View.getLocationOnScreen(location);
        return ev.getRawX() > location[0] && ev.getRawX() < location[0] + View.getWidth() && ev.getRawY() > location[1] && ev.getRawY() < location[1] + View.getHeight() ? true : false;
    }

    /**
     * This is a case-insensitive suffix check only, with no dot required, so "clip.MP4" matches
     * and so does "xmp4". A null path throws.
     */
    public static boolean isVideoFile(String path) {
        return path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("webm");
    }

    /**
     * Returns true only when there is an active network, it reports connected, and its state is
     * CONNECTED. A missing ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取连接状态
        if(cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the screen-size bucket, so large and xlarge screens return true and small and
     * normal screens return false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A Boolean returns itself. A Number returns true when its value truncated to long is
     * non-zero, so 0.5 gives false. Anything else, including null and strings, gives false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }

        if (value instanceof Number) {
            if (((Number) value).longValue() == 0) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Turns milliseconds into "HH:MM:SS" without capping the hours. For example, 3725000 gives
     * 3725 seconds, 62 minutes and 1 hour. Those reduce to 5 seconds and 2 minutes, so the result
     * is "01:02:05". 100 hours gives "100:00:00".
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds - minutes * 60;
        minutes = minutes - hours * 60;

        // Each part defaults to "00", so a zero field needs no formatting below.
        String secondsString = "00";
        String minutesString = "00";
        String hoursString = "00";

        if (hours != 0) {
            if (hours < 10) {
                hoursString = "0" + hours;
            } else {
                hoursString = hours + "";
            }
        }
        if (minutes != 0) {
            if (minutes < 10) {
                minutesString = "0" + minutes;
            } else {
                minutesString = minutes + "";
            }
        }
        if (seconds != 0) {
            if (seconds < 10) {
                secondsString = "0" + seconds;
            } else {
                secondsString = "" + seconds;
            }
        }

        return hoursString + ":" + minutesString + ":" + secondsString;
    }

    /**
     * An Integer is widened, a String is parsed, and anything else is cast to Long. A non-numeric
     * string throws NumberFormatException, another type such as Double throws ClassCastException,
     * and null fails when it is unboxed.
     */
    public static long toLong(Object value) {
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        if (value instanceof String) {
            return Long.valueOf((String) value);
        }
        return (Long) value;
    }

    /**
     * Create a HashMap from a JSONObject
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonobj) throws JSONException {
        // Nested JSONObjects are converted recursively into maps. JSONArray values and
        // JSONObject.NULL are stored as they are. Key order is not kept because the result is a
        // HashMap.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonobj.get(key);
            if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * Callback for the OK button of showExitDialog. It receives the dialog, so the implementer
     * decides whether to dismiss it.
     */
    public interface DialogConfirmListener {
        public void onConfirm(Dialog dialog);

    }

    /**
     * StateListDrawable uses the first state added that matches. Here state_checked maps to
     * resDefId, and the negated attribute, meaning unchecked, maps to resCheckId.
     */
    public static void setCheckBoxBackground(Activity context, CheckBox checkBox, int resDefId, int resCheckId) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(
                new int[]{android.R.attr.state_checked},
                context.getResources().getDrawable(resDefId));
        stateListDrawable.addState(new int[]{
                        -android.R.attr.state_checked},
                context.getResources().getDrawable(resCheckId));

        checkBox.setBackgroundDrawable(stateListDrawable);
    }


    /**
     * Builds the same centred 300x160 dp, title-less dialog as showNetDialog, but adds a title and
     * a cancel button. The close icon and cancel only dismiss. OK passes the dialog to the
     * listener without dismissing it.
     */
    public static void showExitDialog(Context context, int title, int message, final DialogConfirmListener listener, int skinType) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.nothing);
        View view;
        if (skinType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_exit_dialog, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.old_layout_exit_dialog, null);
        }

        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_exit_dialog_message = (TextView) view.findViewById(R.id.tv_exit_dialog_message);
        // These setText(int) overloads treat title and message as string resource ids. A number
        // that is not a valid id throws.
        tv_dialog_title.setText(title);
        tv_exit_dialog_message.setText(message);

        view.findViewById(R.id.iv_close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.bt_cancel_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.bt_ok_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    // The listener must be non-null or the OK click throws. The dialog stays open
                    // until the listener closes it.
                    listener.onConfirm(dialog);
                }
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.width = DensityUtil.dp2px(context, (float) 300.0);
        wl.height = DensityUtil.dp2px(context, (float) 160.0);
        window.setAttributes(wl);
        dialog.show();
    }
}
