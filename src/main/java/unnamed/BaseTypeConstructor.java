/*
 * Base for type constructors whose equality and hash go by the classifier's qualified name, except
 * for error or local classifiers, which compare by identity. Supertypes are held in a
 * ComputedValue built from the given storage manager. Subclasses supply collectSupertypes, the
 * declaration, the loop checker and isSameClassifier, and may override processSupertypes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTypeConstructor implements TypeConstructorApi {

    public final ComputedValue supertypesValue;

    /** Cached hash code; 0 means not computed yet. */
    public int cachedHashCode;

    /**
     * The storage manager must be a LockingStorage, and any other implementation fails the cast
     * with ClassCastException.
     */
    public BaseTypeConstructor(StorageProvider storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        LazyInitializer computation = new LazyInitializer(this, 1);
        ConstructorCallback callback = new ConstructorCallback(this, 5);
        LockingStorage storage = (LockingStorage) storageManager;
        this.supertypesValue = new ComputedValue(storage, computation, callback);
    }

    public abstract Collection collectSupertypes();

    public abstract TypeRef getDeclarationDescriptor();

    public abstract LoopChecker getSupertypeLoopChecker();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing hashes first rejects most mismatches cheaply, since for ordinary classifiers
        // the hash is that of the qualified name.
        if (!(obj instanceof TypeConstructorApi) || obj.hashCode() != hashCode()) {
            return false;
        }
        TypeConstructorApi typeConstructor = (TypeConstructorApi) obj;
        if (typeConstructor.getParameters().size() != getParameters().size()) {
            return false;
        }
        ClassifierRef classifierDescriptorC = getClassifier();
        ClassifierRef classifierDescriptorC2 = typeConstructor.getClassifier();
        // A constructor with no classifier never equals this one.
        if (classifierDescriptorC2 == null) {
            return false;
        }
        // Error and local classifiers are never equal to another object, which matches their
        // identity-based hash; only the this == obj check makes one equal to itself.
        if (ErrorChecks.isErrorClassifier(classifierDescriptorC) || ClassifierUtils.isLocalClassifier(classifierDescriptorC)) {
            return false;
        }
        if (ErrorChecks.isErrorClassifier(classifierDescriptorC2) || ClassifierUtils.isLocalClassifier(classifierDescriptorC2)) {
            return false;
        }
        return isSameClassifier(classifierDescriptorC2);
    }

    @Override
    public final List getSupertypes() {
        // Reads the supertypes list out of the TypeSupertypes held by supertypesValue.
        return ((TypeSupertypes) this.supertypesValue.invoke()).supertypes;
    }

    @Override
    public final int hashCode() {
        int i2 = this.cachedHashCode;
        // Zero means not yet computed, so a real hash of 0 is simply recomputed on each call, with
        // the same result.
        if (i2 != 0) {
            return i2;
        }
        ClassifierRef classifierDescriptorC = getClassifier();
        // Two constructors for the same local class get different identity hashes and so stay
        // distinct, while two for the same named class share the name's hash.
        int iHashCode = (ErrorChecks.isErrorClassifier(classifierDescriptorC) || ClassifierUtils.isLocalClassifier(classifierDescriptorC)) ? System.identityHashCode(this) : ClassifierUtils.getQualifiedName(classifierDescriptorC).value.hashCode();
        this.cachedHashCode = iHashCode;
        return iHashCode;
    }

    public abstract boolean isSameClassifier(ClassifierRef classifierDescriptor);

    /**
     * By default the list is returned unchanged; overrides can adjust it.
     */
    public List processSupertypes(List supertypes) {
        Intrinsics.checkNotNullParameter(supertypes, "supertypes");
        return supertypes;
    }
}
