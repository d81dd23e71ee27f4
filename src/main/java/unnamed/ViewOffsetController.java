/*
 * Moves a view by pixel offsets relative to a recorded layout position. A new target top triggers
 * offsetting, which shifts the view back to its recorded left edge. layoutTop and layoutLeft must
 * hold the laid-out position before offsets are applied.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetController {

	public final View view;
	public int layoutTop;
	public int layoutLeft;
	public int targetTop;

	public ViewOffsetController(View view) {
		this.view = view;
	}

	public final void applyOffsets() {
		int i = this.targetTop;
		View view = this.view;
		// The offset is the distance from the current top to layoutTop + targetTop; for example
		// layoutTop 100, current top 130 and targetTop 20 give 20 - 30 = -10, moving the top to
		// 120.
		int top = i - (view.getTop() - this.layoutTop);
		WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
		view.offsetTopAndBottom(top);
		// Horizontal offset is always zero relative to layout, so a view at left 15 with
		// layoutLeft 10 moves by -5.
		view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
	}

	/**
	 * Returns true only when the value changed; setting the same target again skips reapplying
	 * offsets.
	 */
	public final boolean setTargetTop(int i) {
		if (this.targetTop != i) {
			this.targetTop = i;
			applyOffsets();
			return true;
		}
		return false;
	}
}
