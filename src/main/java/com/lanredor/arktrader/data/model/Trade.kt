/*
 * Holds one trade row deserialized by Gson from server JSON. A row can be an open position
 * (ticketID), an order (orderId, orderType) or a robo pending order (amount, requestedPrice and
 * related fields), and it adds live-price, profit/loss and display helpers on top.
 * calculateCurrentPrice picks a bid or ask from the Symbol that getScript resolves and caches in
 * the symbol field. It passes that price to setCurrentPrice, which can run calculatePL to store
 * rounded pl and values. The text helpers format SL/TP, amounts and labels through AppState and
 * string resources. writeToParcel and CREATOR must write and read every constructor field in the
 * same order, recursing into nested Trade and Symbol objects.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.DealsItemType
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import unnamed.AppUtils
import unnamed.reportError

@Keep
data class Trade(

        @SerializedName("ticketID")
        val ticketID: Long = -1,

        @SerializedName("posCurrencyId")
        var posCurrencyId: Int = 0,

        @SerializedName("posDate")
        var posDate: String = "",

        @SerializedName("posOpenAmount")
        var posOpenAmount: Double = 0.0,

        @SerializedName("posAmount")
        var posAmount: Double = 0.0,

        @SerializedName("posClosedAmount")
        var posClosedAmount: Double = 0.0,

        @SerializedName("posPrice")
        var posPrice: Double = 0.0,

        @SerializedName("refCurrencyPrice")
        var refCurrencyPrice: Double = 0.0,

        @SerializedName("posType")
        var posType: Int = 0,

        @SerializedName("posComment")
        var posComment: String = "",

        @SerializedName("posIsOnHold")
        var posIsOnHold: Boolean = false,

        @SerializedName("openCommission")
        var openCommission: Double = 0.0,

        @SerializedName("orderSLPrice")
        var orderSLPrice: Double = 0.0,


        @SerializedName("orderType")
        var orderType: Int = 0,

        @SerializedName("orderComment")
        var orderComment: String = "",

        @SerializedName("orderPrice")
        var orderPrice: Double = 0.0,

        @SerializedName("orderDate")
        var orderDate: String = "",

        @SerializedName("orderIsHit")
        var orderIsHit: Boolean = false,

        @SerializedName("orderTPPrice")
        var orderTPPrice: Double = 0.0,

        @SerializedName("orderCurrencyId")
        var orderCurrencyId: Int = 0,

        @SerializedName("orderId")
        var orderId: Long = -1,

        @SerializedName("posTicketID")
        var posTicketID: Long = -1,

        @SerializedName("expiryDate")
        var expiryDate: String = "",

        @SerializedName("closeAmount")
        var closeAmount: Double = 0.0,

        @SerializedName("closePrice")
        var closePrice: Double = 0.0,

        @SerializedName("userCurrencyBidPrice")
        var userCurrencyBidPrice: Double = 0.0,

        @SerializedName("itemType")
        var itemType: DealsItemType = DealsItemType.TYPE_ITEM,

        // when it's a robo pending order
        @SerializedName("amount")
        val amountPending: Double = 0.0,

        @SerializedName("closedAmount")
        val closedAmount: Double = 0.0,

        @SerializedName("comment")
        val comment: String? = "",

        @SerializedName("currencyId")
        val currencyId: Int = 0,

        @SerializedName("currencyName")
        val currencyName: String? = "",

        @SerializedName("fullyClosed")
        val fullyClosed: Boolean? = false,

        @SerializedName("handlingMarkup")
        val handlingMarkup: Int? = 0,

        @SerializedName("handlingModeType")
        val handlingModeType: Int? = 0,

        @SerializedName("handlingValue")
        val handlingValue: Double? = 0.0,

        @SerializedName("hasSLTP")
        val hasSLTP: Boolean? = false,

        @SerializedName("id")
        val id: Long = -1,

        @SerializedName("ipAddress")
        val ipAddress: String? = "",

        @SerializedName("managedAmount")
        val managedAmount: Double? = 0.0,

        @SerializedName("marketOrderTypeId")
        val marketOrderTypeId: Int? = 0,

        @SerializedName("methodType")
        val methodType: String? = "",

        @SerializedName("onHold")
        val onHold: Boolean? = false,

        @SerializedName("policyCommissionType")
        val policyCommissionType: Int? = 0,

        @SerializedName("policyCommissionValue")
        val policyCommissionValue: Double? = 0.0,

        @SerializedName("requestedCreatedDate")
        val requestedCreatedDate: String = "",

        @SerializedName("requestedPrice")
        val requestedPrice: Double = 0.0,

        @SerializedName("roboDealerParameterType")
        val roboDealerParameterType: Int? = 0,

        @SerializedName("userId")
        val userId: Int? = 0,

        @SerializedName("closeComment")
        val closeComment: String? = "",

        @SerializedName("closeCommission")
        val closeCommission: Double? = 0.0,

        @SerializedName("closeProfit")
        val closeProfit: Double = 0.0,

        @SerializedName("closeRefCurrencyPrice")
        val closeRefCurrencyPrice: Double? = 0.0,

        @SerializedName("openPositionId")
        val openPositionId: Int = 0,

        @SerializedName("requestedClosePrice")
        val requestedClosePrice: Double = 0.0,

        // var more to help mapping
        var isExpanded: Boolean = false,

        var isChecked: Boolean = false,

        var currentPrice: Double = 0.0,

        var pl: Double = 0.0,

        var values: Double = 0.0,

        var mManageOrdersList: ArrayList<Trade> = arrayListOf(),
        var managedOrder: Trade? = null,
        var managedPosition: Trade? = null,
        var symbol: Symbol? = null
) : Parcelable {

    // Declared in the body rather than the constructor, so it takes no part in data-class equals,
    // hashCode or copy. writeToParcel does not write it either, so a Trade rebuilt from a Parcel
    // holds 0.0 here. mapPendingOrderToTrade fills it, and getRemainingAmount subtracts it for
    // each managed order.
    @SerializedName("orderAmount")
    var orderAmount: Double = 0.0
    var strSl: String = ""
    var strTp: String = ""
    var askWithSpread: Double? = null
    var bidWithSpread: Double? = null

    // Profit/loss is recomputed only when calculatePL is true. calculateCurrentPrice passes false
    // on every order path, so only positions get pl and values updated.
    fun setCurrentPrice(currentPrice: Double, calculatePL: Boolean) {
        this.currentPrice = currentPrice

        if (calculatePL) {
            calculatePL()
        }

    }

    // Computes floating P/L and position value in the account currency from the open amount, entry
    // price, current price, contract size and a reference-currency conversion rate. Rows with a
    // negative ticketID return early, so an order with the default -1 leaves pl and values
    // untouched. Worked example: posAmount 2, posClosedAmount 0.5, posPrice 1.1000, currentPrice
    // 1.1050, contractSize 100000, conversion 1 and posType 1 give (0.005 × 1 × 1.5) × 100000 =
    // 750. With posType 2 the result is -750.
    private fun calculatePL() {
        // only positions carry a profit/loss
        if (this.ticketID < 0)
            return

        var dAmount = this.posAmount - this.posClosedAmount
        var pp = this.posPrice
        var cp = this.currentPrice
        val type = this.posType
        val script = getScript() ?: return
        val lotSize = script.contractSize
        val isDirect = script.directCalculation
        val isReferenceDirect = script.refDirectCalculation
        var conversion = 0.0

        // A referenceCurrencyId of 1 means no conversion, so the rate is 1.0. Otherwise the rate
        // comes from the reference symbol: its bid for posType 1 and its ask for posType 2. Any
        // other type keeps the bid set by the first assignment.
        if (script.referenceCurrencyId != 1) {
            val refSymbol = getScript().refSymbol
            conversion = refSymbol?.bidWithSpread ?: 0.0

            if (type == 1) {
                conversion = refSymbol?.bidWithSpread ?: 0.0
            } else if (type == 2) {
                conversion = refSymbol?.askWithSpread ?: 0.0
            }

        } else {
            conversion = 1.0
        }
        // For symbols not quoted directly, both prices are inverted so the difference is taken in
        // the quote's inverse. For example, 1.25 becomes 0.8. The guard checks only the current
        // price.
        if (!isDirect && cp != 0.0) {
            val t = (1 / cp)
            val t2 = (1 / pp)
            cp = t
            pp = t2
        }

        // An inverse reference quote is flipped the same way, so a rate of 0.8 becomes 1.25.
        if (!isReferenceDirect && conversion != 0.0) {
            val c = (1 / conversion)
            conversion = c
        }

        // Sell positions (posType 2) gain when the price falls, so the sign is flipped.
        var dPL = ((cp - pp) * conversion * dAmount) * (lotSize)
        if (type == 2) {
            dPL *= -1
        }
        this.setPL(dPL)


        // The value uses the entry price (inverted above when the quote is indirect), not the
        // current price. Using the example above: 1.1 × 1 × 1.5 × 100000 = 165000, or -165000 for
        // a sell.
        var dValue = (pp * conversion * dAmount) * lotSize
        if (type == 2) {
            dValue *= -1
        }
        this.setValue(dValue)

    }
    
    // The two getter calls discard their strings. Their effect is to run getScript on the child,
    // so its Symbol is resolved and cached in its symbol field before the child is stored in the
    // list.
    fun addManageOrderToList(sltp: Trade) {
        sltp.getStrSL()
        sltp.getStrTP()
        this.mManageOrdersList.add(sltp)
    }

    // Sets the price at which this row would execute or close. A position (ticketID > 0) closes a
    // buy (posType 1) at the bid and anything else at the ask, and it is the only branch that may
    // recompute P/L. Orders of types 1 and 2 use the ask, and types 3 and 4 use the bid. Any other
    // order type, and rows that only carry posTicketID, follow the side of the position they
    // manage. If that position is not found, currentPrice keeps its old value.
    fun calculateCurrentPrice(calculatePL: Boolean) {

        if (this.ticketID > 0) {
            if (this.posType == 1) {
                this.setCurrentPrice(getScript().bidWithSpread, calculatePL)
            } else {
                this.setCurrentPrice(getScript().askWithSpread, calculatePL)
            }

        } else if (this.orderId > 0) {
            if ((this.orderType == 1) || (this.orderType == 2)) {
                this.setCurrentPrice(getScript().askWithSpread, false)
            } else if ((this.orderType == 3) || (this.orderType == 4)) {
                this.setCurrentPrice(getScript().bidWithSpread, false)
            } else {
                // The lookup result is cached in managedPosition. While the lookup returns null,
                // it is retried on every call.
                if (this.managedPosition == null) {
                    this.managedPosition = AppState.instance.findTradeByTicket(this.posTicketID)
                }
                this.managedPosition?.let {

                    if (it.posType == 1) {
                        this.setCurrentPrice(getScript().bidWithSpread, false)
                    } else {
                        this.setCurrentPrice(getScript().askWithSpread, false)
                    }
                }
            }
        } else if (this.posTicketID > 0) {

            if (this.managedPosition == null) {
                this.managedPosition = AppState.instance.findTradeByTicket(this.posTicketID)
            }

            this.managedPosition?.let {

                if (it.posType == 1) {
                    this.setCurrentPrice(getScript().bidWithSpread, false)
                } else {
                    this.setCurrentPrice(getScript().askWithSpread, false)
                }
            }
        }
    }

    // The part of the position still open. For example, 2.0 opened with 0.5 closed gives 1.5.
    fun getAmount(): Double {
        return this.posAmount - this.posClosedAmount
    }

    // Prorates the opening commission by the share still open. For example, posAmount 2,
    // posClosedAmount 0.5 and openCommission 10 give (1.5 / 2) × 10 = 7.5. A posAmount of 0 makes
    // the division 0/0, which yields NaN for a Double.
    fun getCommission(): Double {
        var commission = 0.0
        commission = ((this.posAmount - this.posClosedAmount) / this.posAmount) * this.openCommission
        return commission
    }

    // A robo row that refers to an existing position (openPositionId not 0) is labelled as a
    // close; otherwise it is labelled as new.
    fun getPositionForRobo(): String {
        return if (this.openPositionId != 0) {
            ATraderApp.instance.getString(R.string.close)
        } else {
            ATraderApp.instance.getString(R.string.new_)
        }
    }

    // Only posType 1 reads as buy; every other value, 0 included, reads as sell.
    fun getPositionType(): String {
        return if (this.posType == 1) {
            ATraderApp.instance.getString(R.string.buy)
        } else {
            ATraderApp.instance.getString(R.string.sell)
        }
    }

    // The open amount minus what the attached SL/TP orders already cover, formatted through
    // AppState. For example, an open amount of 1.5 with managed orders of 0.5 and 0.3 gives 0.7.
    // The result is not clamped, so orders larger than the position give a negative amount.
    fun getRemainingAmount(): String {
        var amount = 0.0
        var remainingAmount = ""
        var finalAmount: Double = 0.0
        if (this.mManageOrdersList.size > 0) {
            amount = this.getAmount()

            this.mManageOrdersList.forEach { order ->
                amount -= order.orderAmount
            }
            finalAmount = amount

        } else {
            finalAmount = this.getAmount()
        }

        remainingAmount = AppState.instance.formatAmount(finalAmount, null)

        return remainingAmount
    }

    // When this row is linked to a managed order, that order's stop-loss is reported; otherwise
    // its own orderSLPrice is used.
    fun getSL(): Double {
        var slPrice = 0.0
        if (this.managedOrder != null) {
            this.managedOrder?.let {
                slPrice = it.orderSLPrice
            }
        } else {
            slPrice = this.orderSLPrice
        }

        return slPrice
    }

    // Resolves the Symbol lazily and caches it in symbol. posCurrencyId wins when it is positive;
    // otherwise orderCurrencyId is used. On the first miss every symbol is loaded from the
    // repository and searched linearly. An unknown id falls back to a default Symbol(), which is
    // cached too, so later calls do not search again unless symbol is set back to null.
    fun getScript(): Symbol {

        val current = this.symbol
        if (current == null) {
            val scriptId = if (this.posCurrencyId > 0) this.posCurrencyId else this.orderCurrencyId
            var script = SymbolsRepository.loadSymbolsFromRealm().firstOrNull { it.id == scriptId }
            if (script == null) {
                script = Symbol()
            }
            this.symbol = script
            return script
        }

        return current
    }

    // With managed orders, joins each order's stop-loss formatted to that order's own symbol
    // digits. For example, SLs 1.1 and 1.2 with 5 digits give "1.10000, 1.20000", and the
    // substring trims the final ", ". Without managed orders, it formats getSL alone. Locale.US
    // keeps a dot as the decimal separator.
    fun getStrSL(): String {

        var slValue = ""
        if (this.mManageOrdersList.size > 0) {
            val sbr = StringBuilder()
            this.mManageOrdersList.forEach { order ->
                sbr.append(String.format(Locale.US, "%.${order.getScript().decimalDigits}f", order.orderSLPrice))
                sbr.append(", ")
            }

            slValue = sbr.toString().substring(0, sbr.toString().length - 2)
        } else {
            slValue = String.format(Locale.US, "%.${this.getScript().decimalDigits}f", this.getSL())
        }
        return slValue
    }

    // The take-profit counterpart of getStrSL. It follows the same joining, per-order digit
    // formatting and trimming of the trailing separator, and falls back to getTP when no orders
    // are attached.
    fun getStrTP(): String {

        var tpValue = ""
        if (this.mManageOrdersList.size > 0) {
            val sbr = StringBuilder()
            this.mManageOrdersList.forEach { order ->

                sbr.append(String.format(Locale.US, "%.${order.getScript().decimalDigits}f", order.orderTPPrice))
                sbr.append(", ")
            }

            tpValue = sbr.toString().substring(0, sbr.toString().length - 2)
        } else {
            tpValue = String.format(Locale.US, "%.${this.getScript().decimalDigits}f", this.getTP())
        }


        return tpValue
    }

    // Maps orderType to its label. Types 1–4 are the buy/sell limit/stop labels, 6 is the robo
    // label, and 5 shares the SL/TP label with every unlisted value, 0 included.
    fun getStringFromLimitType(): String {
        var str = ""

        when (this.orderType) {
            1 -> {
                str = ATraderApp.instance.getString(R.string.trade_buy_limit)
            }

            2 -> {
                str = ATraderApp.instance.getString(R.string.trade_buy_stop)
            }

            3 -> {
                str = ATraderApp.instance.getString(R.string.trade_sell_limit)
            }

            4 -> {
                str = ATraderApp.instance.getString(R.string.trade_sell_stop)
            }

            5 -> {
                str = ATraderApp.instance.getString(R.string.history_sltp)
            }

            6 -> {
                str = ATraderApp.instance.getString(R.string.robo)
            }


            else -> {
                str = ATraderApp.instance.getString(R.string.history_sltp)
            }
        }
        return str
    }

    // When this row is linked to a managed order, that order's take-profit is reported; otherwise
    // its own orderTPPrice is used.
    fun getTP(): Double {
        var tpPrice = 0.0
        if (this.managedOrder != null) {
            this.managedOrder?.let {
                tpPrice = it.orderTPPrice
            }
        } else {
            tpPrice = this.orderTPPrice
        }
        return tpPrice
    }

    // Copies a robo pending order's own fields into the order fields that the display and pricing
    // code reads. orderType 6 selects the robo label. In calculateCurrentPrice, type 6 falls into
    // the branch that looks up the managed position by posTicketID, here set to id. Each of the
    // amount, price and comment pairs takes its first positive or non-blank source. If neither
    // source qualifies, the target keeps its current value.
    fun mapPendingOrderToTrade() {
        this.orderCurrencyId = this.currencyId
        this.orderDate = this.requestedCreatedDate
        this.orderType = 6
        this.orderId = this.id
        this.posTicketID = this.id

        if (this.amountPending > 0) {
            this.orderAmount = this.amountPending
        } else if (this.closeAmount > 0) {
            this.orderAmount = this.closeAmount
        }

        if (this.requestedPrice > 0) {
            this.orderPrice = this.requestedPrice
        } else if (this.requestedClosePrice > 0) {
            this.orderPrice = this.requestedClosePrice
        }

        if (!this.comment.isNullOrBlank()) {
            this.orderComment = this.comment
        } else if (!this.closeComment.isNullOrBlank()) {
            this.orderComment = this.closeComment
        }
    }

    // Builds one header line of the form "#<ticketID>, <symbol name>, <buy/sell label> <formatted
    // amount> @<price>". It shows the amount originally opened (posOpenAmount), not the amount
    // still open, and formats the price to the symbol's digits.
    fun positionDetail(): String {
        val symbolName = this.getScript().name
        val orderType = this.getPositionType()
        val amount = AppState.instance.formatAmount(posOpenAmount, null)
        val headerDouble = "#${ticketID}, ${symbolName}, ${orderType} $amount"

        val nf = String.format(Locale.US, "%.${this.getScript().decimalDigits}f", this.posPrice)
        val headerDetails = "@${nf}"
        return "${headerDouble} ${headerDetails}"
    }

    // Replaces only posAmount. posClosedAmount is kept, so the open amount becomes amount -
    // posClosedAmount.
    fun setAmount(amount: Double, calculatePL: Boolean) {
        this.posAmount = amount

        if (calculatePL) {
            calculatePL()
        }
    }

    // Rewrites orderDate from the server's "yyyy-MM-dd HH:mm:ss.SSS" text into the app's display
    // format. Whether milliseconds are hidden comes from the selectedServerHideMilliSecs
    // preference, which defaults to true. If parsing fails, the error is printed and reported and
    // orderDate keeps its old text. A new SimpleDateFormat is built on each call because instances
    // hold mutable parse state.
    fun setOrderDateTime() {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)

        try {
            val date = inputFormat.parse(this.orderDate)
            this.orderDate = AppState.instance.formatSystemDateTime(date, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", true))
        } catch (p: ParseException) {
            p.printStackTrace()
            p.reportError()
        }
    }

    // Kotlin callers read these as properties; each hands on to its function above, whose JVM
    // name stays getX for Java callers.
    val script: Symbol
        @JvmName("scriptValue") get() = getScript()
    val amount: Double
        @JvmName("amountValue") get() = getAmount()
    val commission: Double
        @JvmName("commissionValue") get() = getCommission()
    val remainingAmount: String
        @JvmName("remainingAmountValue") get() = getRemainingAmount()
    val positionType: String
        @JvmName("positionTypeValue") get() = getPositionType()
    val strSL: String
        @JvmName("strSLValue") get() = getStrSL()
    val strTP: String
        @JvmName("strTPValue") get() = getStrTP()

    // Rounds to two decimals with Math.rint, which sends halves to the even neighbour. For
    // example, 749.99999 gives 750.0, and 0.125 gives rint(12.5) = 12, that is 0.12.
    fun setPL(ipl: Double) {
        this.pl = (Math.rint(ipl * 100) / 100)
    }

    // Same conversion as setOrderDateTime, applied to posDate, with the same failure handling.
    fun setPosDateTime() {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)

        try {
            val date = inputFormat.parse(this.posDate)
            this.posDate = AppState.instance.formatSystemDateTime(date, 1, 3, AppUtils.getPrefs().pull("selectedServerHideMilliSecs", true))
        } catch (p: ParseException) {
            p.printStackTrace()
            p.reportError()
        }
    }

    // Rounds the value to two decimals with the same half-to-even rule as setPL.
    fun setValue(Ivalues: Double) {
        this.values = Math.rint(Ivalues * 100) / 100

    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor field in declaration order, and createFromParcel reads them back by
    // position. Inserting, removing or reordering a field requires the same change on both sides,
    // or every later value is misread. Each nullable primitive is written as a presence int (0 =
    // null, 1 = present) followed by its value. Booleans are written as 0/1 ints.
    override fun writeToParcel(dest: Parcel, flags: Int): kotlin.Unit = with(dest) {
        writeLong(ticketID)
        writeInt(posCurrencyId)
        writeString(posDate)
        writeDouble(posOpenAmount)
        writeDouble(posAmount)
        writeDouble(posClosedAmount)
        writeDouble(posPrice)
        writeDouble(refCurrencyPrice)
        writeInt(posType)
        writeString(posComment)
        writeInt(if (posIsOnHold == true) 1 else 0)
        writeDouble(openCommission)
        writeDouble(orderSLPrice)
        writeInt(orderType)
        writeString(orderComment)
        writeDouble(orderPrice)
        writeString(orderDate)
        writeInt(if (orderIsHit == true) 1 else 0)
        writeDouble(orderTPPrice)
        writeInt(orderCurrencyId)
        writeLong(orderId)
        writeLong(posTicketID)
        writeString(expiryDate)
        writeDouble(closeAmount)
        writeDouble(closePrice)
        writeDouble(userCurrencyBidPrice)
        // The enum is stored by name and restored with valueOf, so the name must match a
        // DealsItemType constant when the Parcel is read.
        writeString(itemType.name)
        writeDouble(amountPending)
        writeDouble(closedAmount)
        writeString(comment)
        writeInt(currencyId)
        writeString(currencyName)
        if (fullyClosed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (fullyClosed) 1 else 0)
        }
        if (handlingMarkup == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(handlingMarkup)
        }
        if (handlingModeType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(handlingModeType)
        }
        if (handlingValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(handlingValue)
        }
        if (hasSLTP == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasSLTP) 1 else 0)
        }
        writeLong(id)
        writeString(ipAddress)
        if (managedAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(managedAmount)
        }
        if (marketOrderTypeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(marketOrderTypeId)
        }
        writeString(methodType)
        if (onHold == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (onHold) 1 else 0)
        }
        if (policyCommissionType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(policyCommissionType)
        }
        if (policyCommissionValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(policyCommissionValue)
        }
        writeString(requestedCreatedDate)
        writeDouble(requestedPrice)
        if (roboDealerParameterType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(roboDealerParameterType)
        }
        if (userId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(userId)
        }
        writeString(closeComment)
        if (closeCommission == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(closeCommission)
        }
        writeDouble(closeProfit)
        if (closeRefCurrencyPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(closeRefCurrencyPrice)
        }
        writeInt(openPositionId)
        writeDouble(requestedClosePrice)
        writeInt(if (isExpanded) 1 else 0)
        writeInt(if (isChecked) 1 else 0)
        writeDouble(currentPrice)
        writeDouble(pl)
        writeDouble(values)
        // The count comes first so the reader knows how many nested trades to rebuild. Each
        // element then writes its full field sequence, including its own nested lists.
        writeInt(mManageOrdersList.size)
        mManageOrdersList.forEach {
            it.writeToParcel(dest, flags)
        }
        if (managedOrder == null) {
            writeInt(0)
        } else {
            writeInt(1)
            managedOrder!!.writeToParcel(dest, flags)
        }
        if (managedPosition == null) {
            writeInt(0)
        } else {
            writeInt(1)
            managedPosition!!.writeToParcel(dest, flags)
        }
        if (symbol == null) {
            writeInt(0)
        } else {
            writeInt(1)
            symbol!!.writeToParcel(dest, flags)
        }
    }

    // Rebuilds a Trade by calling the constructor with arguments in the exact order writeToParcel
    // used. Non-null String parameters are read with !!, which throws if a null string was read at
    // that position. Nullable fields check their presence int before reading a value.
    companion object CREATOR : Parcelable.Creator<Trade> {
        override fun createFromParcel(parcel: Parcel): Trade {
            return parcel.run {
                Trade(
                        readLong(),
                        readInt(),
                        readString()!!,
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readInt(),
                        readString()!!,
                        readInt() != 0,
                        readDouble(),
                        readDouble(),
                        readInt(),
                        readString()!!,
                        readDouble(),
                        readString()!!,
                        readInt() != 0,
                        readDouble(),
                        readInt(),
                        readLong(),
                        readLong(),
                        readString()!!,
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        DealsItemType.valueOf(readString()!!),
                        readDouble(),
                        readDouble(),
                        readString(),
                        readInt(),
                        readString(),
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readDouble(),
                        if (readInt() == 0) null else readInt() != 0,
                        readLong(),
                        readString(),
                        if (readInt() == 0) null else readDouble(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readDouble(),
                        readString()!!,
                        readDouble(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        if (readInt() == 0) null else readDouble(),
                        readDouble(),
                        if (readInt() == 0) null else readDouble(),
                        readInt(),
                        readDouble(),
                        readInt() != 0,
                        readInt() != 0,
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        ArrayList<Trade>().apply {
                            // Reads the element count written by writeToParcel, then rebuilds that
                            // many nested trades from the same Parcel in sequence.
                            repeat(readInt()) {
                                add(Trade.createFromParcel(parcel))
                            }
                        },
                        if (readInt() == 0) null else Trade.createFromParcel(parcel),
                        if (readInt() == 0) null else Trade.createFromParcel(parcel),
                        if (readInt() == 0) null else Symbol.createFromParcel(parcel)
                )
            }
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires for typed arrays.
         */
        override fun newArray(size: Int): Array<Trade?> {
            return arrayOfNulls(size)
        }
    }
}
