/*
 * Keeps an animated checkbox drawable tinted from the color list in the owner's MaterialCheckBox
 * field A. At animation start it fixes the single color for E, falling back to the list's default.
 * At the end it restores the whole list so later state changes recolor the drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxAnimationCallback extends Animatable2.AnimationCallback {
    public final CheckBoxOwner owner;

    public CheckBoxAnimationCallback(CheckBoxOwner checkBoxOwner) {
        this.owner = checkBoxOwner;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // The owner must be a CheckBoxHost or the cast throws; a null list leaves the tint as it
        // is.
        ColorStateList colorStateList = ((CheckBoxHost) this.owner).checkBox.A;
        if (colorStateList != null) {
            DrawableTint.setTintList(drawable, colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        MaterialCheckBox checkBox = ((CheckBoxHost) this.owner).checkBox;
        ColorStateList colorStateList = checkBox.A;
        if (colorStateList != null) {
            DrawableTint.setTint(drawable, colorStateList.getColorForState(checkBox.E, colorStateList.getDefaultColor()));
        }
    }
}
