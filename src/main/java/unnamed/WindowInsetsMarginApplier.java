/*
 * Insets listener that sets the left and right margins of the captured layout params to the system
 * window insets plus fixed extra offsets. It returns the insets it received unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class WindowInsetsMarginApplier implements WindowInsetsListener {
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final int leftInset;
    public final int rightInset;

    public WindowInsetsMarginApplier(ViewGroup.MarginLayoutParams layoutParams, int leftInset, int rightInset) {
        this.layoutParams = layoutParams;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int m = SearchView.M;
        ViewGroup.MarginLayoutParams params = this.layoutParams;

        // Example: a left system inset of 24 pixels with leftInset 16 gives leftMargin 40. The
        // margins are assigned rather than added to, so repeated inset passes do not pile up.
        params.leftMargin = insets.getSystemWindowInsetLeft() + this.leftInset;
        params.rightMargin = insets.getSystemWindowInsetRight() + this.rightInset;
        return insets;
    }
}
