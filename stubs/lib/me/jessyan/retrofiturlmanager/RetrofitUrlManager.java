/* Stand-in for RetrofitUrlManager 1.4.0 (not served): an OkHttp interceptor that moves each request to the domain named by its Domain-Name header, or to the global domain. */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    public static final String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";
    /** Appended by setUrlNotChange: a url carrying it keeps its host. */
    public static final String IDENTIFICATION_IGNORE = "#url_ignore";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domainNameHub = new ConcurrentHashMap<>();
    private volatile HttpUrl globalDomain;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public Request processRequest(Request request) {
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl url = request.url();
        if (url.toString().contains(IDENTIFICATION_IGNORE)) {
            return newBuilder.url(url.newBuilder().fragment(null).build()).build();
        }
        String domainName = request.header(DOMAIN_NAME);
        HttpUrl domain;
        if (domainName != null) {
            newBuilder.removeHeader(DOMAIN_NAME);
            domain = domainNameHub.get(domainName);
        } else {
            domain = globalDomain;
        }
        if (domain == null) {
            return newBuilder.build();
        }
        // Only the scheme, host and port are taken from the domain, so any path in the domain url
        // is dropped. The library's parser puts the domain's path segments ahead of the request
        // path.
        HttpUrl newUrl = url.newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
        return newBuilder.url(newUrl).build();
    }

    public String setUrlNotChange(String url) {
        if (url == null || url.contains(IDENTIFICATION_IGNORE)) {
            return url;
        }
        return url + IDENTIFICATION_IGNORE;
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public void putDomain(String domainName, String domainUrl) {
        domainNameHub.put(domainName, HttpUrl.get(domainUrl));
    }

    public HttpUrl fetchDomain(String domainName) {
        return domainNameHub.get(domainName);
    }
}
