/*
 * Declares general endpoints: banners by type and source, the force-update check, a first-launch
 * log, raw file download, upvote and cancel, and fetches of arbitrary URLs as text or as Alipay
 * data.
 */
package app.http.api;

import com.qualera.base.BaseDataBean;
import com.qualera.base.NewBaseBean;
import com.qualera.http.api.bean.NewBannerBean;
import com.qualera.http.api.bean.UpdateBean;
import com.qualera.http.api.bean.pay.AliPayBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 其他
 */
public interface MiscService {

    @GET("/api/v1/banners")
    Flowable<NewBaseBean<NewBannerBean>> getBanners(@Query("type") String type, @Query("source") String source);

    @GET("/api/v1/app-force-update")
    Flowable<NewBaseBean<UpdateBean>> checkForceUpdate();

    /**
     * Returns a Call, so the caller chooses whether to execute or enqueue the first-enter log.
     */
    @FormUrlEncoded
    @POST("/api/v1/anonymous-logs/app/first-enter")
    Call<BaseDataBean> logFirstEnter(@Field("source") String source, @Field("uniqueId") String uniqueId);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @FormUrlEncoded
    @POST("/api/v1/upvotes")
    Flowable<NewBaseBean<Object>> upvote(@Field("itemType") String itemType, @Field("itemId") String itemId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v1/upvotes", hasBody = true)
    Flowable<NewBaseBean<Object>> cancelUpvote(@Field("itemType") String itemType, @Field("itemId") String itemId);

    /**
     * The response is converted to String by the converter Retrofit picks for that type;
     * RetrofitClient registers only GsonConverterFactory.
     */
    @GET
    Call<String> fetchUrlAsString(@Url String url);

    @GET()
    Call<AliPayBean> fetchAlipayInfo(@Url String url);
}
