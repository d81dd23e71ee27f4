/*
 * Maps a history record from JSON through Gson field names, passes it between Android components
 * as a Parcel, and turns its raw numbers and timestamps into display text. The set methods fill
 * derived fields in place: they look up the currency name and Symbol in SymbolsRepository by
 * currencyId, and reformat dateTime and openDate through AppState. The formatting uses a stored
 * preference for hiding milliseconds. The price text getters read symbol, so setSymbol must run
 * first for the symbol's decimal digits to apply instead of the six-digit fallback. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AppUtils

/**
 * The last six fields carry no SerializedName. openDate is filled by setOpenDate and symbol by
 * setSymbol, while netProfit, netClosePrice, modeType and dealsMode are set only from outside this
 * class.
 */
data class History(

    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("dateTime")
    var dateTime: String = "",
    @SerializedName("openPrice")
    val openPrice: Double = 0.0,
    @SerializedName("type")
    val type: String = "Buy",
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("method")
    val method: String = "LIVE",
    @SerializedName("currencyName")
    var currencyName: String = "",
    @SerializedName("currencyId")
    val currencyId: Int = 0,
    @SerializedName("commission")
    val commission: Double = 0.0,
    @SerializedName("createdById")
    val createdById: Int = 0,
    @SerializedName("openAmount")
    val openAmount: Double = 0.0,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("closeAmount")
    val closeAmount: Double = 0.0,
    @SerializedName("openPositionId")
    val openPositionId: Long = 0,
    @SerializedName("closePrice")
    val closePrice: Double = 0.0,
    @SerializedName("orderSLPrice")
    val orderSLPrice: Double = 0.0,
    @SerializedName("orderTPPrice")
    val orderTPPrice: Double = 0.0,
    @SerializedName("closeProfit")
    val closeProfit: Double = 0.0,
    @SerializedName("refCurrencyPrice")
    val refCurrencyPrice: Double = 0.0,
    @SerializedName("historyType")
    val historyType: Int = 1,
    @SerializedName("openPositionCreatedDate")
    val openPositionCreatedDate: String = "",
    @SerializedName("openPositionCommission")
    val openPositionCommission: Double = 0.0,
    @SerializedName("deleted")
    var deleted: Boolean = false,
    @SerializedName("userCurrencyBidPrice")
    var userCurrencyBidPrice: Double = 0.0,
    @SerializedName("isExpanded")
    var isExpanded: Boolean = false,
    var openDate: String = "",
    var netProfit: Double = 0.0,
    var netClosePrice: Double = 0.0,
    var modeType: String = "",
    var dealsMode: Boolean = false,
    var symbol: Symbol? = null
) : Parcelable {

    // Values are read in exactly the order writeToParcel writes them, so one change to either list
    // shifts every later field. The !! on each string throws if a null string was written.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        // A leading flag tells whether a symbol follows
        if (parcel.readInt() == 0) null else Symbol.CREATOR.createFromParcel(parcel),
    )

    // When no symbol matches currencyId, currencyName keeps its current value.
    fun setCurrencyName() {
        val symbol = SymbolsRepository.findSymbolById(currencyId)
        if (symbol != null) {
            currencyName = symbol.name
        }
    }

    // Overwrites dateTime with its own formatted version, so a second call parses the display text
    // instead of the server text. That parse fails and the catch leaves the value as it is.
    fun setDateTime() {
        var str_date: String = this.dateTime
        // The input must match year-month-day hour:minute:second.millis. On any mismatch the
        // ParseException is caught and dateTime is left unchanged.
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
        try {
            var date = formatter.parse(str_date)
            dateTime =
                AppState.instance.formatSystemDateTime(date, DateFormat.LONG, DateFormat.SHORT, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", true)!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    // An empty openPositionCreatedDate returns early, leaving openDate at its current value (empty
    // by default).
    fun setOpenDate () {
        if (this.openPositionCreatedDate?.length == 0) {
            return
        }
        // The raw source field is never overwritten here, because the result goes to openDate, so
        // repeated calls give the same result.
        var str_date: String = this.openPositionCreatedDate
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
        try {
            var date = formatter.parse(str_date)
            this.openDate =
                AppState.instance.formatSystemDateTime(date, DateFormat.LONG, DateFormat.SHORT, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", true)!!)

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    // symbol becomes null when the lookup fails. currencyName is replaced only when empty, so a
    // name already sent by the server is kept, and "[NO PRIVILEGE]" appears only when the name is
    // empty and no symbol exists.
    fun setSymbol() {
        this.symbol = SymbolsRepository.findSymbolById(currencyId)
        if (currencyName.isEmpty()) {
            this.currencyName = this.symbol?.name ?: "[NO PRIVILEGE]"
        }
    }

    // A zero amount gives an empty string, so the cell shows blank instead of a formatted zero.
    fun getAmountText():String{
        return when(amount){
            0.0->""
            else->AppState.instance.formatAmount(amount, null)
        }
    }

    fun getCloseAmountText():String{
        return when(closeAmount){
            0.0->""
            else->AppState.instance.formatAmount(closeAmount, null)
        }
    }

    // A zero profit shows blank as well. A nonzero profit is formatted as a currency value.
    fun getCloseProfitText():String{
        return when(closeProfit){
            0.0->""
            else->AppState.instance.formatCurrencyValue(closeProfit, -1.0)
        }
    }

    // Precision comes from symbol.decimalDigits, or 6 if there is no symbol. For example, 5 digits
    // and 1.2345678 build "%.5f" and give "1.23457". Locale.US keeps '.' as the decimal separator
    // on every device locale.
    fun getOpenPriceText(): String? {
        return when (openPrice) {
            0.0 -> ""
            else -> String.format(
                Locale.US,
                "%." + (this.symbol?.decimalDigits?.toString() ?: "6") + "f",
                openPrice
            )
        }
    }

    // Uses the same zero and precision rule as getOpenPriceText, applied to closePrice.
    fun getClosePriceText(): String? {
        return when (closePrice) {
            0.0 -> ""
            else -> String.format(
                Locale.US,
                "%." + (this.symbol?.decimalDigits?.toString() ?: "6") + "f",
                closePrice
            )
        }
    }

    // Uses the same zero and precision rule, applied to the stop-loss price.
    fun getOrderSLPriceText(): String? {
        return when (orderSLPrice) {
            0.0 -> ""
            else -> String.format(
                Locale.US,
                "%." + (this.symbol?.decimalDigits?.toString() ?: "6") + "f",
                orderSLPrice
            )
        }
    }

    // Uses the same zero and precision rule, applied to orderTPPrice.
    fun getOrderTpPrice(): String? {
        return when (orderTPPrice) {
            0.0 -> ""
            else -> String.format(
                Locale.US,
                "%." + (this.symbol?.decimalDigits?.toString() ?: "6") + "f",
                orderTPPrice
            )
        }
    }

    /** The commission texts under the names the history summary (HistoryUserListAdapter) reads. */
    fun getCommission_2(): String = getCommissionText()
    fun getOpenPositionCommission_2(): String = getOpenPositionCommissionText()

    // Zero shows "---". Otherwise the value is negated so the commission reads as a cost: 2.5 is
    // formatted as -2.5, converted with userCurrencyBidPrice.
    fun getCommissionText():String{
        return when(commission){
            0.0->"---"
            else-> AppState.instance.formatCurrencyValue(-1*commission, userCurrencyBidPrice)
        }

    }

    // Prorates the opening commission by the closed share of the position. For example, commission
    // 4.0, closeAmount 1.0 and openAmount 2.0 give -4.0 × 0.5 = -2.0. The early return avoids
    // dividing by zero and shows a formatted 0.0, while a zero commission with nonzero amounts
    // shows "---".
    fun getOpenPositionCommissionText():String{
        if(closeAmount == 0.0 || openAmount  == 0.0) return AppState.instance.formatCurrencyValue(0.0, this.userCurrencyBidPrice)
        return when(openPositionCommission){
            0.0->"---"
            else-> AppState.instance.formatCurrencyValue(-1*openPositionCommission*(closeAmount / openAmount), this.userCurrencyBidPrice)
        }

    }

    // Android rebuilds History objects from a Parcel through this CREATOR. newArray returns an
    // array filled with nulls.
    companion object CREATOR : Parcelable.Creator<History> {
        override fun createFromParcel(parcel: Parcel): History {
            return History(parcel)
        }

        override fun newArray(size: Int): Array<History?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Booleans are written as 1 or 0 ints. The symbol is written after a 1 flag using its own
    // writeToParcel, or replaced by a single 0 when absent, which matches the constructor's flag
    // check.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(dateTime)
        parcel.writeDouble(openPrice)
        parcel.writeString(type)
        parcel.writeString(comment)
        parcel.writeString(method)
        parcel.writeString(currencyName)
        parcel.writeInt(currencyId)
        parcel.writeDouble(commission)
        parcel.writeInt(createdById)
        parcel.writeDouble(openAmount)
        parcel.writeDouble(amount)
        parcel.writeDouble(closeAmount)
        parcel.writeLong(openPositionId)
        parcel.writeDouble(closePrice)
        parcel.writeDouble(orderSLPrice)
        parcel.writeDouble(orderTPPrice)
        parcel.writeDouble(closeProfit)
        parcel.writeDouble(refCurrencyPrice)
        parcel.writeInt(historyType)
        parcel.writeString(openPositionCreatedDate)
        parcel.writeDouble(openPositionCommission)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeDouble(userCurrencyBidPrice)
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeString(this.openDate)
        parcel.writeDouble(this.netProfit)
        parcel.writeDouble(this.netClosePrice)
        parcel.writeString(this.modeType)
        parcel.writeInt(if (this.dealsMode) 1 else 0)
        val symbol = this.symbol
        if (symbol == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            symbol.writeToParcel(parcel, flags)
        }
    }
}
