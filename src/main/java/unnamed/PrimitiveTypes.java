/*
 * Holds one shared JvmPrimitive constant for each of the eight JVM primitive kinds, boolean
 * through double, each wrapping the matching JvmPrimitiveType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public abstract class PrimitiveTypes {

    public static final JvmPrimitive BOOLEAN = new JvmPrimitive(JvmPrimitiveType.BOOLEAN);

    public static final JvmPrimitive CHAR = new JvmPrimitive(JvmPrimitiveType.CHAR);

    public static final JvmPrimitive BYTE = new JvmPrimitive(JvmPrimitiveType.BYTE);

    public static final JvmPrimitive SHORT = new JvmPrimitive(JvmPrimitiveType.SHORT);

    public static final JvmPrimitive INT = new JvmPrimitive(JvmPrimitiveType.INT);

    public static final JvmPrimitive FLOAT = new JvmPrimitive(JvmPrimitiveType.FLOAT);

    public static final JvmPrimitive LONG = new JvmPrimitive(JvmPrimitiveType.LONG);

    public static final JvmPrimitive DOUBLE = new JvmPrimitive(JvmPrimitiveType.DOUBLE);

    /**
     * Delegates to ToStringHelper.describe; because the class is abstract, only subclass instances
     * reach this.
     */
    public final String toString() {
        return ToStringHelper.describe(this);
    }
}
