/*
 * On each animation frame, rebuilds a Path stored on the ClippableRoundedCornerLayout taken from
 * searchView as one rounded rectangle over the fixed bounds, then invalidates the layout so it
 * redraws. The corner radius shrinks from cornerRadius to zero as the animation runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class SearchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float cornerRadius;
    public final Rect bounds;
    public final com.google.android.material.search.g searchView;

    public SearchAnimatorUpdateListener(com.google.android.material.search.g searchView, float cornerRadius, Rect bounds) {
        this.searchView = searchView;
        this.cornerRadius = cornerRadius;
        this.bounds = bounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        com.google.android.material.search.g toolbarBackButtonPublisher = this.searchView;
        toolbarBackButtonPublisher.getClass();
        // The radius falls linearly as the fraction rises: with cornerRadius 24, fraction 0 gives
        // 24, 0.25 gives 18 and 1 gives 0.
        float animatedFraction = (1.0f - valueAnimator.getAnimatedFraction()) * this.cornerRadius;
        ClippableRoundedCornerLayout clippableRoundedCornerLayout = toolbarBackButtonPublisher.c;
        clippableRoundedCornerLayout.getClass();
        Rect rect = this.bounds;
        RectF rectF = new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
        // The Path is created on the first frame and reused afterwards. reset() clears the
        // previous frame's shape, so only the current rectangle remains.
        if (clippableRoundedCornerLayout.c == null) {
            clippableRoundedCornerLayout.c = new Path();
        }
        clippableRoundedCornerLayout.c.reset();
        // The same radius is used on both axes, so the corners stay circular.
        clippableRoundedCornerLayout.c.addRoundRect(rectF, animatedFraction, animatedFraction, Path.Direction.CW);
        clippableRoundedCornerLayout.c.close();
        clippableRoundedCornerLayout.invalidate();
    }
}
