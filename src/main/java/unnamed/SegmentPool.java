/*
 * Keeps recycled okio segments in stripes chosen by thread id, so buffers can reuse byte arrays
 * instead of allocating new ones. Each stripe is an AtomicReference to a singly linked stack of
 * segments, whose head limit records the stack's total size in bytes. A thread swaps in
 * EMPTY_SEGMENT to own a stripe briefly, then writes back the new head. recycle pushes and take
 * pops, and each falls back to dropping or allocating a segment when the stripe is busy.
 */
package unnamed;

import okio.Segment;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public abstract class SegmentPool {
    // Marker placed in a stripe while a thread is working on it
    public static final Segment EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false, false);
    public static final int stripeCount;
    public static final AtomicReference[] stripes;

    static {
        int i;
        // Rounds 2 * cores - 1 down to a power of two, so that thread id & (count - 1) selects a
        // stripe. For example, 4 cores give 7 and therefore 4 stripes.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        stripeCount = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        stripes = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Only unlinked segments may be pooled, and shared segments are never added to the pool.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        } else if (!segment.shared) {
            AtomicReference atomicReference = stripes[(int) (Thread.currentThread().getId() & ((long) (stripeCount - 1)))];
            Segment segment2 = EMPTY_SEGMENT;
            Segment segment3 = (Segment) atomicReference.getAndSet(segment2);
            // Another thread holds this stripe, so the segment is dropped instead of waiting.
            if (segment3 == segment2) {
                return;
            }
            int i = segment3 != null ? segment3.limit : 0;
            // The stack is full at 65536 bytes: the old stack is put back unchanged and the
            // segment is dropped.
            if (i >= 65536) {
                atomicReference.set(segment3);
            } else {
                segment.next = segment3;
                segment.pos = 0;
                // The new head's limit is the stack total plus one 8192-byte segment, so 16384
                // becomes 24576.
                segment.limit = i + 8192;
                atomicReference.set(segment);
            }
        }
    }

    public static final Segment take() {
        AtomicReference atomicReference = stripes[(int) (Thread.currentThread().getId() & ((long) (stripeCount - 1)))];
        Segment segment = EMPTY_SEGMENT;
        Segment segment2 = (Segment) atomicReference.getAndSet(segment);
        if (segment2 == segment) {
            return new Segment();
        }
        // An empty stripe is unlocked by restoring null before a fresh segment is made.
        if (segment2 == null) {
            atomicReference.set(null);
            return new Segment();
        }
        atomicReference.set(segment2.next);
        segment2.next = null;
        // Clears the size bookkeeping so the segment starts empty; pos was already reset to 0 when
        // the segment was recycled.
        segment2.limit = 0;
        return segment2;
    }
}
