package app.network;

import androidx.annotation.NonNull;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.view.LoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public class RxTransformers {
    /** Callers compose it onto Observables and onto the Flowables of the Retrofit services. */
    public static <T> IoToMain<T> applyIoToMainObservable() {
        return new IoToMain<>();
    }

    public static final class IoToMain<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static <T> FlowableTransformer<T, T> applyIoToMainFlowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The dialog is shown from the doOnSubscribe callback, and cancelling the dialog cancels that
     * subscription. getTimeoutMillis is passed to delay in milliseconds.
     */
    public static <T> FlowableTransformer<T, T> applyTimeoutWithLoading(@NonNull LoadingDialog loadingDialog) {
        return upstream -> upstream.delay(loadingDialog.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    loadingDialog.show();
                    loadingDialog.setOnCancelListener(dialogInterface -> disposable.cancel());

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as applyTimeoutWithLoading, with a fixed 500 ms passed to delay and a KProgressHUD
     * in place of LoadingDialog.
     */
    public static <T> FlowableTransformer<T, T> applyLoadingHud(@NonNull KProgressHUD kProgressHUD) {
        return upstream -> upstream.delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    kProgressHUD.show();
                    kProgressHUD.setCancellable(dialogInterface -> disposable.cancel());
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
