/*
 * A fixed-size node in a chain of segments holding SEGMENT_SIZE atomic slots. Cancelling a slot
 * writes the shared CANCELLED marker into it and then tells the base node that a slot was cleared.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentNode {
    public final AtomicReferenceArray slots = new AtomicReferenceArray(CoroutineConstants.SEGMENT_SIZE);

    /**
     * id, previous segment and count go unchanged to the base node, which keeps the chain links.
     */
    public SemaphoreSegment(long id, SemaphoreSegment prev, int count) {
        super(id, prev, count);
    }

    @Override // unnamed.SegmentNode
    public final int getSize() {
        return CoroutineConstants.SEGMENT_SIZE;
    }

    @Override // unnamed.SegmentNode
    public final void clearSlot(int i, ExecutionContext context) {
        MarkerSymbol cancelled = CoroutineConstants.CANCELLED;
        // The marker is stored before onSlotCleared runs, so the base node's update happens after
        // the slot already reads as cancelled.
        slots.set(i, cancelled);
        onSlotCleared();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
