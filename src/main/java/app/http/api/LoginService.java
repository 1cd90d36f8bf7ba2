/*
 * Declares the login endpoints: a quick login that exchanges a login token plus channel and device
 * fields for a QuickLoginBean, a login-state query, and a username/password login.
 */
package app.http.api;

import com.qualera.base.NewBaseBean;
import com.qualera.http.api.bean.QuickLoginBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginService {
    /**
     * advId is sent under the form name idfa and appId under appid.
     */
    @FormUrlEncoded
    @POST("/api/v1/jpush-quick-login")
    Flowable<NewBaseBean<QuickLoginBean>> quickLogin(@Field("loginToken") String loginToken,
                                                         @Field("androidMarket") String androidMarket,
                                                         @Field("source") String source,
                                                         @Field("idfa") String advId,
                                                         @Field("appid") String appId);

    @GET("/api/v1/login-state")
    Flowable<NewBaseBean<String>> getLoginState();

    /**
     * The Domain-Name header makes RetrofitUrlManager pick the host by the key myOffer; the
     * argument telephoneNo is sent as username and code as password.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: myOffer")
    @POST("/api/v1/login")
    Flowable<NewBaseBean<String>> login(@Field("username") String telephoneNo,
                                        @Field("password") String code);
}
