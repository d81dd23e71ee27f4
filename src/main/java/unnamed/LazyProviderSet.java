package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values from providers, read lazily: providers wait in pendingProviders until the set is
 * resolved into resolvedSet, after which new providers are read at once (DispatchTask3 kind 5).
 */
public final class LazyProviderSet {
    public volatile Set<Object> resolvedSet = null;
    public final Set<Provider<Object>> pendingProviders = ConcurrentHashMap.newKeySet();
}
