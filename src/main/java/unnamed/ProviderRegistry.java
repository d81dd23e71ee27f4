/*
 * Builds the static PROVIDERS collection once, at class load, from a list holding one
 * DefaultServiceProvider.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class ProviderRegistry {
    public static final Collection PROVIDERS;

    static {
        Iterator it;
        // Any failure while creating the provider is rethrown as ServiceConfigurationError,
        // keeping the cause.
        try {
            it = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        PROVIDERS = (Collection) kotlin.sequences.a.m(kotlin.sequences.a.a(it));
    }
}
