/*
 * An annotation descriptor whose value arguments are created lazily through the resolver's storage
 * manager and always come out empty.
 */
package unnamed

internal class LazyAnnotationDescriptor(annotation: JavaAnnotation, c: LazyJavaResolverContext) :
    JavaAnnotationDescriptor(c, annotation, SourceElement.NO_SOURCE) {

    override val allValueArguments: Map<Name, ConstantValue<*>> by c.components.storageManager.createLazyValue {
        emptyMap<Name, ConstantValue<*>>()
    }
}
