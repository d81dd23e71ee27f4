package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view with the given id inside a binding's root view (searched in the root's children), or
 * null; the id comes first, as the binding code calls it.
 */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
