/*
 * Checks and requests Android runtime permissions for an Activity, mainly storage-read and
 * phone-state. requestStoragePhonePermissions gathers the ungranted ones through
 * checkAndCollectPermission, shows a dialog that names them, and requests them all under one
 * shared code once the user confirms. handlePermissionResult takes the system's result arrays: for
 * each of those two permissions it shows a toast with the outcome and, on denial, opens the
 * permissions page, so the context passed in must be an Activity. requestPermission and
 * checkAndRequestPermission handle a single permission with a request code the caller chooses.
 */
package com.qualera.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.joker.api.support.PermissionsPageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static final int CODE_ONE = 0x01;
    public static final int CODE_TWO = 0x02;
    public static final int CODE_THREE = 0x03;
    public static final int CODE_FOUR = 0x04;
    public static final int CODE_FIVE = 0x05;
    public static final int CODE_SIX = 0X06;
    public static final int CODE_SIXTEEN = 0X10;
    /**
     * Request code for every batch request made by requestStoragePhonePermissions; result handlers
     * that match on the code should expect 6666.
     */
    private static int permissionRequestCode = 6666;

    /**
     * Returns true if the permission is already granted; otherwise it appends the permission to
     * the list and returns false. Every branch shows a toast, so each permission checked shows
     * one. An ungranted permission gets the "Rationale" toast when
     * shouldShowRequestPermissionRationale is false, meaning it was never asked for or was
     * blocked, and a refusal toast when it is true, meaning it was refused before.
     */
    private static boolean checkAndCollectPermission(final Activity activity, List<String> permissions, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            Toast.makeText(activity, "addPermission: " + permission, Toast.LENGTH_SHORT)
                    .show();

            if (!ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, permission)) {
                String tag = "permissionRationale:shouldShowRequest" + permission;
                Toast.makeText(activity, "Rationale: " + permission, Toast.LENGTH_SHORT)
                        .show();

            } else {
                Toast.makeText(activity, "已经拒绝: " + permission, Toast.LENGTH_SHORT)
                        .show();

            }
            return false;
        } else {
            Toast.makeText(activity, "Granted： " + permission, Toast.LENGTH_SHORT)
                    .show();

            String tag = "permissionDenied:shouldShowRequest" + permission;
        }
        return true;
    }

    public static void requestPermission(Activity activity, String permission, int code) {
        // This call only starts the request; the answer arrives later in the activity's
        // permission-result callback, tagged with this code.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, code);

    }

    public static void requestStoragePhonePermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        List<String> permissionName = new ArrayList<>();

        // Each ungranted permission adds one entry to both lists, so permissions and
        // permissionName stay the same length and in the same order.
        if ((!checkAndCollectPermission(activity, permissions, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            permissionName.add("读取存储卡");
        }

        if ((!checkAndCollectPermission(activity, permissions, Manifest.permission.READ_PHONE_STATE))) {
            permissionName.add("读取电话状态");
        }
        if (permissions.size() > 0) {

            if (permissionName.size() > 0) {
                // The first name is appended bare and each later one is prefixed with ", ". For
                // example, with both permissions missing the message reads "需要赋予以下权限 读取存储卡,
                // 读取电话状态".
                StringBuilder content = new StringBuilder("需要赋予以下权限 ");
                content.append(permissionName.get(0));
                for (int i = 1; i < permissionName.size(); i++) {
                    content.append(", ").append(permissionName.get(i));
                }
                // The request is made only from the positive button; dismissing the dialog
                // requests nothing.
                new AlertDialog.Builder(activity)
                        .setMessage(content.toString())
                        .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]) , permissionRequestCode))
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), permissionRequestCode);
            }
        }
    }

    public static void handlePermissionResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Indexing pairs grantResults[i] with permissions[i]; a missing result entry counts as
        // denied. Permissions other than these two fall through the switch without effect.
        for (int i = 0; i < permissions.length; i++) {
            switch (permissions[i]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "存储权限允许", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "存储权限没有完全允许", Toast.LENGTH_SHORT).show();
                        // The cast requires the context to be an Activity; any other Context type
                        // throws ClassCastException here.
                        context.startActivity(PermissionsPageManager.getIntent((Activity)context));
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "dinahua权限允许", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "权限没有完全允许", Toast.LENGTH_SHORT).show();
                        context.startActivity(PermissionsPageManager.getIntent((Activity)context));
                    }
                    break;
            }
        }
    }

    /**
     * A false return means a request has just been started with requestCode, so the caller gets
     * the outcome later through the result callback, not from this return value.
     */
    public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(
                activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(activity, permission,
                    requestCode);
            return false;
        }

        return true;
    }

}
