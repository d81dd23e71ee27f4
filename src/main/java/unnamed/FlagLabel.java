/*
 * Immutable label and flag pair; the constructor takes the flag first.
 */
package unnamed;

public final class FlagLabel {
    public final String label;
    public final boolean enabled;

    public FlagLabel(boolean z, String str) {
        this.label = str;
        this.enabled = z;
    }
}
