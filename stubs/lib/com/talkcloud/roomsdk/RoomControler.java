/* Plain stand-in for the talkcloud live-class SDK (vendor, not served): room switches; without a room all are off. */
package com.talkcloud.roomsdk;

public class RoomControler {

    public static boolean isDocumentClassification() {
        return false;
    }
}
