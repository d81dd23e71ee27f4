/*
 * Keeps reusable objects in a fixed-capacity stack. release and push add at the top, and acquire
 * takes the most recently added object. Capacity is set in the constructor, 256 by default, and
 * additions beyond it are dropped. release rejects an instance that is already pooled, judged by
 * identity, while push does neither check.
 */
package unnamed

open class SimplePool<T : Any> : Pool<T> {
    private val items: Array<Any?>
    private var size = 0

    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor() {
        items = arrayOfNulls<Any>(256)
    }

    open fun push(element: T) {
        if (size < items.size) {
            items[size] = element
            size++
        }
    }

    override fun acquire(): T? {
        if (size > 0) {
            val index = size - 1
            @Suppress("UNCHECKED_CAST") val element = items[index] as T
            // Clearing the slot stops the pool from holding a reference to the object it handed
            // out.
            items[index] = null
            size--
            return element
        }
        return null
    }

    override fun release(instance: T): Boolean {
        for (i in 0..<size) {
            if (items[i] === instance) {
                // Only the occupied slots 0 to size-1 are scanned.
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }

        return false
    }
}
