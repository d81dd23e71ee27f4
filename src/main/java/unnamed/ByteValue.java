/*
 * Wraps a byte constant so that it reports the module's built-in Kotlin Byte type and prints
 * itself as Kotlin source text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class ByteValue extends ObjectWrapper {

    public ByteValue(byte value) {
        super(value);
    }

    @Override
    public final KotlinType getType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        return module.getBuiltIns().getPrimitiveKotlinType(PrimitiveType.BYTE);
    }

    @Override
    public final String toString() {
        // intValue keeps the sign, so a byte of -1 prints as "-1.toByte()".
        return ((Number) getValue()).intValue() + ".toByte()";
    }
}
