/*
 * Immutable set of access flags (insert, update, delete, read-only, hidden, visible, inherited)
 * with three links to other flag sets. A bit mask given to the constructor picks which arguments
 * give way to fixed defaults, and the static block builds the shared DEFAULT on top of a fully
 * defaulted base instance.
 */
package unnamed;

public final class AccessFlags {
    public static final AccessFlags DEFAULT;
    public final boolean allowDelete;
    public final boolean allowInsert;
    public final boolean allowUpdate;
    public final AccessFlags fallback;
    public final boolean hidden;
    public final boolean inherited;
    public final AccessFlags parent;
    public final AccessFlags parentFallback;
    public final boolean readOnly;
    public final boolean visible;

    static {
        // Mask 1023 sets all ten bits, so every argument is ignored: insert and update true,
        // delete, read-only and hidden false, visible true, all three links null and inherited
        // false.
        AccessFlags base = new AccessFlags(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 leaves bits 1, 2 and 0x20 clear, so insert and update stay false and parent is
        // base; the set bits 0x80 and 0x100 then copy base into fallback and parentFallback too.
        DEFAULT = new AccessFlags(false, false, false, false, false, base, false, null, null, 988);
    }

    public AccessFlags(boolean allowInsert, boolean allowUpdate, boolean allowDelete, boolean readOnly, boolean hidden, AccessFlags parent, boolean visible, AccessFlags fallback, AccessFlags parentFallback, int mask) {
        // each set bit of mask replaces the matching argument with its default value
        if ((mask & 1) != 0) {
            allowInsert = true;
        }
        if ((mask & 2) != 0) {
            allowUpdate = true;
        }
        if ((mask & 4) != 0) {
            allowDelete = false;
        }
        if ((mask & 8) != 0) {
            readOnly = false;
        }
        if ((mask & 0x10) != 0) {
            hidden = false;
        }
        if ((mask & 0x20) != 0) {
            parent = null;
        }
        boolean visibleValue = (mask & 0x40) != 0 ? true : visible;
        // Both fallbacks default to parent after the 0x20 step, so with 0x20 also set they become
        // null.
        AccessFlags fallbackValue = (mask & 0x80) != 0 ? parent : fallback;
        AccessFlags parentFallbackValue = (mask & 0x100) != 0 ? parent : parentFallback;
        // Inherited has no argument of its own: it is true unless bit 0x200 is set.
        boolean inheritedValue = (mask & 0x200) == 0;
        this.allowInsert = allowInsert;
        this.allowUpdate = allowUpdate;
        this.allowDelete = allowDelete;
        this.readOnly = readOnly;
        this.hidden = hidden;
        this.parent = parent;
        this.visible = visibleValue;
        this.fallback = fallbackValue;
        this.parentFallback = parentFallbackValue;
        this.inherited = inheritedValue;
    }
}
