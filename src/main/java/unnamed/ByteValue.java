package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class ByteValue extends ObjectWrapper {

    public ByteValue(byte value) {
        super(value);
    }

    @Override
    public final TypeRef getType(fg1 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        return module.l().s(PrimitiveType.BYTE);
    }

    @Override
    public final String toString() {
        // Prints a Kotlin literal, so value -5 gives "-5.toByte()" with its sign kept.
        return ((Number) this.value).intValue() + ".toByte()";
    }
}
