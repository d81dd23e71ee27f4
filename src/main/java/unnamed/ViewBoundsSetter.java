package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Sets the bounds of a {@link View} through View#setLeftTopRightBottom while the platform supports it.
 */
public abstract class ViewBoundsSetter extends ViewPropertySetter {
    /**
     * Static and shared by all instances. Once cleared it is never set back, so later calls do
     * nothing.
     */
    public static boolean setLeftTopRightBottomSupported = true;

    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        if (ViewBoundsSetter.setLeftTopRightBottomSupported) {
            try {
                view.setLeftTopRightBottom(l, t, r, b);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                // The first missing-method error turns off every later attempt. The failing call
                // leaves the bounds unchanged.
                ViewBoundsSetter.setLeftTopRightBottomSupported = false;
            }
        }
    }
}
