/*
 * Holds one institution record plus a list of AppliesBean entries, each describing one course that
 * is tied to an institution by string ids. Every member is a plain field with a getter and a
 * setter that stores or returns it unchanged; lists are kept by reference and nothing is
 * validated. Most values are strings, ints or booleans, but AppliesBean keeps duration and name as
 * Object and subjects as a wildcard list, so their shape is only known at run time.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class SmartMatchApplyBean {

    private String address;
    private String city;
    /**
     * Primitive boolean, like hot and private_flag: an unset flag reads false, the same as an
     * explicit false.
     */
    private boolean cn_flag;
    private String country;
    private String county;
    /**
     * Defaults to 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int found;
    private boolean hot;
    private String logo;
    private String name;
    private String official_name;
    private String postcode;
    private boolean private_flag;
    /**
     * Both ranking fields are ints that read 0 when unset; sorting ascending by rank puts an
     * unranked entry (0) ahead of rank 1, so 0 needs separate handling.
     */
    private int ranking_qs;
    private int ranking_ti;
    private String short_id;
    private String state;
    /**
     * _id and short_id are separate strings; nothing here links or cross-checks them.
     */
    private String _id;
    /**
     * Null until setApplies; the university name and id strings in each entry are not checked
     * against this record's own fields.
     */
    private List<AppliesBean> applies;
    /**
     * images and m_images are set independently; nothing ties their sizes or contents together.
     */
    private List<String> images;
    private List<String> key_subjectArea;
    private List<String> m_images;
    /**
     * A plain list, so duplicates passed in are kept and order is preserved.
     */
    private List<String> tags;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public boolean isCn_flag() {
        return cn_flag;
    }

    public String getCountry() {
        return country;
    }

    public String getCounty() {
        return county;
    }

    public int getFound() {
        return found;
    }

    public boolean isHot() {
        return hot;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public String getPostcode() {
        return postcode;
    }

    public boolean isPrivate_flag() {
        return private_flag;
    }

    public int getRanking_qs() {
        return ranking_qs;
    }

    public int getRanking_ti() {
        return ranking_ti;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getState() {
        return state;
    }

    public String get_id() {
        return _id;
    }

    public List<AppliesBean> getApplies() {
        return applies;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getKey_subjectArea() {
        return key_subjectArea;
    }

    public List<String> getM_images() {
        return m_images;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCn_flag(boolean cn_flag) {
        this.cn_flag = cn_flag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setFound(int found) {
        this.found = found;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setPrivate_flag(boolean private_flag) {
        this.private_flag = private_flag;
    }

    public void setRanking_qs(int ranking_qs) {
        this.ranking_qs = ranking_qs;
    }

    public void setRanking_ti(int ranking_ti) {
        this.ranking_ti = ranking_ti;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setApplies(List<AppliesBean> applies) {
        this.applies = applies;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setKey_subjectArea(List<String> key_subjectArea) {
        this.key_subjectArea = key_subjectArea;
    }

    public void setM_images(List<String> m_images) {
        this.m_images = m_images;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public static class AppliesBean {

        private String university_name;
        private String _id;
        private String degree_type;
        private String course_id;
        private String university_country;
        private String level;
        private String university_official_name;
        /**
         * Plain string id for an institution, not a typed reference to a SmartMatchApplyBean.
         */
        private String university_id;
        private String official_name;
        private String qualification;
        /**
         * Declared as Object, so a caller must test the runtime type with instanceof before
         * casting; a wrong cast throws ClassCastException.
         */
        private Object duration;
        /**
         * Object-typed while official_name and university_name are Strings; reading it as text
         * needs the same runtime check as duration.
         */
        private Object name;
        /**
         * Unlike subjects this is List<String>, so elements read directly as strings.
         */
        private List<String> areas;
        /**
         * Wildcard list: elements read back only as Object, and the compiler rejects adding
         * anything but null through this type.
         */
        private List<?> subjects;

        public String getUniversity_name() {
            return university_name;
        }

        public String get_id() {
            return _id;
        }

        public String getDegree_type() {
            return degree_type;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getUniversity_country() {
            return university_country;
        }

        public String getLevel() {
            return level;
        }

        public String getUniversity_official_name() {
            return university_official_name;
        }

        public String getUniversity_id() {
            return university_id;
        }

        public String getOfficial_name() {
            return official_name;
        }

        public Object getDuration() {
            return duration;
        }

        public Object getName() {
            return name;
        }

        public List<String> getAreas() {
            return areas;
        }

        public List<?> getSubjects() {
            return subjects;
        }

        public void setUniversity_name(String university_name) {
            this.university_name = university_name;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setDegree_type(String degree_type) {
            this.degree_type = degree_type;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setUniversity_country(String university_country) {
            this.university_country = university_country;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setUniversity_official_name(String university_official_name) {
            this.university_official_name = university_official_name;
        }

        public void setUniversity_id(String university_id) {
            this.university_id = university_id;
        }

        public void setOfficial_name(String official_name) {
            this.official_name = official_name;
        }

        public void setDuration(Object duration) {
            this.duration = duration;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public void setAreas(List<String> areas) {
            this.areas = areas;
        }

        public void setSubjects(List<?> subjects) {
            this.subjects = subjects;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

    }
}
