/*
 * Declares the Retrofit endpoints for content screens: banners, articles, hot products, teacher
 * lists, questions with their comments and replies, and upvotes. When built through
 * RetrofitClient.createService, Flowable methods go through the RxJava2 call adapter registered
 * there, and Call methods are executed or enqueued by the caller. Methods that carry the
 * Domain-Name: obsolete header are sent by RetrofitUrlManager to the URL that RetrofitClient
 * registers under that key (ApiConstants.ENV_VALUE_SECOND) instead of the global domain. Methods
 * taking @Url use the URL the caller passes rather than a path fixed here.
 */
package app.http.api;

import com.qualera.base.BaseDataBean;
import com.qualera.base.NewBaseBean;
import com.qualera.discover.bean.DiscoverAnswersBean;
import com.qualera.http.api.bean.ArticleBean;
import com.qualera.http.api.bean.ArticleCateBean;
import com.qualera.http.api.bean.CommentBean;
import com.qualera.http.api.bean.CommentListBean;
import com.qualera.http.api.bean.CommonBannerBean;
import com.qualera.http.api.bean.EmallHotBean;
import com.qualera.http.api.bean.QuestionBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.QuestionRepliesBean;
import com.qualera.http.api.bean.RecommendTeacherBean;
import com.qualera.http.api.bean.SuperTeachListBean;
import com.qualera.main.bean.ArticleListBean;
import com.qualera.main.bean.SuperMasterBean;
import com.qualera.superteacher.bean.SuperMasterTagBean;
import com.qualera.superteacher.bean.SuperTeacherListBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ContentService {

    /**
     * type and source are fixed inside the path string, so getActivityBanners hits the same
     * endpoint and differs only in type; MiscService.getBanners takes both as parameters instead.
     */
    @GET("/api/v1/banners?type=BANNER&source=app")
    Flowable<NewBaseBean<CommonBannerBean>> getHomeBanners();

    @GET("/api/v1/banners?type=ACTIVITY&source=app")
    Flowable<NewBaseBean<CommonBannerBean>> getActivityBanners();

    @GET("/api/v1/article-today")
    Flowable<NewBaseBean<ArticleBean.ItemsBean>> getTodayArticle();

    @GET("/api/v1/emall/hot-products")
    Flowable<NewBaseBean<List<EmallHotBean>>> getEmallHotProducts();

    @Headers("Domain-Name: obsolete")
    @GET("/api/articles")
    Flowable<com.qualera.main.bean.ArticleListBean> getFilteredArticles(@Query("page") int page,
                                                                        @Query("size") int pageSize,
                                                                        @Query("first") String first,
                                                                        @Query("second") String second,
                                                                        @Query("third") String third,
                                                                        @Query("universityId") String universityId);

    /**
     * The boolean is written into the query as "true" or "false".
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/articles")
    Flowable<com.qualera.main.bean.ArticleListBean> getHeadlineArticles(@Query("page") int page,
                                                                        @Query("size") int pageSize,
                                                                        @Query("is_study_abroad_headline") boolean isStudyAbroadHeadline);

    /**
     * Carries the obsolete domain header, so the request goes to the host registered under that
     * key rather than the global domain.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/article/category/index")
    Flowable<ArticleCateBean> getArticleCategories();


    /**
     * The filter is part of the path string, so this call takes no parameters and returns the same
     * bean type as getFilteredArticles.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/articles?is_recommended_on_homepage=true")
    Flowable<com.qualera.main.bean.ArticleListBean> getRecommendedArticles();

    /**
     * getSuperTeachers requests the same path; Gson maps the response onto whichever list element
     * type the method declares.
     */
    @GET("/svc/app/lecture")
    Flowable<NewBaseBean<List<RecommendTeacherBean>>> getRecommendedTeachers();

    @GET("/svc/app/lecture")
    Flowable<NewBaseBean<List<SuperTeachListBean>>> getSuperTeachers();

    /**
     * Sends itemType and itemId as form fields; deleteUpvote removes the same pair.
     */
    @POST("/api/v1/upvotes")
    @FormUrlEncoded
    Flowable<NewBaseBean> upvoteItem(@Field("itemType") String itemType, @Field("itemId") String itemId);

    @HTTP(method = "DELETE", path = "/api/v1/upvotes", hasBody = true)
    @FormUrlEncoded
    Flowable<NewBaseBean> deleteUpvote(@Field("itemType") String itemType, @Field("itemId") String itemId);

    /**
     * isRecommended is sent as "true" or "false" alongside the page number and page size.
     */
    @GET("/api/v1/questions")
    Flowable<NewBaseBean<QuestionListBean>> getQuestions(@Query("pageNo") int currentPage, @Query("pageSize") int pageCount, @Query("isRecommended") boolean isRecommended);

    /**
     * Same path as getQuestions but returns a Call with a different bean, selecting by isKey
     * instead of isRecommended.
     */
    @GET("/api/v1/questions")
    Call<DiscoverAnswersBean> getDiscoverAnswers(@Query("isKey") boolean isKey, @Query("pageNo") int currentPage, @Query("pageSize") int pageCount);

    @GET("/api/v1/questions?isDaily=true")
    Call<DiscoverAnswersBean> getDailyAnswers();

    /**
     * postQuestion posts the same form to the same path; this variant returns a raw Call of
     * BaseDataBean instead of a Flowable.
     */
    @FormUrlEncoded
    @POST("/api/v1/questions")
    Call<BaseDataBean> postQuestionRaw(@Field("content") String content);

    @FormUrlEncoded
    @POST("/api/v1/questions")
    Flowable<NewBaseBean<QuestionBean>> postQuestion(@Field("content") String content);

    /**
     * The comment is tied to its question by the questionId form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/comments")
    Flowable<NewBaseBean<CommentBean>> postComment(@Field("content") String content, @Field("questionId") String questionId);

    /**
     * Retrofit URL-encodes id before putting it into the {id} segment.
     */
    @GET("/api/v1/questions/{id}")
    Flowable<NewBaseBean<QuestionBean>> getQuestionDetail(@Path("id") String id);

    @GET("/api/v1/comments")
    Flowable<NewBaseBean<CommentListBean>> getComments(@Query("questionId") String questionId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * A relative url is resolved against the Retrofit base URL; an absolute one is used as given.
     */
    @GET
    Call<SuperMasterBean> fetchSuperMasterInfo(@Url String url);

    /**
     * The four query values are appended to the caller's url; every parameter is a String, so
     * paging numbers must be converted by the caller.
     */
    @GET
    Call<SuperTeacherListBean> searchSuperTeachers(@Url String url, @Query("tag") String tag, @Query("label") String label, @Query("page") String page, @Query("size") String size);

    @GET
    Call<SuperMasterTagBean> searchSuperMasterTags(@Url String url, @Query("tag") String tag);

    /**
     * Replies are keyed by commentId and paged with pageNo and pageSize.
     */
    @GET("/api/v1/replies")
    Flowable<NewBaseBean<QuestionRepliesBean>> getReplies(@Query("commentId") String id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Returns the main.bean ArticleListBean imported above, not the http.api.bean type used in
     * UserService; the filter goes in category_second and second.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/articles")
    Call<ArticleListBean> getArticles(@Query("page") int page, @Query("size") int pageSize, @Query("category_second") String type, @Query("second") String name);
}
