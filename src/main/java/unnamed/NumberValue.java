/*
 * Wraps a constant and uses kind, fixed by the chosen constructor, to pick both the built-in
 * primitive type that a returns and the form toString prints.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public final class NumberValue extends fy {
    /**
     * 0 from the Object constructor, 1 from double, 2 from float.
     */
    public final int kind;

    public NumberValue(Object value) {
        super(value);
        this.kind = 0;
    }

    public NumberValue(double value) {
        super(Double.valueOf(value));
        this.kind = 1;
    }

    public NumberValue(float value) {
        super(Float.valueOf(value));
        this.kind = 2;
    }

    /**
     * module must be non-null, or checkNotNullParameter throws; getClass throws
     * NullPointerException if module.l() gives null. Kind 0 maps to BOOLEAN, 1 to DOUBLE, and any
     * other value to FLOAT.
     */
    @Override
    public final o51 a(fg1 module) {
        int i = this.kind;
        if (i == 0) {
            Intrinsics.checkNotNullParameter(module, "module");
            j51 builtIns = module.l();
            builtIns.getClass();
            return builtIns.s(PrimitiveType.BOOLEAN);
        } else if (i != 1) {
            Intrinsics.checkNotNullParameter(module, "module");
            j51 builtIns = module.l();
            builtIns.getClass();
            return builtIns.s(PrimitiveType.FLOAT);
        } else {
            Intrinsics.checkNotNullParameter(module, "module");
            j51 builtIns = module.l();
            builtIns.getClass();
            return builtIns.s(PrimitiveType.DOUBLE);
        }
    }

    @Override
    public String toString() {
        int i = this.kind;
        if (i == 1) {
            return ((Number) this.a_2).doubleValue() + ".toDouble()";
        } else if (i != 2) {
            return super.toString();
        } else {
            return ((Number) this.a_2).floatValue() + ".toFloat()";
        }
    }
}
