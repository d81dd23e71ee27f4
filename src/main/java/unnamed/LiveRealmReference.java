/*
 * Wraps a live Realm's native database pointer with its owner and a snapshot built once at
 * construction. Open and closed checks go through Preconditions. isFrozen and freeze pass the raw
 * pointer to the native layer, and freeze returns a FrozenRealmHandle that reuses this reference's
 * snapshot. Equality and hashing use only the owner and the pointer.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.LinkedHashMap;

/**
 * Reference to a live Realm, identified by its owner and its native database pointer.
 */
public final class LiveRealmReference implements RealmHandle {
    public final ReceiverBase owner;

    public final NativePointer dbPointer;
    public final SnapshotHolder sharedSnapshot;

    public LiveRealmReference(ReceiverBase owner, NativePointer dbPointer) {
        gx0.m(owner, "owner");
        gx0.m(dbPointer, "dbPointer");
        this.owner = owner;
        this.dbPointer = dbPointer;
        // Assumes owner.config is a RealmConfigHolder whose map is a LinkedHashMap; its values, in
        // insertion order, seed the snapshot.
        LinkedHashMap options = (LinkedHashMap) ((RealmConfigHolder) owner.config).map;

        // Built once here; getSnapshot and every handle made by freeze return this same wrapped
        // snapshot.
        this.sharedSnapshot = Preconditions.wrap(new RealmSnapshot(dbPointer, options.values()));
    }

    @Override
    public final ReceiverBase getOwner() {
        return owner;
    }

    @Override
    public final NativePointer getDbPointer() {
        return dbPointer;
    }

    @Override
    public final boolean isClosed() {
        return Preconditions.isClosed(this);
    }

    @Override
    public final void checkOpen() {
        Preconditions.checkOpen(this);
    }

    @Override
    public final boolean isFrozen() {
        // Checked before the native pointer is touched, so a closed reference throws instead of
        // querying.
        checkOpen();
        NativePointer realm = getDbPointer();
        gx0.m(realm, "realm");
        long pointer = ((LongPointerWrapper) realm).getPtr$cinterop_release();
        // reading this field makes sure the native library holder is initialized
        int nativeInit = nt2.a;
        return realmcJNI.realm_is_frozen(pointer);
    }

    @Override
    public final RealmSnapshot getSnapshot() {
        return (RealmSnapshot) this.sharedSnapshot.value;
    }

    public final FrozenRealmHandle freeze(ReceiverBase owner) {
        gx0.m(owner, "owner");
        NativePointer liveRealm = this.dbPointer;
        gx0.m(liveRealm, "liveRealm");
        long pointer = ((LongPointerWrapper) liveRealm).getPtr$cinterop_release();
        // reading this field makes sure the native library holder is initialized
        int nativeInit = nt2.a;
        // The native freeze yields a new pointer for the frozen copy; this reference keeps its own
        // live pointer.
        LongPointerWrapper freezeRealm = new LongPointerWrapper<>(realmcJNI.realm_freeze(pointer), false, 2, null);
        // The frozen handle shares this snapshot rather than building a new one.
        RealmSnapshot sharedSnapshot = getSnapshot();
        return new FrozenRealmHandle(owner, freezeRealm, sharedSnapshot);
    }

    @Override // unnamed.RealmHandle
    public final LiveRealmReference thaw() {
        Preconditions.checkOpen(this);
        return this;
    }

    @Override
    public final eo2 asFlow() {
        return Preconditions.flowOf(this);
    }

    @Override
    public final String toString() {
        return "LiveRealmReference(owner=" + this.owner + ", dbPointer=" + this.dbPointer + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LiveRealmReference)) {
            return false;
        }

        LiveRealmReference liveRealmReference = (LiveRealmReference) obj;

        if (!gx0.e(this.owner, liveRealmReference.owner)) {
            return false;
        }

        if (!gx0.e(this.dbPointer, liveRealmReference.dbPointer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares: an owner hash of 2 and a pointer hash
        // of 5 give 2*31+5 = 67.
        int result = (this.owner.hashCode() * 31) + this.dbPointer.hashCode();
        return result;
    }
}
