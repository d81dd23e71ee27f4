/*
 * Base package fragment descriptor named by the last segment of fqName, with no annotations or
 * source; visitors reach it through visitPackageFragmentDescriptor.
 */
package unnamed

abstract class PackageFragmentDescriptorImpl(module: ModuleDescriptor, val fqName: FqName) :

    DeclarationDescriptorNonRootImpl(module, Annotations.EMPTY, fqName.shortName(), SourceElement.NO_SOURCE),

    PackageFragmentDescriptor {

    /**
     * The cast holds because the constructor passes the module up as the container.
     */
    final override fun getContainingDeclaration(): ModuleDescriptor =
        super.getContainingDeclaration() as ModuleDescriptor

    val description: String = "package $fqName of $module"

    final override fun <R, D> accept(descriptorVisitor: DescriptorVisitor<R, D>, value: D): R =
        descriptorVisitor.visitPackageFragmentDescriptor(this, value)

    override fun getSource(): SourceElement = SourceElement.NO_SOURCE

    override fun toString(): String = description

}
