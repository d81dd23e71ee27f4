/*
 * Wraps the platform adaptive-icon constructors in static helpers: one layers a background and
 * foreground drawable, the other builds an Icon from a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIconCompat {
	public static Drawable createAdaptiveDrawable(Drawable backgroundDrawable, Drawable foregroundDrawable) {
		return new AdaptiveIconDrawable(backgroundDrawable, foregroundDrawable);
	}

	public static Icon createAdaptiveIcon(Bitmap bitmap) {
		return Icon.createWithAdaptiveBitmap(bitmap);
	}
}
