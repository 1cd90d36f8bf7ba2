/*
 * Holds one applicant's process data as a tree of mutable objects. The outer bean links visa and
 * CAS details, the current contract, a list of solutions and a list of universities. Each
 * university carries an offer detail and a history list whose entries use the same offer-detail
 * type. Every field is reached through a plain getter and setter with no validation, parsing or
 * copying, so callers build the tree piece by piece and read back exactly what they set. Until
 * set, object and list fields are null and booleans are false, except two university strings that
 * start empty.
 */
package com.qualera.process.entity.subject;

import java.util.List;

public class ProcessApplicationBean {
    /**
     * Null until setVisaInfo is called, and getVisaInfo returns it as stored, so readers must
     * check for null before reaching into the nested visa fields.
     */
    private VisaInfoBean visaInfo;
    private CasInfoBean casInfo;
    /**
     * The field is named isConfirmed, but its accessors are isConfirmed()/setConfirmed(boolean),
     * so under JavaBeans naming the property is "confirmed". Code that matches by field name and
     * code that matches by accessor name see different keys. The same applies to isApplying.
     */
    private boolean isConfirmed;
    private boolean isApplying;
    private CurrentContractInfoBean currentContractInfo;
    /**
     * For both list fields, the setter keeps the caller's list reference and the getter hands back
     * that same object. Adding to or removing from the returned list therefore changes this bean
     * and the caller's original list together.
     */
    private List<SolutionsBean> solutions;
    private List<UniversitiesBean> universities;

    /**
     * The contract numbers and the collect time are raw text. No format is checked here, so any
     * string, including an empty one, is returned unchanged.
     */
    private String casContractNo;
    private String visaContractNo;
    private String applicationInfoCollectTime;

    public CasInfoBean getCasInfo() {
        return casInfo;
    }

    public void setCasInfo(CasInfoBean casInfo) {
        this.casInfo = casInfo;
    }

    /**
     * A newly built bean reports false here, because a boolean field defaults to false until
     * setConfirmed(true) is called.
     */
    public boolean isConfirmed() {
        return isConfirmed;
    }

    /**
     * The assignment needs no "this." because the parameter is named confirmed, which does not
     * shadow the field isConfirmed.
     */
    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public boolean isApplying() {
        return isApplying;
    }

    public void setApplying(boolean applying) {
        isApplying = applying;
    }

    public String getVisaContractNo() {
        return visaContractNo;
    }

    public void setVisaContractNo(String visaContractNo) {
        this.visaContractNo = visaContractNo;
    }

    public String getApplicationInfoCollectTime() {
        return applicationInfoCollectTime;
    }

    public void setApplicationInfoCollectTime(String applicationInfoCollectTime) {
        this.applicationInfoCollectTime = applicationInfoCollectTime;
    }

    public VisaInfoBean getVisaInfo() {
        return visaInfo;
    }

    public void setVisaInfo(VisaInfoBean visaInfo) {
        this.visaInfo = visaInfo;
    }

    public String getCasContractNo() {
        return casContractNo;
    }

    public void setCasContractNo(String casContractNo) {
        this.casContractNo = casContractNo;
    }

    public CurrentContractInfoBean getCurrentContractInfo() {
        return currentContractInfo;
    }

    public void setCurrentContractInfo(CurrentContractInfoBean currentContractInfo) {
        this.currentContractInfo = currentContractInfo;
    }

    /**
     * Returns the stored reference rather than a copy, and returns null when setSolutions has
     * never been called.
     */
    public List<SolutionsBean> getSolutions() {
        return solutions;
    }

    public void setSolutions(List<SolutionsBean> solutions) {
        this.solutions = solutions;
    }

    public List<UniversitiesBean> getUniversities() {
        return universities;
    }

    public void setUniversities(List<UniversitiesBean> universities) {
        this.universities = universities;
    }

    /**
     * Groups a university name with two separate CAS file paths and a guidance URL, all held as
     * strings with no checks.
     */
    public static class CasInfoBean {
        private String universityName;
        /**
         * casPath and languageCasPath are set independently, so either may be null while the other
         * holds a value.
         */
        private String casPath;
        private String languageCasPath;
        private String guidanceUrl;

        public String getUniversityName() {
            return universityName;
        }

