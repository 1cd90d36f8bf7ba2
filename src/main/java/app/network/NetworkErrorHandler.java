/*
 * Converts any Throwable into a RetrofitException.ResponseThrowable and shows its message as a
 * short toast.
 */
package app.network;

import com.qualera.http.exception.RetrofitException;
import com.qualera.util.ToastUtil;

/**
 * 网络错误统一处理类
 */
public class NetworkErrorHandler {
    public static void handleError(Throwable e) {
        RetrofitException.ResponseThrowable responseThrowable = RetrofitException.toResponseThrowable(e);
        // The listed codes and the default branch all show the same toast, so each code gets the
        // same result.
        switch (responseThrowable.getCode()) {
            case RetrofitException.ErrorCode.UNKNOWN_ERROR:
            case RetrofitException.ErrorCode.PARSE_ERROR:
            case RetrofitException.ErrorCode.NETWORK_ERROR:
            case RetrofitException.ErrorCode.HTTP_ERROR:
            case RetrofitException.ErrorCode.SSL_ERROR:
                ToastUtil.showShortToast(responseThrowable.getMessage());
                break;
            default:
                ToastUtil.showShortToast(responseThrowable.getMessage());
                break;
        }
    }
}
