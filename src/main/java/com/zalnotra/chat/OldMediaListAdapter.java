package com.zalnotra.chat;

import android.app.Activity;

/**
 * The classroom library's list of audio and video files, in the older classroom skin.
 */
public class OldMediaListAdapter extends ShareDocListAdapter {

    public OldMediaListAdapter(Activity activity, String tag) {
        super(activity, tag);
    }
}
