// LongPointerWrapper.ptr is internal to the Realm interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.Identifiable
import unnamed.NativeInit
import unnamed.ManagedRealmObject

// Getters that read the boolean and string settings of a realm object, either from the
// managed object reference or, when the object is unmanaged, from the local fields.
open class ServerRealm : Identifiable,ManagedRealmObject{

     /**
      * Used only while the object is unmanaged. getExternalDeposit reads it when
      * getIo_realm_kotlin_objectReference() returns null, so a fresh unmanaged instance reports
      * false.
      */
     private var externalDeposit: Boolean=false

     /**
      * Local value for getExternalForgetPW's unmanaged branch. It is declared as a non-null
      * String, so that branch cannot return null even though the getter's return type allows it.
      */
     private var externalForgetPW: String=""

     /**
      * Local value for getExternalDemoURL when unmanaged. It starts empty rather than null, so
      * only the managed branch can hand a null to callers.
      */
     private var externalDemoURL: String=""

     /**
      * Like the other Boolean fields here, it feeds only the unmanaged branch of its getter. A
      * managed object ignores it and reads the stored value through the native call instead.
      */
     private var forceHideFromUniversal: Boolean=false

     private var forceShow: Boolean=false

     private var hideFromUniversalAndroid: Boolean=false

     private var hideBuyStopSellStop: Boolean=false

     private var hideMarketTradingCloseTab: Boolean=false

     private var hideClosedSummaryNetAmount: Boolean=false

     /**
      * Its capitalised name is matched exactly by the string "HideChartTrading" passed to
      * getPropertyInfo in getHideChartTrading. Renaming one without the other makes the managed
      * lookup use a different property name.
      */
     private var HideChartTrading: Boolean=false

     private var hideOneClick: Boolean=false

     private var hideSLTP: Boolean=false

     private var hideMilliseconds: Boolean=false

     private var hideCopyrights: Boolean =false

     /**
      * Non-null local value returned by getHelpURL while unmanaged. A managed object's stored null
      * can still reach callers through the other branch.
      */
     private var helpURL: String=""

     private var hasDedicatedMobile: Boolean=false

