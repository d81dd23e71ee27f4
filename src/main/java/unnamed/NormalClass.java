/*
 * Wraps one ClassLiteral; equality, hash code and text are all derived from that value alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NormalClass extends ClassLiteralKind {
    public final ClassLiteral value;

    public NormalClass(ClassLiteral underlyingPropertyName) {
        this.value = underlyingPropertyName;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another NormalClass with an equal value; areEqual also treats two null
        // values as equal.
        if (this ==other) {
            return true;
        }
        if (!(other instanceof NormalClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, ((NormalClass) other).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to value, which must be non-null here.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "NormalClass(value=" + this.value + ")";
    }
}
