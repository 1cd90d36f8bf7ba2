/*
 * Static entry points for feature guides. The three newGuideFor methods wrap an Activity, a
 * platform Fragment or an AndroidX Fragment in a GuideBuilder. markShown records a guide id in the
 * private SharedPreferences file named by PREFS_NAME.
 */
package com.qualera.widget.functionguide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;

import com.qualera.widget.functionguider.core.GuideBuilder;

public class FunctionGuide {

    public static final int STATE_NONE = -1;

    public static final int STATE_SHOWN = 1;

    public static final String PREFS_NAME = "FunctionGuide";


    public static void markShown(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Stores int 0 under the given id. apply() writes it to disk asynchronously.
        settings.edit().putInt(id, 0).apply();
    }

    public static GuideBuilder newGuideForActivity(Activity activity) {
        return new GuideBuilder(activity);
    }

    public static GuideBuilder newGuideForFragment(Fragment fragment) {
        return new GuideBuilder(fragment);
    }

    public static GuideBuilder newGuideForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new GuideBuilder(fragment);
    }

}
