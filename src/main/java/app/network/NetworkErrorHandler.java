package app.network;

import com.qualera.http.exception.RetrofitException;
import com.qualera.util.ToastUtil;

/**
 * 网络错误统一处理类
 */
public class NetworkErrorHandler {
    /**
     * Every code, including 1000 to 1004, ends in the same short toast of the converted message.
     */
    public static void handleError(Throwable e) {
        RetrofitException.ResponseThrowable responseThrowable = RetrofitException.toResponseThrowable(e);
        switch (responseThrowable.getCode()) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                ToastUtil.showShortToast(responseThrowable.getMessage());
                break;
            default:
                ToastUtil.showShortToast(responseThrowable.getMessage());
                break;
        }
    }
}
