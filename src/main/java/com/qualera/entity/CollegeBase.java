/*
 * Holds a university profile: ids, names, location, introduction, website, logo, images, tags, key
 * subjects, global and local rank histories, related articles, rank neighbours, rates, fees, exam
 * requirements and rankings, plus the viewer's cart and favourite flags. It is Serializable with a
 * fixed serialVersionUID, so an instance can be written and read back as long as every referenced
 * element type is serializable too. Accessors store and return fields unchanged, and collections
 * are kept by reference.
 */
package com.qualera.entity;

import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;

import java.io.Serializable;
import java.util.ArrayList;

public class CollegeBase implements Serializable{

    /**
     * Pinned rather than computed, so recompiling or adding methods does not change the stream id
     * that deserialization checks.
     */
    private static final long serialVersionUID = 946229891819204692L;
    private String _id;
    private String short_id;
    private String name;
    private String country;
    private String official_name;
    private String introduction;
    private String website;
    private String logo;
    /**
     * Java serialization also writes list elements, so a NotSerializableException results if any
     * element type used here is not serializable.
     */
    private ArrayList<String> m_images;
    private ArrayList<String> tags;
    /**
     * Exposed as getKey_subjects and setKey_subjects, so the accessor name differs from the field
     * name.
     */
    private ArrayList<String> key_subjectArea;
    private ArrayList<RankHistory> global_rank_history;
    private ArrayList<RankHistory> local_rank_history;
    private ArrayList<ArticleBriefEntity> relate_articles;
    private ArrayList<RelatedUniversities> rankNeighbour;
    /**
     * Kept as a string, while rates such as foreign_student_rate are floats.
     */
    private String found;
    private String success_rate;
    /**
     * Primitive floats read 0.0 when never set, so a real zero cannot be told apart from a missing
     * value.
     */
    private float foreign_student_rate;
    private float employment_rate;
    private float evaluation;
    /**
     * Limit and floor are stored independently; nothing checks that the floor is not above the
     * limit.
     */
    private float school_fee_limit;
    private float school_fee_floor;
    private String map_location;
    /**
     * May be null when no requirement is given; the accessors return it as stored.
     */
    private ExamRequireEntity IELTSRequirement;
    private ExamRequireEntity TOEFLRequirement;
    private String city;
    private String state;
    /**
     * Rankings are strings, so sorting them as text puts "10" before "9".
     */
    private String ranking_ti;
    private String ranking_qs;

    /**
     * These accessors come before the field's declaration; Java allows this because field order
     * does not affect method access.
     */
    public boolean isIn_cart() {
        return in_cart;
    }

    public void setIn_cart(boolean in_cart) {
        this.in_cart = in_cart;
    }

    private boolean in_cart;

    /**
     * Primitive, so false both when unset and when explicitly false.
     */
    private boolean favorited;


    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }



    /**
     * Stored and returned by reference; null until set.
     */
    public ArrayList<RelatedUniversities> getRankNeighbour() {
        return rankNeighbour;
    }

    public void setRankNeighbour(ArrayList<RelatedUniversities> rankNeighbour) {
        this.rankNeighbour = rankNeighbour;
    }



    public ExamRequireEntity getIELTSRequirement() {
        return IELTSRequirement;
    }

    public void setIELTSRequirement(ExamRequireEntity IELTSRequirement) {
        this.IELTSRequirement = IELTSRequirement;
    }

    public ExamRequireEntity getTOEFLRequirement() {
        return TOEFLRequirement;
    }

    public void setTOEFLRequirement(ExamRequireEntity TOEFLRequirement) {
        this.TOEFLRequirement = TOEFLRequirement;
    }

    /**
     * No-argument constructor; every field keeps its default.
     */
    public CollegeBase() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRanking_ti() {
        return ranking_ti;
    }

    public void setRanking_ti(String ranking_ti) {
        this.ranking_ti = ranking_ti;
    }

    public String getRanking_qs() {
        return ranking_qs;
    }

    public void setRanking_qs(String ranking_qs) {
        this.ranking_qs = ranking_qs;
    }



    public float getEmployment_rate() {
        return employment_rate;
    }

    public void setEmployment_rate(float employment_rate) {
        this.employment_rate = employment_rate;
    }

    public float getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(float evaluation) {
        this.evaluation = evaluation;
    }

    public String getFound() {
        return found;
    }

    public void setFound(String found) {
        this.found = found;
    }

    public float getForeign_student_rate() {
        return foreign_student_rate;
    }

    public void setForeign_student_rate(float foreign_student_rate) {
        this.foreign_student_rate = foreign_student_rate;
    }

    public String getSuccess_rate() {
        return success_rate;
    }

    public void setSuccess_rate(String success_rate) {
        this.success_rate = success_rate;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShort_id() {
        return short_id;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ArrayList<String> getM_images() {
        return m_images;
    }

    public void setM_images(ArrayList<String> m_images) {
        this.m_images = m_images;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns key_subjectArea under the key_subjects name.
     */
    public ArrayList<String> getKey_subjects() {
        return key_subjectArea;
    }

    public void setKey_subjects(ArrayList<String> key_subjects) {
        this.key_subjectArea = key_subjects;
    }

    /**
     * Global and local histories are separate lists; neither is sorted or checked here.
     */
    public ArrayList<RankHistory> getGlobal_rank_history() {
        return global_rank_history;
    }

    public void setGlobal_rank_history(ArrayList<RankHistory> global_rank_history) {
        this.global_rank_history = global_rank_history;
    }

    public ArrayList<RankHistory> getLocal_rank_history() {
        return local_rank_history;
    }

    public void setLocal_rank_history(ArrayList<RankHistory> local_rank_history) {
        this.local_rank_history = local_rank_history;
    }

    public String getMap_location() {
        return map_location;
    }

    public void setMap_location(String map_location) {
        this.map_location = map_location;
    }

    public ArrayList<ArticleBriefEntity> getRelate_articles() {
        return relate_articles;
    }

    public void setRelate_articles(ArrayList<ArticleBriefEntity> relate_articles) {
        this.relate_articles = relate_articles;
    }

    public float getSchool_fee_limit() {
        return school_fee_limit;
    }

    public void setSchool_fee_limit(float school_fee_limit) {
        this.school_fee_limit = school_fee_limit;
    }

    public float getSchool_fee_floor() {
        return school_fee_floor;
    }

    public void setSchool_fee_floor(float school_fee_floor) {
        this.school_fee_floor = school_fee_floor;
    }

}
