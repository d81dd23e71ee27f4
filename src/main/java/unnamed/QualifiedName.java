/*
 * Immutable name node linked to an optional parent. toString joins the chain with dots, so "c"
 * under "b" under "a" prints "a.b.c", and a node with a null parent prints only its own name.
 */
package unnamed;

public final class QualifiedName implements NamedElement {
    
    public final String name;
    public final NamedElement parent;

    public QualifiedName(String name, NamedElement parent) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        String name = this.name;
        NamedElement parent = this.parent;
        return parent != null ? parent + "." + name : name;
    }
    
}
