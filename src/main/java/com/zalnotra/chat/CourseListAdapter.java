package com.zalnotra.chat;

import android.app.Activity;

/**
 * The classroom library's list of documents.
 */
public class CourseListAdapter extends ShareDocListAdapter {

    public CourseListAdapter(Activity activity, String tag) {
        super(activity, tag);
    }
}
