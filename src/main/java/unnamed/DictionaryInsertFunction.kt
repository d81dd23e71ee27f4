/*
 * Writes one value under a fixed dictionary key through Realm's native interop calls and returns a
 * Pair for the caller. The kind value picks one of three paths. Two paths create an empty nested
 * list or nested dictionary under the key, clear it, then fill it from the incoming value. The
 * third path makes sure a realm object is managed by the accessor's owner, importing it if needed,
 * then inserts it. updatePolicy and the shared cache map are passed unchanged into every copy
 * call, so nested copies made during one insert all use the same cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

/**
 * Stores a value under [mapKey] in a managed dictionary: a nested list ([KIND_LIST_OF_LISTS]),
 * a nested dictionary ([KIND_MIXED_INNER_COLLECTION]) or a realm object ([KIND_OBJECT]).
 * Returns the previous value paired with the outcome of the insert.
 */
class DictionaryInsertFunction(
    private val accessor: wv1,
    private val parent: Any?,
    private val mapKey: realm_value_t,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
    private val kind: Int,
) : Function1<Any, Any> {

    /**
     * Object-insert form: the allocator becomes the parent, and kind is fixed to KIND_OBJECT.
     */
    constructor(
        accessor: wv1,
        updatePolicy: UpdatePolicy,
        cache: MutableMap<Any?, Any?>,
        allocator: kq0,
        mapKey: realm_value_t,
    ) : this(accessor, allocator, mapKey, updatePolicy, cache, KIND_OBJECT)

    /**
     * The incoming value is always cast to nv1 first, so another type throws ClassCastException.
     */
    override fun invoke(value: Any): Any = when (kind) {
        KIND_LIST_OF_LISTS -> {
            val realmValue = value as nv1
            // accessor.i(parent) is read before anything is written, and this branch returns that
            // value as the pair's first item.
            val valueList = accessor.i(parent)
            val liveCollection = accessor.p.ptr
            val realmValueT1 = nt2.a
            // Creates a new list under mapKey in the dictionary at accessor.p.ptr and returns a
            // native pointer to it, which is wrapped below.
            val realmValueT = realmcJNI.realm_dictionary_insert_list(
                liveCollection,
                mapKey.a,
                mapKey,
            )
            val realmListReferenceImpl = LongPointerWrapper(realmValueT)
            // The list is cleared before it is filled, so it holds only the elements copied next.
            realmcJNI.realm_list_clear(realmListReferenceImpl.ptr)
            // Copies the value's elements into the new list, starting at index 0, with the same
            // update policy and cache.
            ld1.L(
                dk2.E(
                    accessor.c,
                    accessor.i,
                    realmListReferenceImpl,
                    accessor.q,
                    accessor.r,
                ),
                0,
                (realmValue as pv1).g(),
                updatePolicy,
                cache,
            )
            // The second item is always true on this path.
            Pair(valueList, true)
        }
        KIND_MIXED_INNER_COLLECTION -> {
            val realmValue = value as nv1
            val valueList = accessor.i(parent)
            val liveCollection = accessor.p.ptr
            val realmValueT1 = nt2.a
            // Same steps as the list path, but a nested dictionary is created under mapKey.
            val realmValueT = realmcJNI.realm_dictionary_insert_dictionary(
                liveCollection,
                mapKey.a,
                mapKey,
            )
            val realmDictionaryReferenceImpl = LongPointerWrapper(realmValueT)
            // Cleared so that only the entries copied next remain under the key.
            realmcJNI.realm_dictionary_clear(realmDictionaryReferenceImpl.ptr)
            ty2.R(
                mt2.s(
                    accessor.c,
                    accessor.i,
                    realmDictionaryReferenceImpl,
                    accessor.q,
                    accessor.r,
                ),
                (realmValue as pv1).d(),
                updatePolicy,
                cache,
            )
            Pair(valueList, true)
        }
        else -> {
            val realmValue = value as nv1
            // accessor.q decides which class the value is read as before it is imported or
            // checked.
            var realmObject: ij = if (accessor.q) {
                (realmValue as pv1).k(nd0::class)
            } else {
                (realmValue as pv1).k(nw1::class)
            }
            val objectReference = mx2.u(realmObject)
            val owner = accessor.i
            // A non-null reference means the object is already managed. Then it must belong to the
            // same owner as the accessor. A null reference means the object is unmanaged, so it is
            // copied in through nx1.a.
            if (objectReference != null) {
                if (objectReference.o != owner) {
                    throw IllegalArgumentException(
                        "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.",
                    )
                }
            } else {
                val ownerReference = owner.p()
                realmObject = nx1.a(accessor.c, ownerReference, realmObject, updatePolicy, cache)
            }
            // After the check or import, the object must have a reference, which is cast to xw1
            // for the insert.
            val managedReference = mx2.u(realmObject) as xw1
            val allocator = parent as kq0
            val realmObjectValue = allocator.U(managedReference)
            // The insert result is a pair: its first item is turned into the previous value, and
            // its second item is passed through unchanged.
            val pair = io.realm.kotlin.internal.interop.a.h(allocator, accessor.p, mapKey, realmObjectValue)
            val previousValue = accessor.j((pair.first as ox1).a, mapKey)
            Pair(previousValue, pair.second)
        }
    }

    /**
     * Kind codes checked by invoke; any code other than 0 or 1 takes the object path.
     */
    companion object {
        const val KIND_LIST_OF_LISTS = 0
        const val KIND_MIXED_INNER_COLLECTION = 1
        const val KIND_OBJECT = 2
    }
}
