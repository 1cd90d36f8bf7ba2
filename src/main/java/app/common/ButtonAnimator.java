package app.common;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Plays a short scale-bounce animation on a view.
 */
public class ButtonAnimator {

    private int position;
    private String tag;
    /**
     * tag and position are only stored and returned here; nothing in this class reads them.
     */
    private Animator.AnimatorListener animatorListener;

    public ButtonAnimator(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Release the animator listener reference.
     */
    public void release() {
        if (animatorListener != null) {
            // Bounces played after release are built without a listener.
            animatorListener = null;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Plays a bounce (scale down & restore) animation on the given view.
     */
    public void playBounce(View view) {
        // Both axes use keyframes 1.0, 0.9, 1.0 with the same settings, so they stay in step and
        // the view ends at its original size.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f);
        scaleXAnimator.setDuration(100L);
        scaleYAnimator.setDuration(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }
}
