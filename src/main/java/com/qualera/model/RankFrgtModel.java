/*
 * Holds filter and result state for a ranking screen in public fields. These are the selected
 * subject and major, lists of organisation names and other filter options, and the fetched
 * ranking, subject and major lists. mMajorMap is keyed by organisation name, and
 * getMajorBeansWithSourceIndex turns an index into mFilterOrgs into that name's major list.
 */
package com.qualera.model;

import com.qualera.http.api.bean.MajorListBean;
import com.qualera.http.api.bean.SubjectWithMajorListBean;
import com.qualera.http.api.bean.UniRankBean;
import com.qualera.http.api.bean.UniRankListBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RankFrgtModel {
    /**筛选条件 做对应的筛选处理*/
    public String subject_select = "";  // 学科选择
    public String major_select = "";  // 专业选择

    public ArrayList<String> mFilterOrgs = new ArrayList<>();
    public ArrayList<String> mFilterOrgs_uk = new ArrayList<>();
    public ArrayList<String> mFilterOrgs_all = new ArrayList<>();
    public ArrayList<String> mFilterOrgs_other = new ArrayList<>();
    public ArrayList<String> mFilterCountrys;     // 国家
    public ArrayList<String> mFilterYears;
    public String[] mFirstFloorTitles;
    public String[] mThirdFloorTitles;
    public UniRankBean mUniversityTopListItem; // 大学的rank 中信息

    public ArrayList<UniRankListBean.DocsBean> mRankUniList = new ArrayList<>();
    public ArrayList<SubjectWithMajorListBean.SubjectMajorListBean> mSubjectMajorListBeans = new ArrayList<>();
    public ArrayList<MajorListBean.MajorBean> mMajorBeans = new ArrayList<>();
    public Map<String, ArrayList<MajorListBean.MajorBean>> mMajorMap = new HashMap<>();

    @NotNull
    public ArrayList<MajorListBean.MajorBean> getMajorBeansWithSourceIndex(Integer sourceIndex){
        // Returns null for a negative index, a null or empty mFilterOrgs, an index past the end,
        // or a name missing from mMajorMap.
        if (sourceIndex< 0) return null;
        if (mFilterOrgs==null) return null;
        if (mFilterOrgs.size()== 0) return null;
        if (sourceIndex < mFilterOrgs.size()){
            String org = mFilterOrgs.get(sourceIndex);
            if (org.contains("THE")){
            }

            if (org.contains("卫报")){

            }

            // Example: with mFilterOrgs [a, b], index 1 returns mMajorMap.get("b"), and index 2
            // returns null.
            String orgKey = mFilterOrgs.get(sourceIndex);
            return mMajorMap.get(orgKey);
        }
        return null;
    }

}