     /**
      * Returns externalDeposit from the local field when the object is unmanaged, or from the
      * native object when it is managed. The managed path looks up the property key by name and
      * copies the value into a fresh realm_value_t. It then checks the type tag for null before
      * reading the boolean payload. The result is forced non-null at the end, so a managed value
      * stored as null makes this call throw NullPointerException instead of returning.
      */
     fun getExternalDeposit(): Boolean {
          // Fetched once per call. A null reference is the only thing that decides between the
          // local field and the native read.
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val externalDeposit: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               externalDeposit = this.externalDeposit
          } else {
               // Resolves the property's metadata by name from the class schema. The key it yields
               // selects the value for realm_get_value, so this string must match the schema's
               // property name exactly.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("externalDeposit")
               val objectReference = io_realm_kotlin_objectReference.pointer
               // A new realm_value_t is created on every call and serves as the out-parameter the
               // native call fills. Nothing is cached between calls, so each read reflects the
               // current stored value.
               val realmValue = realm_value_t()
               // Raw native address of the object. Accessing it relies on the internal-member
               // suppression declared at the top of the file.
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               // Copies the property's current value into realmValue. Like the other realmcJNI
               // calls here, it takes both the native pointer from getCPtr and the wrapper object.
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               // The type tag is compared with RLM_TYPE_NULL before any payload is read. This is
               // what lets a stored null be reported as null rather than read as a boolean.
               if (realmcJNI.realm_value_t_type_get(
                         realm_value_t.getCPtr(realmValue),
                         realmValue
                    ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    // Setting null here means the !! in the return statement below throws for this
                    // object.
                    externalDeposit = null
               } else {
                    // Example: a stored true carries a non-null type tag, so this branch runs,
                    // true is assigned, and the return passes it through unchanged.
                    externalDeposit = realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          // The nullable local exists only so both branches can be merged. This assertion turns it
          // back into the Boolean the signature promises.
          return externalDeposit!!
     }

     /**
      * Same two-branch read as getExternalDeposit, but for a string and without a non-null
      * assertion. A managed object whose value is stored as null therefore returns null to the
      * caller. An unmanaged instance returns the local field instead.
      */
     fun getExternalDemoURL(): String? {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val externalDemoURL: String?
          if (io_realm_kotlin_objectReference == null) {
               externalDemoURL = this.externalDemoURL
          } else {
               // The name string selects which stored property is read. It has to stay in step
               // with the schema's name for this property.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("externalDemoURL")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               // Written as an if-expression assigning the single val. Both arms must yield
               // String?, and the null arm is kept as a value rather than rejected.
               externalDemoURL = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    // Reached only when the type tag is not null. The string payload is then read
                    // from the same realmValue that realm_get_value filled.
                    realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          // Returned as is, so callers must handle null from the managed path.
          return externalDemoURL
     }


     /**
      * Nullable string getter mirroring getExternalDemoURL. It differs only in the property name
      * passed to getPropertyInfo and the field used when unmanaged. A stored null comes back as
      * null, and an unmanaged instance returns the non-null local field.
      */
     fun getExternalForgetPW(): String? {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val externalForgetPW: String?
          if (io_realm_kotlin_objectReference == null) {
               externalForgetPW = this.externalForgetPW
          } else {
               // Property key lookup for externalForgetPW. The string matches the field name
               // declared above.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("externalForgetPW")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               // The null check precedes the string read, giving the same null-or-string result as
               // the other string getters.
               externalForgetPW = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return externalForgetPW
     }

     /**
      * Boolean getter with the same unmanaged-field-or-native-read pattern as getExternalDeposit.
      * Example: a managed object storing false passes the null check, realm_value_t__boolean_get
      * returns false, and the final assertion passes it through. A stored null throws at the
      * return instead.
      */
     fun getForceHideFromUniversal(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val forceHideFromUniversal: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               forceHideFromUniversal = this.forceHideFromUniversal
          } else {
               // Looks up forceHideFromUniversal by name. A typo here would resolve a different or
               // missing property rather than fail at compile time.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("forceHideFromUniversal")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               // Uses the if-expression form, unlike getExternalDeposit's if-statement, but the
               // branches assign the same values.
               forceHideFromUniversal = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          // Forces the nullable result to Boolean, throwing if the managed value was stored as
          // null.
          return forceHideFromUniversal!!
     }

     /**
      * Returns forceShow, taken from the local field when unmanaged and from the native object
      * otherwise. An unmanaged instance that was never assigned returns false. A managed one
      * returns whatever boolean is stored, and a stored null throws at the final assertion.
      */
     fun getForceShow(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val forceShow: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               forceShow = this.forceShow
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("forceShow")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               // A null type tag selects the null arm. Any other tag is read as a boolean payload.
               forceShow = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return forceShow!!
     }

     /**
      * Reads hasDedicatedMobile through the same null-reference switch. Every call on a managed
      * object makes a new native read into a newly allocated realm_value_t, so repeated calls see
      * changes to the stored value.
      */
     fun getHasDedicatedMobile(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hasDedicatedMobile: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hasDedicatedMobile = this.hasDedicatedMobile
          } else {
               // The key string must match both the schema property and the field name
               // hasDedicatedMobile.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hasDedicatedMobile")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hasDedicatedMobile = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          // The assertion keeps the non-null Boolean return type. The managed path can still
          // produce null before this point.
          return hasDedicatedMobile!!
     }

     /**
      * Nullable string getter for helpURL, following the same steps as getExternalDemoURL.
      * Unmanaged instances return the non-null field. Managed ones return either the stored string
      * or null when the type tag says null.
      */
     fun getHelpURL(): String? {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val helpURL: String?
          if (io_realm_kotlin_objectReference == null) {
               helpURL = this.helpURL
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("helpURL")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               helpURL = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    // String payload read, reached only after the null type tag has been ruled
                    // out.
                    realmcJNI.realm_value_t_string_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return helpURL
     }

     /**
      * Boolean getter for hideBuyStopSellStop. The unmanaged branch returns the field, false by
      * default. The managed branch reads the stored boolean and throws through the final assertion
      * if the stored value is null.
      */
     fun getHideBuyStopSellStop(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideBuyStopSellStop: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideBuyStopSellStop = this.hideBuyStopSellStop
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideBuyStopSellStop")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideBuyStopSellStop = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideBuyStopSellStop!!
     }

     /**
      * Reads HideChartTrading, whose capitalised name is used unchanged for the field, the local
      * variable and the property lookup. Apart from that name, the steps match the other Boolean
      * getters.
      */
     fun getHideChartTrading(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val HideChartTrading: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               HideChartTrading = this.HideChartTrading
          } else {
               // The capital H must match the schema property exactly, because getPropertyInfo is
               // given this literal string.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("HideChartTrading")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               HideChartTrading = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return HideChartTrading!!
     }

     /**
      * Boolean getter for hideClosedSummaryNetAmount. Example: an unmanaged instance that was
      * never assigned returns false from the field without any native call. A managed one returns
      * its stored boolean.
      */
     fun getHideClosedSummaryNetAmount(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideClosedSummaryNetAmount: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideClosedSummaryNetAmount = this.hideClosedSummaryNetAmount
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideClosedSummaryNetAmount")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideClosedSummaryNetAmount = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideClosedSummaryNetAmount!!
     }

     /**
      * Returns hideCopyrights using the shared pattern: a reference check, then a property key
      * lookup, realm_get_value, a null-tag check and a boolean read. The result is asserted
      * non-null before it is returned.
      */
     fun getHideCopyrights(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideCopyrights: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideCopyrights = this.hideCopyrights
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideCopyrights")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideCopyrights = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideCopyrights!!
     }


     /**
      * Boolean getter for hideFromUniversalAndroid. It mirrors getForceHideFromUniversal step for
      * step but reads a separate property and field.
      */
     fun getHideFromUniversalAndroid(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideFromUniversalAndroid: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideFromUniversalAndroid = this.hideFromUniversalAndroid
          } else {
               // The key string differs from forceHideFromUniversal's only by name, so the two
               // values are stored and read independently.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideFromUniversalAndroid")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideFromUniversalAndroid = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideFromUniversalAndroid!!
     }

     /**
      * Returns hideMarketTradingCloseTab from the local field when unmanaged or from the native
      * object when managed. A null stored value makes the final assertion throw.
      */
     fun getHideMarketTradingCloseTab(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideMarketTradingCloseTab: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideMarketTradingCloseTab = this.hideMarketTradingCloseTab
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideMarketTradingCloseTab")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideMarketTradingCloseTab = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideMarketTradingCloseTab!!
     }

     /**
      * Boolean getter for hideMilliseconds with the same two-branch read. A managed read always
      * goes through a new realm_value_t, so no stale value from an earlier call is returned.
      */
     fun getHideMilliseconds(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideMilliseconds: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideMilliseconds = this.hideMilliseconds
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideMilliseconds")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideMilliseconds = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideMilliseconds!!
     }

     /**
      * Returns hideOneClick, following the same field-or-native read as the other Boolean getters.
      * A managed object storing true returns true, and an unmanaged instance returns the field's
      * current value.
      */
     fun getHideOneClick(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideOneClick: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideOneClick = this.hideOneClick
          } else {
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideOneClick")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideOneClick = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideOneClick!!
     }

     /**
      * Boolean getter for hideSLTP, the last of the same pattern. It reads the field when
      * unmanaged, otherwise reads the stored boolean by property key. It throws at the return when
      * the managed value is null.
      */
     fun getHideSLTP(): Boolean {
          val io_realm_kotlin_objectReference = getIo_realm_kotlin_objectReference()
          val hideSLTP: Boolean?
          if (io_realm_kotlin_objectReference == null) {
               hideSLTP = this.hideSLTP
          } else {
               // The literal "hideSLTP" must match the schema name, as with every lookup in this
               // class.
               val propertyInfo = io_realm_kotlin_objectReference.classInfo.getPropertyInfo("hideSLTP")
               val objectReference = io_realm_kotlin_objectReference.pointer
               val realmValue = realm_value_t()
               val ptr = objectReference.ptr
               val interopConstant = NativeInit.state
               realmcJNI.realm_get_value(
                    ptr,
                    propertyInfo.key,
                    realm_value_t.getCPtr(realmValue),
                    realmValue
               )
               hideSLTP = if (realmcJNI.realm_value_t_type_get(
                              realm_value_t.getCPtr(realmValue),
                              realmValue
                         ) == ValueType.RLM_TYPE_NULL.nativeValue
               ) {
                    null
               } else {
                    realmcJNI.realm_value_t__boolean_get(realm_value_t.getCPtr(realmValue), realmValue)
               }
          }
          return hideSLTP!!
     }
}
