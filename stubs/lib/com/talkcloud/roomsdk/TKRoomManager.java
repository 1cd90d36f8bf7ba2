/* Plain stand-in for the talkcloud live-class SDK (vendor, not served): no room is ever joined, so there is no role or room theme. */
package com.talkcloud.roomsdk;

public class TKRoomManager {

    private static final TKRoomManager INSTANCE = new TKRoomManager();

    private final RoomUser mySelf = new RoomUser();

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    /** The room's skin id; none without a room. */
    public String get_skinId() {
        return null;
    }

    /** The room's template id; none without a room. */
    public String get_tplId() {
        return null;
    }
}
