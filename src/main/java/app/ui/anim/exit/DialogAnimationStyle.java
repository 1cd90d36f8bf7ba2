/*
 * Runs three animators on the view at once: alpha goes from 1 to 0, and both scales go from 1 to
 * 0.8, mirroring the entrance.
 */
package app.ui.anim.exit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A dialog's exit: it fades out while shrinking a little.
 */
public class DialogAnimationStyle extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f));
    }
}
