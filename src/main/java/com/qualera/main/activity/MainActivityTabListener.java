package com.qualera.main.activity;

import android.content.Intent;

import com.joker.api.b_2;
import com.joker.api.e.c_2;

/**
 * Routes callbacks to MainActivity only for the request codes checked here. Any other code is
 * ignored.
 */
public class MainActivityTabListener implements c_2.a_2<MainActivity> {
    @Override
    public void b(MainActivity source) {
        b_2.j(source, "null", 0);
    }

    @Override
    public boolean a(MainActivity activity, int requestCode) {
        // Returns false for any code but 2. Only code 2 is passed on to the custom rationale.
        if (requestCode != 2) {
            return false;
        }
        activity.onPermissionCustomRationale(requestCode);
        return true;
    }

    @Override
    public void c(MainActivity activity, int requestCode, Intent intent) {
        if(requestCode == 2){
            activity.onPermissionNonRationale(requestCode, intent);
            return;
        }
    }

    @Override
    public void d(MainActivity activity, int requestCode) {
        if(requestCode == 2){
            activity.onPermissionGranted(requestCode);
            return;
        }
    }


    @Override
    public void e(MainActivity activity, int requestCode) {
        if (requestCode == 2) {
            activity.onPermissionRationale(requestCode);
            return;
        }
    }

    @Override
    public void f(MainActivity activity, int requestCode) {
        // Unlike the other callbacks, this one reacts to request code 1, not 2.
        if (requestCode == 1) {
            activity.onPermissionDenied(requestCode);
        }
    }
}
