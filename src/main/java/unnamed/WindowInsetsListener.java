package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    /**
     * Returns the insets value the caller continues with.
     */
    ts2 onApplyWindowInsets(View view, ts2 windowInsets);
}
