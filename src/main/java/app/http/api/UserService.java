/*
 * Declares account endpoints: messages, reading and updating account info, customer-service
 * registration, university recommendations, feedback, trendings, applied colleges, the user's
 * collections and their own questions. Return types mix Observable, Flowable and Call; methods
 * routed to the obsolete domain return bare beans or lists, while the v1 ones are wrapped in
 * NewBaseBean.
 */
package app.http.api;

import com.qualera.base.NewBaseBean;
import com.qualera.entity.AccountInfo;
import com.qualera.entity.CollegeInfo;
import com.qualera.http.api.bean.ArticleListBean;
import com.qualera.http.api.bean.CaseListBean;
import com.qualera.http.api.bean.MessageListResult;
import com.qualera.http.api.bean.ProfileFeedBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.SmartMatchRecommendationBean;
import com.qualera.http.api.bean.TrendingListBean;
import com.qualera.http.api.bean.UniListBean;
import com.qualera.main.activity.answer.AnswersBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {

    /**
     * client=app is fixed in the path; page and size are added as query parameters.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/account/messagelist?client=app")
    Observable<MessageListResult> getMessages(@Query("page") int page, @Query("size") int pageSize);

    @GET("/api/v1/accounts/account-info")
    Flowable<NewBaseBean<AccountInfo>> getAccountInfo();

    /**
     * A RequestBody goes out as given without the Gson converter, so the caller sets its media
     * type and content.
     */
    @PUT("/api/v1/accounts/account-info")
    Flowable<NewBaseBean<AccountInfo>> updateAccountInfo(@Body RequestBody params);

    /**
     * The body is a PUT with no parameters and the result is read as a String.
     */
    @PUT("/api/v1/accounts/register-customer-service")
    Observable<String> registerCustomerService();

    /**
     * Routed by the obsolete domain header and read as a bare SmartMatchRecommendationBean.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/v2/university/recommendations")
    Observable<SmartMatchRecommendationBean> getRecommendedUniversities();

    /**
     * content and contact are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/feedbacks")
    Flowable<NewBaseBean<ProfileFeedBean>> submitFeedback(
            @Field("content") String content,
            @Field("contact") String contact);

    @GET("/api/v1/trendings")
    Flowable<NewBaseBean<TrendingListBean>> getTrendings(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The response is a bare JSON array parsed into a list of CollegeInfo.
     */
    @Headers("Domain-Name: obsolete")
    @GET("/api/account/applies")
    Observable<List<CollegeInfo>> getAppliedColleges();

    /**
     * The four collection lists share the pageNo/pageSize paging and differ in path and bean type.
     */
    @GET("/api/v1/user-collections/cases")
    Flowable<NewBaseBean<CaseListBean>> getCollectedCases(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/v1/user-collections/universities")
    Flowable<NewBaseBean<UniListBean>> getCollectedUniversities(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/v1/user-collections/articles")
    Flowable<NewBaseBean<ArticleListBean>> getCollectedArticles(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/v1/user-collections/questions")
    Flowable<NewBaseBean<QuestionListBean>> getCollectedQuestions(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * One endpoint for collections: type picks the kind, operator the action, and collectionId the
     * item.
     */
    @FormUrlEncoded
    @POST("/api/v1/user-collections")
    Flowable<NewBaseBean<Object>> addCollection(@Field("type") String type,
                                                @Field("operator") String operator,
                                                @Field("collectionId") String collectionId);

    /**
     * Returns a Call of AnswersBean, paged like the collection lists.
     */
    @GET("/api/v1/my-questions")
    Call<AnswersBean> getMyQuestions(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
