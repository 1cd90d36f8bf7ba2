package com.zalnotra.chat;

import android.app.Activity;

/**
 * The classroom library's list of audio and video files.
 */
public class MediaListAdapter extends ShareDocListAdapter {

    public MediaListAdapter(Activity activity, String tag) {
        super(activity, tag);
    }
}
