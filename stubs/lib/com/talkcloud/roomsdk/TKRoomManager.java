/* Plain stand-in for the talkcloud live-class SDK (vendor, not served): no room is ever joined, so there is no role or room theme, and a join answers that it cannot connect. */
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

    /** No class server is reachable here: a join answers this code. */
    public static final int ERR_CANNOT_CONNECT = -1;

    /** Joins a room (a null password: its playback); answers 0 when in, else an error code. */
    public int joinRoom(android.app.Activity activity, String roomId, String password, String nickname) {
        return ERR_CANNOT_CONNECT;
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
