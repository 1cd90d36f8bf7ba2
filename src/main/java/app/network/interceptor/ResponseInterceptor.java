package app.network.interceptor;

import com.qualera.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Watches the answers for an expired session: on HTTP 401 the stored token is blanked, as
 * BaseCallback.needReLogin does for the other client, so the app reads as logged out.
 */
public class ResponseInterceptor implements Interceptor {
    private static final int UNAUTHORIZED = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == UNAUTHORIZED) {
            PreferenceUtil.getInstance().putString("apikey", "");
        }
        return response;
    }
}
