package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A node of a lock-free singly growing list (see AppUtils.findSegment). next is the following
 * node, null at the tail, or a closing marker once the list is closed. Removed nodes are cut out,
 * except the tail, so that the list can still grow after it.
 */
abstract class LinkedNode(prev: LinkedNode?) {
    @Volatile
    @JvmField
    var next: Any? = null

    @Volatile
    @JvmField
    var prev: LinkedNode? = prev

    abstract fun isRemoved(): Boolean

    // Links the nearest live neighbours to each other, and retries while a neighbour it links to
    // is removed meanwhile.
    fun remove() {
        while (true) {
            var after = next as? LinkedNode ?: return
            while (after.isRemoved()) {
                after = after.next as? LinkedNode ?: break
            }
            var before = prev
            while (before != null && before.isRemoved()) {
                before = before.prev
            }
            after.prev = before
            if (before != null) {
                nextUpdater.set(before, after)
            }
            val afterLive = !after.isRemoved() || after.next !is LinkedNode
            if (afterLive && (before == null || !before.isRemoved())) {
                return
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LinkedNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "next")
    }
}
