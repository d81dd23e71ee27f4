/*
 * Final NamedEnumBase subclass that only forwards name and ordinal.
 */
package unnamed;

public final class NamedIndex extends NamedEnumBase {
    public NamedIndex(String name, int ordinal) {
        super(name, ordinal);
    }
}
