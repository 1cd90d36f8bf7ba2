package com.zalnotra.chat;

import android.app.Activity;

/**
 * The classroom library's list of documents, in the older classroom skin.
 */
public class OldCourseListAdapter extends ShareDocListAdapter {

    public OldCourseListAdapter(Activity activity, String tag) {
        super(activity, tag);
    }
}
