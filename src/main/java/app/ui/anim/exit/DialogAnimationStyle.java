package app.ui.anim.exit;

import com.flyco.animation.SlideExit.SlideBottomExit;

/**
 * The exit animation of the app's dialogs (PayOrderActivity's, WantToGoActivity's phone binding):
 * the dialog slides down out of sight while it fades.
 */
public class DialogAnimationStyle extends SlideBottomExit {
}
