package unnamed

class LazyIterable(
    val source: Any, val type: Int,
) :

    Iterable<Any?>,
    ListMutator {

    /**
     * Stores the factory as type 1, so every iterator() call invokes it again for a fresh
     * iterator.
     */
    constructor(iterable: () -> Iterator<Any?>) : this(
        iterable as Any,
        1
    )

    // type selects how source is turned into an iterator: 0 = array, 1 = iterator factory, else a Source
    override fun iterator(): Iterator<Any?> =

        when (val type = type) {

            0 -> ArrayIterables.arrayIterator(source as Array<Any?>)

            1 -> CountingIterator((source as (() -> Iterator<Any?>)).invoke())

            else -> (source as Source).iterator()

        }

}
