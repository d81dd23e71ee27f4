/*
 * Reacts to each ValueAnimator frame in one of two modes set by the constructor. Mode 0
 * cross-fades two ActionMenuViews from the animator's Float value, reusing a two-slot float array
 * kept in data. Mode 1 passes the animator's fraction and both views to a ViewTransitionAnimator
 * kept in data. The type of data depends on the mode, so the casts in onAnimationUpdate hold only
 * for the constructor that set it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final View firstView;
    public final View secondView;
    public final Object data;

    public ViewAnimatorUpdateListener(ActionMenuView firstView, ActionMenuView secondView) {
        this.mode = 0;
        this.firstView = firstView;
        this.secondView = secondView;
        // Allocated once and refilled on every frame, so no alpha array is created per update.
        this.data = new float[2];
    }

    public ViewAnimatorUpdateListener(ViewTransitionAnimator viewTransitionAnimator, View firstView, View secondView) {
        this.mode = 1;
        this.data = viewTransitionAnimator;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /** Cross-fade at progress 0..1: the first view fades out as the second fades in. */
    private static void fillAlphas(float progress, float[] alphas) {
        alphas[0] = 1f - progress;
        alphas[1] = progress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {

            case 0:
                // The animated value must be a Float, as ValueAnimator.ofFloat yields. With 0.25
                // the first view gets alpha 0.75 and the second 0.25; values outside 0..1 pass on
                // unchanged.
                float animatedValue = (Float) animator.getAnimatedValue();
                float[] alphas = (float[]) this.data;
                fillAlphas(animatedValue, alphas);
                View firstView = this.firstView;
                // Either view may be null: a null one is skipped while the other still updates.
                if (firstView != null) {
                    firstView.setAlpha(alphas[0]);
                }

                View secondView = this.secondView;
                if (secondView != null) {
                    secondView.setAlpha(alphas[1]);
                }
                return;

            default:
                // Mode 1 uses the interpolated fraction, not the animated value, so it tracks
                // progress whatever values the animator was built with.
                float animatedFraction = animator.getAnimatedFraction();
                ViewTransitionAnimator viewTransitionAnimator = (ViewTransitionAnimator) this.data;
                viewTransitionAnimator.update(this.firstView, this.secondView, animatedFraction);
        }
    }
}
