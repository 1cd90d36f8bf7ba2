/* Stand-in for PictureSelector v2.6.x (not served): one picked picture with its original, cropped and compressed paths. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private String androidQToPath;
    private String fileName;
    private String mimeType;
    private long size;
    private boolean isCut;
    private boolean isCompressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, String realPath, String fileName, long size, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.fileName = fileName;
        this.size = size;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    /**
     * Setting the path also sets isCut here, which the real LocalMedia sets apart through setCut.
     */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        this.isCut = cutPath != null;
    }

    public boolean isCut() {
        return isCut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.isCompressed = compressPath != null;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
