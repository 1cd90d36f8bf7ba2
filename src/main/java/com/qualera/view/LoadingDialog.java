/*
 * Builder-style loading indicator shown in a dialog with a looping three-stage animation. The
 * setters only store options and return this. show builds a fresh Dialog from those options, then
 * the animators, and showing the dialog starts the text stage. Each stage chains to the next
 * through RxJava timers on the main thread, and the loop restarts only while the dialog is
 * showing. Cancelling or dismissing stops the running animators, an optional timeout dismisses the
 * dialog, and release tears down the dialog, the timeout subscription and any running animators.
 */
package com.qualera.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualera.activity.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class LoadingDialog {

    private Context context;
    private AnimatorSet textAnimSet, bgAnimSet;
    private ObjectAnimator textScaleX, textScaleY, borderRotation;
    private ObjectAnimator bgScaleX, bgScaleY, bgRotation;
    private ImageView textView, borderView, bgView;
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Window dim behind the dialog, from 0 (none) to 1 (full); the setter ignores values outside
     * that range.
     */
    private float dimAmount;
    private boolean cancelable;
    private boolean timeoutEnabled;
    private int timeoutMillis;
    /**
     * Holds only the timeout subscription; each animation timer is disposed by its own observer.
     */
    private CompositeDisposable disposable;

    /**
     * Defaults are no dim, not cancelable, and timeout off, with 1500ms ready if it is enabled.
     */
    private LoadingDialog(Context activity) {
        context = activity;
        dimAmount = 0f;
        timeoutMillis = 1500;
        timeoutEnabled = false;
        cancelable = false;
        disposable = new CompositeDisposable();
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    // The text pops in, then border and background animate; after a pause all views hide and the cycle restarts.
    private void createAnimators() {
        // Captured so the timer callbacks check the dialog this set of animators was built for,
        // even if a later show replaces the dialog field.
        final Dialog owner = dialog;
        textScaleX = ObjectAnimator.ofFloat(textView, "scaleX", 0f, 1f);
        textScaleY = ObjectAnimator.ofFloat(textView, "scaleY", 0f, 1f);
        textAnimSet = new AnimatorSet();
        textAnimSet.playTogether(textScaleX, textScaleY);
        textAnimSet.setDuration(500);

        // Two full turns in 600ms, the same duration as bgAnimSet.
        borderRotation = ObjectAnimator.ofFloat(borderView, "rotation", 0, 720).setDuration(600);

        bgScaleX = ObjectAnimator.ofFloat(bgView, "scaleX", 0f, 1f);
        bgScaleY = ObjectAnimator.ofFloat(bgView, "scaleY", 0f, 1f);
        bgRotation = ObjectAnimator.ofFloat(bgView, "rotation", 0f, 360f);
        bgAnimSet = new AnimatorSet();
        bgAnimSet.playTogether(bgScaleX, bgScaleY, bgRotation);
        bgAnimSet.setDuration(600);

        textAnimSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 200ms after the text has scaled in, the border and background appear and
                // animate, unless the dialog is no longer showing.
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            Disposable d;

                            @Override
                            public void onSubscribe(Disposable d) {
                                this.d = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                if (!owner.isShowing())
                                    return;
                                borderView.setVisibility(View.VISIBLE);
                                bgView.setVisibility(View.VISIBLE);
                                borderRotation.start();
                                bgAnimSet.start();
                            }

                            @Override
                            public void onError(Throwable e) {
                                d.dispose();
                            }

                            @Override
                            public void onComplete() {
                                d.dispose();
                            }
                        });

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        bgAnimSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After 500ms, onNext hides all three views, and onComplete, which the one-shot
                // timer sends right after its value, restarts the text stage: one cycle lasts 500
                // + 200 + 600 + 500 = 1800ms.
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            Disposable d;

                            @Override
                            public void onSubscribe(Disposable d) {
                                this.d = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                textView.setVisibility(View.GONE);
                                borderView.setVisibility(View.GONE);
                                bgView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                d.dispose();
                            }

                            @Override
                            public void onComplete() {
                                // This check ends the loop once the dialog is gone: without it a
                                // pending timer would start the text stage again after dismissal.
                                if (owner.isShowing())
                                    textAnimSet.start();
                                d.dispose();
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void createDialog() {
        // A new Dialog on each call, so changed settings take effect on the next show.
        dialog = new Dialog(context, R.style.common_loading_view);
        dialog.setContentView(R.layout.custom_loading_view);

        textView = (ImageView) dialog.findViewById(R.id.loading_view_text);
        borderView = (ImageView) dialog.findViewById(R.id.loading_view_border);
        bgView = (ImageView) dialog.findViewById(R.id.loading_view_bg);
        // All three views start hidden; each becomes visible when its stage begins.
        textView.setVisibility(View.GONE);
        borderView.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);

        dialog.setCancelable(cancelable);
        // The custom listener is installed only when the dialog is cancelable and a listener was
        // given; otherwise any cancel listener is cleared.
        if (cancelable && cancelListener != null) {
            dialog.setOnCancelListener(dialog -> {
                        textAnimSet.cancel();
                        borderRotation.cancel();
                        bgAnimSet.cancel();

                        if (cancelListener != null)
                            cancelListener.onCancel(dialog);

                        this.dialog.dismiss();
                    }
            );
        } else {
            dialog.setOnCancelListener(null);
        }

        // requireNonNull throws if the dialog has no window.
        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(layoutParams);

        // Starting on show means the animators must exist before dialog.show, which is why show
        // calls createAnimators first.
        dialog.setOnShowListener(dialog -> textAnimSet.start());

        // The timer starts while the dialog is built, just before it is shown, so the default
        // 1500ms runs from roughly the moment of showing; it dismisses only if the dialog is still
        // up.
        if (timeoutEnabled) {
            disposable.add(
                    Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }));
        }

        // Stops the running animators; pending stage timers still fire, but their isShowing checks
        // keep a new cycle from starting.
        dialog.setOnDismissListener(dialog -> {
            textAnimSet.cancel();
            borderRotation.cancel();
            bgAnimSet.cancel();

            if (dismissListener != null)
                dismissListener.onDismiss(dialog);
        });
    }

    public void release() {
        // Each step checks for null first, so release may also be called before show.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (disposable != null && !disposable.isDisposed())
            disposable.clear();

        // Each animator is cancelled only if it is running at this moment.
        if (bgAnimSet != null && bgAnimSet.isRunning()) {
            bgAnimSet.cancel();
            bgAnimSet.getChildAnimations().clear();
            bgAnimSet.removeAllListeners();
        }

        if (textAnimSet != null && textAnimSet.isRunning()) {
            textAnimSet.cancel();
            textAnimSet.getChildAnimations().clear();
            textAnimSet.removeAllListeners();
        }

        if (textScaleX != null && textScaleX.isRunning()) {
            textScaleX.cancel();
            textScaleX.removeAllListeners();
        }

        if (textScaleY != null && textScaleY.isRunning())
            textScaleY.cancel();

        if (borderRotation != null && borderRotation.isRunning())
            borderRotation.cancel();

        if (bgScaleX != null && bgScaleX.isRunning())
            bgScaleX.cancel();

        if (bgScaleY != null && bgScaleY.isRunning())
            bgScaleY.cancel();

        if (bgRotation != null && bgRotation.isRunning())
            bgRotation.cancel();
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public LoadingDialog setTimeoutEnabled(boolean timeoutEnabled) {
        this.timeoutEnabled = timeoutEnabled;
        return this;
    }

    public LoadingDialog setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public LoadingDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialog setDimAmount(float dimAmount) {
        // A value outside 0 to 1 leaves the previous dim amount in place.
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public LoadingDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public void show() {
        // Builds the dialog and the animators from the current settings, then shows the dialog,
        // which starts the animation through the show listener.
        createDialog();
        createAnimators();
        dialog.show();
    }
}
