/*
 * Declaration node that accepts a visitor and exposes its container, name, annotations and
 * original declaration.
 */
package unnamed;

public interface Descriptor extends HasAnnotations {

    Object accept(DescriptorVisitor visitor, Object obj);

    Descriptor getContainingDeclaration();

    NameToken getName();

    Descriptor getOriginal();
}
