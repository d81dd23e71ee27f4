/*
 * Wraps annotations from computeAnnotations through a StorageLazyValue delegate; isEmpty and
 * iteration both read that list.
 */
package unnamed

open class LazyAnnotations(
    storageManager: StorageManager,
    computeAnnotations: () -> List<AnnotationDescriptor>,
) : Annotations {
    private val annotations: List<AnnotationDescriptor> by StorageLazyValue(storageManager, computeAnnotations)

    override fun isEmpty() = annotations.isEmpty()

    final override fun iterator() = annotations.iterator()
}
