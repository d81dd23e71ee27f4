// The native pointer of a managed object is only exposed as an internal member of the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Identifiable
import unnamed.PrimaryKeyHandle
import unnamed.RealmObjectReferenceHolder
import unnamed.MultiTypeHandler

/**
 * Stores a set of boolean display flags and one help URL string for a Realm-persisted record, and
 * lets each be written whether or not the object is attached to a realm. Every setter branches on
 * io_realm_kotlin_objectReference: while it is null, the value goes into a private backing field;
 * otherwise it is written into the native object through realmcJNI.realm_set_value, and the
 * backing field is left untouched. A managed write follows a fixed order: validate the reference,
 * resolve the property key by its schema name, refuse the primary-key property, convert the value
 * with a MultiTypeHandler, write it, then release the handler's values. Each setter touches only
 * its own property and shares no state with the others.
 */
open class ServerRealm : Identifiable, RealmObjectReferenceHolder {
    /**
     * Backing value used only while the object is unmanaged. Once a realm reference exists,
     * setHideChartTrading writes to the native object instead, so this field can keep an older
     * value.
     */
    private var HideChartTrading: Boolean = false

    /**
     * Chooses the storage target on each call, not once per object. An instance that becomes
     * attached later switches from field writes to native writes without any change here.
     */
    fun setHideChartTrading(value: Boolean) {
        // The reference is read once into realmRef, so the null check and the managed branch work
        // on the same value for the whole call.
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                HideChartTrading = value
            } else {
                val internalSetterValue: Boolean? = value
                // Validation runs before the metadata lookup and the native write, so any failure
                // it raises happens before anything is written.
                realmRef.checkValid()
                val metadata = realmRef.metadata
                // The key is resolved from the schema name string. That string must match the
                // persisted property name exactly, here with a capital H, like the Kotlin field.
                val propertyKey = metadata.getOrThrow("HideChartTrading").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                // A handle is built only when the schema reports a primary key. Without one,
                // primaryKey stays null and the guard below is skipped.
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                // A property that matches the primary key cannot be updated in place. The call
                // throws before the handler exists, so nothing is allocated or written. Example:
                // if this property were the primary key of class C, the message would read Cannot
                // update primary key property 'C.HideChartTrading'.
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    // The !! relies on the metadata resolving the primary-key property it has just
                    // reported.
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    // Converts the flag into a value owned by the handler. realm_set_value
                    // receives both that value object and its swigCPtr pointer, together with the
                    // object pointer and the property key.
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                // Runs after the write, so the converted value is released only once
                // realm_set_value has finished with it.
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged-only storage for hideClosedSummaryNetAmount. It defaults to false until a setter
     * runs on an unattached instance.
     */
    private var hideClosedSummaryNetAmount: Boolean = false

    /**
     * Same two-branch write as setHideChartTrading, for the schema property
     * hideClosedSummaryNetAmount. On an attached object it never updates the private field.
     */
    fun setHideClosedSummaryNetAmount(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideClosedSummaryNetAmount = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                // This literal must stay in step with the schema name. Renaming one without the
                // other breaks only the managed path, because the unmanaged path assigns the field
                // directly.
                val propertyKey = metadata.getOrThrow("hideClosedSummaryNetAmount").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Holds forceShow only for unmanaged instances and starts as false.
     */
    private var forceShow: Boolean = false

    /**
     * Writes forceShow either to the field or to the native object, following the same validate,
     * guard, convert, write and release sequence.
     */
    fun setForceShow(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                forceShow = value
            } else {
                val internalSetterValue: Boolean? = value
                // Example: on an attached instance, setForceShow(true) validates the reference,
                // resolves the key for forceShow, finds it is not the primary key, converts true
                // and writes it. The private field keeps whatever it held before.
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("forceShow").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hasDedicatedMobile, false by default.
     */
    private var hasDedicatedMobile: Boolean = false

    /**
     * Managed calls write hasDedicatedMobile natively; unmanaged calls only assign the field.
     */
    fun setHasDedicatedMobile(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hasDedicatedMobile = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hasDedicatedMobile").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                // A new handler is made for every call, so no converted value carries over between
                // setters or between repeated calls.
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideBuyStopSellStop, false by default.
     */
    private var hideBuyStopSellStop: Boolean = false

    /**
     * Writes hideBuyStopSellStop; the lookup name and the field name are identical.
     */
    fun setHideBuyStopSellStop(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideBuyStopSellStop = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                // An unknown name fails here, before the primary-key guard and before any
                // allocation.
                val propertyKey = metadata.getOrThrow("hideBuyStopSellStop").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideCopyrights, false by default.
     */
    private var hideCopyrights: Boolean = false

    /**
     * Writes hideCopyrights using the shared managed sequence.
     */
    fun setHideCopyrights(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideCopyrights = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hideCopyrights").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                // Rejection happens before the handler is created, so a call refused for touching
                // the primary key leaves no native value to release.
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideFromUniversalAndroid, false by default.
     */
    private var hideFromUniversalAndroid: Boolean = false

    /**
     * Writes hideFromUniversalAndroid. Both branches keep the caller's value as given.
     */
    fun setHideFromUniversalAndroid(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideFromUniversalAndroid = value
            } else {
                val internalSetterValue: Boolean? = value
                // Every managed setter repeats this check, so a long-lived reference is validated
                // again on each write instead of once per object.
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hideFromUniversalAndroid").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideMarketTradingCloseTab, false by default.
     */
    private var hideMarketTradingCloseTab: Boolean = false

    /**
     * Writes hideMarketTradingCloseTab. The property key is looked up again on every call rather
     * than cached.
     */
    fun setHideMarketTradingCloseTab(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideMarketTradingCloseTab = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hideMarketTradingCloseTab").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideMilliseconds, false by default.
     */
    private var hideMilliseconds: Boolean = false

    /**
     * Writes hideMilliseconds through the field or the native object, depending on whether a
     * reference is attached at call time.
     */
    fun setHideMilliseconds(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideMilliseconds = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hideMilliseconds").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for hideOneClick, false by default.
     */
    private var hideOneClick: Boolean = false

    /**
     * Writes hideOneClick using the same managed sequence as the other boolean flags.
     */
    fun setHideOneClick(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                hideOneClick = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("hideOneClick").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Both the Kotlin field and the schema property are named isHeader, while the setter drops the
     * prefix.
     */
    private var isHeader: Boolean = false

    /**
     * The setter name setHeader does not match the property. Only the string given to the key
     * lookup ties this method to the stored isHeader value.
     */
    fun setHeader(value: Boolean) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                isHeader = value
            } else {
                val internalSetterValue: Boolean? = value
                realmRef.checkValid()
                val metadata = realmRef.metadata
                // Looked up as isHeader, not Header, to match the field and schema name rather
                // than the setter name.
                val propertyKey = metadata.getOrThrow("isHeader").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                val pointer = realmRef.objectPointer
                if ((internalSetterValue as Any?) is ByteArray) {
                    val realmValue = allocator.toRealmBinary(internalSetterValue as ByteArray)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                } else {
                    val realmValue = allocator.toRealmBoolean(internalSetterValue)
                    realmcJNI.realm_set_value(pointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                }
                allocator.cleanupRealmValues()
            }
        }
    }

    /**
     * Unmanaged storage for the help URL. It starts as an empty string rather than null, and
     * setHelpURL accepts only non-null strings.
     */
    private var helpURL: String = ""

    /**
     * Same validate, guard, convert, write and release sequence as the boolean setters. Here the
     * value goes straight to toRealmString, with no nullable widening and no byte-array branch,
     * and the object pointer is read inline.
     */
    fun setHelpURL(value: String) {
        io_realm_kotlin_objectReference.also { realmRef ->
            if (realmRef == null) {
                helpURL = value
            } else {
                realmRef.checkValid()
                val metadata = realmRef.metadata
                val propertyKey = metadata.getOrThrow("helpURL").key
                val primaryKeyProperty = metadata.primaryKeyProperty
                val primaryKey = if (primaryKeyProperty != null) PrimaryKeyHandle(primaryKeyProperty.key) else null
                if (primaryKey != null && PrimaryKeyHandle.matches(propertyKey, primaryKey)) {
                    val primaryKeyName = metadata.get(primaryKey.key)!!.name
                    throw IllegalArgumentException("Cannot update primary key property '${realmRef.className}.$primaryKeyName'")
                }
                val policy = UpdatePolicy.ERROR
                val allocator = MultiTypeHandler(0.toByte(), 4)
                // The string is converted by the same handler that cleanupRealmValues releases
                // below, so the converted value lives exactly as long as this call.
                val realmValue = allocator.toRealmString(value)
                realmcJNI.realm_set_value(realmRef.objectPointer.ptr, propertyKey, realmValue.swigCPtr, realmValue, false)
                // Runs only after realm_set_value returns, matching the release order used by the
                // boolean setters.
                allocator.cleanupRealmValues()
            }
        }
    }
}
