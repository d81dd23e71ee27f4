/*
 * Wraps a SearchView action as a Runnable, with the mode choosing which action runs; the comment
 * on run covers modes 0 and 1, and any other mode calls the view's d method.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int mode;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int i) {
        this.mode = i;
        this.searchView = searchView;
    }

    // Mode 0 focuses the text field and shows the keyboard, mode 1 clears focus and hides it.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SearchView searchView = this.searchView;
                View editText = searchView.v;
                if (editText.requestFocus()) {
                    // Event type 8 is the view-focused accessibility event, sent only when focus
                    // was actually taken.
                    editText.sendAccessibilityEvent(8);
                }
                if (searchView.I) {
                    WindowInsetsHandle controller = ViewInsetsHelper.getInsetsController(editText);
                    if (controller != null) {
                        controller.impl.showIme();
                        return;
                    }
                }
                ContextServices.getSystemService(editText.getContext(), InputMethodManager.class).showSoftInput(editText, 1);
                return;
            case 1:
                SearchView searchView2 = this.searchView;
                View editText2 = searchView2.v;
                editText2.clearFocus();
                View searchBar = searchView2.D;
                if (searchBar != null) {
                    searchBar.requestFocus();
                }
                KeyboardHelper.hideKeyboard(editText2, searchView2.I);
                return;
            default:
                this.searchView.d();
                return;
        }
    }
}
