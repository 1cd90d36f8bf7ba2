package com.qualera.util;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qualera.activity.R;

/**
 * Activity transitions (overridePendingTransition pairs) and a few small view animations.
 * Four pairs are used: a page opens sliding in from the right and closes sliding back out to the
 * right; a sheet-like page enters from the bottom and leaves to the bottom; a dialog-like page
 * zooms in and out. Callers call these right after startActivity() or finish().
 */
public class AnimationUtil {

    /** Opens: the new page comes in from the right, the old one leaves to the left. */
    public static void transitionRightToLeft(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /** Closes: the previous page comes back from the left, the closing one leaves to the right. */
    public static void transitionLeftToRight(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /** The new page slides up from the bottom; the page below stays. */
    public static void enterFromBottom(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.in_from_bottom, 0);
        }
    }

    /** The closing page slides down out of the screen. */
    public static void exitToBottom(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, R.anim.out_to_bottom);
        }
    }

    /** The dialog-like page grows from the centre (used when it is started). */
    public static void scaleOutTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.zoom_in, 0);
        }
    }

    /** The dialog-like page shrinks into the centre (used when it finishes). */
    public static void scaleInTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(0, R.anim.zoom_out);
        }
    }

    // Other names the callers use for the same four transitions.

    public static void animationExitToBottom(Activity activity) {
        exitToBottom(activity);
    }

    public static void startTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void startAnim(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void startWebTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void applyTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void playOpenAnimation(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void open(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void animateOpen(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void playOpenTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void enterTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void playEnterTransition(Activity activity) {
        transitionRightToLeft(activity);
    }

    public static void overrideEnterAnimation(Activity activity) {
        transitionRightToLeft(activity);
    }

    /** The login/home page is shown like a sheet, from the bottom. */
    public static void startEnterTransition(Activity activity) {
        enterFromBottom(activity);
    }

    public static void playHomeAnimation(Activity activity) {
        enterFromBottom(activity);
    }

    public static void finishAnim(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void backHomeAnim(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void close(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void animateClose(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void closeTransition(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void playCloseTransition(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void exitTransition(Activity activity) {
        transitionLeftToRight(activity);
    }

    public static void playExitTransition(Activity activity) {
        transitionLeftToRight(activity);
    }

    /** Fades between the two alpha values in 500 ms; the caller starts it. */
    public static Animation createAlphaAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(500);
        return animation;
    }

    /** Shakes sideways by 10 px, cycles times within one second. */
    public static Animation createShakeAnimation(int cycles) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(1000);
        return animation;
    }

    /** Shrinks the image to 80 % and back, then reports the finished animation to callback. */
    public static void playScaleBounce(ImageView imageView, final ResultCallback callback) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.8f, 1.0f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.8f, 1.0f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onResult(animation);
                }
            }
        });
        set.start();
    }
}
