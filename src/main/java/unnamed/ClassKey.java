/*
 * Wraps a single long so it can act as a value key, with equality, hashing and text all taken from
 * that number.
 */
package unnamed;

/**
 * Key for object.
 */
public final class ClassKey {
    public final long key;

    public ClassKey(long key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another ClassKey with the same number is equal; null and other types give false.
        boolean isEquals = false;

        if (other instanceof ClassKey) {
            long otherKey = ((ClassKey) other).key;
            boolean keyEq = this.key == otherKey;

            if (keyEq) {
                isEquals = true;
            }
        }

        return isEquals;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low halves together, so 1L and 1L << 32 both hash to 1.
        return Long.hashCode(this.key);
    }

    @Override
    public final String toString() {
        return formatKey(this.key);
    }

    /**
     * For example, formatKey(42) returns "ClassKey(key=42)".
     */
    public static String formatKey(long key) {
        return "ClassKey(key="
                + key
                + ")";
    }
}
