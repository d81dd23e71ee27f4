/*
 * Abstract base for a value type kept in an Android Bundle: each subclass reads and writes a value
 * under a key, parses one from text, and gives a name, which toString returns. The class also
 * holds eleven shared ArgumentTypeOption constants, each built from a boolean and a distinct
 * integer from 0 to 10.
 */
package unnamed;

import android.os.Bundle;

public abstract class ArgumentType {
    public static final ArgumentTypeOption IntType = new ArgumentTypeOption(false, 2);
    public static final ArgumentTypeOption LongType = new ArgumentTypeOption(false, 3);
    public static final ArgumentTypeOption StringType = new ArgumentTypeOption(true, 4);
    public static final ArgumentTypeOption FloatType = new ArgumentTypeOption(false, 5);
    public static final ArgumentTypeOption BooleanType = new ArgumentTypeOption(true, 6);
    public static final ArgumentTypeOption ReferenceType = new ArgumentTypeOption(false, 7);
    public static final ArgumentTypeOption ParcelableType = new ArgumentTypeOption(true, 8);
    public static final ArgumentTypeOption SerializableType = new ArgumentTypeOption(false, 9);
    public static final ArgumentTypeOption NullableParcelableType = new ArgumentTypeOption(true, 10);
    public static final ArgumentTypeOption NullableStringType = new ArgumentTypeOption(true, 0);
    public static final ArgumentTypeOption NullableIntType = new ArgumentTypeOption(true, 1);
    /**
     * Fixed at construction; nothing in this class checks it against the values passed to put or
     * returned by get.
     */
    public final boolean isNullableAllowed;

    public ArgumentType(boolean isNullableAllowed) {
        this.isNullableAllowed = isNullableAllowed;
    }

    public abstract Object get(Bundle bundle, String key);

    public abstract String getName();

    /**
     * Turns text into a value of this type.
     */
    public abstract Object parseValue(String value);

    public abstract void put(Bundle bundle, String key, Object value);

    @Override
    public final String toString() {
        // Final, so every subclass prints exactly its getName result.
        return getName();
    }
}
