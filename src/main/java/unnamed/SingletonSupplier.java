/*
 * One shared instance whose get() returns, cast to ConfigValues, the value of the supplier that
 * a.b builds around ConfigValuesSupplier.
 */
package unnamed;

public final class SingletonSupplier implements Supplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final Supplier supplier = com.google.common.base.a.b(new ConfigValuesSupplier());

    @Override
    public final Object get() {
        return (ConfigValues) supplier.get();
    }
}
