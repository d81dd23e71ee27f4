/*
 * Animator callback that acts on a reveal target according to its mode. Mode 0 forwards start and
 * end to the target's own reveal callbacks. Any other mode ignores the start and, on end, widens
 * the stored reveal radius.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
	public final int mode;
	public final RevealableView target;

	public CircularRevealAnimatorListener(RevealableView revealableView, int mode) {
		super();
		this.mode = mode;
		this.target = revealableView;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (mode) {
			case 0:
				this.target.onRevealAnimationEnd();
				return;
			default:
				RevealableView target = this.target;
				RevealState revealInfo = target.getRevealInfo();
				// The state object is changed and then handed back through setRevealInfo, so the
				// target sees the new radius.
				revealInfo.radius = Float.MAX_VALUE;
				target.setRevealInfo(revealInfo);
				return;
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
		switch (mode) {
			case 0:
				this.target.onRevealAnimationStart();
				return;
			default:
				super.onAnimationStart(animator);
				return;
		}
	}
}
