package com.qualera.process.entity.application;

import com.qualera.base.BaseDataBean;

import java.util.List;

/**
 * Reply of the file upload: {code, msg, result:{files:[{name, filePath}]}}. status is set by the
 * caller to the student status the files were uploaded for.
 */
public class UploadFileBean extends BaseDataBean {

    private ResultBean result;
    private String status;

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean {
        private List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean {
            private String name;
            private String filePath;

            public String getName() {
                return name;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
