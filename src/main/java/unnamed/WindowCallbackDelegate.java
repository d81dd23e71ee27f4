/*
 * Static helpers that forward search requests and typed action-mode starts to a Window.Callback.
 * They return whatever the callback returns.
 */
package unnamed;

import android.view.ActionMode;
import android.view.SearchEvent;
import android.view.Window;

public abstract class WindowCallbackDelegate {
	public static boolean dispatchSearchRequested(Window.Callback callback, SearchEvent searchEvent) {
		return callback.onSearchRequested(searchEvent);
	}

	/**
	 * The int is the action mode type, passed through unchanged.
	 */
	public static ActionMode startActionMode(Window.Callback callback, ActionMode.Callback callback2, int i) {
		return callback.onWindowStartingActionMode(callback2, i);
	}
}
