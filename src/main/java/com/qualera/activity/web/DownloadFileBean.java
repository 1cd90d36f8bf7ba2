/*
 * Serializable holder that extends JsActionBean with a download URL, an integer file type and an
 * md5 string, each exposed through plain getters and setters.
 */
package com.qualera.activity.web;

import java.io.Serializable;

public class DownloadFileBean extends JsActionBean implements Serializable {
    private String downloadUrl;
    /**
     * Stays 0 when never set.
     */
    private int fileType;
    private String md5;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getFileType() {
        return this.fileType;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
