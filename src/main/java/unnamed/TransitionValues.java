/*
 * Records one view, a map of values captured for it and a list of transitions aimed at it.
 * Equality and hashing use the view reference and the map contents, and toString prints the view
 * and each map entry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final View view;
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof TransitionValues)) {
            TransitionValues that = (TransitionValues) other;
            // The view is compared by reference and the map by contents; targetedTransitions is
            // ignored, so two records differing only there are equal.
            return this.view == that.view && this.values.equals(that.values);
        } else
            return false;
    }

    @Override
    public final int hashCode() {
        // A null view makes this throw, and toString throws with it, since it calls hashCode.
        return 31 * this.view.hashCode() + this.values.hashCode();
    }

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        String str = LocaleUtils.concat(HashCombiner.builderOf(header, "    view = ").append(this.view).append("\n").toString(), "    values:");
        HashMap map = this.values;

        Set keys = map.keySet();
        // Each entry gets its own indented line, in HashMap iteration order, which is not fixed.
        for (Object name : keys) {
            str = str + "    " + name + ": " + map.get(name) + "\n";
        }

        return str;
    }
}
