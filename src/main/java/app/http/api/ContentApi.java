/*
 * Declares the read-only content endpoints of the backend as a Retrofit interface. They cover
 * universities and their majors, introductions and rankings, subjects and base majors,
 * study-abroad cases and admissions, and questions and articles. Every method is a GET whose
 * result is an RxJava Flowable that emits the parsed body, and all but searchArticles wrap the
 * payload in NewBaseBean. Paths begin with "/", so Retrofit resolves them against the host of the
 * base URL and ignores any path the base URL carries. Query pairs written into a path, such as
 * kind=classic or pageNo=1&pageSize=10000, are sent together with that method's @Query parameters.
 */
package app.http.api;

import com.qualera.base.NewBaseBean;
import com.qualera.http.api.bean.CaseBean;
import com.qualera.http.api.bean.CaseFeaturedBean;
import com.qualera.http.api.bean.CaseListBean;
import com.qualera.http.api.bean.CaseOfferListBean;
import com.qualera.http.api.bean.HotMajorListBean;
import com.qualera.http.api.bean.MajorListBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.RecommendHotBean;
import com.qualera.http.api.bean.SearchArticleBean;
import com.qualera.http.api.bean.SubjectListBean;
import com.qualera.http.api.bean.SubjectWithMajorListBean;
import com.qualera.http.api.bean.UniBean;
import com.qualera.http.api.bean.UniIntroBean;
import com.qualera.http.api.bean.UniListBean;
import com.qualera.http.api.bean.UniMajorListBean;
import com.qualera.http.api.bean.UniMajorRankListBean;
import com.qualera.http.api.bean.UniRankBean;
import com.qualera.http.api.bean.UniRankListBean;
import com.qualera.main.bean.MajorIntroductionBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ContentApi {
    /**
     * 获取热门大学
     */
    @GET("/api/v1/hot-university")
    Flowable<NewBaseBean<RecommendHotBean>> getHotUniversities();

    /**
     * 获取热门专业类别
     */
    @GET("/api/v1/hot-majors")
    Flowable<NewBaseBean<HotMajorListBean>> getHotMajors(@Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * 根据条件筛选院校
     * */
    @GET("/api/v1/universities")
    Flowable<NewBaseBean<UniListBean>> getUniversitiesByLocation(@Query("pageNo") int page, @Query("pageSize") int pageSize, @Query("country") String country, @Query("province") String province, @Query("city") String city);

    /**
     * 获取专业列表
     * */
    @GET("/api/v1/uni/base-subjects?extFields=introduction,relatedUniversities")
    Flowable<NewBaseBean<SubjectListBean>> getSubjectList(@Query("source") String source);

    /**
     * 获取专业库（专业以及本专业下的大专业）
     * */
    @GET("/api/v1/uni/base-subjects")
    Flowable<NewBaseBean<SubjectWithMajorListBean>> getSubjectsWithMajors(@Query("source") String source, @Query("deep") int deep);

    /**
     * 获取某个专业的介绍
     * */
    @GET("/api/v1/uni/base-majors/{id}")
    Flowable<NewBaseBean<MajorIntroductionBean>> getMajorIntroduction(@Path("id") String id);

    /**
     * 获取大学列表
     * */
    @GET("/api/v1/universities")
    Flowable<NewBaseBean<UniListBean>> searchUniversities(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("name") String keyword);

    /**
     * 获取某所大学落在某个专业上的排名
     */
    @GET("/api/v1/universities/{id}/base-major-rank")
    Flowable<NewBaseBean<UniMajorRankListBean>> getUniMajorRanks(@Path("id") String uniId, @Query("subjectId") String subjectId);

    /**
     * 获取大学详情
     * */
    @GET("/api/v1/universities/{id}")
    Flowable<NewBaseBean<UniBean>> getUniversityDetail(@Path("id") String uniId);

    /**
     * 根据大学id和类型获取详细信息百科
     * */
    @GET("/api/v1/universities/{uniId}/introductions")
    Flowable<NewBaseBean<UniIntroBean>> getUniIntroductionByType(@Path("uniId") String uniId, @Query("type") String type);

    /**
     * 获取大学的排名列表
     * */
    @GET("/api/v1/university-ranks")
    Flowable<NewBaseBean<UniRankListBean>> getUniRankList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("topList") String topList, @Query("country") String country);

    /**
     * 获取大学的信息百科
     * * */
    @GET("/api/v1/universities/{uniId}/introductions")
    Flowable<NewBaseBean<UniIntroBean>> getUniIntroduction(@Path("uniId") String uniId);


    /**
     * 获取大学专业列表
     * */
    @GET("/api/v1/universities/{uniId}/majors")
    Flowable<NewBaseBean<UniMajorListBean>> getUniMajors(@Path("uniId") String uniId, @Query("subjectId") String subjectId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 获取留学案例列表
     * */

    @GET("/api/v1/cases")
    Flowable<NewBaseBean<CaseListBean>> getCasesByQuery(@Query("pageNo") int page, @Query("pageSize") int pageSize, @QueryMap(encoded = true) Map<String, Object> queryMap);

    /**
     * 获取留学案例详情
     * */
    @GET("/api/v1/cases/{id}")
    Flowable<NewBaseBean<CaseBean>> getCaseDetail(@Path("id") String id);

    /**
     * 获取精选留学案例列表
     * */
    @GET("/api/v1/case-featured")
    Flowable<NewBaseBean<CaseFeaturedBean>> getFeaturedCases();

    /**
     * 获取包含关键字的问答
     * */
    @GET("/api/v1/questions")
    Flowable<NewBaseBean<QuestionListBean>> searchQuestions(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * 获取包含关键字的文章列表（page 从 0 开始）
     * */
    @Headers("Domain-Name: obsolete")
    @GET("/api/articles")
    Flowable<SearchArticleBean> searchArticles(@Query("page") int page, @Query("size") int size, @Query("keyword") String keyword);

    /**
     * 获取大学排行榜
     */
    @GET("/api/v1/university-top-list")
    Flowable<NewBaseBean<UniRankBean>> getTopUniversityRanks(@QueryMap(encoded = true) Map<String, Object> queryMap);

    /**
     * 获取经典留学案例列表
     * */
    @GET("/api/v1/cases?kind=classic")
    Flowable<NewBaseBean<CaseListBean>> getClassicCases( @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取普通案例列表
     */
    @GET("/api/v1/cases?kind=normal")
    Flowable<NewBaseBean<CaseListBean>> getNormalCases(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * 获取基础专业列表
     */
    @GET("/api/v1/uni/base-majors")
    Flowable<NewBaseBean<MajorListBean>> getBaseMajors(@Query("subjectId") String subjectId, @Query("source") String source);

    /**
     * 根据关键字搜索留学案例
     */
    @GET("/api/v1/cases")
    Flowable<NewBaseBean<CaseListBean>> searchCases(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("keyword") String keyword);

    /**
     * 获取录取数据列表
     * */
    @GET("/api/v1/admissions?pageNo=1&pageSize=10000")
    Flowable<NewBaseBean<CaseOfferListBean>> getOfferList();


}
