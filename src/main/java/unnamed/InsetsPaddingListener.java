/*
 * Keeps a view clear of the top window inset: top padding becomes a base value plus the inset, and
 * a non-negative base height becomes height plus inset; insets are returned unconsumed.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import android.view.View;

public final class InsetsPaddingListener implements WindowInsetsListener {
    public final int height;

    public final View view;

    public final int paddingTop;

    public InsetsPaddingListener(View view, int i, int i2) {
        this.height = i;
        this.view = view;
        this.paddingTop = i2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Mask 7 combines the status bars, navigation bars and caption bar.
        int i = windowInsets.getInsets(7).top;
        View view2 = this.view;
        int i2 = this.height;
        // For example, base height 56 with a 24-pixel inset gives 80; a negative base height
        // leaves the height untouched.
        if (i2 >= 0) {
            view2.getLayoutParams().height = i2 + i;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        view2.setPadding(view2.getPaddingLeft(), i + this.paddingTop, view2.getPaddingRight(), view2.getPaddingBottom());
        return windowInsets;
    }
}
