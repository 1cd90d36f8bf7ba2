package com.zalnotra.entity;

import com.talkcloud.roomsdk.RoomUser;

/**
 * One line of the classroom chat: a user message (with its optional translation) or a system
 * message about a user (state 1 = entered the room, otherwise went to or came back from the
 * background).
 */
public class ChatMessage {

    private RoomUser user;
    private String message;
    private String translation;
    private boolean translated;
    private String time;
    private boolean systemMessage;
    private int state;
    private boolean inBackground;

    public RoomUser getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public String getTranslation() {
        return translation;
    }

    public boolean isTranslated() {
        return translated;
    }

    public String getTime() {
        return time;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public int getState() {
        return state;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
