/*
 * Describes one internship job: title, dates, requirements and a nested ItsCompanyEntity, each
 * with a getter and setter pair. relatedJobs makes the type recursive, since a job holds further
 * jobs of the same class; nothing here limits the depth, so a nested entry may carry its own
 * relatedJobs or null. Apart from recruitmentNumber and collectedByUser, every value is a String
 * or object, so no date or number parsing happens in this class.
 */
package com.qualera.entity;

import java.util.List;

/**
 * An internship job; the detail reply also carries relatedJobs. Parsed and written with fastjson
 * (the job is passed between pages as a JSON string), which uses the getters and setters.
 */
public class ItsJobEntity {

    private String id;
    private String title;
    /**
     * company stays null when unset, so getCompany().getName() needs a null check.
     */
    private ItsCompanyEntity company;
    private String area;
    private String internshipPeriod;
    /**
     * deadline and startedAt are Strings with no format enforced here.
     */
    private String deadline;
    private String startedAt;
    private String degreeRequirements;
    private String jobType;
    /**
     * A String rather than a boolean, so whatever text is set is kept as it is.
     */
    private String isPossibleToTurnFullTime;
    /**
     * An int that defaults to 0 when never set, so an unset value reads the same as zero.
     */
    private int recruitmentNumber;
    private String jobResponsibilities;
    /**
     * Defaults to false until set.
     */
    private boolean collectedByUser;
    private List<ItsJobEntity> relatedJobs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ItsCompanyEntity getCompany() {
        return company;
    }

    public void setCompany(ItsCompanyEntity company) {
        this.company = company;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getInternshipPeriod() {
        return internshipPeriod;
    }

    public void setInternshipPeriod(String internshipPeriod) {
        this.internshipPeriod = internshipPeriod;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getDegreeRequirements() {
        return degreeRequirements;
    }

    public void setDegreeRequirements(String degreeRequirements) {
        this.degreeRequirements = degreeRequirements;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getIsPossibleToTurnFullTime() {
        return isPossibleToTurnFullTime;
    }

    public void setIsPossibleToTurnFullTime(String isPossibleToTurnFullTime) {
        this.isPossibleToTurnFullTime = isPossibleToTurnFullTime;
    }

    public int getRecruitmentNumber() {
        return recruitmentNumber;
    }

    public void setRecruitmentNumber(int recruitmentNumber) {
        this.recruitmentNumber = recruitmentNumber;
    }

    public String getJobResponsibilities() {
        return jobResponsibilities;
    }

    public void setJobResponsibilities(String jobResponsibilities) {
        this.jobResponsibilities = jobResponsibilities;
    }

    /**
     * The get prefix on a boolean still forms a bean property with setCollectedByUser, named
     * collectedByUser.
     */
    public boolean getCollectedByUser() {
        return collectedByUser;
    }

    public void setCollectedByUser(boolean collectedByUser) {
        this.collectedByUser = collectedByUser;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this job.
     */
    public List<ItsJobEntity> getRelatedJobs() {
        return relatedJobs;
    }

    public void setRelatedJobs(List<ItsJobEntity> relatedJobs) {
        this.relatedJobs = relatedJobs;
    }
}
