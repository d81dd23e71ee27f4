/*
 * Animator listener with two behaviors, chosen by the constructor that sets mode. Mode 0 shows an
 * overlay drawable on a CircularRevealView while the animation runs: it sets the drawable at start
 * and clears it at end. Mode 1 tracks running animators: it adds each started animator to the
 * transition's currentAnimators, and at the end removes it from there and from the AnimatorMap.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set to 0 by the reveal-view constructor and 1 by the transition constructor; the callbacks
     * cast payload and target according to this value.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    public RevealAnimatorListener(CircularRevealView revealView, Drawable overlay) {
        this.mode = 0;
        this.target = revealView;
        this.payload = overlay;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                ((CircularRevealView) this.target).setCircularRevealOverlayDrawable(null);
                return;
            // Any mode other than 0 takes this branch, so the casts match only what the mode-1
            // constructor stored.
            default:
                ((AnimatorMap) this.target).remove(animation);
                ((AnimatedTransition) this.payload).currentAnimators.remove(animation);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                ((CircularRevealView) this.target).setCircularRevealOverlayDrawable((Drawable) this.payload);
                return;
            default:
                ((AnimatedTransition) this.payload).currentAnimators.add(animation);
                return;
        }
    }

    public RevealAnimatorListener(AnimatedTransition transition, AnimatorMap animators) {
        this.mode = 1;
        this.payload = transition;
        this.target = animators;
    }
}
