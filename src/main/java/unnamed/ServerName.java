/*
 * Describes a primitive named "Server" through a QualifiedName built by DescriptorFactory. Every
 * ServerName equals every other and shares one fixed hash code. Its name and text come from that
 * QualifiedName.
 */
package unnamed;

public final class ServerName implements NamedDescriptor {
    public static final int ID = 0;
    public final QualifiedName qualifiedName = DescriptorFactory.create("Server", DescriptorKind.PRIMITIVE);

    static {
        new ServerName();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ServerName;
        }
        return true;
    }

    @Override
    public String getName() {
        return this.qualifiedName.name;
    }

    @Override
    public int hashCode() {
        return -450768785;
    }

    @Override
    public String toString() {
        return this.qualifiedName.toString();
    }
}
