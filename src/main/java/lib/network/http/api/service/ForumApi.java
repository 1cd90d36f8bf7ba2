/*
 * A Retrofit service whose three methods each return an RxJava Flowable of a NewBaseBean-wrapped
 * body. One is a GET for lecture items, one is a paged GET of questions, and one is a form-encoded
 * POST that sends a single question's content.
 */
package lib.network.http.api.service;

import com.qualera.base.NewBaseBean;
import com.qualera.http.api.bean.QuestionBean;
import com.qualera.http.api.bean.QuestionListBean;
import com.qualera.http.api.bean.SuperTeachListBean;

import io.reactivex.Flowable;
import java.util.List;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The old forum page's service: its hot ads (the lectures), the question list and posting a
 * question.
 */
public interface ForumApi {

    @GET("/svc/app/lecture")
    Flowable<NewBaseBean<List<SuperTeachListBean>>> getForumHotAds();

    @GET("/api/v1/questions")
    Flowable<NewBaseBean<QuestionListBean>> getQuestionList(@Query("pageNo") int page, @Query("pageSize") int pageSize, @Query("isRecommended") boolean isRecommended);

    @FormUrlEncoded
    @POST("/api/v1/questions")
    Flowable<NewBaseBean<QuestionBean>> postQuestion(@Field("content") String content);
}
