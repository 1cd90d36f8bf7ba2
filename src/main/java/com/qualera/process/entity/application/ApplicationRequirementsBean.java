/*
 * Models the reply describing a user's application materials, filled from JSON into private
 * fields. The result holds one materials set for students still studying, one for graduates, and
 * the visa result. Every material has a review status, a reviewer comment and its uploaded files,
 * each with a name and path. Only getters exist, so values come from deserialisation, and a part
 * missing from the reply stays null because no field has a default.
 */
package com.qualera.process.entity.application;

import com.qualera.base.BaseDataBean;

import java.util.ArrayList;

/**
 * The application materials of the user: {code, msg, result:{studying, graduated, visaResult}}.
 * Each material is {status, checkComment, files:[{name, path}]}.
 */
public class ApplicationRequirementsBean extends BaseDataBean {

    /**
     * null if the reply has no result object.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Any of the three getters can return null, so callers check before reading a status or files.
     */
    public static class ResultBean {
        private MaterialsBean studying;
        private MaterialsBean graduated;
        private VisaResultBean visaResult;

        public MaterialsBean getStudying() {
            return studying;
        }

        public MaterialsBean getGraduated() {
            return graduated;
        }

        public VisaResultBean getVisaResult() {
            return visaResult;
        }

        /**
         * Adds nothing to MaterialBean, so visa documents can be handled by the same code as any
         * other material.
         */
        public static class VisaResultBean extends MaterialBean {
        }
    }

    /**
     * The materials of one student status; studying and graduated use different subsets.
     */
    public static class MaterialsBean {
        /**
         * Each field maps to one JSON key of the same name, so renaming a field changes which key
         * it reads.
         */
        private MaterialBean cnStudyingCert;
        private MaterialBean cnGradeReport;
        private MaterialBean enGradeReport;
        private MaterialBean standardEvalution;
        private MaterialBean averageScoreCert;
        private MaterialBean cnGraduateDiploma;
        private MaterialBean enGraduateDiploma;
        private MaterialBean cnDegreeDiploma;
        private MaterialBean enDegreeDiploma;
        /**
         * Materials that fit none of the named kinds.
         */
        private MaterialBean others;

        public MaterialBean getCnStudyingCert() {
            return cnStudyingCert;
        }

        public MaterialBean getCnGradeReport() {
            return cnGradeReport;
        }

        public MaterialBean getEnGradeReport() {
            return enGradeReport;
        }

        public MaterialBean getStandardEvalution() {
            return standardEvalution;
        }

        public MaterialBean getAverageScoreCert() {
            return averageScoreCert;
        }

        public MaterialBean getCnGraduateDiploma() {
            return cnGraduateDiploma;
        }

        public MaterialBean getEnGraduateDiploma() {
            return enGraduateDiploma;
        }

        public MaterialBean getCnDegreeDiploma() {
            return cnDegreeDiploma;
        }

        public MaterialBean getEnDegreeDiploma() {
            return enDegreeDiploma;
        }

        public MaterialBean getOthers() {
            return others;
        }
    }

    /**
     * Shared shape of every material and of the visa result.
     */
    public static class MaterialBean {
        private String status;
        private String checkComment;
        private ArrayList<FilesBean> files;

        public String getStatus() {
            return status;
        }

        public String getCheckComment() {
            return checkComment;
        }

        public ArrayList<FilesBean> getFiles() {
            return files;
        }
    }

    /**
     * One uploaded file as reported by the server.
     */
    public static class FilesBean {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
