package com.qualera.process.entity.application;

/**
 * A file picked for upload. Lists of these are passed between pages as Gson JSON. size is boxed
 * because Kotlin callers assign the picker's nullable size.
 */
public class SelectFileInfoBean {

    private String fileName;
    private String filePath;
    private Long size;

    public SelectFileInfoBean() {
    }

    public SelectFileInfoBean(String fileName, String filePath, long size) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
