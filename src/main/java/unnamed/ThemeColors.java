package unnamed;

import com.hbb20.R;

/** Theme attribute lookups for widget coloring. */
public abstract class ThemeColors {
    /**
     * Returns the attribute id, not a color; resolve it against a theme.
     */
    public static int getErrorColorAttr() {
        return R.attr.colorError;
    }
}
