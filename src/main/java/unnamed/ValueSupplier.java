package unnamed;

/**
 * A SupplierBase that returns a value of type T.
 */
public interface ValueSupplier<T> extends SupplierBase {
    T getValue();
}
