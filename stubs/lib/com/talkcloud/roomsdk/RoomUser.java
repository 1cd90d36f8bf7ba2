/* Plain stand-in for the talkcloud live-class SDK (vendor, not served): a user in a class room. */
package com.talkcloud.roomsdk;

public class RoomUser {

    /** The room role; -1 until a room assigns one. */
    public int role = -1;
}
