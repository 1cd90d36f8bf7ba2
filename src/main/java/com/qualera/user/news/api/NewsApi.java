/*
 * Retrofit declarations of the message-centre endpoints. Each method only builds a Call, and the
 * caller must enqueue or execute it. Private messages have an unread summary, a paged list, a
 * detail and a mark-all-read call. Activity messages have an unread summary, top and paged lists
 * and a per-message read mark.
 */
package com.qualera.user.news.api;

import com.qualera.base.BaseDataBean;
import com.qualera.user.news.bean.AnswerCommentsBean;
import com.qualera.user.news.bean.NewsCenterBean;
import com.qualera.user.news.bean.PreferentialActivitiesBean;
import com.qualera.user.news.bean.ServiceNoticeDetailBean;
import com.qualera.user.news.bean.SystemNewsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The message centre's calls. Private messages are service notices and order messages (type 0 and
 * 1), activity messages are promotions, activities, internships and system news. v1 pages with
 * pageNo and pageSize.
 */
public interface NewsApi {

    /**
     * Returns each category's unread count and its latest message as a NewsCenterBean.
     */
    @GET("/api/v1/messages/private/unread")
    Call<NewsCenterBean> getUnreadPrivateMessages();

    /**
     * The reply carries only the base code and msg.
     */
    @PUT("/api/v1/messages/private/read-all")
    Call<BaseDataBean> clearPrivateMessages();

    /**
     * ServiceNoticeActivity calls this with its TYPE value.
     */
    @GET("/api/v1/messages/private")
    Call<PreferentialActivitiesBean> getPrivateMessages(@Query("type") String type, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    @GET("/api/v1/messages/private/{id}")
    Call<ServiceNoticeDetailBean> getPrivateMessageDetail(@Path("id") String id);

    /**
     * Same path as getActivityMessages, but it sends only the top flag and no paging or type.
     */
    @GET("/api/v1/messages/activities")
    Call<PreferentialActivitiesBean> getTopActivityMessages(@Query("top") boolean top);

    @GET("/api/v1/messages/activities")
    Call<PreferentialActivitiesBean> getActivityMessages(@Query("type") String type, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * The message id is placed in the path, not the query.
     */
    @PUT("/api/v1/messages/activities/{id}/read")
    Call<BaseDataBean> markActivityMessageRead(@Path("id") String id);

    @GET("/api/v1/messages/activities/unread")
    Call<SystemNewsBean> getUnreadActivityMessages();

    /**
     * Paged like the others but takes no type filter.
     */
    @GET("/api/v1/messages/questions")
    Call<AnswerCommentsBean> getQuestionMessages(@Query("pageNo") int page, @Query("pageSize") int pageSize);
}
