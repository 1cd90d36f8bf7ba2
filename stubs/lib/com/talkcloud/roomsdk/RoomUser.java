/* Plain stand-in for the talkcloud live-class SDK (vendor, not served): a user in a class room, with the name shown in the chat and the properties the room gives (such as "devicetype"). */
package com.talkcloud.roomsdk;

import java.util.HashMap;
import java.util.Map;

public class RoomUser {

    /** The room role; -1 until a room assigns one. */
    public int role = -1;

    public String nickName;

    public Map<String, Object> properties = new HashMap<>();
}