        public void setUniversityName(String universityName) {
            this.universityName = universityName;
        }

        public String getCasPath() {
            return casPath;
        }

        public void setCasPath(String casPath) {
            this.casPath = casPath;
        }

        public String getLanguageCasPath() {
            return languageCasPath;
        }

        public void setLanguageCasPath(String languageCasPath) {
            this.languageCasPath = languageCasPath;
        }

        public String getGuidanceUrl() {
            return guidanceUrl;
        }

        public void setGuidanceUrl(String guidanceUrl) {
            this.guidanceUrl = guidanceUrl;
        }
    }

    /**
     * Visa details kept as six strings. Times, status and type are not parsed or compared here, so
     * their ordering and meaning rest entirely on the text supplied.
     */
    public static class VisaInfoBean {
        private String address;
        private String collectInfoTime;
        private String orderTime;
        private String status;
        private String type;
        /**
         * The underscore in update_at carries through to getUpdate_at/setUpdate_at, so the bean
         * property name is "update_at", not a camel-case form.
         */
        private String update_at;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCollectInfoTime() {
            return collectInfoTime;
        }

        public void setCollectInfoTime(String collectInfoTime) {
            this.collectInfoTime = collectInfoTime;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }
    }

    /**
     * One solution entry with its own contract number, description and confirmation flag. Its flag
     * is separate from the outer bean's isConfirmed and uses the same isConfirmed()/setConfirmed
     * naming.
     */
    public static class SolutionsBean {
        private String contractNo;
        private String description;
        private boolean isConfirmed;

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isConfirmed() {
            return isConfirmed;
        }

        public void setConfirmed(boolean confirmed) {
            isConfirmed = confirmed;
        }
    }

    /**
     * One university's state: status text and code, degree type, CAS and offer file paths, an
     * offer image, an offer detail and a list of past states.
     */
    public static class UniversitiesBean {

        private String currentStatus;
        private String degreeType;
        private String casPath;
        private String offerImg;
        private String offerPath;
        private String universityName;
        /**
         * The underscore is kept in the accessors get_id/set_id, giving a bean property named
         * "_id".
         */
        private String _id;
        /**
         * Exposed through isCasOffer()/setCasOffer, so the bean property is "casOffer" while the
         * field is "isCasOffer".
         */
        private boolean isCasOffer;
        private String languageCasPath;
        private String languageOfferPath;
        /**
         * Unlike the other string fields, currentStatusCode and majorName start as "" rather than
         * null, so their getters return an empty string on a fresh bean. Passing null to either
         * setter still stores null.
         */
        private String currentStatusCode = "";
        private String majorName = "";
        private OfferDetailBean offerDetail;
        /**
         * Null until setHistories is called. Each entry holds its own status, code, time, offer
         * path and offer detail.
         */
        private List<HistoriesBean> histories;

        public String getCasPath() {
            return casPath;
        }

        public void setCasPath(String casPath) {
            this.casPath = casPath;
        }

        public String getLanguageCasPath() {
            return languageCasPath;
        }

        public void setLanguageCasPath(String languageCasPath) {
            this.languageCasPath = languageCasPath;
        }

        public String getCurrentStatusCode() {
            return currentStatusCode;
        }

        public void setCurrentStatusCode(String currentStatusCode) {
            this.currentStatusCode = currentStatusCode;
        }

        public String getLanguageOfferPath() {
            return languageOfferPath;
        }

