/*
 * Adapts a native Realm dictionary whose values are objects to the map-operator contract, with the
 * file-level suppression allowing access to Realm's internal interop members. Keys go through
 * keyConverter, first to a storage type and then to a native value. A native value whose type
 * isn't null is turned back into an object by AppUtils.toRealmObject, using the stored class,
 * mediator and realm. Size, removal, put, lookup and bulk insertion are handed to
 * OperatorTypeMapper along with this operator. Insertion, erasure, key and index lookup,
 * containsValue and results reads call realmcJNI directly. On the embedded variant (0), inserting
 * creates an embedded object in place and copies fields into it. Any other variant stores a link
 * to a managed object and copies an unmanaged object into the realm first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.UpdatePolicy
import kotlin.reflect.KClass
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.a
import io.realm.kotlin.internal.interop.realm_link_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import java.util.LinkedHashMap

/**
 * Map operator over a native dictionary whose values are Realm objects.
 * With [variant] 0 values are inserted as embedded objects, otherwise as links.
 */
class RealmDictionaryMap(
    val mediator: ObjectMediator,
    override val realmReference: RealmHandle,
    override val keyConverter: ObjectReference,
    override val nativePointer: LongPointerWrapper,
    val objectMapper: KClass<*>,
    val nestingLevel: Long,
    val variant: Int
) : MapOperator {

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    override var modCount: Int = 0

    override fun getKeyFromResults(resultsPointer: NativePointer, index: Int): Any? =
        OperatorTypeMapper.getKeyFromResults(this, resultsPointer, index)

    override fun insertFrom(
        table: EntrySource, updatePolicy: UpdatePolicy, cache: MutableMap<Tagged, Tagged>
    ) {
        OperatorTypeMapper.insertFrom(this, table, updatePolicy, cache)
    }

    /**
     * Values are compared by reference identity, not equals, so two distinct instances with equal
     * contents count as unequal.
     */
    override fun areValuesEqual(expected: Any?, actual: Any?): Boolean =
        (expected as Tagged?) === (actual as Tagged?)

    override fun insertInternal(
        i1: Any?,
        i2: Any?,
        updatePolicy: UpdatePolicy,
        cache: MutableMap<Tagged, Tagged>
    ): Pair<Any?, Boolean> {
        val objectMapper = objectMapper
        val storagePointer = nativePointer
        val mediator = mediator
        val realmReference = realmReference
        val keyConverter = keyConverter
        return when (variant) {
            0 -> {
                val embeddedValue = i2 as Tagged?

                val interOp = MultiTypeHandler()

                // The key is first mapped to its storage type and then to a native value built
                // with interOp. That value is reused by the native insert calls below.
                val realmValueKey =
                    keyConverter.toRealmValue(
                        interOp,
                        keyConverter.toStorageType(i1)
                    )

                val result: Pair<Any?, Boolean>
                // A null value is stored as a null link and no embedded object is created. The
                // pair's first element becomes an object unless its type is null, and its second
                // element is passed through as the boolean.
                if (embeddedValue == null) {
                    val pair =
                        a.h(
                            interOp,
                            storagePointer,
                            realmValueKey,
                            interOp.toLinkValue(null)
                        )

                    val dischargedReference = pair.first.value
                    val updated = pair.second

                    val returnedValue = if (realmcJNI.realm_value_t_type_get(dischargedReference.a, dischargedReference)
                        != ValueType.RLM_TYPE_NULL.a()
                    ) {
                        AppUtils.toRealmObject(
                            RealmValueLinks.asLink(dischargedReference),
                            objectMapper,
                            mediator,
                            realmReference
                        )
                    } else {
                        null
                    }
                    result = Pair(returnedValue, updated)
                } else {
                    // For a non-null value, a new embedded object is created at the key and
                    // wrapped as a link value. This lets it go through the same null-type check
                    // and toRealmObject conversion as every other value.
                    val typeSafeRealmReference = realm_value_t()
                    val realmReferenceValue =
                        realmcJNI.realm_dictionary_insert_embedded(
                            storagePointer.ptr,
                            realmValueKey.a,
                            realmValueKey
                        )
                    val realmReferenceLink = realm_link_t(
                        realmcJNI.realm_object_as_link(realmReferenceValue),
                        true
                    )

                    // 10 marks the value as a link
                    typeSafeRealmReference.g(10)
                    typeSafeRealmReference.f(realmReferenceLink)

                    val returnedValue =
                        if (realmcJNI.realm_value_t_type_get(typeSafeRealmReference.a, typeSafeRealmReference)
                            != ValueType.RLM_TYPE_NULL.a()
                        ) {
                            AppUtils.toRealmObject(
                                RealmValueLinks.asLink(typeSafeRealmReference),
                                objectMapper,
                                mediator,
                                realmReference
                            )
                        } else {
                            null
                        }

                    // Copy the given object's fields into the newly inserted embedded object
                    ObjectCopier.assign(
                        returnedValue!!,
                        embeddedValue,
                        updatePolicy,
                        cache
                    )
                    // Unlike the null case, this result carries the newly created embedded object
                    // and a fixed true, not whatever the entry held before.
                    result = Pair(returnedValue, true)
                }
                // Freed only after every native call that uses realmValueKey has finished.
                interOp.free()
                result
            }
            else -> {
                var linkedValue = i2 as Tagged?

                val interOp = MultiTypeHandler()

                val realmValueKey =
                    keyConverter.toRealmValue(
                        interOp,
                        keyConverter.toStorageType(i1)
                    )

                // A managed value must belong to this operator's realm, or
                // IllegalArgumentException is thrown. An unmanaged value is first copied into the
                // realm with the given update policy and cache, and the copy's handle is what gets
                // linked.
                if (linkedValue != null) {
                    val internalObject = AppUtils.getObjectHandle(linkedValue)
                    if (internalObject != null) {
                        require(internalObject.realm == realmReference) {
                            "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                        }
                    } else {
                        linkedValue = RealmCopier.copyToRealm(
                            mediator,
                            realmReference.owner(),
                            linkedValue,
                            updatePolicy,
                            cache
                        )
                    }
                }

                // The link passed down is the value's object handle, or null for a null value. The
                // returned pair is mapped as in the embedded null case: its first element becomes
                // an object or null, and its second element is kept.
                val pair =
                    a.h(
                        interOp,
                        storagePointer,
                        realmValueKey,
                        interOp.toLinkValue(
                            if (linkedValue != null) AppUtils.getObjectHandle(linkedValue) else null
                        )
                    )

                val dischargedReference = pair.first.value
                val value = if (realmcJNI.realm_value_t_type_get(dischargedReference.a, dischargedReference)
                    != ValueType.RLM_TYPE_NULL.a()
                ) {
                    AppUtils.toRealmObject(
                        RealmValueLinks.asLink(dischargedReference),
                        objectMapper,
                        mediator,
                        realmReference
                    )
                } else {
                    null
                }

                val fact = Pair(
                    value,
                    pair.second
                )
                interOp.free()
                fact
            }
        }
    }

    /**
     * The new operator is bound to the given realm and pointer and shares the mediator, class and
     * nesting level; its modCount starts again at 0.
     */
    override fun copy(realmReference: RealmHandle, nativePointer: LongPointerWrapper): MapOperator {
        val converter = ConverterRegistry.converterFor(String::class)
        // The copy always uses a String key converter and keeps this operator's variant, so a copy
        // of an embedded-variant operator still inserts embedded objects.
        return RealmDictionaryMap(mediator, realmReference, converter, nativePointer, objectMapper, nestingLevel, variant)
    }

    override fun clear() {
        OperatorTypeMapper.clear(this)
    }

    override fun containsKey(key: Any?): Boolean = OperatorTypeMapper.containsKey(this, key)

    /**
     * Null is looked up as a null link. A non-null value that is not managed returns false without
     * any native call, and a managed value without an object handle throws
     * IllegalArgumentException.
     */
    override fun containsValue(value: Any?): Boolean {
        var found = false
        val realmObject = value as Tagged?
        realmReference.checkClosed()
        if (realmObject == null || RealmObjectChecks.isManaged(realmObject as ManagedObject)) {
            val interOp = MultiTypeHandler()
            var handle: ObjectHandle? = null
            if (realmObject != null) {
                handle = AppUtils.getObjectHandle(realmObject)
                if (handle == null) {
                    throw IllegalArgumentException("Cannot lookup unmanaged objects in realm")
                }
            }
            val realmValue = interOp.toLinkValue(handle)
            // One-slot out-parameter that the native call fills with the index of the match. For
            // example, a match at position 3 leaves 3 there, while -1 means no entry holds the
            // value.
            val index = LongArray(1)
            realmcJNI.realm_dictionary_contains_value(
                nativePointer.ptr,
                realmValue.a,
                realmValue,
                index
            )
            if (index[0] != -1L) {
                found = true
            }
            // Freed only on this path, since the handler is created only when the lookup runs.
            interOp.free()
        }
        return found
    }

    /**
     * Looks a key up through realm_dictionary_find. Only the type written into realmFoundValue
     * decides the result: a null type gives null, and anything else is read as a link and turned
     * into an object.
     */
    override fun get(key: Any?): Any? {
        val resultsRealm = realmReference
        resultsRealm.checkClosed()

        val interOp = MultiTypeHandler()
        val readableKey = keyConverter.toRealmValue(
            interOp,
            keyConverter.toStorageType(key)
        )

        val zs = BooleanArray(1)

        val realmFoundValue = realm_value_t()
        realmcJNI.realm_dictionary_find(
            nativePointer.ptr,
            readableKey.a,
            readableKey,
            realmFoundValue.a,
            realmFoundValue,
            zs
        )

        val value = if (realmcJNI.realm_value_t_type_get(realmFoundValue.a, realmFoundValue)
            == ValueType.RLM_TYPE_NULL.a()
        ) {
            null
        } else {
            AppUtils.toRealmObject(
                RealmValueLinks.asLink(realmFoundValue),
                objectMapper,
                mediator,
                resultsRealm
            )
        }
        interOp.free()
        return value
    }

    override val size: Int
        get() = OperatorTypeMapper.getSize(this)

    /**
     * The converted key is handed to a.f, and the returned pair is mapped the same way as in
     * insertInternal: the first element becomes an object unless its type is null, and the second
     * becomes the boolean.
     */
    override fun eraseInternal(
        translatedKey: Any?
    ): Pair<Any?, Boolean> {
        val interOp = MultiTypeHandler()
        val readableKey = keyConverter.toRealmValue(interOp, keyConverter.toStorageType(translatedKey))

        val pair = a.f(
            interOp,
            nativePointer,
            readableKey
        )

        val dischargedReference = pair.first.value
        val value = if (realmcJNI.realm_value_t_type_get(dischargedReference.a, dischargedReference)
            == ValueType.RLM_TYPE_NULL.a()
        ) {
            null
        } else {
            AppUtils.toRealmObject(
                RealmValueLinks.asLink(dischargedReference),
                objectMapper,
                mediator,
                realmReference
            )
        }
        val foundIt = Pair(value, pair.second)
        interOp.free()
        return foundIt
    }

    /**
     * Reads the entry at position lookupIdx. The key is converted back with fromRealmValue and
     * then fromStorageType, which is the reverse of the toStorageType then toRealmValue order used
     * when writing. The value becomes an object or null.
     */
    override fun getEntryInternal(lookupIdx: Int): Pair<Any?, Any?> {
        val resultsRealm = realmReference
        resultsRealm.checkClosed()

        val realmKey = realm_value_t()
        val realmValue =
            realm_value_t()
        realmcJNI.realm_dictionary_get(
            nativePointer.ptr,
            lookupIdx.toLong(),
            realmKey.a,
            realmKey,
            realmValue.a,
            realmValue
        )
        val entry = Pair(RealmValueHolder(realmKey), RealmValueHolder(realmValue))

        val readableKey = entry.first.value
        val returnedKey = keyConverter.fromStorageType(keyConverter.fromRealmValue(readableKey))

        val readableValue = entry.second.value
        val value = if (realmcJNI.realm_value_t_type_get(readableValue.a, readableValue)
            == ValueType.RLM_TYPE_NULL.a()
        ) {
            null
        } else {
            AppUtils.toRealmObject(
                RealmValueLinks.asLink(readableValue),
                objectMapper,
                mediator,
                resultsRealm
            )
        }

        return Pair(returnedKey, value)
    }

    /**
     * The removed value is cast to Tagged?, so callers get an object or null.
     */
    override fun remove(key: Any?): Any? = OperatorTypeMapper.remove(this, key) as Tagged?

    override fun insert(key: Any?, value: Any?, cache: LinkedHashMap<Tagged, Tagged>): Pair<Any?, Boolean> =
        OperatorTypeMapper.insert(this, key, value as Tagged?, cache)

    /**
     * Reads element index from a native results object. resultsPointer must be a
     * LongPointerWrapper, or the cast throws ClassCastException. Unlike get, this does not call
     * checkClosed first.
     */
    override fun getValueFromResults(resultsPointer: NativePointer, index: Int): Any? {
        val realmValue = realm_value_t()
        realmcJNI.realm_results_get(
            (resultsPointer as LongPointerWrapper).ptr,
            index.toLong(),
            realmValue.a,
            realmValue
        )
        return if (realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) == ValueType.RLM_TYPE_NULL.a()) {
            null
        } else {
            AppUtils.toRealmObject(RealmValueLinks.asLink(realmValue), objectMapper, mediator, realmReference)
        }
    }

    /**
     * Delegates to OperatorTypeMapper and casts the previous value it returns to Tagged?. A value
     * that isn't a Tagged throws ClassCastException before the call.
     */
    override fun put(key: Any?, value: Any?, updatePolicy: UpdatePolicy, cache: MutableMap<Tagged, Tagged>): Any? =
        OperatorTypeMapper.put(this, key, value as Tagged?, updatePolicy, cache) as Tagged?

    override fun lookup(key: Any?): Pair<Any?, Boolean> = OperatorTypeMapper.lookup(this, key)
}
