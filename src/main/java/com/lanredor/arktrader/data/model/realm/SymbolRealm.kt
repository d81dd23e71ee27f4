/*
 * A Realm-stored record of one trading symbol, holding its quote prices, status flags and
 * descriptive fields. The companion object supplies the schema metadata that Realm reads: the
 * class reference and name, a map from each field name to its type and property reference, the
 * primary-key property and the class kind. The high, low, bid, ask, open, close and last prices
 * start at DEFAULT_VAL (-99.0) rather than zero.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

public class SymbolRealm : RealmObject {

    /**
     * As the primary key, id identifies at most one stored SymbolRealm per value, so each object
     * needs a distinct id before insert; otherwise every new object shares the default 0.
     */
    @io.realm.kotlin.types.annotations.PrimaryKey
    public var id: Int = 0

    public var name: String = ""

    /**
     * Starts at DEFAULT_VAL, so a price that was never assigned reads -99.0, not 0.0.
     */
    public var bidWithSpread: Double = DEFAULT_VAL

    public var askWithSpread: Double = DEFAULT_VAL

    public var high: Double = DEFAULT_VAL

    public var low: Double = DEFAULT_VAL

    public var pipLocation: Int = 0

    public var decimalDigits: Int = 0

    public var timeString: String = ""

    public var parentId: Int = 0

    public var currencyTypeId: Int = 0

    public var spread: String = ""

    public var amountUnitId: Int = 0

    public var description: String = ""

    public var expiryDate: String = ""

    public var refSymbolID: Int = 0

    public var spreadFromBid: Boolean = false

    public var askStatus: Int = 0

    public var bidStatus: Int = 0

    public var directCalculation: Boolean = false

    public var refDirectCalculation: Boolean = false

    /**
     * Unlike the price fields, contractSize starts at 0.0, not DEFAULT_VAL.
     */
    public var contractSize: Double = 0.0

    public var open: Double = DEFAULT_VAL

    public var close: Double = DEFAULT_VAL

    public var lastPrice: Double = DEFAULT_VAL

    public companion object : RealmObjectCompanion {
       // Realm schema: every stored field with its property reference, keyed by id
       override val io_realm_kotlin_class: KClass<*> = SymbolRealm::class
       /**
        * Must equal the class's simple name, as this string names the class in the schema.
        */
       override val io_realm_kotlin_className: String = "SymbolRealm"
       /**
        * All 25 declared properties appear here; each key must match a property name exactly and
        * be paired with that property's Kotlin type.
        */
       override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<*, *>>> = mapOf(
            "id" to Pair(Int::class, SymbolRealmIdField),
            "name" to Pair(String::class, SymbolRealmNameField),
            "bidWithSpread" to Pair(Double::class, SymbolRealmBidWithSpreadField),
            "askWithSpread" to Pair(Double::class, SymbolRealmAskWithSpreadField),
            "high" to Pair(Double::class, SymbolRealmHighField),
            "low" to Pair(Double::class, SymbolRealmLowField),
            "pipLocation" to Pair(Int::class, SymbolRealmPipLocationField),
            "decimalDigits" to Pair(Int::class, SymbolRealmDecimalDigitsField),
            "timeString" to Pair(String::class, SymbolRealmTimeStringField),
            "parentId" to Pair(Int::class, SymbolRealmParentIdField),
            "currencyTypeId" to Pair(Int::class, SymbolRealmCurrencyTypeIdField),
            "spread" to Pair(String::class, SymbolRealmSpreadField),
            "amountUnitId" to Pair(Int::class, SymbolRealmAmountUnitIdField),
            "description" to Pair(String::class, SymbolRealmDescriptionField),
            "expiryDate" to Pair(String::class, SymbolRealmExpiryDateField),
            "refSymbolID" to Pair(Int::class, SymbolRealmRefSymbolIDField),
            "spreadFromBid" to Pair(Boolean::class, SymbolRealmSpreadFromBidField),
            "askStatus" to Pair(Int::class, SymbolRealmAskStatusField),
            "bidStatus" to Pair(Int::class, SymbolRealmBidStatusField),
            "directCalculation" to Pair(Boolean::class, SymbolRealmDirectCalculationField),
            "refDirectCalculation" to Pair(Boolean::class, SymbolRealmRefDirectCalculationField),
            "contractSize" to Pair(Double::class, SymbolRealmContractSizeField),
            "open" to Pair(Double::class, SymbolRealmOpenField),
            "close" to Pair(Double::class, SymbolRealmCloseField),
            "lastPrice" to Pair(Double::class, SymbolRealmLastPriceField)
       )
       /**
        * Must point at the same id property that carries the PrimaryKey annotation.
        */
       override val io_realm_kotlin_primaryKey: KMutableProperty1<*, *> = SymbolRealmIdPrimaryKey
       /**
        * STANDARD marks a top-level object, not an embedded one.
        */
       override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

       // Initial value of the price fields
       public const val DEFAULT_VAL = -99.0
       public const val NO_CHANGE = 0
    }
}
