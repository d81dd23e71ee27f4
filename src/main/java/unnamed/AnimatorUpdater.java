/*
 * Routes ValueAnimator update ticks to one of several targets, chosen by an integer kind fixed at
 * construction. Kinds 0 and 1 read the animated value as a Float and apply it as alpha. Kinds 2
 * and 3 pass the animated fraction to a progress-style target. Any other kind invalidates the
 * parent of an overlay panel's view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    /**
     * Always sets kind 4, which lands in the default branch, so target must be a CallbackAdapter
     * whose host is an OverlayPanel.
     */
    public AnimatorUpdater(CallbackAdapter target, View view) {
        this.kind = 4;
        this.target = target;
    }

    /**
     * The target must match the cast used for its kind in onAnimationUpdate, otherwise the first
     * update throws ClassCastException.
     */
    public AnimatorUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: {
                PopupHelperBase helper = (SpinnerPopupHelper) target;
                float alphaValue = ((Float) animation.getAnimatedValue()).floatValue();
                helper.contentView.setAlpha(alphaValue);
                return;
            }
            case 1: {
                FadingDrawableHost host = (FadingDrawableHost) this.target;
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                // Drawable alpha runs 0–255, so the 0–1 value is scaled and truncated: 0.5 gives
                // 127.5, stored as 127, while alphaFraction keeps 0.5.
                host.drawable.setAlpha((int) (255.0f * alpha));
                host.alphaFraction = alpha;
                return;
            }
            case 2: {
                float progress = animation.getAnimatedFraction();
                ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                progressDrawable.setProgress(progress);
                return;
            }
            case 3: {
                float progress = animation.getAnimatedFraction();
                IndicatorAnimation indicatorAnimation = (IndicatorAnimation) this.target;
                indicatorAnimation.applyFraction(progress);
                return;
            }
            default:
                View viewAnim = (View) ((OverlayPanel) ((CallbackAdapter) this.target).host).panelView.getParent();
                viewAnim.invalidate();
                return;
        }
    }
}
