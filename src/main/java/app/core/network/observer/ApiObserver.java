package app.core.network.observer;

import app.network.NetworkErrorHandler;
import com.qualera.view.LoadingDialog;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of a Retrofit Flowable: hands each result to onSuccess, shows a failure through
 * NetworkErrorHandler, and dismisses the loading dialog it was given when the call ends.
 */
public abstract class ApiObserver<T> extends DisposableSubscriber<T> {
    private final LoadingDialog loadingDialog;

    public ApiObserver() {
        this(null);
    }

    public ApiObserver(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    protected abstract void onSuccess(T data);

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable t) {
        dismissLoading();
        NetworkErrorHandler.handleError(t);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }
}
