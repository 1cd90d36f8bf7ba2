/* Plain stand-in for the talkcloud classroom SDK (vendor, not served): a document shared in a class room (file id 0 = the whiteboard). */
package com.classroomsdk;

public class ShareDoc {

    private long fileid;

    public long getFileid() {
        return fileid;
    }
}
