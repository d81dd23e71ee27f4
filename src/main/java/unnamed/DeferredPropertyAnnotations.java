/*
 * Loads the annotations of one protobuf-described property lazily, when invoked. It asks the
 * resolver for the owning container, then asks the annotation loader for either the delegate-field
 * annotations or the property's own annotations. The constructor only stores its three inputs, so
 * all lookup work waits for invoke. The result is either a fresh list or the shared empty list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

public final class DeferredPropertyAnnotations implements Function0 {
    public final DescriptorResolver2 resolver;
    public final boolean isDelegate;
    public final ProtoBuf$Property property;

    public DeferredPropertyAnnotations(DescriptorResolver2 descriptorResolver, boolean isDelegate, ProtoBuf$Property property) {
        this.resolver = descriptorResolver;
        this.isDelegate = isDelegate;
        this.property = property;
    }

    @Override
    public final Object invoke() {
        List resolvedAnnotations = null;
        DescriptorResolver2 resolver = this.resolver;
        // A null container leaves nothing to look annotations up against, so the method falls
        // through to the empty result.
        OwnerContainer container = resolver.resolveClass((DeclarationNode) resolver.context.containingDeclaration);
        if (container != null) {
            if (this.isDelegate) {
                PropertyAnnotationLoader annotationLoader = (PropertyAnnotationLoader) ((ClassDescriptorProvider) resolver.context.provider).annotationLoader;
                resolvedAnnotations = CollectionsKt.toList((Iterable) annotationLoader.loadPropertyDelegateFieldAnnotations(container, this.property));
            } else {
                PropertyAnnotationLoader annotationLoader2 = (PropertyAnnotationLoader) ((ClassDescriptorProvider) resolver.context.provider).annotationLoader;
                resolvedAnnotations = CollectionsKt.toList((Iterable) annotationLoader2.loadPropertyAnnotations(container, this.property));
            }
        }
        return resolvedAnnotations == null ? EmptyList.INSTANCE : resolvedAnnotations;
    }
}
