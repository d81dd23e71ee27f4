/*
 * Updates a floating action button on each frame of an animation. Each tick reads the animator's
 * float value and, through k7 calls on the stored start and end values, sets the button's alpha, X
 * and Y scale and an image scale. The image scale is stored on the host, passed to host.a with the
 * shared matrix, and that matrix is then set as the button's image matrix.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final mn0 host;
    public final float startAlpha;
    public final float endAlpha;
    public final float startScaleX;
    public final float endScale;
    public final float startScaleY;
    public final float startImageScale;
    public final float endImageScale;
    /**
     * One Matrix shared by every frame; it is handed to host.a and then set on the button each
     * tick.
     */
    public final Matrix matrix;

    public FabAnimatorListener(mn0 host, float startAlpha, float endAlpha, float startScaleX, float endScale, float startScaleY, float startImageScale, float endImageScale, Matrix matrix) {
        this.host = host;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.startScaleX = startScaleX;
        this.endScale = endScale;
        this.startScaleY = startScaleY;
        this.startImageScale = startImageScale;
        this.endImageScale = endImageScale;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        // Alpha alone passes the extra bounds 0.0f and 0.2f to k7.b along with the animated value.
        this.host.v.setAlpha(k7.b(this.startAlpha, this.endAlpha, 0.0f, 0.2f, animatedValue));
        FloatingActionButton fab = this.host.v;
        float scaleXFrom = this.startScaleX;
        float scaleTo = this.endScale;
        fab.setScaleX(k7.a(scaleXFrom, scaleTo, animatedValue));
        // X and Y scale start from their own values but share endScale as their target.
        this.host.v.setScaleY(k7.a(this.startScaleY, scaleTo, animatedValue));
        float imageScaleFrom = this.startImageScale;
        float imageScaleTo = this.endImageScale;
        mn0 host = this.host;
        host.p = k7.a(imageScaleFrom, imageScaleTo, animatedValue);
        float imageScale = k7.a(imageScaleFrom, imageScaleTo, animatedValue);
        // Runs before setImageMatrix, so the button receives the matrix in whatever state host.a
        // leaves it for this frame.
        host.a(imageScale, this.matrix);
        this.host.v.setImageMatrix(this.matrix);
    }
}
