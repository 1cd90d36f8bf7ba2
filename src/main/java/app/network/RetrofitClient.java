/*
 * Holds one lazily created Retrofit and OkHttpClient pair; each service made by createService uses
 * that client. The constructor builds the client, choosing its TLS and proxy setup from the
 * p_enabled preference, adds per-request apiKey, User-Agent and User-Language headers, then
 * registers the global domain and the obsolete domain with RetrofitUrlManager before building
 * Retrofit. switchGlobalDomain later changes the host at the OkHttp layer, leaving the Retrofit
 * base URL as built.
 */
package app.network;

import app.network.api.ApiConstants;
import app.network.interceptor.ResponseInterceptor;

import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;

import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    /**
     * Builds a TLS context that checks certificates through SystemTrustManager; if any step
     * throws, the stack trace is printed and null is returned.
     */
    private SSLSocketFactory createTrustedSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SystemTrustManager systemTrustManager = new SystemTrustManager();
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{systemTrustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class SystemTrustManager implements X509TrustManager {
        /**
         * The first X509TrustManager from the default factory; every check is passed to it.
         */
        private final X509TrustManager delegate;

        /**
         * factory.init with a null KeyStore loads the platform's default trust store; a
         * KeyStoreException here is caught by createTrustedSocketFactory.
         */
        public SystemTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager");
            }
            delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * The holder class is initialised on the first call, so the client is built once, lazily, with
     * class initialisation handling concurrent first calls.
     */
    public static RetrofitClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    /**
     * 切换域名
     */
    public void switchGlobalDomain() {
        // Toggles on the "demo" substring: if the current global domain is BASE_URL_DEMO, it
        // contains "demo" and becomes BASE_URL_CN; any other value, including ENV_VALUE_FIRST,
        // becomes BASE_URL_DEMO.
        if (RetrofitUrlManager.getInstance().getGlobalDomain().toString().contains("demo")) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ApiConstants.BASE_URL_CN);
        } else {
            RetrofitUrlManager.getInstance().setGlobalDomain(ApiConstants.BASE_URL_DEMO);
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 获取对应的Service
     *
     * @param service Service接口
     */
    public <T> T createService(Class<T> service) {
        // Each call returns a new proxy that shares this client and its interceptors.
        return retrofit.create(service);
    }

    private RetrofitClient() {
        // BODY level logs headers and full bodies; it is added before the apiKey and user-agent
        // interceptors, so logged requests lack the headers those two add.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The apikey preference is read on every request, so a new key takes effect without
        // rebuilding the client; addHeader appends rather than replaces.
        Interceptor apiKeyInterceptor = chain -> {
            Request original = chain.request();
            String apiKey = PreferenceUtil.getInstance().getString("apikey");
            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("apiKey", apiKey);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
        // OkHttp fills in its own User-Agent only when none is present, so the value added here is
        // the one sent.
        Interceptor userAgentInterceptor = chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .addHeader("User-Agent", AppUtil.getInstance().getUserAgent())
                    .addHeader("User-Language", AppUtils.getLanguage())
                    .build();
            return chain.proceed(request);
        };
        // With p_enabled set, the client bypasses any system proxy, keeps OkHttp's default TLS
        // setup and leaves out ResponseInterceptor; otherwise it uses the system-trust socket
        // factory and adds ResponseInterceptor.
        if (PreferenceUtil.getInstance().getBoolean("p_enabled")) {
            okHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(apiKeyInterceptor)
                    .addInterceptor(userAgentInterceptor)
                    .build();
        } else {
            // ResponseInterceptor is a network interceptor, so it runs once per network exchange,
            // sees redirects and is not called for cached responses.
            okHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                    .sslSocketFactory(createTrustedSocketFactory())
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(apiKeyInterceptor)
                    .addNetworkInterceptor(new ResponseInterceptor())
                    .addInterceptor(userAgentInterceptor)
                    .build(); //构建OkHttpClient对象
        }
        // The global domain starts as the Retrofit base URL, so requests go there until
        // switchGlobalDomain runs; methods with the obsolete header go to ENV_VALUE_SECOND.
        RetrofitUrlManager.getInstance().setGlobalDomain(ApiConstants.ENV_VALUE_FIRST);
        RetrofitUrlManager.getInstance().putDomain(ApiConstants.OBSOLETE_DOMAIN_KEY, ApiConstants.ENV_VALUE_SECOND);
        // Must run after okHttpClient is assigned, since the same client, with
        // RetrofitUrlManager's rewriting, is handed to Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.ENV_VALUE_FIRST)
                .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                // Retrofit's Android default, spelled out: Call.enqueue answers on the main thread
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }
}
