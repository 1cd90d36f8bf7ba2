/* Stand-in for Permissions4M 2.1.x (not served): the intent that opens this app's permission settings. */
package com.joker.api.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionsPageManager {

    private PermissionsPageManager() {
    }

    public static Intent getIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }
}
