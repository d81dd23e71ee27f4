package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.RealmObject

public class SymbolRealm : RealmObject {

    /**
     * Realm keeps at most one stored symbol per id.
     */
    @io.realm.kotlin.types.annotations.PrimaryKey
    public var id: Int = 0

    public var name: String = ""

    /**
     * Starts at DEFAULT_VAL rather than 0.0 so a price that was never set can be told apart from a
     * real one; the other price fields follow the same rule.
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
     * Unlike the price fields, this starts at 0.0, not DEFAULT_VAL.
     */
    public var contractSize: Double = 0.0

    public var open: Double = DEFAULT_VAL

    public var close: Double = DEFAULT_VAL

    public var lastPrice: Double = DEFAULT_VAL

    public companion object {
       // Initial value of the price fields
       public const val DEFAULT_VAL = -99.0
       public const val NO_CHANGE = 0
    }
}
