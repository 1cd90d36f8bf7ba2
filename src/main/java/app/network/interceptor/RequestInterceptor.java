package app.network.interceptor;

import com.qualera.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token (the apikey preference, empty when logged out) to each request.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("apikey", PreferenceUtil.getInstance().getString("apikey"))
                .build();
        return chain.proceed(request);
    }
}
