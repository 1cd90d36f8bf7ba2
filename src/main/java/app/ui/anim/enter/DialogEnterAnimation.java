package app.ui.anim.enter;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * A dialog's entrance: it fades in while growing to its size.
 */
public class DialogEnterAnimation extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1));
    }
}
