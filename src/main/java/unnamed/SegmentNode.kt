package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * A segment of a segment list (see AppUtils.findSegment): a fixed number of slots under a
 * consecutive id. pointers counts the references that still point at the segment; it is removed
 * once every slot is cleaned and nothing points at it.
 */
abstract class SegmentNode(@JvmField val id: Long, prev: SegmentNode?, pointers: Int) : LinkedNode(prev) {
    // Cleaned slots in the low 16 bits, pointers above them.
    private val cleanedAndPointers = AtomicInteger(pointers shl 16)

    abstract fun getSize(): Int

    // The tail stays, even when it is empty, so that the list can grow after it.
    override fun isRemoved(): Boolean = cleanedAndPointers.get() == getSize() && next is LinkedNode

    // Counts one more cleaned slot, and unlinks the segment when that was the last one.
    fun onSlotCleared() {
        if (cleanedAndPointers.incrementAndGet() == getSize()) {
            remove()
        }
    }
}
