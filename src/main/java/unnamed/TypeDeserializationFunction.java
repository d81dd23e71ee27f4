/*
 * A Function1 whose behavior is picked by the kind fixed at construction. Kinds 0 and 1 take an
 * int name index, resolve it through the state's name table and look up a classifier; any other
 * kind maps a ProtoBuf$Type through TypeDeserializerUtil with the state's callback. Kind 0 returns
 * whatever the lookup gives, and local names go to the provider. Kind 1 returns only
 * TypeAliasEntry results, and null otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;

public final class TypeDeserializationFunction implements Function1 {
    public final int kind;
    public final kotlin.reflect.jvm.internal.impl.serialization.deserialization.a deserializer;

    public TypeDeserializationFunction(kotlin.reflect.jvm.internal.impl.serialization.deserialization.a deserializer, int kind) {
        this.kind = kind;
        this.deserializer = deserializer;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {

            case 0: {
                // p0 must be a Number: anything else throws ClassCastException, and null throws
                // NullPointerException.
                int it = ((Number) p0).intValue();
                DeserializationState state = this.deserializer.a_2;
                ResolvedName resolved = NameResolverUtil.resolve((NameTable) state.nameTable, it);
                ClassDescriptorProvider provider = (ClassDescriptorProvider) state.provider;
                return resolved.isLocal
                        ? provider.provide(resolved)
                        : kotlin.reflect.jvm.internal.impl.descriptors.a.b((ModuleScope) provider.module, resolved);
            }

            case 1: {
                int it_1 = ((Number) p0).intValue();
                DeserializationState state_1 = this.deserializer.a_2;
                ResolvedName resolved_1 = NameResolverUtil.resolve((NameTable) state_1.nameTable, it_1);
                // Local names are never looked up here, so they always end as null.
                Classifier classifier = !resolved_1.isLocal
                        ? kotlin.reflect.jvm.internal.impl.descriptors.a.b((ModuleScope) ((ClassDescriptorProvider) state_1.provider).module, resolved_1)
                        : null;
                // A non-alias classifier, for example a class, also yields null.
                return classifier instanceof TypeAliasEntry ? (TypeAliasEntry) classifier : null;
            }

            default: {
                // Any kind other than 0 or 1 lands here, so p0 must then be a ProtoBuf$Type.
                ProtoBuf$Type it_2 = (ProtoBuf$Type) p0;
                return TypeDeserializerUtil.resolve(it_2, (ApiCallback) this.deserializer.a_2.callback);
            }
        }
    }
}
