/*
 * Describes one annotation by its fully qualified name and reports no value arguments. Its source
 * element comes from the module's factory when an annotation is given, and its type comes from the
 * storage manager.
 */
package unnamed

open class JavaAnnotationDescriptor(
    c: FabBinding,
    javaAnnotation: JavaAnnotation?,
    final override val fqName: FqName,
) : AnnotationDescriptor {
    override val allValueArguments
            : Map<Name, ConstantValue<*>>
        get() = emptyMap()

    final override val source: SourceElement =
        if (javaAnnotation != null) {
            (c.components as ModuleData).sourceElementFactory.source(javaAnnotation)
        } else {
            SourceElement.NO_SOURCE
        }

    // Computed on first access through the storage manager
    final override val type: TypeRef by StorageLazyValue((c.components as ModuleData).storageManager, DeferredComputation(6, c, this))

    /**
     * Null when there is no annotation or it has no arguments.
     */
    val firstArgument: JavaAnnotationArgument? = javaAnnotation?.arguments?.firstOrNull()
}
