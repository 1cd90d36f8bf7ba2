package com.qualera.process.entity.application;

import com.qualera.process.entity.application.ApplicationRequirementsBean.FilesBean;

import java.util.List;

/**
 * One material row of the upload list: what to upload (title, type = the JSON key of the
 * material, tips), its review state (status, statusTips = the reviewer's comment), the files
 * already uploaded and how many may be picked. studying tells which student status the row
 * belongs to. Passed to the file picker page as Gson JSON.
 */
public class UploadFileLocalViewBean {

    private String title;
    private String type;
    private String tips;
    private String status;
    private String statusTips;
    private List<FilesBean> fileList;
    private boolean studying;
    private int canChoiceNum;
    private boolean isShow;
    /**
     * Public because Kotlin callers assign it directly.
     */
    public boolean editImage;

    public UploadFileLocalViewBean(String title, String tips) {
        this.title = title;
        this.tips = tips;
    }

    public UploadFileLocalViewBean(String title, String type, boolean studying, int canChoiceNum) {
        this(title, type, null, null, null, null, studying, canChoiceNum);
    }

    public UploadFileLocalViewBean(String title, String type, String tips, boolean studying, int canChoiceNum) {
        this(title, type, tips, null, null, null, studying, canChoiceNum);
    }

    public UploadFileLocalViewBean(String title, String type, String status, List<FilesBean> fileList,
                                   boolean studying, int canChoiceNum) {
        this(title, type, null, status, null, fileList, studying, canChoiceNum);
    }

    public UploadFileLocalViewBean(String title, String type, String status, String statusTips,
                                   List<FilesBean> fileList, boolean studying, int canChoiceNum) {
        this(title, type, null, status, statusTips, fileList, studying, canChoiceNum);
    }

    public UploadFileLocalViewBean(String title, String type, String tips, String status, String statusTips,
                                   List<FilesBean> fileList, boolean studying, int canChoiceNum) {
        this.title = title;
        this.type = type;
        this.tips = tips;
        this.status = status;
        this.statusTips = statusTips;
        this.fileList = fileList;
        this.studying = studying;
        this.canChoiceNum = canChoiceNum;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusTips() {
        return statusTips;
    }

    public void setStatusTips(String statusTips) {
        this.statusTips = statusTips;
    }

    public List<FilesBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FilesBean> fileList) {
        this.fileList = fileList;
    }

    public boolean isStudying() {
        return studying;
    }

    /**
     * The userStatus sent with the uploaded files.
     */
    public String getStudyType() {
        return studying ? "STUDYING" : "GRADUATED";
    }

    public int getCanChoiceNum() {
        return canChoiceNum;
    }

    public void setCanChoiceNum(int canChoiceNum) {
        this.canChoiceNum = canChoiceNum;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isEditImage() {
        return editImage;
    }
}