        public void setLanguageOfferPath(String languageOfferPath) {
            this.languageOfferPath = languageOfferPath;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public boolean isCasOffer() {
            return isCasOffer;
        }

        public void setCasOffer(boolean casOffer) {
            isCasOffer = casOffer;
        }

        public String getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getDegreeType() {
            return degreeType;
        }

        public void setDegreeType(String degreeType) {
            this.degreeType = degreeType;
        }

        public String getOfferImg() {
            return offerImg;
        }

        public void setOfferImg(String offerImg) {
            this.offerImg = offerImg;
        }

        public String getOfferPath() {
            return offerPath;
        }

        public void setOfferPath(String offerPath) {
            this.offerPath = offerPath;
        }

        public String getUniversityName() {
            return universityName;
        }

        public void setUniversityName(String universityName) {
            this.universityName = universityName;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public OfferDetailBean getOfferDetail() {
            return offerDetail;
        }

        /**
         * Only the reference is stored. If the same OfferDetailBean is also placed in a history
         * entry, a change made through either one is visible in both.
         */
        public void setOfferDetail(OfferDetailBean offerDetail) {
            this.offerDetail = offerDetail;
        }

        public List<HistoriesBean> getHistories() {
            return histories;
        }

        public void setHistories(List<HistoriesBean> histories) {
            this.histories = histories;
        }
        /**
         * Offer terms held entirely as strings: deadlines, open and end dates, deposit, tuition
         * and conditions. No conversion happens here, so no date ordering or amount arithmetic can
         * be done on these fields as stored.
         */
        public static class OfferDetailBean {
            private String acceptOfferDDL;
            private String deposit;
            private String depositPayDDL;
            private String endDate;
            private String offerCondition;
            private String openDate;
            private String tuition;

            public String getAcceptOfferDDL() {
                return acceptOfferDDL;
            }

            public void setAcceptOfferDDL(String acceptOfferDDL) {
                this.acceptOfferDDL = acceptOfferDDL;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public String getDepositPayDDL() {
                return depositPayDDL;
            }

            public void setDepositPayDDL(String depositPayDDL) {
                this.depositPayDDL = depositPayDDL;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getOfferCondition() {
                return offerCondition;
            }

            public void setOfferCondition(String offerCondition) {
                this.offerCondition = offerCondition;
            }

            public String getOpenDate() {
                return openDate;
            }

            public void setOpenDate(String openDate) {
                this.openDate = openDate;
            }

            public String getTuition() {
                return tuition;
            }

            public void setTuition(String tuition) {
                this.tuition = tuition;
            }
        }

        /**
         * One recorded state of a university: status text and status code, an update time, an
         * offer path and an offer detail.
         */
        public static class HistoriesBean {
            private OfferDetailBean offerDetail;
            private String offerPath;
            private String status;
            /**
             * Defaults to null, unlike UniversitiesBean.currentStatusCode, which starts as "".
             * Code reading both must handle each default.
             */
            private String statusCode;
            private String update_at;

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public OfferDetailBean getOfferDetail() {
                return offerDetail;
            }

            public void setOfferDetail(OfferDetailBean offerDetail) {
                this.offerDetail = offerDetail;
            }

            public String getOfferPath() {
                return offerPath;
            }

            public void setOfferPath(String offerPath) {
                this.offerPath = offerPath;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }


        }
    }

    /**
     * State of the current contract: essay information, a CAS confirmation flag, a list of country
     * and course-type targets, and a list of purpose countries.
     */
    public static class CurrentContractInfoBean {
        private EssayInfoBean essayInfo;
        private boolean isCasConfirmed;
        private List<TargetsBean> targets;
        /**
         * Plain country strings. This class does not link them to the countries inside targets or
         * keep the two lists consistent.
         */
        private List<String> purposeCountries;

        public EssayInfoBean getEssayInfo() {
            return essayInfo;
        }

        public void setEssayInfo(EssayInfoBean essayInfo) {
            this.essayInfo = essayInfo;
        }

        public boolean isCasConfirmed() {
            return isCasConfirmed;
        }

        public void setCasConfirmed(boolean casConfirmed) {
            isCasConfirmed = casConfirmed;
        }

        public List<TargetsBean> getTargets() {
            return targets;
        }

        public void setTargets(List<TargetsBean> targets) {
            this.targets = targets;
        }

        public List<String> getPurposeCountries() {
            return purposeCountries;
        }

        public void setPurposeCountries(List<String> purposeCountries) {
            this.purposeCountries = purposeCountries;
        }
    }

    /**
     * An essay confirmation flag plus its file list. Both are set and read independently, with
     * files null until set.
     */
    public static class EssayInfoBean {
        private boolean isConfirmed;
        private List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public boolean isConfirmed() {
            return isConfirmed;
        }

        public void setConfirmed(boolean confirmed) {
            isConfirmed = confirmed;
        }
    }

    /**
     * A name and path pair stored without checks. Either may be null until set.
     */
    public static class FilesBean {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Pairs a country with a course type as two free-text strings.
     */
    public static class TargetsBean {
        private String country;
        private String courseType;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }
    }
}
