/*
 * Reads server settings either from plain Kotlin fields or, once the object is bound to a Realm,
 * straight from the native database through the low-level Realm interop layer, and the file-level
 * suppression is what lets this code reach those internal interop declarations. Every getter first
 * checks io_realm_kotlin_objectReference: when it is null the private field is returned, and
 * otherwise the field is ignored and the value is fetched by property name. The native read always
 * follows the same order: resolve the property key from the object's metadata, fill a
 * realm_value_t with realm_get_value, check its type tag for null, then extract a string or
 * boolean. No setters are shown, so the fields only hold their initial values here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ManagedObject
import unnamed.ModelObject
import unnamed.NativeInit

// Server settings. Each getter reads the value from the backing Realm object when one is
// attached, and otherwise returns the stored field value.
open class ServerRealm() : ModelObject, ManagedObject {
    /**
     * Initial value for an unbound object; once io_realm_kotlin_objectReference is set,
     * getEnableAccountCopier reads the database column instead and never looks at this field.
     */
    private var enableAccountCopier: Boolean = false

    private var enableAgentCommission: Boolean = false

    private var enableDDEServer: Boolean = false

    /**
     * The only nullable flag, so it is the only Boolean whose getter can return null from both the
     * field and the database without failing.
     */
    private var enableDarkMode: Boolean? = null

    private var enableHardDeleteForRoot: Boolean = false

    private var enableMT4Bridging: Boolean = false

    private var enableMT5Bridging: Boolean = false

    private var enableQuotesGrouping: Boolean = false

    private var enableRobo: Boolean = false

    private var enableVF11Bridging: Boolean = false

    /**
     * String fields start as the empty string, so an unbound object returns "" while a bound
     * object whose column holds null returns null; callers see two different "missing" values
     * depending on binding.
     */
    private var eulaURL: String? = ""

    private var demoParentUserID: String? = ""

    private var desktopVersion: String? = ""

    private var externalChangePW: String? = ""

    /**
     * Starts true, unlike the other Boolean fields, so an unbound object reports profile editing
     * as enabled.
     */
    private var enableEditProfile: Boolean = true

    /**
     * Also starts true, so getEnableEditEmailTelePass returns true for an unbound object unless
     * this default is changed.
     */
    private var enableEditEmailTelePass: Boolean = true

    /**
     * Returns the field when unbound; when bound, it reads the "demoParentUserID" string column,
     * returning null if the stored value's type tag is RLM_TYPE_NULL and the decoded string
     * otherwise.
     */
    fun getDemoParentUserID(): String? {
        val objectReference = io_realm_kotlin_objectReference
        val demoParentUserID: String?
        if (objectReference == null) {
            demoParentUserID = this.demoParentUserID
        } else {
            // The lookup is by the literal property name, so it must match the schema name
            // exactly; renaming the Kotlin field without renaming this string leaves the getter
            // reading a different or missing property.
            val propertyInfo = objectReference.metadata.getPropertyInfo("demoParentUserID")
            val pointer = objectReference.objectPointer
            // A fresh value struct is made on every call and used only as an output buffer for the
            // native read, so calls share no native state.
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            // Copies the column identified by propertyInfo.key from the native object into the
            // struct; the struct must be filled before its type tag is inspected in the next step.
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            // The type tag is checked before any extraction because the string and boolean
            // accessors only make sense for a value of that type.
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            // Replacing the struct with null on RLM_TYPE_NULL turns the type check into a plain
            // null check, which the following branch uses to pick between decoding and returning
            // null.
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            demoParentUserID = if (struct != null) {
                // Only reached for a non-null value, so the string accessor always reads a struct
                // that holds an actual value.
                realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(struct), struct)
            } else {
                null
            }
        }
        return demoParentUserID
    }

    /**
     * Same steps as getDemoParentUserID, with the property name "desktopVersion"; a null column
     * gives null, and an unbound object gives the field, which starts as "".
     */
    fun getDesktopVersion(): String? {
        val objectReference = io_realm_kotlin_objectReference
        val desktopVersion: String?
        if (objectReference == null) {
            desktopVersion = this.desktopVersion
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("desktopVersion")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            desktopVersion = if (struct != null) {
                realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(struct), struct)
            } else {
                null
            }
        }
        return desktopVersion
    }

    /**
     * Non-null Boolean variant of the read: unbound returns the field, bound decodes the column
     * with the boolean accessor, so a column holding false yields false and true yields true.
     */
    fun getEnableAccountCopier(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableAccountCopier: Boolean
        if (objectReference == null) {
            enableAccountCopier = this.enableAccountCopier
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableAccountCopier")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            // A typed null held only so the null branch below has a Boolean? to force to Boolean.
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableAccountCopier = if (struct != null) {
                // Reads the boolean member of the filled struct; this is the only path that
                // produces a value for a bound object.
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                // When the stored value is null, forcing this null local throws
                // NullPointerException, so this getter only returns normally for a bound object if
                // the column holds true or false.
                nullValue!!
            }
        }
        return enableAccountCopier
    }

    /**
     * Same non-null Boolean read as getEnableAccountCopier, keyed by "enableAgentCommission"; a
     * null column ends in the forced-null exception.
     */
    fun getEnableAgentCommission(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableAgentCommission: Boolean
        if (objectReference == null) {
            enableAgentCommission = this.enableAgentCommission
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableAgentCommission")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableAgentCommission = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableAgentCommission
    }

    /**
     * Same non-null Boolean read, keyed by "enableDDEServer"; an unbound object returns false from
     * the field.
     */
    fun getEnableDDEServer(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableDDEServer: Boolean
        if (objectReference == null) {
            enableDDEServer = this.enableDDEServer
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableDDEServer")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableDDEServer = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableDDEServer
    }

    /**
     * Nullable Boolean read: a bound object with a null column returns null instead of throwing,
     * because the null branch yields a plain null rather than forcing one.
     */
    fun getEnableDarkMode(): Boolean? {
        val objectReference = io_realm_kotlin_objectReference
        val enableDarkMode: Boolean?
        if (objectReference == null) {
            enableDarkMode = this.enableDarkMode
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableDarkMode")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableDarkMode = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                // Null is passed through as-is, so callers must handle three outcomes: true, false
                // and null.
                null
            }
        }
        return enableDarkMode
    }

    /**
     * Non-null Boolean read keyed by "enableEditEmailTelePass"; for an unbound object the result
     * is true from the field default.
     */
    fun getEnableEditEmailTelePass(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableEditEmailTelePass: Boolean
        if (objectReference == null) {
            enableEditEmailTelePass = this.enableEditEmailTelePass
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableEditEmailTelePass")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableEditEmailTelePass = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableEditEmailTelePass
    }

    /**
     * Non-null Boolean read keyed by "enableEditProfile"; unbound returns true from the field,
     * bound returns the column value or throws if it is null.
     */
    fun getEnableEditProfile(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableEditProfile: Boolean
        if (objectReference == null) {
            enableEditProfile = this.enableEditProfile
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableEditProfile")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableEditProfile = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableEditProfile
    }

    /**
     * Non-null Boolean read keyed by "enableHardDeleteForRoot"; an unbound object returns false.
     */
    fun getEnableHardDeleteForRoot(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableHardDeleteForRoot: Boolean
        if (objectReference == null) {
            enableHardDeleteForRoot = this.enableHardDeleteForRoot
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableHardDeleteForRoot")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableHardDeleteForRoot = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableHardDeleteForRoot
    }

    /**
     * Non-null Boolean read keyed by "enableMT4Bridging", with the same null-column exception as
     * the other non-null flags.
     */
    fun getEnableMT4Bridging(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableMT4Bridging: Boolean
        if (objectReference == null) {
            enableMT4Bridging = this.enableMT4Bridging
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableMT4Bridging")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableMT4Bridging = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableMT4Bridging
    }

    /**
     * Non-null Boolean read keyed by "enableMT5Bridging"; the property string differs from the MT4
     * getter only in the digit, so both must stay in step with the schema separately.
     */
    fun getEnableMT5Bridging(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableMT5Bridging: Boolean
        if (objectReference == null) {
            enableMT5Bridging = this.enableMT5Bridging
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableMT5Bridging")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableMT5Bridging = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableMT5Bridging
    }

    /**
     * Non-null Boolean read keyed by "enableQuotesGrouping"; an unbound object returns false.
     */
    fun getEnableQuotesGrouping(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableQuotesGrouping: Boolean
        if (objectReference == null) {
            enableQuotesGrouping = this.enableQuotesGrouping
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableQuotesGrouping")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableQuotesGrouping = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableQuotesGrouping
    }

    /**
     * Non-null Boolean read keyed by "enableRobo", following the same fill, tag check and decode
     * order.
     */
    fun getEnableRobo(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableRobo: Boolean
        if (objectReference == null) {
            enableRobo = this.enableRobo
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableRobo")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableRobo = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableRobo
    }

    /**
     * Non-null Boolean read keyed by "enableVF11Bridging"; a bound object whose column is null
     * throws at the forced null.
     */
    fun getEnableVF11Bridging(): Boolean {
        val objectReference = io_realm_kotlin_objectReference
        val enableVF11Bridging: Boolean
        if (objectReference == null) {
            enableVF11Bridging = this.enableVF11Bridging
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("enableVF11Bridging")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            val nullValue: Boolean? = null
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            enableVF11Bridging = if (struct != null) {
                realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(struct), struct)
            } else {
                nullValue!!
            }
        }
        return enableVF11Bridging
    }

    /**
     * String read keyed by "eulaURL": unbound returns the field, which starts as "", and bound
     * returns the column string or null when it is null.
     */
    fun getEulaURL(): String? {
        val objectReference = io_realm_kotlin_objectReference
        val eulaURL: String?
        if (objectReference == null) {
            eulaURL = this.eulaURL
        } else {
            // The metadata lookup is repeated on every call; nothing caches the property key
            // between reads.
            val propertyInfo = objectReference.metadata.getPropertyInfo("eulaURL")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            eulaURL = if (struct != null) {
                realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(struct), struct)
            } else {
                null
            }
        }
        return eulaURL
    }

    /**
     * String read keyed by "externalChangePW", with the same null handling as getEulaURL.
     */
    fun getExternalChangePW(): String? {
        val objectReference = io_realm_kotlin_objectReference
        val externalChangePW: String?
        if (objectReference == null) {
            externalChangePW = this.externalChangePW
        } else {
            val propertyInfo = objectReference.metadata.getPropertyInfo("externalChangePW")
            val pointer = objectReference.objectPointer
            var struct: realm_value_t? = realm_value_t()
            val objectPtr = pointer.ptr
            val allocatorState = NativeInit.state
            val structPtr = realm_value_t.getCPtr(struct)
            realmcJNI.realm_get_value(objectPtr, propertyInfo.key, structPtr, struct)
            val isNull = realmcJNI.realm_value_t_type_get(realm_value_t.getCPtr(struct), struct) == ValueType.RLM_TYPE_NULL.nativeValue
            struct = when (isNull) {
                true -> null
                false -> struct
            }
            // Decodes only when the type tag was not null, otherwise the result is null.
            externalChangePW = if (struct != null) {
                realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(struct), struct)
            } else {
                null
            }
        }
        // The value returned comes either from the field or from the native column, never a mix,
        // depending only on whether io_realm_kotlin_objectReference was null at the start of the
        // call.
        return externalChangePW
    }
}
