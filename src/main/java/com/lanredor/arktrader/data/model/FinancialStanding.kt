/*
 * Holds one account's money figures as Gson reads them from JSON and as they are passed between
 * Android components in a Parcel. Balance, credit, bonus, open P/L and used margin are inputs.
 * Equity, free margin, margin level and assets value are derived from them by the set methods,
 * each rounding to two decimals. setTotalPL and setMargin store an input and then refresh the
 * figures that depend on it, in an order where equity is ready before free margin and margin level
 * read it. The nested netting-totals holder takes no part in parcelling or equality.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so the class can also be built with no arguments. The parameter
 * order is the order writeToParcel writes and Creator reads. A new field must go in the same slot
 * in all three places, and also into equals, hashCode and toString, which are written out by hand.
 */
data class FinancialStanding(

    @SerializedName("accountId")
    val accountId: Long = 0,

    /**
     * The userId this standing belongs to
     */
    @SerializedName("userId")
    val userId: Long = 0,

    /**
     * The account liquidation type
     */
    @SerializedName("liquidationType")
    val liquidationType: Int = 1,

    /**
     * The account liquidation point
     */
    @SerializedName("liquidationPoint")
    val liquidationPoint: Double = 1.0,


    /**
     * The account balance
     */
    @SerializedName("balance")
    var balance: Double = 0.0,

    /**
     * Open positions P/L
     */
    @SerializedName("currentPL")
    var currentPL: Double = 0.0,

    /**
     * The account credit balance
     */
    @SerializedName("credit")
    var credit: Double = 0.0,

    /**
     * The account bonus balance
     */
    @SerializedName("bonus")
    var bonus: Double = 0.0,

    /**
     * EI = Balance + P/L + credit + bonus
     * The account equity
     */
    @SerializedName("equity")
    var equity: Double = 0.0,


    /**
     * Used margin
     */
    @SerializedName("usedMargin")
    var usedMargin: Double = 0.0,

    /**
     * The available margin
     */
    @SerializedName("freeMargin")
    var freeMargin: Double = 0.0,

    /**
     * Margin level
     * EI/usedMargin
     */
    @SerializedName("marginLevel")
    var marginLevel: Double = 0.0,

    @SerializedName("clientCurrencyPolicyId")
    val clientCurrencyPolicyId: Int = 0,

    @SerializedName("clientGenericPolicyId")
    val clientGenericPolicyId: Int = 0,

    @SerializedName("totalOpenCommission")
    var totalOpenCommission: Double = 0.0,

    @SerializedName("totalCloseCommission")
    var totalCloseCommission: Double = 0.0,

    /**
     * The profit/loss of closed positions
     */
    @SerializedName("totalCloseProfit")
    val totalCloseProfit: Double = 0.0,

    /**
     * Total account value
     */
    @SerializedName("totalValues")
    var totalValues: Double = 0.0,


    /**
     * Value for actual client assets:
     * Balance plus floating PL
     */
    @SerializedName("assetsValue")
    var assetsValue: Double = 0.0


) : Parcelable {


    /**
     * Only balance and open P/L count here; credit and bonus are left out. Math.round gives a
     * Long, and dividing by 100.0 turns it back into a two-decimal Double. For example, balance
     * 1000.0 and P/L -25.46 give 974.54.
     */
    fun setAssetsValue() {
        this.assetsValue = Math.round((balance + currentPL) * 100.0) / 100.0
    }

    /**
     * Reads currentPL as it stands, so it must run after currentPL changes. With balance 1000,
     * credit 50, bonus 20 and P/L -25.46 it gives 1044.54. Math.round rounds halves upward, unlike
     * the Math.rint used in the setters below.
     */
    fun setEquity() {
        this.equity = Math.round((balance + credit + currentPL + bonus) * 100.0) / 100.0
    }

    /**
     * Uses the stored equity rather than a fresh sum, so setEquity has to run first. With equity
     * 1044.54 and used margin 200 it gives 844.54; the result may be negative.
     */
    fun setFreeMargin() {
        this.freeMargin = Math.round((equity - usedMargin) * 100.0) / 100.0
    }

    /**
     * Stored as a percentage: equity 1044.54 over used margin 200 is 5.2227, times 100 is 522.27,
     * which is then rounded to two decimals.
     */
    fun setMarginLevel() {
        // Without used margin the division is skipped, so the level is fixed at 100.0 rather than
        // becoming infinite or NaN.
        if (usedMargin != 0.0) {
            this.marginLevel =
                Math.round(((equity / usedMargin) * 100.0) * 100.0) / 100.0
        }
        else this.marginLevel = 100.0
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. hashCode
     * uses Double.hashCode, which draws the same lines, so equal objects keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinancialStanding) return false

        if (accountId != other.accountId) return false
        if (userId != other.userId) return false
        if (liquidationType != other.liquidationType) return false
        if (liquidationPoint.compareTo(other.liquidationPoint) != 0) return false
        if (balance.compareTo(other.balance) != 0) return false
        if (currentPL.compareTo(other.currentPL) != 0) return false
        if (credit.compareTo(other.credit) != 0) return false
        if (bonus.compareTo(other.bonus) != 0) return false
        if (equity.compareTo(other.equity) != 0) return false
        if (usedMargin.compareTo(other.usedMargin) != 0) return false
        if (freeMargin.compareTo(other.freeMargin) != 0) return false
        if (marginLevel.compareTo(other.marginLevel) != 0) return false
        if (clientCurrencyPolicyId != other.clientCurrencyPolicyId) return false
        if (clientGenericPolicyId != other.clientGenericPolicyId) return false
        if (totalOpenCommission.compareTo(other.totalOpenCommission) != 0) return false
        if (totalCloseCommission.compareTo(other.totalCloseCommission) != 0) return false
        if (totalCloseProfit.compareTo(other.totalCloseProfit) != 0) return false
        if (totalValues.compareTo(other.totalValues) != 0) return false
        if (assetsValue.compareTo(other.assetsValue) != 0) return false

        return true
    }

    /**
     * Re-rounds currentPL on each read. rint rounds halves to even, so 0.125 becomes 0.12, not
     * 0.13.
     */
    fun getTotalPL(): Double {
        return Math.rint(currentPL * 100.0) / 100.0
    }

    // Updates the P/L and recomputes the values derived from it
    fun setTotalPL(totalPL: Double) {
        this.currentPL = Math.rint(totalPL * 100.0) / 100.0
        // Equity must be refreshed before free margin and margin level, because both read the
        // stored equity. Swapping the order would leave them one update behind.
        setEquity()
        setFreeMargin()
        setMarginLevel()
        setAssetsValue()
    }

    /**
     * Combines the same fields that equals compares, multiplying by 31 at each step; Int fields
     * are added directly.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + liquidationType
        result = 31 * result + liquidationPoint.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + currentPL.hashCode()
        result = 31 * result + credit.hashCode()
        result = 31 * result + bonus.hashCode()
        result = 31 * result + equity.hashCode()
        result = 31 * result + usedMargin.hashCode()
        result = 31 * result + freeMargin.hashCode()
        result = 31 * result + marginLevel.hashCode()
        result = 31 * result + clientCurrencyPolicyId
        result = 31 * result + clientGenericPolicyId
        result = 31 * result + totalOpenCommission.hashCode()
        result = 31 * result + totalCloseCommission.hashCode()
        result = 31 * result + totalCloseProfit.hashCode()
        result = 31 * result + totalValues.hashCode()
        result = 31 * result + assetsValue.hashCode()
        return result
    }

    /**
     * The input is rounded with rint before it is stored. Only the figures that depend on used
     * margin are refreshed; equity stays as last computed, so a P/L change still needs setTotalPL.
     */
    fun setMargin(mUsedMargin: Double) {
        usedMargin = Math.rint(mUsedMargin * 100.0) / 100.0

        setFreeMargin()
        setMarginLevel()
    }

    /**
     * Stores the rounded total only; no other field is derived from it.
     */
    fun setTotalValue(v: Double) {
        this.totalValues = Math.rint(v * 100.0) / 100.0
    }

    /** getTotalPL() as the property the account summary reads. */
    val totalPL: Double
        /**
         * Without its own JVM name, this getter would compile to getTotalPL() and clash with the
         * function above.
         */
        @JvmName("totalPLValue") get() = getTotalPL()

    /** The used margin as NetDeal writes it; setting it goes through setMargin. */
    var margin: Double
        /**
         * Both accessors are renamed for the JVM because setMargin would clash with
         * setMargin(Double). Writes still round the value and refresh free margin and margin
         * level.
         */
        @JvmName("marginValue") get() = usedMargin
        @JvmName("marginValue") set(value) = setMargin(value)


    override fun toString(): String {
        return "FinancialStanding(accountId=$accountId, " +
                "userId=$userId, " +
                "liquidationType=$liquidationType, " +
                "liquidationPoint=$liquidationPoint, " +
                "balance=$balance, " +
                "currentPL=$currentPL, " +
                "credit=$credit, " +
                "bonus=$bonus, " +
                "equity=$equity, " +
                "usedMargin=$usedMargin, " +
                "freeMargin=$freeMargin, " +
                "marginLevel=$marginLevel, " +
                "clientCurrencyPolicyId=$clientCurrencyPolicyId, " +
                "clientGenericPolicyId=$clientGenericPolicyId, " +
                "totalOpenCommission=$totalOpenCommission, " +
                "totalCloseCommission=$totalCloseCommission, " +
                "totalCloseProfit=$totalCloseProfit, " +
                "totalValues=$totalValues, " +
                "assetsValue=$assetsValue)"
    }

    /**
     * A mutable holder of buy and sell sums and averages, kept apart from the outer class's parcel
     * and equality logic.
     */
    class OpenPositionsNettingTotals {
        /**
         * Starts null until a caller assigns it.
         */
        var netCurrency: Symbol? = null

        var BuyAmounts: Double = 0.0
        var SellAmounts: Double = 0.0
        var BuyAvgPrices: Double = 0.0
        var SellAvgPrices: Double = 0.0

        /**
         * The reference-price averages are BigDecimal and start at zero, unlike the Double
         * amounts.
         */
        var BuyAvgRefScriptPrices: BigDecimal =
            BigDecimal.ZERO
        var SellAvgRefScriptPrices: BigDecimal =
            BigDecimal.ZERO

        // The same totals under the names HedgeMarginCalculator uses.
        var buyAmounts: Double
            /**
             * Each lowercase property only forwards to its capitalised field. The JVM names avoid
             * clashes with the accessors those fields already generate, such as getBuyAmounts.
             */
            @JvmName("buyAmountsValue") get() = BuyAmounts
            @JvmName("buyAmountsValue") set(value) { BuyAmounts = value }
        var sellAmounts: Double
            @JvmName("sellAmountsValue") get() = SellAmounts
            @JvmName("sellAmountsValue") set(value) { SellAmounts = value }
        var buyAvgPrices: Double
            @JvmName("buyAvgPricesValue") get() = BuyAvgPrices
            @JvmName("buyAvgPricesValue") set(value) { BuyAvgPrices = value }
        var sellAvgPrices: Double
            @JvmName("sellAvgPricesValue") get() = SellAvgPrices
            @JvmName("sellAvgPricesValue") set(value) { SellAvgPrices = value }
        var buyAvgRefScriptPrices: BigDecimal
            @JvmName("buyAvgRefScriptPricesValue") get() = BuyAvgRefScriptPrices
            @JvmName("buyAvgRefScriptPricesValue") set(value) { BuyAvgRefScriptPrices = value }
        var sellAvgRefScriptPrices: BigDecimal
            @JvmName("sellAvgRefScriptPricesValue") get() = SellAvgRefScriptPrices
            @JvmName("sellAvgRefScriptPricesValue") set(value) { SellAvgRefScriptPrices = value }
    }

    /**
     * Writes every constructor field in declaration order, with no version marker; the flags are
     * unused.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeLong(accountId)
        dest.writeLong(userId)
        dest.writeInt(liquidationType)
        dest.writeDouble(liquidationPoint)
        dest.writeDouble(balance)
        dest.writeDouble(currentPL)
        dest.writeDouble(credit)
        dest.writeDouble(bonus)
        dest.writeDouble(equity)
        dest.writeDouble(usedMargin)
        dest.writeDouble(freeMargin)
        dest.writeDouble(marginLevel)
        dest.writeInt(clientCurrencyPolicyId)
        dest.writeInt(clientGenericPolicyId)
        dest.writeDouble(totalOpenCommission)
        dest.writeDouble(totalCloseCommission)
        dest.writeDouble(totalCloseProfit)
        dest.writeDouble(totalValues)
        dest.writeDouble(assetsValue)
    }

    class Creator : Parcelable.Creator<FinancialStanding> {

        override fun createFromParcel(source: Parcel): FinancialStanding {

            // Arguments are positional, so each read must match the type and position of the
            // matching write: two Longs, an Int, nine Doubles, two Ints, then five Doubles.
            return FinancialStanding(
                source.readLong(),
                source.readLong(),
                source.readInt(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readInt(),
                source.readInt(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble())
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<FinancialStanding?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinancialStanding> = Creator()
    }
}
