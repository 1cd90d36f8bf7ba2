/* Plain stand-in for the talkcloud classroom SDK (vendor, not served): a document shared in a class room (file id 0 = the whiteboard), with its name, type and upload time. */
package com.classroomsdk;

public class ShareDoc {

    private long fileid;
    private String filename;
    private String filetype;
    private long uploadtime;

    public long getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFiletype() {
        return filetype;
    }

    /** When the document was uploaded, in milliseconds. */
    public long getUploadtime() {
        return uploadtime;
    }
}
