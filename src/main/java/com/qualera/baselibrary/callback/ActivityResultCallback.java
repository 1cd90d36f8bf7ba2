package com.qualera.baselibrary.callback;

import android.content.Intent;

/**
 * Receives the result of an activity started through FilePickerFragment.
 */
public interface ActivityResultCallback {

    void onResult(int requestCode, int resultCode, Intent data);
}
