/*
 * Declares the customer-service endpoints of a signed-in account as a Retrofit interface. They
 * cover downloading contracts and files, uploading and listing application requirements, reading
 * solutions, signing, user and application data, and posting confirmations and comments. Methods
 * mix three return types: Call, which the caller runs with execute or enqueue, and Flowable or
 * Observable for RxJava. The @Streaming contract download hands back the ResponseBody without
 * buffering it, so the consumer must read and close it. downloadByUrl takes an absolute or
 * relative URL through @Url and, lacking @Streaming, buffers the whole body.
 */
package app.http.api;

import com.qualera.base.BaseDataBean;
import com.qualera.base.NewBaseBean;
import com.qualera.http.api.bean.ProcessSolutionBean;
import com.qualera.http.api.bean.SolutionSignBean;
import com.qualera.http.api.bean.SolutionUrlBean;
import com.qualera.process.entity.application.ApplicationRequirementsBean;
import com.qualera.process.entity.application.ServiceSignInfoBean;
import com.qualera.process.entity.application.UploadFileBean;
import com.qualera.process.entity.subject.CustomerUserInfoBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CustomerServiceApi {

    /** 下载合同文件 */
    @Streaming
    @GET("/api/v1/account/customer-service/download")
    Observable<ResponseBody> downloadContractFile(@Query("contractNo") String contractNo, @Query("type") String type);

    /** 上传文件 */
    @POST("/api/v1/account/customer-service/application-requirements")
    Call<UploadFileBean> uploadApplicationRequirements(@Body RequestBody requestBody);

    /**
     * Reads application requirements, filtered by status, from the same path that
     * uploadApplicationRequirements posts to; the response is not wrapped in NewBaseBean.
     */
    @GET("/api/v1/account/customer-service/application-requirements")
    Flowable<ApplicationRequirementsBean> getApplicationRequirements(@Query("status") String status);

    /**
     * 获取留服，入签信息
     */
    @GET("/api/v1/account/customer-service/solutions")
    Flowable<ServiceSignInfoBean> getServiceSolutions(@Query("type") String type);


    /**
     * 获取流程方案
     * */
    @GET("/api/v1/account/customer-service/solutions")
    Flowable<NewBaseBean<ProcessSolutionBean>> getProcessSolutions();

    /**
     * 下载指定的url文件
     */
    @GET
    Call<ResponseBody> downloadByUrl(@Url String url);

    /**
     * 根据id预览方案，返回方案地址
     */
    @GET("/api/v1/account/customer-service/preview-solution")
    Flowable<NewBaseBean<SolutionUrlBean>> previewSolution(@Query("id") String id);

    /**
     * 预览合同
     * */
    @GET("/api/v1/emall/contract/download")
    Flowable<NewBaseBean<SolutionUrlBean>> downloadContract(@Query("order_id") String id);

    /**
     * 获取签署方案信息
     */
    @GET("/api/v1/account/customer-service/ssq-sign-solution")
    Flowable<NewBaseBean<SolutionSignBean>> getSsqSignSolution(@Query("crmOrderId") String crmOrderId,
                                                               @Query("type") String type,
                                                               @Query("redirect") String redirect,
                                                               @Query("country") String country);

    /**
     * Hits the same endpoint as getSsqSignSolution but without the country query. Passing null as
     * country to that method gives the same request, since Retrofit drops null query values.
     */
    @GET("/api/v1/account/customer-service/ssq-sign-solution")
    Flowable<NewBaseBean<SolutionSignBean>> getSsqSignSolutionNoCountry(@Query("crmOrderId") String crmOrderId,
                                                               @Query("type") String type,
                                                               @Query("redirect") String redirect);

    /**
     * A POST with no parameters, so the request carries an empty body. The caller must execute or
     * enqueue the Call, for instance with a JsonCallback, whose BaseDataBean bound this type fits.
     */
    @POST("/api/v1/account/customer-service/confirm-cas")
    Call<BaseDataBean> confirmCas();

    /**
     * Same shape as confirmCas: a POST with no body that returns a Call of BaseDataBean.
     */
    @POST("/api/v1/account/customer-service/confirm-application-essay")
    Call<BaseDataBean> confirmApplicationEssay();

    /**
     * 同步文书申请
     */
    @FormUrlEncoded
    @POST("/api/v1/account/customer-service/sync-application-essay")
    Call<BaseDataBean> syncApplicationEssay(@Field("processId") String processId);

    /**
     * 标记文书调查弹窗已弹出
     */
    @FormUrlEncoded
    @POST("/api/v1/customer-service/marks")
    Call<BaseDataBean> markPopCopywritingSurvey(@Field("isPopCopywritingSurveyWindow") boolean isPopCopywritingSurveyWindow);

    /**
     * 获取客服信息
     * */
    @GET("/api/v1/account/customer-service/user-info")
    Flowable<NewBaseBean<CustomerUserInfoBean>> getCustomerUserInfo();

    /**
     * 获取申请信息
     * */
    @GET("/api/v1/account/customer-service/applications")
    Flowable<NewBaseBean<ProcessApplicationBean>> getApplications();

    /**
     * 提交老师评价表单
     *
     * @param stage     阶段
     * @param teacherId 老师id
     * @param content   评价内容
     * */
    @FormUrlEncoded
    @POST("/api/v1/account/service-comments")
    Flowable<NewBaseBean<Object>> postServiceComment(@Field("stage") String stage, @Field("teacherId") String teacherId, @Field("teacherName") String teacherName, @Field("content") String content);

    /**
     * @param contractNos 合同id
     * */
    @FormUrlEncoded
    @POST("/api/v1/account/customer-service/application-confirm")
    Flowable<NewBaseBean<Object>> confirmApplications(@Field("contractNos[]") ArrayList<String> contractNos);
    /*************************************************************************
     * 文件上传相关接口
     * *************************************************************************/

    @Multipart
    @POST("/api/v1/customer-service/upload")
    Call<UploadFileBean> uploadFiles(@Part ArrayList<MultipartBody.Part> partList);
}
