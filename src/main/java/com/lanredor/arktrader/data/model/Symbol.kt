package com.lanredor.arktrader.data.model

import com.lanredor.arktrader.data.global.ChangeStatus
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A tradable symbol (currencyTypeId 1) or a group of the symbol tree, as the currency endpoint
 * sends it, with its live prices. Every parameter has a default, so fields missing from JSON keep
 * these values and Symbol() is an empty placeholder.
 */
data class Symbol(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    // A symbol the server marks unused is dropped from the list.
    @SerializedName("used") var used: Boolean = true,
    @SerializedName("parentId") var parentId: Int = 0,
    @SerializedName("closed") var closed: Boolean = false,
    @SerializedName("currencyTypeId") var currencyTypeId: Int = 0,
    @SerializedName("buyOnly") var buyOnly: Boolean = false,
    @SerializedName("sellOnly") var sellOnly: Boolean = false,
    @SerializedName("autoCancelEntryOrders") var autoCancelEntryOrders: Boolean = false,
    @SerializedName("autoCancelSltpOrders") var autoCancelSltpOrders: Boolean = false,
    @SerializedName("closeCancelAllOnExpiry") var closeCancelAllOnExpiry: Boolean = false,
    @SerializedName("description") var description: String = "",
    @SerializedName("decimalDigits") var decimalDigits: Int = 0,
    @SerializedName("amountUnitId") var amountUnitId: Int = 0,
    // 1 is the account currency itself: no conversion through a reference symbol.
    @SerializedName("referenceCurrencyId") var referenceCurrencyId: Int = 1,
    @SerializedName("pipLocation") var pipLocation: Int = 0,
    @SerializedName("openDay") var openDay: Int = 0,
    @SerializedName("closeDay") var closeDay: Int = 0,
    @SerializedName("expiryDate") var expiryDate: String = "",
    @SerializedName("directCalculation") var directCalculation: Boolean = true,
    @SerializedName("refDirectCalculation") var refDirectCalculation: Boolean = true,
    @SerializedName("openTime") var openTime: String = "",
    @SerializedName("closeTime") var closeTime: String = "",
    @SerializedName("dailyCloseTimeFrom1") var dailyCloseTimeFrom1: String = "",
    @SerializedName("dailyCloseTimeTo1") var dailyCloseTimeTo1: String = "",
    @SerializedName("dailyCloseTimeFrom2") var dailyCloseTimeFrom2: String = "",
    @SerializedName("dailyCloseTimeTo2") var dailyCloseTimeTo2: String = "",
    @SerializedName("dailyCloseTimeFrom3") var dailyCloseTimeFrom3: String = "",
    @SerializedName("dailyCloseTimeTo3") var dailyCloseTimeTo3: String = "",
    @SerializedName("time") var time: String = "",
    // Hex colour of the quotes row, with or without '#'; empty for none.
    @SerializedName("rowColor") var rowColor: String = "",
    @SerializedName("contractSize") var contractSize: Double = 0.0,
    // The spread is laid on top of the bid instead of around the two source prices.
    @SerializedName("spreadFromBid") var spreadFromBid: Boolean = false,
    var isExpanded: Boolean = false,
    @SerializedName("bid") var bid: Double = 0.0,
    @SerializedName("ask") var ask: Double = 0.0,
    @SerializedName("bidWithSpread") var bidWithSpread: Double = 0.0,
    @SerializedName("askWithSpread") var askWithSpread: Double = 0.0,
    @SerializedName("high") var high: Double = 0.0,
    var bidChangeStatus: ChangeStatus = ChangeStatus.NO_CHANGE,
    var askChangeStatus: ChangeStatus = ChangeStatus.NO_CHANGE,
    @SerializedName("low") var low: Double = 0.0,
    @SerializedName("open") var open: Double = 0.0,
    @SerializedName("close") var close: Double = 0.0,
    @SerializedName("lastPrice") var lastPrice: Double = 0.0,
    // Raw tick time of the last price shown, sent back with market orders.
    var serverTime: String = "",
    var currencyPolicy: CurrencyPolicy? = null,
    // The prices last shown to the user, which market orders quote.
    var bidShown: Double = 0.0,
    var askShown: Double = 0.0,
    var netChg: Double = 0.0,
    var percentChg: Double = 0.0,
    // Price steps of one tick of the amount spinners.
    @SerializedName("tickDigits") var tickDigits: Double = 1.0,
    var isChecked: Boolean = false,
    var holdingLabel: HoldingLabel = HoldingLabel.NONE
) : JsonParcelable() {

    /** What the user holds in this symbol, shown as a label on its quotes row. */
    enum class HoldingLabel { NONE, POSITION_BUY, POSITION_SELL, PENDING }

    /**
     * The label as the quotes view model names it (the sign of the held profit): NO_HOLDING hides it, and RAISED,
     * DEPRESSED and NO_CHANGE take the three images in order, as the adapters read the label by its ordinal.
     */
    fun setHoldingLabel(type: com.lanredor.arktrader.data.global.QuotesLabelType) {
        holdingLabel = HoldingLabel.values()[type.ordinal]
    }

    // Counts of the symbol tree, kept for a group row.
    var childCount: Int = 0
    var selectedChild: Int = 0

    /** The symbol whose price converts this one's profit into the account currency. */
    val refSymbol: Symbol?
        get() = SymbolsRepository.findSymbolById(referenceCurrencyId)

    /** An unknown number reads as NO_CHANGE. */
    fun changeStatusFromInt(value: Int): ChangeStatus =
        ChangeStatus.values().firstOrNull { it.a() == value } ?: ChangeStatus.NO_CHANGE

    /**
     * Lays the policy's spread on the source prices. Spread type 1 is a fixed spread in points
     * (one point is 10^-decimalDigits); type 2, the default, keeps the source prices. A fixed
     * spread is split evenly between the two sides, less spreadBalance points on the bid side
     * (more on the ask), or put whole on top of the bid when spreadFromBid is set. The change
     * status of each side compares the new value with the last one.
     */
    fun refreshBidAskValues() {
        var newBid = bid
        var newAsk = ask
        val policy = currencyPolicy
        if (policy != null && policy.spreadTypeId == 1) {
            val point = Math.pow(10.0, -decimalDigits.toDouble())
            if (spreadFromBid) {
                newAsk = bid + policy.spread * point
            } else {
                val bidPoints = policy.spread / 2 - policy.spreadBalance
                newBid = bid - bidPoints * point
                newAsk = ask + (policy.spread - bidPoints) * point
            }
            newBid = round(newBid)
            newAsk = round(newAsk)
        }
        bidChangeStatus = changeOf(bidWithSpread, newBid)
        askChangeStatus = changeOf(askWithSpread, newAsk)
        bidWithSpread = newBid
        askWithSpread = newAsk
        if (currencyTypeId == 1) setNetChange()
    }

    private fun round(price: Double) = Math.round(price * Math.pow(10.0, decimalDigits.toDouble())) /
            Math.pow(10.0, decimalDigits.toDouble())

    private fun changeOf(old: Double, new: Double) = when {
        old == 0.0 || new == old -> ChangeStatus.NO_CHANGE
        new > old -> ChangeStatus.RAISED
        else -> ChangeStatus.DEPRESSED
    }

    /**
     * Change since the previous close, of the last traded price or, where the symbol has none,
     * of the bid. Without a close both figures are 0.
     */
    fun setNetChange() {
        val current = if (lastPrice != 0.0) lastPrice else bid
        netChg = if (close != 0.0) current - close else 0.0
        percentChg = if (close != 0.0) netChg / close * 100 else 0.0
    }

    /** The price with this symbol's decimal digits, e.g. "1.10500" for 5. */
    fun formatPrice(price: Double): String = String.format(Locale.US, "%.${decimalDigits}f", price)

    /** Cuts a server time such as "2024-01-02 13:04:05.123" to "13:04:05"; other text stays. */
    fun formatTime() {
        try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time) ?: return
            time = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date)
        } catch (_: ParseException) {
        }
    }

    /** Takes the trading details that the one-symbol detail request returns; prices stay. */
    fun copyDetailsFrom(other: Symbol) {
        description = other.description
        contractSize = other.contractSize
        expiryDate = other.expiryDate
        buyOnly = other.buyOnly
        sellOnly = other.sellOnly
        closed = other.closed
        autoCancelEntryOrders = other.autoCancelEntryOrders
        autoCancelSltpOrders = other.autoCancelSltpOrders
        closeCancelAllOnExpiry = other.closeCancelAllOnExpiry
        openDay = other.openDay
        openTime = other.openTime
        closeDay = other.closeDay
        closeTime = other.closeTime
        dailyCloseTimeFrom1 = other.dailyCloseTimeFrom1
        dailyCloseTimeTo1 = other.dailyCloseTimeTo1
        dailyCloseTimeFrom2 = other.dailyCloseTimeFrom2
        dailyCloseTimeTo2 = other.dailyCloseTimeTo2
        dailyCloseTimeFrom3 = other.dailyCloseTimeFrom3
        dailyCloseTimeTo3 = other.dailyCloseTimeTo3
    }

    /** Price text colour: blue for a rise, red for a fall, grey when unchanged. */
    fun getTextColor(status: ChangeStatus): Int = when (status) {
        ChangeStatus.RAISED -> BLUE
        ChangeStatus.DEPRESSED -> RED
        ChangeStatus.NO_CHANGE -> GREY
    }

    /** One-click button colour, in the same scheme as getTextColor with a darker grey. */
    fun getButtonColor(status: ChangeStatus): Int =
        if (status == ChangeStatus.NO_CHANGE) DARK_GREY else getTextColor(status)

    /** The row colour as bare hex digits for Color.parseColor("#" + it), or null if it is none. */
    fun getCurrencyColor(color: String): String? =
        color.trim().removePrefix("#").takeIf { it.matches(Regex("[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) }

    /** Image of a holding label; NONE shows none (0). */
    fun getLabelImage(label: HoldingLabel): Int = when (label) {
        HoldingLabel.NONE -> 0
        HoldingLabel.POSITION_BUY -> android.R.drawable.arrow_up_float
        HoldingLabel.POSITION_SELL -> android.R.drawable.arrow_down_float
        HoldingLabel.PENDING -> android.R.drawable.ic_menu_recent_history
    }

    companion object CREATOR : JsonCreator<Symbol>(Symbol::class.java) {
        private const val BLUE = 0xFF1976D2.toInt()
        private const val RED = 0xFFD32F2F.toInt()
        private const val GREY = 0xFF757575.toInt()
        private const val DARK_GREY = 0xFF424242.toInt()
    }
}
