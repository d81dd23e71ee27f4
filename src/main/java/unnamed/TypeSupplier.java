/*
 * Deferred computation over a TypeHolder. Kind 0 resolves the holder's base, and any other kind
 * takes a Java reflection Type from the holder's javaTypeProvider and converts it with
 * TypeConverter.
 */
package unnamed;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TypeSupplier implements Function0 {
    public final int kind;
    public final TypeHolder owner;

    public TypeSupplier(TypeHolder typeHolder, int i) {
        kind = i;
        owner = typeHolder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                TypeHolder holder = owner;
                return holder.resolve(holder.base);
            default:
                TypeProvider provider = owner.javaTypeProvider;
                Type type = null;
                if (provider != null) {
                    type = (Type) provider.invoke();
                }
                // A missing provider or a null result fails here with a null-check exception
                // instead of reaching the converter.
                Intrinsics.checkNotNull(type);
                return TypeConverter.convert(type);
        }
    }
}
