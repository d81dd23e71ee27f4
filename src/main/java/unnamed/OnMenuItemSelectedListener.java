package unnamed;

import android.view.MenuItem;

/**
 * Has a single abstract method, so it can be implemented with a lambda.
 */
public interface OnMenuItemSelectedListener {
    /**
     * Callback when a menu item is selected.
     *
     * @param item The selected item.
     */
    void onMenuItemSelected(MenuItem item);
}
