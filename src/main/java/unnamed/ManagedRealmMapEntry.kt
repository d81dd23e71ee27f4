/*
 * Map entry that holds only its key and reads and writes its value through the backing map, so
 * value always shows the map's current content. Equality and hashing compare ByteArray values by
 * content, because arrays otherwise compare by identity.
 */
package unnamed

class ManagedRealmMapEntry(
    private val map: MutableMap<Any?, Any?>,
    override val key: Any?,
) : MutableMap.MutableEntry<Any?, Any?>, kotlin.jvm.internal.markers.KMutableMap.Entry {
    override val value: Any?
        get() = map.get(key)

    /**
     * Equal only if keys match and values match; when both values are ByteArray they are compared
     * by content.
     */
    override fun equals(other: Any?): Boolean = if (other !is Map.Entry<*, *>) {
        false
    } else if (value is ByteArray && other.value is ByteArray) {
        key == other.key && (value as ByteArray).contentEquals(other.value as ByteArray)
    } else {
        key == other.key && value == other.value
    }

    /**
     * The key hash is combined by XOR with the value hash; a null value gives 0. For ByteArray
     * values the content hash is used, so it matches equals.
     */
    override fun hashCode(): Int = (key.hashCode() xor (value?.let { if (it is ByteArray) it.contentHashCode() else it.hashCode() } ?: 0))

    /**
     * Writes through to the map and returns what the key held before, which is null if the key was
     * absent.
     */
    override fun setValue(newValue: Any?): Any? {
        val oldValue = map.get(key)
        map.put(key, newValue)
        return oldValue
    }

    override fun toString(): String = "ManagedRealmMapEntry{$key,$value}"
}
