/*
 * Holds the state of a ranking filter in two layers. The picker edits the public *_selected fields
 * and the selected country and model objects. submitSelectedData copies them into the submitted
 * fields, and topListRequestParameters reads those to build the request map. The constructor loads
 * the country and year options from string-array resources and resets both layers.
 * setSubjectOption switches mType between "overall" and "subject" and resets both layers, so it
 * must be called before the user's picks or they are lost.
 */
package com.qualera.main.entity;

import android.content.Context;

import com.qualera.activity.R;
import com.qualera.http.api.bean.MajorListBean;
import com.qualera.http.api.bean.SubjectWithMajorListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RankFilterModel {
    /***
     * 选好后确认提交的filter数据
     */
    private String mCountry = "";
    private String mSource = "";//country和source有关
    private String mYear = "";
    private String mSubject = "";
    private String mMajor = "";
    private String mSubjectID = "";
    private String mMajorID = "";
    private String mType = "overall";//default is @"overall"，type 有两个值 overall 和 subject

    /**
     * When false, submitSelectedData blanks both IDs and topListRequestParameters sends them as
     * empty strings.
     */
    private Boolean mIsSubjectOption = false;

    private Context mContext;
    /**
     * Option lists for the pickers; the getters hand out these same lists, so caller edits change
     * the model.
     */
    private ArrayList<String> mFilterCountrys = new ArrayList<>();
    private ArrayList<String> mFilterYears = new ArrayList<>();
    private ArrayList<String> mFilterOrgs = new ArrayList<>();

    /**
     * Pending picks; they reach the request only after submitSelectedData copies them.
     */
    public String mSource_selected = "";
    public String mYear_selected = "";
    public String mSubject_selected = "";
    public String mMajor_selected = "";

    private String mCountry_selected = "";//设置时会更新可选的机构列表

    //QS 下的学科
    private List<SubjectWithMajorListBean.SubjectMajorListBean> subjects_qs;
    //各大榜获取的Majors
    private List<MajorListBean.MajorBean> majors_the;
    /**
     * Per-source major caches filled by updateMajorsWithSource and read by
     * findSubjectOrMajorWithSource.
     */
    private List<MajorListBean.MajorBean> majors_times;
    private List<MajorListBean.MajorBean> majors_tg;
    private List<MajorListBean.MajorBean> majors_cug;

    //当前选择的学科
    private SubjectWithMajorListBean.SubjectMajorListBean model_subject_selected;
    //当前selected的major
    private MajorListBean.MajorBean model_major_selected;

    public RankFilterModel(Context context) {
        // Kept for the later resource lookups in updateSourceData.
        mContext = context;

        String[] countrys = context.getResources().getStringArray(R.array.first_rank_filter_country);
        String[] years = context.getResources().getStringArray(R.array.first_rank_filter_year);

        Collections.addAll(mFilterCountrys, countrys);
        Collections.addAll(mFilterYears, years);
        // Years end up in the reverse of the resource order, e.g. [a, b, c] becomes [c, b, a].
        Collections.reverse(mFilterYears);
        initSubmitData();
        // resetSelectedData also fills mFilterOrgs through updateSourceData, so the org list is
        // ready before first use.
        resetSelectedData();
    }

    /**
     * Since mType starts as "overall", the constructor leaves the submitted year at "2025"; in
     * subject mode it stays "2020".
     */
    public void initSubmitData() {
        mCountry = "全部国家/地区";
        mSource = "QS";
        mYear = "2020";
        mSubject = "";
        mMajor = "";
        mSubjectID = "";
        mMajorID = "";
        model_subject_selected = null;
        model_major_selected = null;
        if (Objects.equals(getType(), "overall")) {
            mYear = "2025";
        }
    }

    /**
     * This also clears mSubjectID, mMajorID and both model selections, which the submitted layer
     * shares, so a reset discards submitted IDs too.
     */
    public void resetSelectedData() {
        mCountry_selected = "全部国家/地区";
        updateSourceData("全部国家/地区");
        mSource_selected = "QS";
        mYear_selected = "2020";
        mSubject_selected = "";
        mMajor_selected = "";
        mSubjectID = "";
        mMajorID = "";
        model_subject_selected = null;
        model_major_selected = null;
        if (Objects.equals(getType(), "overall")) {
            mYear_selected = "2025";
        }
    }

    /**
     * Compared ignoring case, null, empty, "全部国家/地区" and "英国" load first_rank_filter_org_all; any
     * other country loads first_rank_filter_org_other.
     */
    public void updateSourceData(String country) {
        if (country == null) {
            country = "";
        }
        // Cleared first, so repeated calls replace the list instead of appending duplicate
        // entries.
        mFilterOrgs.clear();

        if (country.equalsIgnoreCase("")
                || country.equalsIgnoreCase("全部国家/地区")
                || country.equalsIgnoreCase("英国")) {
            String[] orgs = mContext.getResources().getStringArray(R.array.first_rank_filter_org_all);
            Collections.addAll(mFilterOrgs, orgs);
        } else {
            String[] orgs = mContext.getResources().getStringArray(R.array.first_rank_filter_org_other);
            Collections.addAll(mFilterOrgs, orgs);
        }
    }

    /**
     * IDs come from the selected model objects rather than the name strings, and a null model
     * yields an empty ID.
     */
    public void submitSelectedData() {
        mCountry = mCountry_selected;
        mSource = mSource_selected;
        mYear = mYear_selected;
        mSubject = mSubject_selected;
        mMajor = mMajor_selected;

        if (model_subject_selected != null) {
            mSubjectID = model_subject_selected.get_id();
        } else {
            mSubjectID = "";
        }

        if (model_major_selected != null) {
            mMajorID = model_major_selected.get_id();
        } else {
            mMajorID = "";
        }

        // With the subject option off, IDs are blanked even when models were picked.
        if (!getSubjectOption()) {
            mSubjectID = "";
            mMajorID = "";
        }
    }

    /**
     * Builds a new map with six keys. Under the overall defaults it holds country "", type
     * "overall", year "2025", org "QS", and empty subjectId and majorId.
     */
    public Map<String, Object> topListRequestParameters() {
        Map<String, Object> valueMap = new HashMap<>();

        valueMap.put("country", getCountryShort());

        valueMap.put("type", getType());


        // A null year is replaced by "2020" and written back to the field, so this call can change
        // the model.
        if (Objects.equals(mYear, null)) {
            mYear = "2020";
        }
        valueMap.put("year", mYear);

        // The stored source is normalized before sending, e.g. any name containing "卫报" is sent as
        // "TG".
        valueMap.put("org", filterSourceWithData(mSource));
        if (getSubjectOption()) {
            valueMap.put("subjectId", getSubjectID());
            valueMap.put("majorId", getMajorID());
        } else {
            valueMap.put("subjectId", "");
            valueMap.put("majorId", "");
        }
        return valueMap;
    }

    /**
     * The normalized source selects one cache, and a null list is stored as an empty one. A source
     * matching none of the branches, such as "QS", stores nothing.
     */
    public void updateMajorsWithSource(String source, List<MajorListBean.MajorBean> majors) {
        source = filterSourceWithData(source);

        if (majors == null) {
            majors = new ArrayList<>();
        }

        if (source.contains("THE") || source.contains("THE泰晤士")) {
            setMajors_the(majors);
        } else if (source.contains("TG") || source.contains("卫报")) {
            setMajors_tg(majors);
        } else if (source.contains("TIMES")) {
            setMajors_times(majors);
        } else if (source.contains("CUG")) {
            setMajors_cug(majors);
        }
    }

    /**
     * For QS this returns the stored subjects_qs list, after making sure it is non-null. For other
     * sources it returns the stored list itself rather than a copy, or an empty list if none is
     * stored.
     */
    public List findSubjectOrMajorWithSource(String source) {
        source = filterSourceWithData(source);
        List majorOrSubjects = new ArrayList<>();
        // A null source normalizes to "QS" and so returns the subject list, whose elements are
        // SubjectMajorListBean rather than MajorBean.
        if (source.contains("QS")) {
            if (subjects_qs == null) {
                subjects_qs = new ArrayList<>();
            }
            majorOrSubjects = subjects_qs;
        } else {
            List<MajorListBean.MajorBean> majors = new ArrayList<>();
            if (source.contains("THE") || source.contains("THE泰晤士")) {
                majors = majors_the;
            } else if (source.contains("TG") || source.contains("卫报")) {
                majors = majors_tg;
            } else if (source.contains("TIMES")) {
                majors = majors_times;
            } else if (source.contains("CUG")) {
                majors = majors_cug;
            }

            // An unmatched source or an unfilled cache gives a fresh empty list, which is not
            // stored.
            if (majors == null) {
                majors = new ArrayList<>();
            }
            majorOrSubjects = majors;
        }

        return majorOrSubjects;
    }

    //获取真正发送给后台的source
    public String filterSourceWithData(String passedSource) {
        String sourceReturned = passedSource;
        do {
            if (Objects.equals(passedSource, null)) {
                sourceReturned = "QS";
                break;
            }
            if (passedSource.contains("THE") || passedSource.contains("THE泰晤士")) {
                sourceReturned = "THE";
                break;
            }

            if (passedSource.contains("卫报") || passedSource.contains("TG")) {
                sourceReturned = "TG";
                break;
            }

        } while (false);
        return sourceReturned;
    }

    public SubjectWithMajorListBean.SubjectMajorListBean getModel_subject_selected() {
        return model_subject_selected;
    }

    public void setModel_subject_selected(SubjectWithMajorListBean.SubjectMajorListBean model_subject_selected) {
        this.model_subject_selected = model_subject_selected;
    }

    public MajorListBean.MajorBean getModel_major_selected() {
        return model_major_selected;
    }

    public void setModel_major_selected(MajorListBean.MajorBean model_major_selected) {
        this.model_major_selected = model_major_selected;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * The all-countries label is sent as an empty string; any other country is sent as stored.
     */
    public String getCountryShort() {
        return mCountry.equalsIgnoreCase("全部国家/地区") ? "" : mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String mYear) {
        this.mYear = mYear;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getMajor() {
        return mMajor;
    }

    public void setMajor(String mMajor) {
        this.mMajor = mMajor;
    }

    public String getSubjectID() {
        // Null is replaced by "" and stored, so later reads see the empty string too.
        if (mSubjectID == null) {
            mSubjectID = "";
        }
        return mSubjectID;
    }

    public void setSubjectID(String mSubjectID) {
        this.mSubjectID = mSubjectID;
    }

    public String getMajorID() {
        if (mMajorID == null) {
            mMajorID = "";
        }
        return mMajorID;
    }

    public void setMajorID(String mMajorID) {
        this.mMajorID = mMajorID;
    }

    public String getType() {
        if (mType == null) {
            mType = "";
        }
        return mType;
    }

    public Boolean getSubjectOption() {
        return mIsSubjectOption;
    }

    /**
     * Both layers are reset after the type changes, so initSubmitData and resetSelectedData pick
     * the year default that matches the new mode.
     */
    public void setSubjectOption(Boolean mIsSubjectOption) {
        this.mIsSubjectOption = mIsSubjectOption;
        mType = "overall";
        if (mIsSubjectOption) {
            mType = "subject";
        }
        initSubmitData();
        resetSelectedData();
    }

    public ArrayList<String> getFilterCountrys() {
        return mFilterCountrys == null ? new ArrayList<>() : mFilterCountrys;
    }

    public ArrayList<String> getFilterYears() {
        return mFilterYears == null ? new ArrayList<>() : mFilterYears;
    }

    public ArrayList<String> getFilterOrgs() {
        return mFilterOrgs == null ? new ArrayList<>() : mFilterOrgs;
    }

    public String getCountry_selected() {
        return mCountry_selected;
    }

    /**
     * Rebuilds mFilterOrgs for the new country; mSource_selected itself is left unchanged.
     */
    public void setCountry_selected(String mCountry_selected) {
        this.mCountry_selected = mCountry_selected;
        updateSourceData(mCountry_selected);
    }

    public List<SubjectWithMajorListBean.SubjectMajorListBean> getSubjects_qs() {
        // A null list yields a new empty list that is not stored, so a later set is still needed
        // to cache anything.
        return subjects_qs == null ? new ArrayList<>() : subjects_qs;
    }

    public void setSubjects_qs(List<SubjectWithMajorListBean.SubjectMajorListBean> subjects_qs) {
        this.subjects_qs = subjects_qs;
    }

    public List<MajorListBean.MajorBean> getMajors_the() {
        return majors_the == null ? new ArrayList<>() : majors_the;
    }

    public void setMajors_the(List<MajorListBean.MajorBean> majors_the) {
        this.majors_the = majors_the;
    }

    public List<MajorListBean.MajorBean> getMajors_times() {
        return majors_times == null ? new ArrayList<>() : majors_times;
    }

    public void setMajors_times(List<MajorListBean.MajorBean> majors_times) {
        this.majors_times = majors_times;
    }

    public List<MajorListBean.MajorBean> getMajors_tg() {
        return majors_tg == null ? new ArrayList<>() : majors_tg;
    }

    public void setMajors_tg(List<MajorListBean.MajorBean> majors_tg) {
        this.majors_tg = majors_tg;
    }

    public List<MajorListBean.MajorBean> getMajors_cug() {
        return majors_cug == null ? new ArrayList<>() : majors_cug;
    }

    public void setMajors_cug(List<MajorListBean.MajorBean> majors_cug) {
        this.majors_cug = majors_cug;
    }
}
