package com.zalnotra.tools;

import android.util.Log;

/**
 * Hands a classroom chat line to the live-class service to be translated. The translation is the
 * service's, and its stand-in joins no room, so a request is logged and gets no answer.
 */
public class MessageActionHelper {
    private static final MessageActionHelper INSTANCE = new MessageActionHelper();

    public static MessageActionHelper getInstance() {
        return INSTANCE;
    }

    /** position is the line's row in the chat, text the line without its emoji. */
    public void translate(int position, String text) {
        Log.d("MessageActionHelper", "translate #" + position + ": " + text);
    }
}
