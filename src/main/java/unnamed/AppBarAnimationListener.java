/*
 * Pushes each animation frame's value into the app bar drawables. Kind 0 treats the animated Float
 * as an elevation and gives it to the shape drawable and, when the layout's H field also holds a
 * ShapeBackgroundDrawable, to that one too. Any other kind treats the value as an alpha for the
 * shape drawable.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chosen at construction and read on every frame: 0 selects the elevation branch, and any
     * other value selects the alpha branch.
     */
    public final int kind;
    public final AppBarLayout appBarLayout;
    public final ShapeBackgroundDrawable shapeDrawable;

    public AppBarAnimationListener(AppBarLayout appBarLayout, ShapeBackgroundDrawable shapeDrawable, int kind) {
        this.kind = kind;
        this.appBarLayout = appBarLayout;
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0 -> {
                int layoutConstant = AppBarLayout.K;

                // The animator must produce Float values, or the cast fails. One value is set on
                // both drawables, so they show the same elevation on every frame.
                float elevation = (Float) animator.getAnimatedValue();
                this.shapeDrawable.setElevation(elevation);
                Drawable background = this.appBarLayout.H;
                if (background instanceof ShapeBackgroundDrawable) {
                    ((ShapeBackgroundDrawable) background).setElevation(elevation);
                }

                Iterator listeners = this.appBarLayout.D.iterator();
                if (listeners.hasNext()) {
                    listeners.next().getClass();
                    throw new ClassCastException();
                }
            }
            default -> {
                int layoutConstant = AppBarLayout.K;

                // The Float is truncated toward zero, so an animated 127.9 becomes alpha 127.
                // Drawable alpha is meant to lie between 0 and 255.
                int alpha = (int) ((Float) animator.getAnimatedValue()).floatValue();
                this.shapeDrawable.setAlpha(alpha);
                for (Object listener : this.appBarLayout.D) {
                    if (listener != null) {
                        throw new ClassCastException();
                    }

                    ColorStateList fillColor = this.shapeDrawable.drawableState.fillColor;
                    if (fillColor != null) {
                        fillColor.withAlpha(alpha).getDefaultColor();
                        throw null;
                    }
                }
            }
        }

    }
}
