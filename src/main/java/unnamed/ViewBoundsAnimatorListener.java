/*
 * Animator listener that holds a ViewBoundsHolder but overrides no callbacks, so every event keeps
 * the adapter's empty default.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
	private ViewBoundsHolder mViewBounds;

	public ViewBoundsAnimatorListener(ViewBoundsHolder viewBounds) {
		this.mViewBounds = viewBounds;
	}
}
