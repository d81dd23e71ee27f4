/*
 * Supplies one of three values for a LazyClassDescriptor, chosen by the type code given at
 * construction. Code 0 runs a check and yields null. Code 1 resolves the source class's type
 * parameters into a list. Any other code returns CoreUtils.getAllTypeParameters of the descriptor.
 * invoke keeps no result, so each call recomputes it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class LazyClassDescriptorValue implements Function0 {
    public final int type;
    public final LazyClassDescriptor classDescriptor;

    public LazyClassDescriptorValue(LazyClassDescriptor lazyClassDescriptor, int i) {
        this.type = i;
        this.classDescriptor = lazyClassDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                LazyClassDescriptor lazyClassDescriptor = this.classDescriptor;
                if (kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.f(lazyClassDescriptor) != null) {
                    // null check on the resolver
                    ((ModuleData) lazyClassDescriptor.outerContext.components).resolver.getClass();
                }
                // Case 0 returns null whatever the check finds.
                return null;
            case 1:
                LazyClassDescriptor lazyClassDescriptor2 = this.classDescriptor;
                ArrayList typeParameters = lazyClassDescriptor2.sourceClass.getTypeParameters();
                // The list is presized with collectionSizeOrDefault and filled in source order,
                // one resolved entry per declared parameter.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(typeParameters));
                Iterator it = typeParameters.iterator();
                while (it.hasNext()) {
                    TypeParameterElement typeParameter = (TypeParameterElement) it.next();
                    ResolvedTypeParameter resolved = ((TypeParameterLookup) lazyClassDescriptor2.context.typeParameterResolver).resolve(typeParameter);
                    // A parameter the resolver cannot map aborts with an AssertionError naming the
                    // parameter and the class, rather than leaving a gap. A class with no type
                    // parameters yields an empty list.
                    if (resolved == null) {
                        throw new AssertionError("Parameter " + typeParameter + " surely belongs to class " + lazyClassDescriptor2.sourceClass + ", so it must be resolved");
                    }
                    arrayList.add(resolved);
                }
                return arrayList;
            default:
                return CoreUtils.getAllTypeParameters(this.classDescriptor);
        }
    }
}
