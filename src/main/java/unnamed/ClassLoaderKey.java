/*
 * Identifies a class loader without keeping it reachable: only a weak reference is held, and the
 * loader's identity hash is taken once in the constructor, so the key keeps a stable hash and can
 * sit in hash-based maps after the loader is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * A weak class loader key.
 */
public final class ClassLoaderKey {
    public final WeakReference loaderRef;
    public final int hash;

    public ClassLoaderKey(ClassLoader classLoader) {
        this.loaderRef = new WeakReference<>(classLoader);
        // Computed up front because the referent may be cleared later; a null loader gives 0.
        this.hash = System.identityHashCode(classLoader);
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEqual = false;

        if (other instanceof ClassLoaderKey) {
            ClassLoaderKey classLoaderKey = (ClassLoaderKey) other;
            // Referents are compared by identity; once both loaders are collected both sides read
            // null, so two cleared keys compare equal even if they once named different loaders.
            isEqual = this.loaderRef.get() == classLoaderKey.loaderRef.get();
        }

        return isEqual;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        // Falls back to "<null>" when the loader was null or has been collected.
        String classLoaderInfo = "<null>";

        ClassLoader classLoader = (ClassLoader) this.loaderRef.get();
        if (classLoader != null) {
            String classLoaderName = classLoader.toString();
            if (classLoaderName != null) {
                classLoaderInfo = classLoaderName;
            }
        }

        return classLoaderInfo;
    }
}
