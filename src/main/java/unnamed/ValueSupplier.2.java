package unnamed;

/**
 * Untyped supplier; callers cast the result of get to the type they expect.
 */
public interface ValueSupplier {
    Object get();
}
