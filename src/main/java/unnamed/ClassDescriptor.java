/*
 * A dz1 built from a bh1 name that also keeps the Java Class passed at construction.
 */
package unnamed;

public final class ClassDescriptor extends dz1 implements ey0 {
    public final Class javaClass;

    public ClassDescriptor(bh1 name, Class javaClass) {
        super(name);
        this.javaClass = javaClass;
    }
}
