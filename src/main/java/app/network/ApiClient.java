/*
 * Wraps the shared OkHttp client in static helpers: most public methods only build a URL, usually
 * from UrlConfig, or a JSON string, and hand it to enqueueRequest through getRequest,
 * requestWithMethod, postJsonRequest or the upload and PUT helpers. enqueueRequest adds the
 * default headers from buildHeaders, calls onBefore, submits the call from a worker pool and sorts
 * each outcome into BaseCallback events. Most events are posted through mainThreadPoster by the
 * notify helpers, while a few re-login and error calls run directly on OkHttp's callback thread.
 * The two download methods stream a response body into a file instead. The client, the executors
 * and the timeout counter are static, so every caller in the process shares them.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import app.http.callback.BaseCallback;
import app.http.callback.FileCallback;
import app.network.interceptor.RequestInterceptor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualera.activity.R;
import com.qualera.applycenter.data.SmartMatchUserBean;
import com.qualera.base.MyApplication;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;

/**
 * An http helper class; the API requests are made through {@link #enqueueRequest(String, int, Map, RequestBody, BaseCallback)}
 */
public class ApiClient {
    /**
     * Shared client taken from the application object when the class loads; enqueueRequest and
     * both download methods send through it, so timeouts and interceptors set up there apply to
     * every call made here.
     */
    static OkHttpClient httpClient = MyApplication.okHttpClient;
    /**
     * Five fixed threads, used by enqueueRequest and downloadFile only to call enqueue; enqueue
     * returns at once, so the actual network I/O runs on OkHttp's dispatcher threads, not on
     * these.
     */
    private static ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);
    /**
     * With an unbounded LinkedBlockingQueue a ThreadPoolExecutor never grows past its core size,
     * so progress downloads are handed to enqueue one task at a time on a single thread.
     */
    private static ExecutorService asyncExecutor = new ThreadPoolExecutor(1, 5, 600L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    /**
     * Counts socket timeouts across every request since the class loaded; until it reaches
     * maxRetryCount a timeout only raises it, and once it has reached it each further timeout is
     * reported through overTime.
     */
    private static int retryCount;
    private static int maxRetryCount = 6;

    /**
     * Method codes read by the switch in enqueueRequest; METHOD_OPTIONS has no case there, so such
     * a request keeps the Request.Builder default, which is GET.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_OPTIONS = 2;
    public static final int METHOD_DELETE = 3;
    public static final int METHOD_PUT = 4;
    /**
     * Posting point for callback work; the notify helpers route their callback calls through
     * executeTask, which the notifyFailure note describes as the main thread.
     */
    static  AppExecutors mainThreadPoster = AppExecutors.getInstance();

    /**
     *  利用@Deprecated注解,废弃不再使用的方法
     */
    @Deprecated
    public static void deprecatedGet(String url, BaseCallback callback) {
    }

    /**
     * Replaces the shared client with a new one that has 10-second connect and read timeouts and
     * RequestInterceptor; later requests use it, and nothing is carried over from the
     * application's client.
     */
    private static void initHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10_000L, TimeUnit.MILLISECONDS)
                .readTimeout(10_000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    /**
     * This implements for receiving response parsed by
     * {@link BaseCallback#parseNetworkResponse(Call, Response)}
     */
    public static void enqueueRequest(String url, int method, Map<String, String> headerMap, RequestBody requestBody, @NonNull final BaseCallback callback) {
        // Builds the request on the caller's thread, then runs onBefore there before any network
        // work. POST and PUT need a non-null body and otherwise throw IllegalArgumentException
        // here, before onBefore, so in that case no callback event fires at all.
        Request.Builder requestBuilder = new Request.Builder();
        // Headers are rebuilt from preferences for each request, so an api key stored after login
        // is used by the very next call.
        Headers headers = buildHeaders(headerMap);

        // Any code without a case, including METHOD_OPTIONS, leaves the builder on GET with no
        // body.
        switch (method) {
            case METHOD_GET:
                requestBuilder.get();
                break;
            case METHOD_POST:
                if (requestBody == null) {
                    throw new IllegalArgumentException("requestBody can not be null");
                }

                requestBuilder.post(requestBody);
                break;
            case METHOD_DELETE:
                requestBuilder.delete();
                break;
            case METHOD_PUT:
                if (requestBody == null) {
                    throw new IllegalArgumentException("requestBody can not be null");
                }

                requestBuilder.put(requestBody);
                break;
        }

        // headers() replaces every header on the builder with the computed set; url() throws
        // IllegalArgumentException on the caller's thread when the string is not a valid http or
        // https URL.
        requestBuilder.url(url).headers(headers);
        final Request request = requestBuilder.build();
        // onBefore is the only event guaranteed to run on the caller's thread; every later event
        // comes from OkHttp's thread or through mainThreadPoster.
        callback.onBefore(request);
        // The pool task does nothing but enqueue, so its thread is free again almost immediately
        // and the five threads do not limit how many calls are in flight.
        downloadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                httpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // notifyFailure runs for every IOException and posts onError,
                        // onErrorWithResponse with "{}" and onAfter; the type checks below may
                        // then post one more, more specific event.
                        if (e == null) return;
                        notifyFailure(call, e, callback);

                        e.getCause();
                        // fillInStackTrace returns the same exception object, so the instanceof
                        // checks below test e itself and not its cause.
                        Throwable throwable = e.fillInStackTrace();
                        boolean connectFailed = throwable instanceof ConnectException;


                        // Worked case: the first six timeouts since start only raise the count
                        // from 0 to 6; the seventh finds 6 < 6 false and takes the next branch,
                        // posting overTime. No request is sent again here.
                        if (e != null && (throwable instanceof SocketTimeoutException) && (retryCount < maxRetryCount)) {
                            retryCount++;
                        } else if (e != null && (throwable instanceof SocketTimeoutException)) {
                            mainThreadPoster.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.overTime(call, e);
                                }
                            });
                        } else if (e != null && (connectFailed || throwable instanceof UnknownHostException)) {
                            if (callback == null) return;
                            mainThreadPoster.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onConnectException(call, e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (call.isCanceled()) {
                                notifyFailure(call, new IllegalArgumentException("请求被取消"), callback);
                            }
                            // parseNetworkResponse runs on OkHttp's thread for every response,
                            // including 401 and error codes, and the String it returns is the only
                            // thing the checks below inspect.
                            String responseText = callback.parseNetworkResponse(call, response);
                            // A 401 is resolved by local login state: a logged-in user gets
                            // needReLogin then onAfter, otherwise sendErrorCode(401, ...); both
                            // branches call the callback directly on this thread, not through
                            // mainThreadPoster.
                            if (response.code() == 401) {
                                if (MyApplication.getInstance().isLogin()) {
                                    callback.needReLogin();
                                    callback.onAfter();
                                } else {
                                    callback.sendErrorCode(401, "用户未登录");
                                }
                            } else if (!response.isSuccessful()) {
                                // Other non-2xx codes, for example 500, become an exception whose
                                // message is the fixed prefix followed by 500, and the parsed text
                                // is handed on so the caller can read the server's error body.
                                notifyErrorResponse(call, new IllegalArgumentException("错误的返回码:" + response.code()), responseText, callback);
                            } else {
                                // A body starting with "[" is a top-level JSON array and counts as
                                // success with no envelope check; anything else must parse as a
                                // JSON object or the JSONException lands in the catch below.
                                if (responseText.startsWith("[")) {
                                    notifySuccess(call, responseText, callback);
                                } else {
                                    org.json.JSONObject envelope = new org.json.JSONObject(responseText);
                                    // Envelope rule: code 0 or 200 is success, 401 means the
                                    // session expired, any other code is an error, and a body
                                    // without a code key is success. Example:
                                    // {"code":1003,"msg":"bad"} posts sendErrorCode(1003, "bad")
                                    // and then the error events with the full text.
                                    if (envelope.has("code")) {
                                        if (envelope.getInt("code") == 0 || envelope.getInt("code") == 200) {
                                            notifySuccess(call, responseText, callback);
                                        } else if (envelope.getInt("code") == 401) {
                                            //过期
                                            callback.needReLogin();
                                            // needReLogin and onAfter here also run directly on
                                            // OkHttp's thread, as in the HTTP 401 branch above.
                                            callback.onAfter();
                                        } else {
                                            // sendErrorCode is posted separately; if msg is
                                            // missing, getString throws inside that task, where it
                                            // is only printed, and again at the next read of msg,
                                            // which sends this response to the catch below.
                                            AppExecutors.getInstance().executeTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        callback.sendErrorCode(envelope.getInt("code"), envelope.getString("msg"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            String msg = envelope.getString("msg");
                                            notifyErrorWithResponse(call, new IllegalArgumentException(msg), callback, responseText);
                                            callback.onAfter();
                                        }
                                    } else {
                                        notifySuccess(call, responseText, callback);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, from JSON access or from a callback
                            // called directly above ends here, and the caller receives the generic
                            // error events with the body "{}".
                            notifyFailure(call, e, callback);
                        } finally {
                            // Closing in finally covers every path, so the connection is released
                            // even when a callback threw or parsing failed.
                            if (response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Delivers a failure message on the main thread
     */
    private static void notifyFailure(final Call call, final Exception ex, final BaseCallback callback) {
        // "{}" is passed as the body so that callbacks which parse the error body always receive
        // valid, empty JSON.
        notifyErrorWithResponse(call, ex, callback, "{}");
    }

    /**
     * One posted task calls onError, then onErrorWithResponse, then onAfter, in that order; a null
     * callback returns before anything is posted.
     */
    private static void notifyErrorWithResponse(final Call call, final Exception ex, final BaseCallback callback, final String body) {
        if (callback == null) return;
        mainThreadPoster.executeTask(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, ex);
                callback.onErrorWithResponse(call, ex, body);
                callback.onAfter();
            }
        });
    }

    /**
     * No null check on callback; any exception from onResponse or onAfter is caught inside the
     * posted task, so a throw in onResponse also means onAfter is skipped for that request.
     */
    private static void notifySuccess(final Call call, final String object, final BaseCallback callback) {
        mainThreadPoster.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(call, object);
                    callback.onAfter();
                } catch (Exception e) {
                }          // 如果业务层抛出异常，就在这里截住。

            }
        });
    }

    /**
     * Same three events as notifyErrorWithResponse, but onErrorWithResponse comes before onError;
     * code that depends on the order has to know which helper reported the error.
     */
    private static void notifyErrorResponse(final Call call, final Exception ex, final String body, final BaseCallback callback) {
        if (callback == null) return;
        mainThreadPoster.executeTask(new Runnable() {
            @Override
            public void run() {
                callback.onErrorWithResponse(call, ex, body);
                callback.onError(call, ex);
                callback.onAfter();
            }
        });
    }

    /**
     * The api key comes from the "apikey" preference, or from "third_part_apikey" when that one is
     * empty; apikey, User-Agent and User-Language are added to every request built by this class
     * except downloadFile.
     */
    private static Headers buildHeaders(Map<String, String> headerMap) {
        String apiKey;
        if (PreferenceUtil.getInstance().getString("apikey").isEmpty()) {
            apiKey = PreferenceUtil.getInstance().getString("third_part_apikey");
        } else {
            apiKey = PreferenceUtil.getInstance().getString("apikey");
        }
        // A null map and an empty map take the same path below and yield only the three default
        // headers.
        if (headerMap != null && headerMap.size() > 0) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String key : headerMap.keySet()) {
                // Headers.Builder.add appends and does not replace, so a caller passing its own
                // apikey or User-Agent ends up sending that header twice.
                headersBuilder.add(key, headerMap.get(key));
            }
            return headersBuilder.add("apikey", apiKey)
                    .add("User-Agent", AppUtil.getInstance().getUserAgent())
                    .add("User-Language", AppUtils.getLanguage())
                    .build();
        }
        return new Headers.Builder().add("apikey", apiKey)
                .add("User-Agent", AppUtil.getInstance().getUserAgent())
                .add("User-Language", AppUtils.getLanguage())
                .build();
    }

    /**
     * Most methods from here on only build a URL and send a body-less GET through getRequest, so
     * their results arrive through the same envelope handling as every other call.
     */
    public static void getPopups(@NotNull BaseCallback callback) {
        String url = UrlConfig.popupsUrl();
        getRequest(url, callback);
    }

    public static void getVivoTokenTwo(BaseCallback callback) {
        // Uses a fixed absolute address instead of a UrlConfig helper.
        String url = "https://api.example/token/v1/vivo/token/two";
        getRequest(url, callback);
    }

    public static void getUniversityCourses(String categoriesType, String tag, String courseIds, int pageNum, BaseCallback callback) {
        // The page size is fixed at 30 for this listing.
        String url = UrlConfig.universityCoursesUrl(categoriesType,
                tag, courseIds, pageNum, 30);
        getRequest(url, callback);
    }

    private void prepareRequest(String url, int method, Map<String, String> headerMap, RequestBody requestBody, @NonNull final BaseCallback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        Headers headers = buildHeaders(headerMap);

    }

    public static void getIeltsCoursesByDate(String startTime, String endTime, BaseCallback callback) {

        String url = UrlConfig.ieltsCoursesByDateUrl;
        // Both times are appended as given with no URL encoding, so they must already be URL-safe;
        // a space or an ampersand would change the query.
        url += "?startTime=" + startTime + "&endTime=" + endTime;
        getRequest(url, callback);
    }

    public static void getGiftSendStatus(String id, BaseCallback callback) {

        String url = UrlConfig.giftSendStatusUrl(id);
        getRequest(url, callback);
    }

    public static void getAgreementPage(boolean studyIfhAgreement, BaseCallback callback) {

        String url = UrlConfig.agreementPageUrl(studyIfhAgreement);
        getRequest(url, callback);
    }

    public static void getMyCount(BaseCallback callback) {

        String url = UrlConfig.myCountUrl;
        getRequest(url, callback);
    }

    public static void getOrderDetail(String id, BaseCallback callback) {

        String url = UrlConfig.orderDetailUrl(id);
        getRequest(url, callback);
    }

    public static void searchArticles(String tag, int page, int size, BaseCallback callback) {

        String url = UrlConfig.articleSearchUrl(tag, page, size);
        getRequest(url, callback);
    }

    public static void getArticlesIndex(String cat, BaseCallback callback) {

        // The category goes in unencoded, and a null argument is sent as the text "null".
        String url = UrlConfig.articlesIndexUrl + "?category=" + cat;
        getRequest(url, callback);
    }

    public static void getArticles(String category, int page, int size, BaseCallback callback) {
        // Same base URL as getArticlesIndex, with page and size added after the category.
        getRequest(UrlConfig.articlesIndexUrl + "?category=" + category + "&page=" + page + "&size=" + size, callback);
    }

    public static void getArticleV2(String id, BaseCallback callback) {

        String url = UrlConfig.articleV2Url(id);
        getRequest(url, callback);
    }

    public static void getArticleRecommend(BaseCallback callback) {

        String url = UrlConfig.articleRecommendUrl;
        getRequest(url, callback);
    }

    public static void getApplicationListState(BaseCallback callback) {

        String url = UrlConfig.applicationListStateUrl;
        getRequest(url, callback);
    }

    public static void getCountriesJsonForLanguage(BaseCallback callback) {

        // The language code picks which per-language countries file UrlConfig points to.
        String url = UrlConfig.countriesJsonUrl(AppUtils.getLanguage());
        getRequest(url, callback);
    }

    public static void getTudouReports(@NotNull BaseCallback callback) {
        String url = UrlConfig.tudouReportsUrl();
        getRequest(url, callback);
    }

    public static void getTudouReportEx(String accessToken, String token, String id, BaseCallback callback) {
        getRequest(UrlConfig.tudouReportExUrl(accessToken, token, id), callback);
    }

    public static void getApplies(BaseCallback callback) {
        String url = UrlConfig.appliesUrl;
        getRequest(url, callback);
    }

    public static void getZoHoNotifyList(BaseCallback callback) {
        // Built from UrlConfig.baseUrl plus a fixed path, so it follows whatever host baseUrl
        // returns.
        getRequest(UrlConfig.baseUrl() + "/api/v1/account/zoho/notifications", callback);
    }

    public static void getZoHoNotifyDetail(String bizId, BaseCallback callback) {
        getRequest(UrlConfig.baseUrl() + "/api/v1/account/zoho/notifications/" + bizId, callback);
    }

    public static void getZoHoNotify(String bizId, BaseCallback callback) {
        // Sends exactly the same request as getZoHoNotifyDetail.
        getZoHoNotifyDetail(bizId, callback);
    }

    public static void getGuideJson(@NotNull BaseCallback callback) {
        String url = UrlConfig.guideJsonUrl;
        getRequest(url,callback);
    }

    public static void getSpecialProducts(String category, BaseCallback callback) {
        String url = UrlConfig.specialProductsUrl(category);
        getRequest(url,callback);
    }

    public static void getCoupons(@NotNull BaseCallback callback) {
        String url = UrlConfig.couponsUrl();
        getRequest(url,callback);
    }

    public static void getCouponsBySku(String id, @NotNull BaseCallback callback) {
        // The sku id is added as the only query parameter on the coupons URL.
        String url = UrlConfig.couponsUrl() + "?skuId=" + id;
        getRequest(url,callback);
    }

    public static void getMessageList(int page, int size, BaseCallback callback) {
        String url = UrlConfig.messageListUrl(page, size);
        getRequest(url,callback);
    }

    public static void getFavoriteToggle(boolean matchData, String email, BaseCallback callback) {

        String url;
        // matchData true selects the unfavorite URL and false the favorite one; both directions
        // are sent as GET.
        if (matchData) {
            url = UrlConfig.unFavoriteUrl(email);
        } else {
            url = UrlConfig.favoriteUrl(email);
        }
        getRequest(url,callback);
    }

    public static void getMobile(BaseCallback callback) {

        String url = UrlConfig.mobileUrl;
        getRequest(url,callback);
    }

    public static void getTalkCloudRecords(String roomId, BaseCallback callback) {

        String key = "YOUR_TALK_CLOUD_KEY";
        // The room id becomes the last path segment of a fixed absolute address, outside
        // UrlConfig.
        String url = "https://global.talk-cloud.net/WebAPI/getrecordlist/key/" + key +  "/serial/" + roomId;
        ApiClient.getRequest(url,callback);
    }

    private static void getRequest(String url, BaseCallback callback) {
        // Body-less GET with no extra headers.
        requestWithMethod(url, METHOD_GET, callback);
    }

    private static void requestWithMethod(String url, int method, BaseCallback callback) {
        // Sends no body, so only GET and DELETE work through here; POST or PUT would throw
        // IllegalArgumentException in enqueueRequest.
        enqueueRequest(url, method, null, null, callback);
    }

    public static void postRequestWithBody(String url, Map<String, String> params, RequestBody requestBody, BaseCallback callback) {
        // The params map becomes extra request headers in buildHeaders, not form fields or query
        // parameters.
        enqueueRequest(url, METHOD_POST, params, requestBody, callback);
    }

    private static void postJsonRequest(String jsonUrl, String jsonString, BaseCallback callback) {
        // JSON POST with no extra headers.
        postJsonWithParams(jsonUrl, null, jsonString, callback);
    }

    public static void postToMerge(String jsonString, BaseCallback callback) {
        String url = UrlConfig.mergeUrl;
        postJsonRequest(url,jsonString,callback);
    }

    public static void getToMerge(String phoneNumber, BaseCallback callback) {
        String url = UrlConfig.toMergeUrl;
        // The phone number is sent unencoded as the that_phonenumber parameter.
        url += "?that_phonenumber=" + phoneNumber;
        getRequest(url,callback);
    }

    public static void getSmLectures(int page, int size, BaseCallback callback) {
        String url = UrlConfig.smLecturesUrl;
        // Paging-only variant; the overload below adds area_id before page and size.
        url += "?page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    public static void getSmLectures(int areaId, int page, int size, BaseCallback callback) {
        String url = UrlConfig.smLecturesUrl;
        // Same lecture list as the overload above, narrowed by area id.
        url += "?area_id=" + areaId + "&page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    public static void getSmLecture(String id, BaseCallback callback) {
        // The id becomes one more path segment after the lecture URL.
        String url = UrlConfig.smLectureUrl + "/" + id;
        getRequest(url,callback);
    }

    public static void getSmLecturesByTag(String tag, int page, int size, BaseCallback callback) {
        String url = UrlConfig.smLecturesUrl;
        // The tag is inserted unencoded, so a tag with spaces or ampersands must be encoded by the
        // caller.
        url += "?tag=" + tag + "&page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    public static void getSmLecturesByTag(String tag, int areaId, int page, int size, BaseCallback callback) {
        String url = UrlConfig.smLecturesUrl;
        // Parameter order is tag, area_id, page, size, matching the three-argument tag variant
        // with area_id added.
        url += "?tag=" + tag + "&area_id=" + areaId + "&page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    // The lecture home, the live classroom and the country shop

    public static void requestSuperTeacherMain(BaseCallback callback) {
        getRequest(UrlConfig.smIndexUrl, callback);
    }

    public static void ieltsSignIn(BaseCallback callback) {
        getRequest(UrlConfig.singinUrl, callback);
    }

    public static void getEmallSku(String id, BaseCallback callback) {
        // The id is joined straight onto the base string with no separator, so any slash has to be
        // part of emallSkuUrl.
        getRequest(UrlConfig.emallSkuUrl + id, callback);
    }

    public static void queryOrderStatus(String id, BaseCallback callback) {
        // Same URL helper as getOrderPayStatus; both fetch an order's detail by id.
        getRequest(UrlConfig.accountOrderDetailUrl(id), callback);
    }

    public static void getThirdParty(BaseCallback callback) {
        String url = UrlConfig.thirdPartyUrl;
        getRequest(url,callback);
    }

    public static void getIeltsCourse(String id, BaseCallback callback) {
        // The id is passed as a query parameter here, while most other single-item getters add it
        // as a path segment.
        String url = UrlConfig.ieltsCoursesUrl + "?id=" + id;
        getRequest(url,callback);
    }

    public static void getIeltsProducts(BaseCallback callback) {
        String url = UrlConfig.ieltsProductsUrl;
        getRequest(url,callback);
    }

    public static void getIeltsHome(BaseCallback callback) {
        String url = UrlConfig.ieltsHomeUrl;
        getRequest(url,callback);
    }

    public static void getIeltsInfo(BaseCallback callback) {
        String url = UrlConfig.ieltsInfoUrl;
        getRequest(url,callback);
    }

    public static void getApplyProcessById(String id, BaseCallback callback) {
        // The id is appended directly, so applyProcessUrl must already end where the id belongs.
        String url = UrlConfig.applyProcessUrl + id;
        getRequest(url,callback);
    }

    public static void getIeltsClasses(BaseCallback callback) {
        String url = UrlConfig.ieltsClassesUrl;
        getRequest(url,callback);
    }

    public static void getBaseUrl(BaseCallback callback) {
        // Requests the base URL itself.
        String url = UrlConfig.baseUrl();
        getRequest(url,callback);
    }

    public static void getIdCard(BaseCallback callback) {
        String url = UrlConfig.idCardUrl;
        getRequest(url,callback);
    }

    public static void getCashAppliesByPath(String path, BaseCallback callback) {
        // The path is appended as given and can carry its own query string.
        String url = UrlConfig.cashAppliesPrefixUrl() + path;
        getRequest(url,callback);
    }

    public static void getCashAppliesBalance(BaseCallback callback) {
        String url = UrlConfig.cashAppliesBalanceUrl();
        getRequest(url,callback);
    }

    public static void getApplyProcess(BaseCallback callback) {
        String url = UrlConfig.applyProcessUrl;
        getRequest(url,callback);
    }

    public static void getJobsPage(int pageNumber, @NotNull BaseCallback callback) {
        String url = UrlConfig.jobsUrl();
        // The page size is fixed at 10; only the page number comes from the caller.
        url += "?pageSize=10&pageNo=" + pageNumber;
        getRequest(url,callback);
    }

    public static void getJob(String id, @NotNull BaseCallback callback) {
        String url = UrlConfig.jobsUrl();
        // The job id is added as a path segment under the jobs URL.
        url += "/" + id;
        getRequest(url,callback);
    }

    public static void getLecture(BaseCallback callback) {
        String url = UrlConfig.lectureUrl;
        getRequest(url,callback);
    }

    public static void getSkusSeo(String id, BaseCallback callback) {
        String url = UrlConfig.skusSeoUrl(id);
        getRequest(url,callback);
    }

    public static void getCashApplies(int page, int size, BaseCallback callback) {
        String url = UrlConfig.cashAppliesUrl();
        // Paging uses page and size here, unlike the jobs listings, which use pageNo and pageSize.
        url += "?page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    public static void getPromoteRecords(int page, int size, BaseCallback callback) {
        String url = UrlConfig.promoteAccountsUrl();
        url += "?page=" + page + "&size=" + size;
        getRequest(url,callback);
    }

    public static void getPromoteRecordsByState(String state, int page, int size, BaseCallback callback) {
        String url = UrlConfig.promoteAccountsUrl();
        // The state filter follows the paging parameters and is sent unencoded.
        url += "?page=" + page + "&size=" + size + "&state=" + state;
        getRequest(url,callback);
    }

    public static void getIeltsRoomPassword(String id, BaseCallback callback) {
        // The id is sent as a query parameter on the room-password URL.
        String url = UrlConfig.ieltsRoomPasswordUrl + "?id=" + id;
        getRequest(url,callback);
    }

    public static void getPromoteStates(BaseCallback callback) {
        String url = UrlConfig.promoteStatesUrl();
        getRequest(url,callback);
    }

    public static void getBannerUpper(String id, BaseCallback callback) {
        String url = UrlConfig.bannerUpperUrl(id);
        getRequest(url,callback);
    }

    public static void getPromoteCheck(String id, BaseCallback callback) {
        // The id is sent under the pId parameter.
        String url = UrlConfig.promoteCheckUrl + "?pId=" + id;
        getRequest(url,callback);
    }

    public static void getHasNewMessage(BaseCallback callback) {
        String url = UrlConfig.hasNewMessageUrl;
        getRequest(url,callback);
    }

    public static void getPromoteAccount(String smsCode, BaseCallback callback) {
        // The sms code is appended directly to the account URL with no separator.
        String url = UrlConfig.promoteAccountUrl() + smsCode;
        getRequest(url,callback);
    }

    public static void getJobsByCompanyIds(String companyIds, @NotNull BaseCallback callback) {
        String url = UrlConfig.jobsUrl();
        // companyIds is passed through as one unencoded value.
        url += "?companyIds=" + companyIds;
        getRequest(url,callback);
    }

    public static void getArticleShortId(String shortId, @NonNull BaseCallback callback) {
        // The short id is appended directly to articleShortIdUrl.
        String url = UrlConfig.articleShortIdUrl + shortId;
        getRequest(url,callback);
    }

    public static void getArticle(String id, BaseCallback callback) {
        // The article id is added as a path segment; getArticleShortId looks articles up by short
        // id instead.
        String url = UrlConfig.articleUrl + "/" + id;
        getRequest(url,callback);
    }

    public static void getTopic(String id, BaseCallback callback) {
        getRequest(UrlConfig.topicUrl + "/" + id, callback);
    }

    public static void getRecommendZT(BaseCallback callback) {
        // Same URL as getBannerZtgl further down.
        getRequest(UrlConfig.bannerZtglUrl, callback);
    }

    public static void getSp(BaseCallback callback) {
        String url = UrlConfig.spUrl;
        getRequest(url,callback);
    }

    public static void getSkusTag(int page, String skusTag, BaseCallback callback) {
        String url = UrlConfig.skusTagUrl(page, skusTag);
        getRequest(url,callback);
    }

    public static void getTudouToken(String jobsArea, @NotNull BaseCallback callback) {
        String url = UrlConfig.tudouTokenUrl(jobsArea);
        getRequest(url,callback);
    }

    public static void getSearchResults(String first, String second, String third, @NotNull BaseCallback callback) {
        String url = UrlConfig.searchResultsUrl(first, second, third);
        getRequest(url,callback);
    }

    public static void getPromotionSummaryApi(BaseCallback callback) {
        String url = UrlConfig.promotionSummaryApiUrl();
        getRequest(url,callback);
    }

    public static void getOrdersPage(int page, int num, BaseCallback callback) {
        String url = UrlConfig.ordersPageUrl(page, num);
        getRequest(url,callback);
    }

    public static void getSchoolMatchSchool(String base64, BaseCallback callback) {
        String url = UrlConfig.schoolMatchSchoolUrl(base64);
        getRequest(url,callback);
    }

    public static void getArticles(int page, int size, String tag1, String tag2, String tag3, BaseCallback callback) {
        String url = UrlConfig.articlesUrl;
        // Every tag is concatenated as a string, so a null tag is sent as the literal text "null"
        // and is not left out.
        url += "?page=" + page + "&size=" + size + "&first=" + tag1 + "&second=" + tag2 + "&third=" + tag3;
        getRequest(url,callback);
    }

    public static void getCollectJobsPage(int pageNumber, @NotNull BaseCallback callback) {
        String url = UrlConfig.collectJobUrl();
        // Same paging scheme as getJobsPage, fixed at 10 per page, on the collected-jobs URL.
        url += "?pageSize=10&pageNo=" + pageNumber;
        getRequest(url,callback);
    }

    public static void getAlipayApp(String id, BaseCallback callback) {
        String url = UrlConfig.alipayAppUrl(id);
        getRequest(url,callback);
    }

    public static void getSearchHistory(BaseCallback callback) {
        getRequest(UrlConfig.searchHistoryUrl, callback);
    }

    public static void getBanners(String location, @NotNull BaseCallback callback) {
        String url = UrlConfig.bannersUrl(location);
        getRequest(url,callback);
    }

    public static void getResource(String id, BaseCallback callback) {
        String url = UrlConfig.resourceUrl(id);
        getRequest(url,callback);
    }

    public static void getArticleLike(String id, BaseCallback callback) {
        String url = UrlConfig.articleLikeUrl(id);
        getRequest(url,callback);
    }

    public static void getAfterServiceState(String serialNum, BaseCallback callback) {
        String url = UrlConfig.afterServiceStateUrl(serialNum);
        getRequest(url,callback);
    }

    public static void getUniversityV2(String id, BaseCallback callback) {
        String url = UrlConfig.universityV2Url(id);
        getRequest(url,callback);
    }

    public static void getArticleCategoryIndex(BaseCallback callback) {
        String url = UrlConfig.articleCategoryIndexUrl;
        getRequest(url,callback);
    }

    public static void getKfAccountRandom(@NonNull Map<String, Object> params, BaseCallback callback) {
        // A null map is replaced by an empty one, so the URL then ends in a bare "?".
        if (params == null) {
            params = new HashMap<>();
        }

        String url = "https://api.example/workwechat/v1/kf_account/random?";

        // Each pair is followed by "&", for example {a=1, b=2} gives "a=1&b=2&"; values are
        // converted with string concatenation and are not encoded, and the pair order follows the
        // map's own iteration order.
        for (String key : params.keySet()) {
            url += key + "=" + params.get(key) + "&";
        }
        getRequest(url,callback);
    }

    public static void getContractPreviewByOrder(String orderId, String oid, BaseCallback callback) {
        String url = UrlConfig.contractPreviewUrl + "?order_id=" + oid;
        getRequest(url,callback);
    }

    public static void getAccountInfoApi(BaseCallback callback) {
        String url = UrlConfig.accountInfoApiUrl();
        getRequest(url,callback);
    }

    public static void getAppConfig(BaseCallback callback) {
        String url = UrlConfig.appConfigUrl();
        getRequest(url,callback);
    }

    public static void getAppReport(String period, BaseCallback callback) {
        String url = UrlConfig.appReportUrl(period);
        getRequest(url,callback);
    }

    public static void getEvaluateWithMatch(String port, SmartMatchUserBean userBean, BaseCallback callback) {
        // userBean must be non-null; each getter result is inserted unencoded, and a null field is
        // sent as "null".
        String url = UrlConfig.evaluateUrl + "/" + port + "?des_country=" + userBean.getDes_country() + "&university=" + userBean.getUniversity() + "&subject=" + userBean.getSubject() + "&score=" + userBean.getScore();
        getRequest(url,callback);
    }

    public static void getRanking(String id, BaseCallback callback) {
        String url = UrlConfig.rankingUrl + "/" + id;
        getRequest(url,callback);
    }

    public static void getArticleCategory(BaseCallback callback) {
        String url = UrlConfig.articleCategoryUrl;
        getRequest(url,callback);
    }

    public static void getHotSearch(BaseCallback callback) {
        String url = UrlConfig.hotSearchUrl;
        getRequest(url,callback);
    }

    public static void getEmallIndex(BaseCallback callback) {
        String url = UrlConfig.emallIndexUrl;
        getRequest(url,callback);
    }

    public static void getEmallCategories(BaseCallback callback) {
        String url = UrlConfig.emallCategoriesUrl;
        getRequest(url,callback);
    }

    public static void getSignStatus(String skuId, BaseCallback callback) {
        // The sku id is the only query parameter.
        getRequest(UrlConfig.contractSignStatusUrl + "?skuId=" + skuId, callback);
    }

    public static void getContractSign(String skuId, BaseCallback callback) {
        String url = UrlConfig.contractSignUrl + "?skuId=" + skuId + "&redirect=" + "http://www.4399.com";
        getRequest(url,callback);
    }

    public static void getContractInfo(String skuId, BaseCallback callback) {
        // Same skuId parameter as getSignStatus and getContractSign, on the contract-info URL.
        String url = UrlConfig.contractInfoUrl + "?skuId=" + skuId;
        getRequest(url,callback);
    }

    public static void getRankingFilter(BaseCallback callback) {
        String url = UrlConfig.rankingFilterUrl;
        getRequest(url,callback);
    }

    public static void getSubjectAreas(BaseCallback callback) {
        // The subject-areas file is chosen by the current app language, as with countries and
        // grades.
        String url = UrlConfig.subjectAreasUrl(AppUtils.getLanguage());
        getRequest(url,callback);
    }

    public static void getHotCities(BaseCallback callback) {
        String url = UrlConfig.hotCitiesUrl;
        getRequest(url,callback);
    }

    public static void getHotColleges(BaseCallback callback) {
        getRequest(UrlConfig.hotUniversityUrl, callback);
    }

    public static void getIndexPromotions(BaseCallback callback) {
        getRequest(UrlConfig.promotionsUrl, callback);
    }

    public static void getHotSchools(BaseCallback callback) {
        String url = UrlConfig.hotSchoolsUrl;
        getRequest(url,callback);
    }

    public static void getHotArticleTopics(BaseCallback callback) {
        String url = UrlConfig.hotArticleTopicsUrl;
        getRequest(url,callback);
    }

    public static void getApplyAboardUniversity(BaseCallback callback) {
        getRequest(UrlConfig.hotUniversityListUrl, callback);
    }

    public static void getHotArticles(BaseCallback callback) {
        getRequest(UrlConfig.hotArticleUrl, callback);
    }

    public static void getSplashScreen(@NotNull BaseCallback callback) {
        String url = UrlConfig.splashScreenUrl();
        getRequest(url,callback);
    }

    public static void logout(BaseCallback callback) {
        // Logout is a plain GET, so it is handled by the same envelope rules as any other
        // response.
        getRequest(UrlConfig.logoutUrl, callback);
    }

    public static void getUserInfo(BaseCallback callback) {
        String url = UrlConfig.accountInfoUrl;
        getRequest(url,callback);
    }

    public static void getUserSettings(BaseCallback callback) {
        String url = UrlConfig.userSettingsUrl;
        getRequest(url,callback);
    }

    public static void getUserStatus(BaseCallback callback) {
        String url = UrlConfig.userStatusUrl;
        getRequest(url,callback);
    }

    public static void getUserPoints(BaseCallback callback) {
        String url = UrlConfig.userPointsUrl;
        getRequest(url,callback);
    }

    public static void getUserTags(BaseCallback callback) {
        String url = UrlConfig.userTagsUrl;
        getRequest(url,callback);
    }

    public static void getSchoolFilters(BaseCallback callback) {
        String url = UrlConfig.schoolFiltersUrl;
        getRequest(url,callback);
    }

    public static void getCountries(BaseCallback callback) {
        String url = UrlConfig.countriesUrl;
        getRequest(url,callback);
    }

    public static void getOrderConfig(BaseCallback callback) {
        String url = UrlConfig.orderConfigUrl;
        getRequest(url,callback);
    }

    public static void postJsonWithParams(String jsonUrl, Map<String, String> params, String jsonString, BaseCallback callback) {
        // A null string throws IllegalArgumentException on the caller's thread before any callback
        // event.
        if (jsonString == null || jsonString.length() < 0) {
            throw new IllegalArgumentException("jsonString is null");
        }

        // The JSON is encoded as UTF-8 taken from the media type; params become headers, as in
        // postRequestWithBody.
        postRequestWithBody(jsonUrl, params, RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString), callback);
    }

    public static void putIdCard(String name, String id, String mobile, BaseCallback callback) {
        String url = UrlConfig.idCardUrl;
        // Values are inserted unescaped, so a double quote or backslash in the name, id or mobile
        // would make the body invalid JSON.
        putJsonRequest(url, "{\n" +
                "\"mobile\": \"" + mobile + "\",\n" +
                "  \"IDCardNo\": \"" + id + "\",\n" +
                "  \"IDCardName\": \"" + name + "\"\n" +
                "}", callback);
    }

    private static void putJsonWithParams(String jsonUrl, Map<String, String> params, String jsonString, BaseCallback callback) {
        // Same null check as postJsonWithParams, for the PUT path.
        if (jsonString == null || jsonString.length() < 0) {
            throw new IllegalArgumentException("jsonString is null");
        }

        // PUT counterpart of postJsonWithParams, with the same UTF-8 JSON media type.
        putRequestWithBody(jsonUrl, params, RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString), callback);
    }

    private static void putJsonRequest(String jsonUrl, String jsonString, BaseCallback callback) {
        // PUT with no extra headers; putIdCard is the only caller.
        putJsonWithParams(jsonUrl, null, jsonString, callback);
    }

    private static void putRequestWithBody(String url, Map<String, String> params, RequestBody requestBody, BaseCallback callback) {
        // PUT requires a body, which both JSON helpers always supply.
        enqueueRequest(url, METHOD_PUT, params, requestBody, callback);
    }

    public static void postCollectJob(String jobId, @NotNull BaseCallback callback) {
        String url = UrlConfig.collectJobUrl();
        // Produces the one-field body {"jobId": "..."}; postUnCollectJob sends the same shape to
        // its own URL.
        postJsonRequest(url, "{" +
                "    \"jobId\":\"" + jobId + "\"\n" +

                "}", callback);
    }

    public static void postJsonAsQuery(String jsonString, BaseCallback callback) {
        // Every top-level key of the JSON is copied into the query string, and the same JSON is
        // also sent as the POST body.
        String url = UrlConfig.vcodeUrl + "?";
        try {
            Iterator<String> iterator;
            org.json.JSONObject object = new org.json.JSONObject(jsonString);
            iterator = object.keys();
            List<String> keys = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                keys.add(key);
                // Example: {"phone":"1","type":"reg"} adds "phone=1&type=reg&" in the order the
                // keys iterate, and each value is inserted unencoded.
                url += key + "=" + object.getString(key) + "&";
            }

        } catch (JSONException e) {
            // When the string is not a JSON object, only the trace is printed; the URL keeps its
            // bare "?" and the raw string is still posted below.
            e.printStackTrace();
        }

        ApiClient.postJsonRequest(url, jsonString, callback);
    }

    public static void postSmsLogin(String number, String code, String countryCode, @NonNull BaseCallback callback) {
        String url = UrlConfig.smsLoginUrl;
        // The device id, app id and channel value come from the application; any that are null
        // appear as the quoted text "null" in the body.
        String oaid = MyApplication.getInstance().getOAID();
        String appid = MyApplication.getInstance().getAppId();
        String android_market = AppUtil.getInstance().getChannel("UMENG_CHANNEL");
        String data = "{\n" +
                "    \"phonenumber\": \"" + number + "\",\n" +
                "    \"code\": \"" + code + "\",\n" +
                "    \"idfa\": \"" + oaid + "\",\n" +
                "    \"appid\": \"" + appid + "\",\n" +
                "    \"mobile_code\": \"" + countryCode + "\",\n" +
                "    \"androidMarket\":" + "\"" + android_market + "\"" + "\n" +
                "}";
        // The login result is reported through the same envelope handling as every other JSON
        // POST.
        ApiClient.postJsonRequest(url, data, callback);
    }

    public static void postLogin(String jsonString, BaseCallback callback) {
        String url = UrlConfig.loginUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void register(String jsonString, BaseCallback callback) {
        String url = UrlConfig.registerUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void thirdPartyLogin(String jsonString, BaseCallback callback) {
        String url = UrlConfig.newAndLoginUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void bindAccount(String jsonString, BaseCallback callback) {
        String url = UrlConfig.bindUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void uploadPushToken(String token, BaseCallback callback) {
        String url = UrlConfig.pushTokenUrl;
        // The token is inserted unescaped, and the platform is always the fixed value "android".
        postJsonRequest(url, "{\"token\": \"" + token + "\", \"platform\": \"android\"}", callback);
    }

    public static void getSelfEvaluate(BaseCallback callback) {
        String url = UrlConfig.evaluateUrl;
        getRequest(url,callback);
    }

    public static void postFirstLogin(String jsonString, BaseCallback callback) {
        String url = UrlConfig.firstLoginUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postLoginAgain(String jsonString, BaseCallback callback) {
        String url = UrlConfig.loginUrl;
        // Same URL and body handling as postLogin.
        postJsonRequest(url, jsonString, callback);
    }

    public static void postEvaluate(String jsonString, BaseCallback callback) {
        String url = UrlConfig.evaluateUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postUpdatePhone(String jsonString, BaseCallback callback) {
        // Posts the caller's JSON unchanged; the updateEmail and unapply helpers below follow the
        // same pattern.
        String url = UrlConfig.updatePhoneUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postAppSearchRequest(String jsonString, BaseCallback callback) {
        String url = UrlConfig.appSearchUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postUpdateEmail(String jsonString, BaseCallback callback) {
        String url = UrlConfig.updateEmailUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postUnapply(String jsonString, BaseCallback callback) {
        String url = UrlConfig.unapplyUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postAccountInfo(String jsonString, BaseCallback callback) {
        String url = UrlConfig.accountInfoUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postApplicationData(String jsonString, BaseCallback callback) {
        String url = UrlConfig.applicationDataUrl;
        postJsonRequest(url, jsonString, callback);
    }

    // The older apply, pay and account pages (ApplyReviewActivity, ApplyStatusPresenter,
    // UpdateServerActivity, PayServerWebActivity): site-host requests that answer raw JSON.

    public static void fetchApplicationData(BaseCallback callback) {
        // GET on the same URL that postApplicationData posts to.
        getRequest(UrlConfig.applicationDataUrl, callback);
    }

    public static void getApplyState(BaseCallback callback) {
        getRequest(UrlConfig.checklistUrl, callback);
    }

    public static void getCurrentOrders(BaseCallback callback) {
        getRequest(UrlConfig.orderUrl, callback);
    }

    public static void createSkuOrder(String skuId, BaseCallback callback) {
        // Creating an order here is a GET whose sku id is built into the URL by UrlConfig.
        getRequest(UrlConfig.createOrderUrl(skuId), callback);
    }

    public static void getOrderPayStatus(String orderId, BaseCallback callback) {
        // Same URL helper as queryOrderStatus.
        getRequest(UrlConfig.accountOrderDetailUrl(orderId), callback);
    }

    public static void postUnCollectJob(String jobId, @NotNull BaseCallback callback) {
        String url = UrlConfig.unCollectJobUrl();
        // Body shape is the same as in postCollectJob; only the target URL differs.
        postJsonRequest(url, "{" +
                "    \"jobId\":\"" + jobId + "\"\n" +

                "}", callback);
    }

    public static void postCheckin(String jsonString, BaseCallback callback) {
        String url = UrlConfig.checkinUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postBankAccount(String bankReceiptName, String bankAccount, String bankName, String idCard, BaseCallback callback) {
        String url = UrlConfig.cashAppliesUrl();
        // Posts to the same cash-applies URL that getCashApplies reads; the four values go in
        // unescaped.
        postJsonRequest(url,

                "{\n" +
                        "\"bankAccount\":\"" + bankAccount + "\",\n" +
                        "\"bankName\": \"" + bankName + "\",\n" +
                        "\"idCard\": \"" + idCard + "\",\n" +
                        "\"bankReceiptName\": \"" + bankReceiptName + "\"\n" +
                        "}",

                callback);
    }

    public static void postAppSearch(String jsonString, BaseCallback callback) {
        // Same URL as postAppSearchRequest.
        String url = UrlConfig.appSearchUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postShortMessageGift(String id, BaseCallback callback) {
        String url = UrlConfig.shortMessageGiftUrl(id);
        // An empty JSON object is sent because a POST needs a non-null body; the target is
        // identified only by the id in the URL.
        org.json.JSONObject object = new org.json.JSONObject();
        postJsonRequest(url, object.toString(), callback);
    }

    public static void postIeltsRatings(String courseId, String fluency, String practicability, String teachingAbility, String punctuality, String attitude, BaseCallback callback) {
        String url = UrlConfig.ieltsRatingsUrl;
        // The five ratings go in without quotes, so each must be a JSON number literal such as 4
        // or 4.5; the attitude value is stored under the key "interaction".
        postJsonRequest(url, "{\n" +
                "  \"id\":\"" + courseId + "\",\n" +
                "  \"ratings\":{\n" +
                "  \"fluency\": " + fluency + ",\n" +
                "  \"practicability\": " + practicability + ",\n" +
                "  \"teachingAbility\": " + teachingAbility + ",\n" +
                "  \"punctuality\": " + punctuality + ",\n" +
                "  \"interaction\": " + attitude + "\n" +
                "  }" +
                "}", callback);
    }

    public static void postSchoolMatch(String jsonString, BaseCallback callback) {
        String url = UrlConfig.schoolMatchUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postOrdersSku(String skuId, String pId, BaseCallback callback) {
        String url = UrlConfig.ordersUrl;
        // The sku and pId go in unescaped; postOrdersWithCoupon posts to the same orders URL with
        // different fields.
        postJsonRequest(url, "{" +
                "    \"skuId\":\"" + skuId + "\",\n" +

                "    \"pId\":\"" + pId + "\"\n" +
                "}", callback);
    }

    public static void postFastPass(String jsonString, BaseCallback callback) {
        String url = UrlConfig.fastPassUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postEmallOrderCreate(String skuId, String pId, String couponId, BaseCallback callback) {
        String url = UrlConfig.emallOrderCreateUrl;
        // The coupon id is sent under the key "id".
        postJsonRequest(url, "{\n" +
                "    \"skuId\": \"" + skuId + "\",\n" +
                "    \"pId\": \"" + pId + "\",\n" +
                "    \"id\": \"" + couponId + "\"\n" +
                "}", callback);
    }

    public static void postAlipayOrder(String jsonString, BaseCallback callback) {
        // Fixed absolute address rather than a UrlConfig helper; postWechatOrder below uses
        // another fixed address.
        String url = "https://api.example/pay/v1/alipay/order/app";
        postJsonRequest(url, jsonString, callback);
    }

    public static void postWechatOrder(String jsonString, BaseCallback callback) {
        String url = "https://api.example/pay/v1/wechat/order/app";
        postJsonRequest(url, jsonString, callback);
    }

    public static void postFeedback(String jsonString, BaseCallback callback) {
        String url = UrlConfig.feedbackUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postUserData(String jsonString, BaseCallback callback) {
        String url = UrlConfig.userDataUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postRecord(String jsonString, BaseCallback callback) {
        String url = UrlConfig.recordUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postSubmit(String jsonString, BaseCallback callback) {
        String url = UrlConfig.submitUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postOrdersWithCoupon(String skuId, String userCouponId, String customPrice, String source, BaseCallback callback) {

        String url = UrlConfig.ordersUrl;
        // Every value, including customPrice, is sent as a JSON string.
        postJsonRequest(url, "{\n" +
                "    \"skuId\": \"" + skuId + "\",\n" +
                "    \"userCouponId\": \"" + userCouponId + "\",\n" +
                "    \"customPrice\": \"" + customPrice + "\",\n" +
                "    \"source\": \"" + source + "\"\n" +
                "}", callback);
    }

    public static void postResetPassword(String jsonString, BaseCallback callback) {
        String url = UrlConfig.resetPasswordUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postApply(String jsonString, BaseCallback callback) {
        String url = UrlConfig.applyUrl;
        postJsonRequest(url, jsonString, callback);
    }

    public static void postRecommendToCrm(String jsonString, BaseCallback callback) {
        // Fixed absolute address rather than a UrlConfig helper.
        String url = "https://api.example/user/v1/recommendToCrm";
        postJsonRequest(url, jsonString, callback);
    }

    public static void postAustraliaRanking(Context context, BaseCallback callback) {
        String url = UrlConfig.appSearchUrl;
        // Builds a search body with one country filter whose value is the localized string
        // resource, page 0, size 100, order by ranking_ti, desc -1; a JSONException is only
        // printed and no callback event fires.
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            int page = 0;
            int size = 100;

            org.json.JSONArray jsonArray = new org.json.JSONArray();
            org.json.JSONObject filterObject = new org.json.JSONObject();
            String country = context.getResources().getString(R.string.Australia);
            filterObject.put("name", "country");
            filterObject.put("value", country);

            jsonArray.put(filterObject);

            object.put("filters", jsonArray);

            object.put("page", page);

            object.put("size", size);

            object.put("order", "ranking_ti");

            object.put("desc", -1);

            postJsonRequest(url, object.toString(), callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void deleteOrderInfo(String id, BaseCallback callback) {
        String url = UrlConfig.orderInfoUrl(id);
        // DELETE is sent without a body.
        requestWithMethod(url, METHOD_DELETE, callback);
    }

    public static void deleteMessage(String id, BaseCallback callback) {
        String url = UrlConfig.messageUrl(id);
        // Same body-less DELETE shape as deleteOrderInfo.
        requestWithMethod(url, METHOD_DELETE, callback);
    }

    public static void deleteBankAccount(BaseCallback callback) {
        String url = UrlConfig.bankAccountUrl;
        // Takes no id; the account to remove is identified only by bankAccountUrl and the default
        // headers.
        requestWithMethod(url, METHOD_DELETE, callback);
    }

    /**
     * Progress download: onStarted is posted first; onProgress, onDownloadFailed and onAfter are
     * called on OkHttp's thread, and only onStarted and onFileSaved go through mainThreadPoster.
     */
    private static void downloadWithProgress(String url, String fileName, FileCallback callback) {
        Map<String, String> headers = null;
        // A null map gives only the three default headers, the same as for API calls.
        Headers aHeaders = buildHeaders(headers);
        Request request = new Request.Builder()
                .get()
                .url(url)
                .headers(aHeaders)
                .build();

        // Runs on asyncExecutor, so the onStarted posting and the enqueue of successive downloads
        // happen one task at a time.
        asyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                mainThreadPoster.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStarted();
                    }
                });

                httpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // A network failure reports only onDownloadFailed; onAfter is not called
                        // on this path.
                        callback.onDownloadFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status reports the code, closes the body and returns before
                        // the try block, so onAfter is not called here either.
                        if (!response.isSuccessful()) {
                            callback.onDownloadFailed("错误码是: " + response.code());
                            response.body().close();
                            return;
                        }
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        long total = 0;
                        try {
                            is = response.body().byteStream();
                            // OkHttp returns -1 when the length is unknown, so the total passed to
                            // onProgress can be -1.
                            long contentLength = response.body().contentLength();
                            File cacheDir = AppUtils.cacheDir;
                            final File file = new File(cacheDir, fileName);
                            // An existing file is offered to onFileReceived first; true stops the
                            // download, but the finally block still closes the streams and calls
                            // onAfter. False lets FileOutputStream truncate and rewrite it.
                            if (file.exists()) {
                                if (callback.onFileReceived(call, file)) {
                                    return;
                                }
                            }
                            fos = new FileOutputStream(file);
                            // The body is read in 1024-byte chunks; a 3000-byte body reports
                            // progress 1024, 2048, then 3000.
                            while ((len = is.read(buf)) != -1) {
                                total += len;
                                fos.write(buf, 0, len);
                                final long current = total;
                                callback.onProgress(current, contentLength);
                            }
                            fos.flush();
                            // onFileSaved is posted after flush, and the finally block may close
                            // the stream before the posted task runs.
                            mainThreadPoster.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFileSaved(file);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A partly written file is removed, so a later download does not take it
                            // as complete.
                            if (fos != null) new File(AppUtils.cacheDir, fileName).delete();
                            callback.onDownloadFailed(e.getMessage());
                        } finally {
                            try {
                                response.body().close();
                                if (fos != null) fos.close();
                                if (is != null) is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onDownloadFailed(e.getMessage());
                            } finally {
                                // onAfter runs once the streams are closed, whether the copy
                                // succeeded, failed or stopped early because of onFileReceived.
                                callback.onAfter();
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * Silent download without headers or callbacks; the version_plugin preference is updated only
     * after the whole body has been written and flushed, so after any failure the stored version
     * stays as it was.
     */
    private static void downloadFile(Context c, String url, String path, String name, int version) {

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        downloadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is dropped with no report and no preference change.
                        return;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            response.body().contentLength();
                            File f = c.getDir(path, Context.MODE_PRIVATE);
                            if (!f.exists()) f.mkdirs();
                            final File file = new File(path, name);
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();

                            // Reached only after every byte was written, so the stored version
                            // always refers to a completed file.
                            PreferenceUtil.getInstance().putInt("version_plugin", version);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                response.body().close();
                                if (fos != null) fos.close();
                                if (is != null) is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

    }

    public static void uploadFileWithParams(String url, Map<String, String> params, File file, BaseCallback callback) {
        // A null file throws on the caller's thread; a missing file fails only when OkHttp writes
        // the body, and it then arrives through onFailure as an IOException.
        if (file == null) {
            throw new IllegalArgumentException("The file uploading is null");
        }

        // The raw file bytes are the whole body, typed application/octet-stream; params become
        // headers, not form fields.
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("application/octet-stream"),
                file
        );

        // Sent through the normal POST path, so the response is parsed and classified like any API
        // call.
        enqueueRequest(url, METHOD_POST, params, fileBody, callback);
    }

    public static void uploadFile(String url, File file, BaseCallback callback) {
        uploadFileWithParams(url, null, file, callback);
    }

    public static void uploadMultipartImage(String url, Map<String, String> params, File file, BaseCallback callback) {
        if (file == null) {
            throw new IllegalArgumentException("The file uploading is null");
        }

        RequestBody fileBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );

        // Builds a form with one part: the field name is the file's full path text, the filename
        // is its last path segment, and the type is image/png whatever the file holds.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        multipartBuilder.addPart(
                Headers.of("Content-Disposition", "form-data; name=" + file + ";filename=" + file.getName()),
                RequestBody.create(MediaType.parse("image/png"), file))
                .build();

        RequestBody requestBody = multipartBuilder.build();
        // The multipart body is sent through the normal POST path, so the upload response goes
        // through the same envelope handling as other calls.
        enqueueRequest(url, METHOD_POST, params, requestBody, callback);
    }

    public static void uploadImage(String url, File file, BaseCallback callback) {
        // Upload with no extra headers.
        uploadMultipartImage(url, null, file, callback);
    }

    public static void uploadPortrait(String path, BaseCallback callback) {
        // The path is wrapped as given; a missing file only surfaces once the request body is
        // written.
        File file = new File(path);
        ApiClient.uploadImage(UrlConfig.portraitUrl, file, callback);
    }

    public static void downloadPlugin(Context context, String url, String path, String fileName, int versionForDownload) {
        // Public entry to downloadFile; success can be seen only through the version_plugin
        // preference.
        downloadFile(context, url, path, fileName, versionForDownload);
    }

    public static void downloadAsync(String url, String fileName, FileCallback callback) {
        // Public entry to downloadWithProgress; the file lands in AppUtils.cacheDir under
        // fileName.
        downloadWithProgress(url, fileName, callback);
    }

    public static void getBridgeLatestJson(BaseCallback callback) {
        String url = UrlConfig.bridgeLatestJsonUrl();
        getRequest(url,callback);
    }

    public static void getAndroidLatest(String appToken, BaseCallback callback) {
        // Both the app language and the caller's token go into the latest-version URL.
        String url = UrlConfig.androidLatestUrl(AppUtils.getLanguage(), appToken);
        getRequest(url,callback);
    }

    public static void getUniversityNamesJson(BaseCallback callback) {
        String url = UrlConfig.universityNamesJsonUrl;
        getRequest(url,callback);
    }

    public static void getGradesJson(BaseCallback callback) {
        String url = UrlConfig.gradesJsonUrl(AppUtils.getLanguage());
        getRequest(url,callback);
    }

    public static void getIeltsBanner(BaseCallback callback) {
        String url = UrlConfig.ieltsBannerUrl;
        getRequest(url,callback);
    }

    public static void getIeltsHotProducts3(BaseCallback callback) {
        // The count "3" is appended directly to ieltsHotProductsUrl.
        String url = UrlConfig.ieltsHotProductsUrl + "3";
        getRequest(url,callback);
    }

    public static void getBannerZtgl(BaseCallback callback) {
        // Same URL as getRecommendZT.
        String url = UrlConfig.bannerZtglUrl;
        getRequest(url,callback);
    }

    public static void getBannerSphd(BaseCallback callback) {
        String url = UrlConfig.bannerSphdUrl;
        getRequest(url,callback);
    }

    public static void getBannerBig(BaseCallback callback) {
        String url = UrlConfig.bannerBigUrl;
        getRequest(url,callback);
    }

    public static void getEvaluateDetail(BaseCallback callback) {
        String url = UrlConfig.evaluateDetailUrl;
        getRequest(url,callback);
    }

    public static void getContractPreview(String order_id, BaseCallback callback) {
        String url = UrlConfig.contractPreviewUrl + "?contract_id=" + order_id;
        getRequest(url,callback);
    }

    public static void getCheckin(BaseCallback callback) {
        String url = UrlConfig.checkinUrl;
        getRequest(url,callback);
    }

    public static void getRankings(int filterCountry, int filterType, int filterYear, int pageNow, int pageSize, BaseCallback callback) {
        // Page and size are always present; each filter is added only when it is not -1. Example:
        // country 5, type -1, year 7, page 1, size 20 gives "?page=1&size=20&country=5&year=7".
        StringBuilder url = new StringBuilder(UrlConfig.rankingsUrl + "?page=" + pageNow + "&size=" + pageSize);
        if (isValidValue(filterCountry)) {
            url.append("&country=" + filterCountry);
        }
        if (isValidValue(filterType)) {
            url.append("&type=" + filterType);
        }
        if (isValidValue(filterYear)) {
            url.append("&year=" + filterYear);
        }
        getRequest(url.toString(),callback);
    }

    /**
     * Only -1 means "no filter"; 0 and other negative values are still sent.
     */
    private static boolean isValidValue(int value) {
        if (value != -1) {
            return true;
        } else {
            return false;
        }
    }

    public static void getSkus(String filterCountry, String filterState, BaseCallback callback) {
        // filterState is sent under the category parameter, and both values go in unencoded.
        String url = UrlConfig.skusUrl + "?country=" + filterCountry + "&category=" + filterState;
        getRequest(url,callback);
    }

    public static void getSkusFixation(String country, String fixation, BaseCallback callback) {
        String url = UrlConfig.skusFixationUrl(country,fixation);
        getRequest(url,callback);
    }

    public static void getUniversity(String filterData, BaseCallback callback) {
        // filterData is appended as given and supplies its own path or query separators.
        String url = UrlConfig.universitiesUrl + filterData;
        getRequest(url,callback);
    }

    public static void requestSmartMatchRecommendations(BaseCallback callback) {
        // Built from baseUrl plus a fixed path, like the notification requests.
        getRequest(UrlConfig.baseUrl() + "/api/v2/university/recommendations", callback);
    }

    public static void getUniversityRecommend(BaseCallback callback) {
        String url = UrlConfig.universityRecommendUrl;
        getRequest(url,callback);
    }

    public static void getUniversityShortId(String shortId, @NonNull BaseCallback callback) {
        String url = UrlConfig.universityShortIdUrl + shortId;
        getRequest(url,callback);
    }

    public static void getSkusComments(String activeTabId, Integer pageNow, BaseCallback callback) {
        String url = UrlConfig.skusCommentsUrl(activeTabId, pageNow);
        getRequest(url,callback);

    }

    public static void getHotProducts(BaseCallback callback) {
        String url = UrlConfig.hotProductsUrl();
        getRequest(url,callback);
    }

    public static void setPreferLanguage(BaseCallback callback) {
        // Sends {"language": ...} using the application's current language; any exception is only
        // printed and no callback event fires.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("language", MyApplication.getInstance().getLanguage());
            ApiClient.postJsonWithParams(UrlConfig.preferLanguageUrl(), null, jsonObject.toString(), callback);// 更新语言
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportVivoBehavior(String token, BaseCallback callback) {
        // Reports a registration conversion: access token, timestamp, nonce and advertiser id go
        // in the query string, and the conversion list goes in a fastjson body.
        long timestamp_l = System.currentTimeMillis();
        // The nonce is the digits of nanoTime followed by the digits of the millisecond time; for
        // example 123456 and 1700 give "1234561700".
        String none = "" + System.nanoTime() + timestamp_l;
        String timestamp = "" + timestamp_l;
        String queryString = "?access_token=" + token
                + "&timestamp=" + timestamp
                + "&nonce=" + none
                + "&advertiser_id=" + "YOUR_VIVO_ADVERTISER_ID";

        String api = "https://marketing-api.vivo.com.cn/openapi/v1/advertiser/behavior/upload";

        // 拿不到OAID时，用token + 时间戳替代
        String cvTime = "" + timestamp_l;
        String oaid = PreferenceUtil.getInstance().getString("KEY_OAID");
        // When no stored device id exists, the token followed by the timestamp is used as the user
        // id, while userIdType stays "OAID" in both cases.
        String userId = null == oaid || oaid.length() == 0 ? token + timestamp : oaid;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cvTime", cvTime);
        jsonObject.put("userId", userId);
        jsonObject.put("userIdType", "OAID");
        jsonObject.put("cvType", "REGISTER");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);
        JSONObject cvObject = new JSONObject();
        cvObject.put("srcType", "APP");
        cvObject.put("pkgName", "com.example.app");
        cvObject.put("srcId", "YOUR_VIVO_SRC_ID");
        cvObject.put("dataList", jsonArray);
        // fastjson's toString serializes the nested array and objects into the JSON text that is
        // posted.
        String body = cvObject.toString();
        String url = api + queryString;
        postJsonRequest(url, body, callback);

    }

    /**
     * Loads the given X.509 certificates into a trust store and prepares a TLS 1.2 connection spec.
     */
    public void setCertificates(InputStream... certificates) {
        try {
            // Each stream is parsed as an X.509 certificate; any exception stops the whole setup
            // and is only printed.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty key store, which must happen before
            // setCertificateEntry or the store throws.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Certificates are stored under the aliases "0", "1" and so on, in argument order,
                // and each stream is closed once it has been parsed.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (Exception e) {
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers accept only the certificates loaded into this key store.
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // The spec limits connections to TLS 1.2 and three AES-128-GCM cipher suites.
            ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build();
            httpClient.newBuilder().connectionSpecs(Collections.singletonList(connectionSpec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
