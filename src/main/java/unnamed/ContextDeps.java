/*
 * Immutable holder pairing an Android Context with two Measurable values.
 */
package unnamed;

import android.content.Context;

public final class ContextDeps {
    public final Context context;
    public final Measurable primary;
    public final Measurable secondary;

    public ContextDeps(Context context, Measurable measurable, Measurable measurable2) {
        this.context = context;
        this.primary = measurable;
        this.secondary = measurable2;
    }
}
