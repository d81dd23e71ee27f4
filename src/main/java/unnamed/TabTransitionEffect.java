/*
 * Moves a tab-layout indicator drawable between two tab titles as the transition fraction goes
 * from 0 to 1, changing only its horizontal bounds and, in one mode, its alpha. Mode 0 slides the
 * two edges at different eased rates. Any other mode places the indicator on the start tab below
 * fraction 0.5 and on the end tab from 0.5 on, and fades it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabTransitionEffect extends ChartConfig {
	public final int mode;

	public TabTransitionEffect(int mode) {
		super(5);
		this.mode = mode;
	}

	@Override
	public void updateIndicator(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable indicator) {
		switch (mode) {
            case 0: {
			RectF startRect = ChartConfig.tabRect(tabLayout, startTitle);
			RectF endRect = ChartConfig.tabRect(tabLayout, endTitle);

			float leftFraction;
			float rightFraction;
			// The leading edge uses sine, which moves fast early, and the trailing edge uses 1 -
			// cos, which moves slowly early. At fraction 0.5 these give 0.707 and 0.293, so the
			// indicator stretches mid-way.
			if (startRect.left < endRect.left) {
				// Moving to the right
				leftFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
				rightFraction = (float) Math.sin(fraction * Math.PI / 2);
			} else {
				// Moving to the left
				leftFraction = (float) Math.sin(fraction * Math.PI / 2);
				rightFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
			}

			int left = LerpUtils.lerpInt(leftFraction, (int) startRect.left, (int) endRect.left);
			int right = LerpUtils.lerpInt(rightFraction, (int) startRect.right, (int) endRect.right);
			indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
			return;
		}
            default: {
			View centerView = fraction < 0.5f ? startTitle : endTitle;
			RectF indicatorRect = ChartConfig.tabRect(tabLayout, centerView);
			float alphaFraction = fraction < 0.5f
					? LerpUtils.mapRange(1.0f, 0.0f, 0.0f, 0.5f, fraction)
					: LerpUtils.mapRange(0.0f, 1.0f, 0.5f, 1.0f, fraction);

			indicator.setBounds((int) indicatorRect.left, indicator.getBounds().top, (int) indicatorRect.right, indicator.getBounds().bottom);
			indicator.setAlpha((int) (255 * alphaFraction));
			return;
		}
        }
	}
}
