/*
 * Tracks a native Realm pointer with a phantom reference so it can be released once its wrapper is
 * collected. The constructor pushes each reference onto a doubly linked list whose head lives in
 * pool.target, which keeps the reference object itself reachable until release unlinks it.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class NativePointerRef extends PhantomReference {
    // Head of the doubly linked list of live references.
    public static final TypedHandler pool = new TypedHandler(12);
    public final ReleaseLock lock;
    public final AtomicBoolean released;
    public NativePointerRef next;
    public final long pointer;
    public NativePointerRef prev;

    public NativePointerRef(LongPointerWrapper longPointerWrapper, ReferenceQueue referenceQueue) {
        super(longPointerWrapper, referenceQueue);
        this.lock = ReleaseLock.instance;
        this.released = longPointerWrapper.getReleased$cinterop_release();
        this.pointer = longPointerWrapper.getPtr$cinterop_release();
        TypedHandler handler = pool;
        // List edits happen only while holding pool, both here and in release.
        synchronized (handler) {
            this.prev = null;
            NativePointerRef head = (NativePointerRef) handler.target;
            this.next = head;
            if (head != null) {
                head.prev = this;
            }
            handler.target = this;
        }
    }

    public final void release() {
        synchronized (this.lock) {
            // The compare-and-set makes realm_release run at most once for this flag, and
            // ReleaseLock.instance serializes releases across references.
            if (this.released.compareAndSet(false, true)) {
                long ptr = this.pointer;
                int initFlag = RealmNative.initFlag;
                realmcJNI.realm_release(ptr);
            }
            Unit unit = Unit.INSTANCE;
        }
        // Unlinking splices the neighbours together and moves the head to the next node when this
        // node was first.
        TypedHandler handler = pool;
        synchronized (handler) {
            NativePointerRef following = this.next;
            NativePointerRef preceding = this.prev;
            this.next = null;
            this.prev = null;
            if (preceding != null) {
                preceding.next = following;
            } else {
                handler.target = following;
            }
            if (following != null) {
                following.prev = preceding;
            }
        }
    }
}
