/*
 * Routes Permissions4M permission callbacks to the main activity by request code. The granted,
 * rationale and settings-intent callbacks, and the custom rationale hook, reach the activity only
 * for request code 2. The denied callback reaches it only for code 1, and every other code is
 * dropped without effect.
 */
package com.qualera.main.activity;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.Wrapper;

public class MainActivityTabListener implements Wrapper.PermissionsProxy<MainActivity> {
    @Override
    public void startSyncRequestPermissionsMethod(MainActivity source) {
        Permissions4M.requestPermission(source, "null", 0);
    }

    @Override
    public boolean customRationale(MainActivity activity, int requestCode) {
        // Returns true only for code 2, after handing that code to the activity; any other code
        // gets false and the activity is not called.
        if (requestCode != 2) {
            return false;
        }
        activity.onPermissionCustomRationale(requestCode);
        return true;
    }

    @Override
    public void intent(MainActivity activity, int requestCode, Intent intent) {
        if(requestCode == 2){
            activity.onPermissionNonRationale(requestCode, intent);
            return;
        }
    }

    @Override
    public void granted(MainActivity activity, int requestCode) {
        if(requestCode == 2){
            activity.onPermissionGranted(requestCode);
            return;
        }
    }


    @Override
    public void rationale(MainActivity activity, int requestCode) {
        if (requestCode == 2) {
            activity.onPermissionRationale(requestCode);
            return;
        }
    }

    @Override
    public void denied(MainActivity activity, int requestCode) {
        // Unlike the other callbacks here, denial is forwarded for code 1 and not for code 2.
        if (requestCode == 1) {
            activity.onPermissionDenied(requestCode);
        }
    }
}
