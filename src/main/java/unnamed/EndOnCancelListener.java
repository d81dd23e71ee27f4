/*
 * Makes a cancelled animation finish at its end values by calling end() from the cancel callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndOnCancelListener
        extends AnimatorListenerAdapter {

    @Override
    public final void onAnimationCancel(Animator animator) {
        animator.end();
    }
}
