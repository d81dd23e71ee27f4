/*
 * Adds a typed getValue and an untyped get to SupplierBase.
 */
package unnamed;

public interface ValueSupplier<T> extends SupplierBase {
    T getValue();

    Object get();
}
