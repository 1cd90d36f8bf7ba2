/*
 * Adapts Retrofit's Callback for BaseDataBean responses into onSuccess and onFail. A body whose
 * isOk is true goes to onSuccess, and every other outcome goes to onFail. An optional LoadingView
 * can be shown on construction and is dismissed before either hook is called.
 */
package app.http.callback;

import app.mvp.network.loading.LoadingView;

import com.qualera.base.BaseDataBean;
import com.qualera.base.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 这里、可以在请求前请求后等作相应的处理
 *
 * @param <T> 返回的数据的<T/>
 */
public abstract class JsonCallback<T extends BaseDataBean> implements Callback<T> {

    private static final String tips = "请求失败！";
    private final String TAG = JsonCallback.class.getSimpleName();
    private LoadingView dialogLoading;
    //是否需要对话框提示
    private boolean isNeedLoading = false;

    public JsonCallback() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (dialogLoading != null) {
            if (isNeedLoading) {
                dialogLoading.dismissLoading();

            }
        }
        // Retrofit gives a null body for non-2xx statuses, so HTTP errors land in the else branch
        // with the generic tip.
        if (response != null && response.body() != null) {
            if (response.body().isOk()) {
                onSuccess(call, response);
            } else {
                onFail(call, new Throwable(response.body().getMsg()));
            }
        } else {
            onFail(call, new Throwable(tips));
            try {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append("code:" + response.code() + "\n");
                stringBuffer.append("headers:" + response.headers().toString() + "\n");
                stringBuffer.append("url:" + call.request().url() + "\n");
                stringBuffer.append("method:" + call.request().method() + "\n");
            } catch (Exception e) {
                MyApplication.getInstance().reportException(e);
            }
        }
    }

    /**
     * Network and conversion failures drop the original throwable, so onFail only sees the generic
     * tip.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (dialogLoading != null) {
            if (isNeedLoading) {
                dialogLoading.dismissLoading();
            }
        }
        onFail(call, new Throwable(tips));
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFail(Call<T> call, Throwable t);

    /**
     * isNeedLoading is still false at this point, so this constructor never shows loading and the
     * responses never dismiss it.
     */
    public JsonCallback(LoadingView dialogLoading) {
        this.dialogLoading = dialogLoading;
        if (dialogLoading != null) {
            if (isNeedLoading) {
                dialogLoading.showLoading();
            }
        }
    }

    /**
     * With isNeedLoading true, loading appears on construction and is dismissed in either
     * onResponse or onFailure.
     */
    public JsonCallback(LoadingView dialogLoading, boolean isNeedLoading) {
        this.isNeedLoading = isNeedLoading;
        this.dialogLoading = dialogLoading;
        if (dialogLoading != null) {
            if (isNeedLoading) {
                dialogLoading.showLoading();
            }
        }
    }

}
