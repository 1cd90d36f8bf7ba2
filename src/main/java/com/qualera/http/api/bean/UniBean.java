/*
 * Describes one university in detail and can be written with Java serialization: names, location
 * parts, coordinates, ranks, admission requirements per degree, labels, alumni, media lists and
 * related universities, each in its own nested bean. Almost every member is a plain getter or
 * setter that stores or returns the reference as given. The one computed value is
 * getAddress_myoffer, which reads the country, province and city beans and joins their names with
 * " | " while its backing field is empty. Every nested type implements Serializable, so the whole
 * graph can be serialized as long as the List instances set in are serializable too.
 */
package com.qualera.http.api.bean;

import java.io.Serializable;
import java.util.List;

public class UniBean implements Serializable {
    /**
     * Fixes this class's serialized version; changing it makes instances written earlier fail to
     * deserialize with InvalidClassException. The nested beans declare none, so their version is
     * computed from their structure and shifts when their fields change.
     */
    private static final long serialVersionUID = 1546546859754423L;

    private String officialName;
    private String officialNameEn;
    /**
     * country, province and city must all be set, with non-null names, before getAddress_myoffer
     * is called, because that method calls length() on each name.
     */
    private CountryBean country;
    private CityBean city;
    private SceneryBean scenery;
    private String builtYear;
    /**
     * Resolves to UniBean.RanksBean; RelatedUniversitiesBean declares its own RanksBean with the
     * same QS and TIMES fields, and the two types cannot be assigned to each other.
     */
    private RanksBean ranks;
    /**
     * A String here, while RelatedUniversitiesBean stores shortId as an int.
     */
    private String shortId;
    private String _id;
    private String postcode;
    private String website;
    private AdmissionRequirementsBean admissionRequirements;
    private String addr;
    /**
     * latitude and longitude are primitive doubles, so an unset location reads as 0.0, 0.0 and
     * cannot be told apart from a point at those coordinates.
     */
    private double latitude;
    private String logoUrl;
    private double longitude;
    /**
     * Boolean flags default to false when never set; they are read through isIsCnEduCert,
     * isIsPrivate and isCollected.
     */
    private boolean isCnEduCert;
    private String keySubjects;
    private ProvinceBean province;
    private String agentImg;
    /**
     * isHot is a String, not a boolean, so its value is returned as given with no interpretation
     * here.
     */
    private String isHot;
    private List<LabelsBean> labels;
    private List<String> degreeLevels;
    private List<AlumnusBean> alumnus;
    /**
     * Each entry uses the RelatedUniversitiesBean nested below, not the same-named type in the
     * major list bean.
     */
    private List<RelatedUniversitiesBean> relatedUniversities;
    private boolean isPrivate;
    /**
     * Starts as the empty string and has no setter in this class, which is what leads
     * getAddress_myoffer to build an address from the location beans; a non-empty value, if one is
     * present, is returned unchanged instead.
     */
    private String address_myoffer = "";
    private boolean isCollected;
    /**
     * Returns the stored list itself, not a copy; it is null until setDegreeLevels runs, and edits
     * through it change this bean.
     */
    public List<String> getDegreeLevels() {
        return degreeLevels;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * Builds "country | province | city" when no address is set; the field itself is left unchanged.
     */
    public String getAddress_myoffer() {
        // The local shadows the field, so the appends below never write back; while the field
        // stays empty, each call rebuilds the address from the current location beans rather than
        // caching it.
        String address_myoffer = this.address_myoffer;
        // A non-empty stored value is returned as is; only the empty string leads into building
        // from country, province and city.
        if (address_myoffer.length() == 0) {
            if (this.country.name.length() > 0) {
                address_myoffer += this.country.name;
            }
            // A separator is added only when something precedes it and the next name is non-empty,
            // so empty parts leave no leading or doubled bars: country "A", province "", city "C"
            // gives "A", skips the province, then adds " | " before "C" for "A | C".
            if (address_myoffer.length() > 0 && this.province.name.length() > 0) {
                address_myoffer += " | ";
            }
            if (this.province.name.length() > 0) {
                address_myoffer += this.province.name;
            }
            // Same guard before the city: country "", province "P", city "C" yields "P | C", and
            // with all three names empty the result stays "".
            if (address_myoffer.length() > 0 && this.city.name.length() > 0) {
                address_myoffer += " | ";
            }
            if (this.city.name.length() > 0) {
                address_myoffer += this.city.name;
            }
        }
        return address_myoffer;
    }
    /**
     * Null until set; master and bachelor requirements are reached through it, so callers need a
     * null check at each level.
     */
    public AdmissionRequirementsBean getAdmissionRequirements() {
        return admissionRequirements;
    }

    public String getAgentImg() {
        return agentImg;
    }

    /**
     * Returns the alumni list reference as stored, or null before setAlumnus runs.
     */
    public List<AlumnusBean> getAlumnus() {
        return alumnus;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    /**
     * Returns the city bean itself, so changing its name through this reference changes what
     * getAddress_myoffer builds on its next call.
     */
    public CityBean getCity() {
        return city;
    }

    public CountryBean getCountry() {
        return country;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getKeySubjects() {
        return keySubjects;
    }

    /**
     * Labels here are LabelsBean objects with an id and a name, whereas related-university entries
     * keep labels as plain strings.
     */
    public List<LabelsBean> getLabels() {
        return labels;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }


    public double getLongitude() {
        return longitude;
    }

    public String getOfficialName() {
        return officialName;
    }

    public String getOfficialNameEn() {
        return officialNameEn;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Returned by reference; setting its name to empty drops the province and its separator from
     * the built address.
     */
    public ProvinceBean getProvince() {
        return province;
    }

    public RanksBean getRanks() {
        return ranks;
    }

    /**
     * Each related entry carries its own string country, province and city and its own rank type,
     * separate from this bean's location and rank beans.
     */
    public List<RelatedUniversitiesBean> getRelatedUniversities() {
        return relatedUniversities;
    }

    public SceneryBean getScenery() {
        return scenery;
    }

    public String getShortId() {
        return shortId;
    }

    public String getWebsite() {
        return website;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Reads the isCnEduCert flag; it is false both when set false and when never set.
     */
    public boolean isIsCnEduCert() {
        return isCnEduCert;
    }

    public boolean isIsPrivate() {
        return isPrivate;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAdmissionRequirements(AdmissionRequirementsBean admissionRequirements) {
        this.admissionRequirements = admissionRequirements;
    }

    public void setAgentImg(String agentImg) {
        this.agentImg = agentImg;
    }

    public void setAlumnus(List<AlumnusBean> alumnus) {
        this.alumnus = alumnus;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    /**
     * Like setCountry and setProvince, this replaces a bean read by getAddress_myoffer, so the new
     * name shows up on that method's next call since it keeps no result; passing null makes that
     * call throw NullPointerException.
     */
    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCountry(CountryBean country) {
        this.country = country;
    }

    public void setDegreeLevels(List<String> degreeLevels) {
        this.degreeLevels = degreeLevels;
    }

    public void setIsCnEduCert(boolean isCnEduCert) {
        this.isCnEduCert = isCnEduCert;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setKeySubjects(String keySubjects) {
        this.keySubjects = keySubjects;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * Stored as given with no range check on the value.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    public void setOfficialNameEn(String officialNameEn) {
        this.officialNameEn = officialNameEn;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public void setRanks(RanksBean ranks) {
        this.ranks = ranks;
    }

    public void setRelatedUniversities(List<RelatedUniversitiesBean> relatedUniversities) {
        this.relatedUniversities = relatedUniversities;
    }

    public void setScenery(SceneryBean scenery) {
        this.scenery = scenery;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Stores this university's _id as given; each nested location bean carries its own separate
     * _id.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Location part with a display name, an English name and an id; getAddress_myoffer uses only
     * name, as the middle segment of the built address.
     */
    public static class ProvinceBean implements Serializable{
        private String nameEn;
        private String name;
        private String _id;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * An alumni entry with name, introduction, image and a tags list, all null until set; the tags
     * list is kept by reference.
     */
    public static class AlumnusBean implements Serializable {
        private String name;
        private String introduction;
        private String image;
        private List<String> tags;

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * A compact view of another university, with location parts as plain strings instead of the
     * location beans used by the outer class, and its own nested rank type.
     */
    public static class RelatedUniversitiesBean implements Serializable {
        private String officialName;
        private String country;
        private String city;
        private String province;
        /**
         * Primitive int, so a missing id reads as 0.
         */
        private int shortId;
        private String logoUrl;
        private RanksBean ranks;
        private String _id;
        private String officialNameEn;
        private List<String> labels;

        public String getCity() {
            return city;
        }


        public String getCountry() {
            return country;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getOfficialName() {
            return officialName;
        }

        public String getOfficialNameEn() {
            return officialNameEn;
        }

        public String getProvince() {
            return province;
        }

        public RanksBean getRanks() {
            return ranks;
        }

        public int getShortId() {
            return shortId;
        }

        public String get_id() {
            return _id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setOfficialName(String officialName) {
            this.officialName = officialName;
        }

        public void setOfficialNameEn(String officialNameEn) {
            this.officialNameEn = officialNameEn;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRanks(RanksBean ranks) {
            this.ranks = ranks;
        }

        /**
         * Takes an int, so a String shortId from another bean must be parsed before it can be set
         * here.
         */
        public void setShortId(int shortId) {
            this.shortId = shortId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Shadows UniBean.RanksBean inside this class, so the ranks field above refers to this
         * type; values from the outer RanksBean must be copied through the QS and TIMES getters
         * and setters.
         */
        public static class RanksBean implements Serializable{
            /**
             * Both ranks are primitive ints, so an absent rank reads as 0 rather than null.
             */
            private int QS;
            private int TIMES;

            public int getQS() {
                return QS;
            }

            public int getTIMES() {
                return TIMES;
            }

            public void setQS(int QS) {
                this.QS = QS;
            }

            public void setTIMES(int TIMES) {
                this.TIMES = TIMES;
            }
        }
    }

    /**
     * A label with an id and a name, held by reference in the outer labels list.
     */
    public static class LabelsBean implements Serializable {
        private String _id;
        private String name;

        public String getName() {
            return name;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Groups two lists of strings named images and videos; each is null until set and handed out
     * by reference.
     */
    public static class SceneryBean implements Serializable {
        private List<String> videos;
        private List<String> images;

        public List<String> getImages() {
            return images;
        }

        public List<String> getVideos() {
            return videos;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setVideos(List<String> videos) {
            this.videos = videos;
        }
    }

    /**
     * Rank pair for the university itself; QS and TIMES default to 0 when unset.
     */
    public static class RanksBean implements Serializable{
        private int QS;
        private int TIMES;

        public int getQS() {
            return QS;
        }

        public int getTIMES() {
            return TIMES;
        }

        public void setQS(int QS) {
            this.QS = QS;
        }

        public void setTIMES(int TIMES) {
            this.TIMES = TIMES;
        }
    }

    /**
     * Supplies the last segment of the built address through name; nameEn and _id are not used
     * there.
     */
    public static class CityBean implements Serializable{
        private String nameEn;
        private String name;
        private String _id;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Supplies the first segment of the built address; its name must be non-null, since
     * getAddress_myoffer calls length() on it.
     */
    public static class CountryBean implements Serializable{
        private String nameEn;
        private String name;
        private String _id;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Holds requirements per degree level; master and bachelor use separate classes with identical
     * field lists.
     */
    public static class AdmissionRequirementsBean implements Serializable{
        private MasterBean master;
        private BachelorBean bachelor;

        public BachelorBean getBachelor() {
            return bachelor;
        }

        public MasterBean getMaster() {
            return master;
        }

        public void setBachelor(BachelorBean bachelor) {
            this.bachelor = bachelor;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }

        public static class MasterBean implements Serializable{
            /**
             * Each requirement is stored as a String as given, fees and rates included, so numeric
             * use means parsing by the caller.
             */
            private String IELTSAndTOELF;
            private String scores;
            /**
             * The field is named Gmat while setGmat takes gmat, so the setter assigns without a
             * this. qualifier.
             */
            private String Gmat;
            private String applicationDate;
            private String applicationFee;
            private String tuitionFee;
            private String lifeFee;
            private String acceptanceRate;
            private String employmentRate;
            private String foreignerStudentRate;
            private String teacherStudentRate;
            private String releaseSpeed;

            public String getAcceptanceRate() {
                return acceptanceRate;
            }


            public String getApplicationDate() {
                return applicationDate;
            }

            public String getApplicationFee() {
                return applicationFee;
            }

            public String getEmploymentRate() {
                return employmentRate;
            }

            public String getForeignerStudentRate() {
                return foreignerStudentRate;
            }

            public String getGmat() {
                return Gmat;
            }


            /**
             * Returns the combined IELTSAndTOELF string as stored; nothing here splits it into
             * separate scores.
             */
            public String getIELTSAndTOELF() {
                return IELTSAndTOELF;
            }

            public String getLifeFee() {
                return lifeFee;
            }

            public String getReleaseSpeed() {
                return releaseSpeed;
            }

            public String getScores() {
                return scores;
            }

            public String getTeacherStudentRate() {
                return teacherStudentRate;
            }

            public String getTuitionFee() {
                return tuitionFee;
            }


            public void setAcceptanceRate(String acceptanceRate) {
                this.acceptanceRate = acceptanceRate;
            }

            public void setApplicationDate(String applicationDate) {
                this.applicationDate = applicationDate;
            }

            public void setApplicationFee(String applicationFee) {
                this.applicationFee = applicationFee;
            }

            public void setEmploymentRate(String employmentRate) {
                this.employmentRate = employmentRate;
            }

            public void setForeignerStudentRate(String foreignerStudentRate) {
                this.foreignerStudentRate = foreignerStudentRate;
            }

            public void setGmat(String gmat) {
                Gmat = gmat;
            }

            public void setIELTSAndTOELF(String IELTSAndTOELF) {
                this.IELTSAndTOELF = IELTSAndTOELF;
            }

            public void setLifeFee(String lifeFee) {
                this.lifeFee = lifeFee;
            }

            public void setReleaseSpeed(String releaseSpeed) {
                this.releaseSpeed = releaseSpeed;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setTeacherStudentRate(String teacherStudentRate) {
                this.teacherStudentRate = teacherStudentRate;
            }

            public void setTuitionFee(String tuitionFee) {
                this.tuitionFee = tuitionFee;
            }
        }

        /**
         * Same twelve string fields as MasterBean, with the same capitalized Gmat and
         * IELTSAndTOELF names; no code is shared between them, so a field added to one is absent
         * from the other.
         */
        public static class BachelorBean implements Serializable{
            private String IELTSAndTOELF;
            private String scores;
            private String Gmat;
            private String applicationDate;
            private String applicationFee;
            private String tuitionFee;
            private String lifeFee;
            private String acceptanceRate;
            private String employmentRate;
            private String foreignerStudentRate;
            private String teacherStudentRate;
            private String releaseSpeed;

            public String getAcceptanceRate() {
                return acceptanceRate;
            }



            public String getApplicationDate() {
                return applicationDate;
            }

            public String getApplicationFee() {
                return applicationFee;
            }

            public String getEmploymentRate() {
                return employmentRate;
            }

            public String getForeignerStudentRate() {
                return foreignerStudentRate;
            }

            public String getGmat() {
                return Gmat;
            }

            public String getIELTSAndTOELF() {
                return IELTSAndTOELF;
            }

            public String getLifeFee() {
                return lifeFee;
            }

            public String getReleaseSpeed() {
                return releaseSpeed;
            }

            public String getScores() {
                return scores;
            }

            public String getTeacherStudentRate() {
                return teacherStudentRate;
            }

            public String getTuitionFee() {
                return tuitionFee;
            }


            public void setAcceptanceRate(String acceptanceRate) {
                this.acceptanceRate = acceptanceRate;
            }


            public void setApplicationDate(String applicationDate) {
                this.applicationDate = applicationDate;
            }

            public void setApplicationFee(String applicationFee) {
                this.applicationFee = applicationFee;
            }


            public void setEmploymentRate(String employmentRate) {
                this.employmentRate = employmentRate;
            }

            public void setForeignerStudentRate(String foreignerStudentRate) {
                this.foreignerStudentRate = foreignerStudentRate;
            }

            public void setGmat(String gmat) {
                Gmat = gmat;
            }

            public void setIELTSAndTOELF(String IELTSAndTOELF) {
                this.IELTSAndTOELF = IELTSAndTOELF;
            }

            public void setLifeFee(String lifeFee) {
                this.lifeFee = lifeFee;
            }

            public void setReleaseSpeed(String releaseSpeed) {
                this.releaseSpeed = releaseSpeed;
            }



            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setTeacherStudentRate(String teacherStudentRate) {
                this.teacherStudentRate = teacherStudentRate;
            }

            public void setTuitionFee(String tuitionFee) {
                this.tuitionFee = tuitionFee;
            }
        }
    }
}
