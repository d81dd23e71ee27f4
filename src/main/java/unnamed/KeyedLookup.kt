/*
 * Answers lookups by TypeConstructor from one of two backing shapes chosen by kind: with kind 0
 * the target is a list of constructors, and otherwise it is a map to values.
 */
package unnamed

class KeyedLookup(
    @JvmField
    val target: Any,
    @JvmField
    val kind: Int
) : LookupBase() {

    override fun get3(key: TypeConstructor): LookupValue? = when (kind) {
        // A list hit yields a projection for the constructor's type parameter descriptor, while a
        // miss, or a map with no entry, gives null.
        0 -> if ((target as ArrayList<*>).contains(key)) {
            Projections.forParameter(key.descriptor() as TypeParameterDescriptor)
        } else {
            null
        }
        else -> (target as Map<*, *>)[key] as LookupValue?
    }

    override fun isEmpty2(): Boolean = when (kind) {
        1 -> (target as Map<*, *>).isEmpty()
        else -> super.isEmpty2()
    }
    /**
     * A map-backed lookup (kind 1) never reports isEmpty3 as true, even when the map is empty.
     */
    override fun isEmpty3(): Boolean = if (kind == 1) false else super.isEmpty3()
}
