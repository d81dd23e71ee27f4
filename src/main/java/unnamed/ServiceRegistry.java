/*
 * Lookup contract keyed by vs1. The Class-based defaults wrap the class with vs1.a and delegate to
 * the qualified methods, so implementers supply only the key-based lookups.
 */
package unnamed;

import java.util.Set;

public interface ServiceRegistry {

    default Object getInstance(Class cls) {
        return getQualifiedInstance(vs1.a(cls));
    }

    ks1 getSetProvider(vs1 key);

    default Set getSet(vs1 key) {
        // Calls get on whatever provider getSetProvider returns for the key and casts the result
        // to Set.
        return (Set) getSetProvider(key).get();
    }

    default ks1 getProvider(Class cls) {
        return getQualifiedProvider(vs1.a(cls));
    }

    fn1 getDeferred(vs1 key);

    ks1 getQualifiedProvider(vs1 key);

    default Object getQualifiedInstance(vs1 key) {
        ks1 provider = getQualifiedProvider(key);
        // Returns null instead of throwing when getQualifiedProvider has nothing for the key.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
}
