/*
 * Holds one netted position for a symbol: its amount, side, average open and reference prices,
 * current price, commission, profit or loss and required margin, along with list-display state and
 * the Trade records it was built from. Setters store values one by one. setNetRequiredMargin also
 * folds the change in this deal's margin into the shared HedgeMarginCalculator standing, using the
 * configured hedge calculation type, so it must still see the old margin before it replaces it.
 * The Parcel form carries only the symbol id, name, pip location, required margin and expanded
 * flag, and every other field comes back at its default.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.DealsItemType
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.capitalbazaar500app.capitalbazaar500.R
import java.math.BigDecimal
import java.util.Locale
import java.util.Objects
import kotlin.math.max
import unnamed.HedgeMarginCalculator
import unnamed.TradingConfig

@Keep
data class NetDeal(
    private var mSymbolId: Int = 0,
    private var mSymbolName: String? = null,
    private var mSymbolPipLocation: Int = 0,
    private var mAmount: BigDecimal = BigDecimal(0.0),
    private var mNetHedged: BigDecimal = BigDecimal(0.0),
    private var mType: PosType = PosType.BUY,
    private var mAverageOpenPrice: BigDecimal = BigDecimal(0.0),
    private var mAverageRefPrice: BigDecimal = BigDecimal(0.0),
    private var mCurrenPrice: BigDecimal = BigDecimal(0.0),
    private var mCommission: BigDecimal = BigDecimal(0.0),
    private var mProfitLoss: BigDecimal = BigDecimal(0.0),
    private var mUserCurrencyBidAvgPrice: BigDecimal = BigDecimal(0.0),

    private var mNetRequiredMargin: Double = 0.0,
    var symbol: Symbol? =null,
    var cellType: DealsItemType = DealsItemType.TYPE_ITEM,

    var isExpanded: Boolean = false,
    var sourcePositions: ArrayList<Trade> = ArrayList()
): Parcelable {

    /**
     * Resets the source trades and the computed totals. The symbol, type, reference price, current
     * price and user-currency bid stay as they are. The margin is zeroed directly, not through
     * setNetRequiredMargin, so the standing's margin is not adjusted here.
     */
    fun clearData() {
        sourcePositions.clear()
        mNetRequiredMargin = 0.0
        mAmount = BigDecimal(0.0)
        mProfitLoss = BigDecimal(0.0)
        mCommission = BigDecimal(0.0)
        mAverageOpenPrice = BigDecimal(0.0)
        mNetHedged = BigDecimal(0.0)
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (int, string, int, double,
     * byte). Any change on one side must be matched on the other, or later reads get the wrong
     * values.
     */
    constructor(parcel: Parcel) : this() {
        mSymbolId = parcel.readInt()
        mSymbolName = parcel.readString()
        mSymbolPipLocation = parcel.readInt()
        mNetRequiredMargin = parcel.readDouble()
        isExpanded = parcel.readByte() != 0.toByte()
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field except sourcePositions, matching hashCode. BigDecimal equality is
     * scale-sensitive, so 1.0 and 1.00 make two deals unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetDeal) return false

        return !(mSymbolId != other.mSymbolId
                || mSymbolName != other.mSymbolName
                || mSymbolPipLocation != other.mSymbolPipLocation
                || mAmount != other.mAmount
                || mNetHedged != other.mNetHedged
                || mType != other.mType
                || mAverageOpenPrice != other.mAverageOpenPrice
                || mAverageRefPrice != other.mAverageRefPrice
                || mCurrenPrice != other.mCurrenPrice
                || mCommission != other.mCommission
                || mProfitLoss != other.mProfitLoss
                || mUserCurrencyBidAvgPrice != other.mUserCurrencyBidAvgPrice
                || mNetRequiredMargin != other.mNetRequiredMargin
                || symbol != other.symbol
                || cellType != other.cellType
                || isExpanded != other.isExpanded)
    }

    fun getAmount(): BigDecimal {
        return mAmount
    }

    fun getAverageOpenPrice(): BigDecimal {
        return mAverageOpenPrice
    }

    fun getAverageRefPrice(): BigDecimal {
        return mAverageRefPrice
    }

    fun getCommission(): BigDecimal {
        return mCommission
    }

    fun getCurrenPrice(): BigDecimal {
        return mCurrenPrice
    }

    fun getNetHedged(): BigDecimal {
        return mNetHedged
    }

    fun getNetRequiredMargin(): Double {
        return mNetRequiredMargin
    }

    /**
     * Uses localized Buy/Sell labels from the app's resources. Any other PosType falls back to its
     * enum name.
     */
    fun getPositionTypeText() : String {
        var strOperation = ""
        when (mType) {
            PosType.BUY -> strOperation =
                ATraderApp.instance.getString(R.string.trade_Buy)
            PosType.SELL -> strOperation =
                ATraderApp.instance.getString(R.string.trade_Sell)
            else -> strOperation = mType.toString()
        }
        return strOperation
    }

    fun getProfitLoss(): BigDecimal {
        return mProfitLoss
    }

    fun getSymbolId(): Int {
        return mSymbolId
    }

    fun getSymbolName(): String? {
        return mSymbolName
    }

    fun getSymbolPipLocation(): Int {
        return mSymbolPipLocation
    }

    fun getType(): PosType {
        return mType
    }

    fun getUserCurrencyAvgBid(): BigDecimal {
        return mUserCurrencyBidAvgPrice
    }

    override fun hashCode(): Int {
        return Objects.hash(
            mSymbolId,
            mSymbolName,
            mSymbolPipLocation,
            mAmount,
            mNetHedged,
            mType,
            mAverageOpenPrice,
            mAverageRefPrice,
            mCurrenPrice,
            mCommission,
            mProfitLoss,
            mUserCurrencyBidAvgPrice,
            mNetRequiredMargin,
            symbol,
            cellType,
            isExpanded
        )
    }

    /**
     * Formats the average open price with symbol.decimalDigits places under Locale.US, so the
     * decimal point is always '.'. For example, 5 digits and 1.2345 give "%.5f", which prints
     * 1.23450. symbol must be non-null here, which setSymbolId ensures.
     */
    fun netDealDetail(): String {
        return mSymbolName +
                ", " +
                getPositionTypeText() + " " +
                AppState.instance.formatAmount(getAmount()) +
                " @" +
                String.format(
                    Locale.US,
                    "%."+ symbol!!.decimalDigits + "f",
                    mAverageOpenPrice )
    }

    /**
     * A null amount throws NullPointerException through !!. The same holds for the two price
     * setters below.
     */
    fun setAmount(mAmount: BigDecimal?, doCalcReqMargin: Boolean) {
        this.mAmount = mAmount!!
    }

    fun setAverageOpenPrice(mAverageOpenPricel: BigDecimal?, doCalcReqMargin: Boolean) {
        mAverageOpenPrice = mAverageOpenPricel!!
    }

    fun setAverageRefPrice(mAverageRefPricel: BigDecimal?, doCalcReqMargin: Boolean) {
        mAverageRefPrice = mAverageRefPricel!!
    }

    fun setCommission(commission: BigDecimal) {
        mCommission = commission
    }

    fun setCurrenPrice(currenPrice: BigDecimal) {
        mCurrenPrice = currenPrice
    }

    fun setNetHedged(mNetHedged: BigDecimal) {
        this.mNetHedged = mNetHedged
    }

    /**
     * positionRequiredMargin is the required margin of the deal stored for this symbol in the buy
     * or sell map that matches mType, or 0.0 when there is none. Every adjustment below measures
     * the old and new margins against it.
     */
    fun setNetRequiredMargin(requiredMargin: Double) {
        if (mType == null) return

        var positionRequiredMargin: Double
        if (mType == PosType.BUY) {
            positionRequiredMargin = AppState.instance.buyDealsBySymbolId[mSymbolId]?.getNetRequiredMargin() ?: 0.0
        } else {
            positionRequiredMargin = if (mType == PosType.SELL &&
                AppState.instance.sellDealsBySymbolId.containsKey(mSymbolId)) {
                AppState.instance.sellDealsBySymbolId[mSymbolId]?.getNetRequiredMargin() ?: 0.0
            }else {
                0.0
            }
        }

        // Only types 1, 2 and 3 change the standing. For any other value the margin is left as it
        // was, but the new required margin is still stored.
        val hMethod = TradingConfig.current().hedgeCalculationTypeId

        // Adjust the account's used margin by this deal's margin change, per hedge calculation type
        val standing = HedgeMarginCalculator.standing
        if (standing !=null) {
            when (hMethod) {
                // Shifts the margin by the plain difference. With usedMargin 500, old 100 and new
                // 150, margin becomes 550.
                3 -> {
                    standing.margin = requiredMargin -
                        mNetRequiredMargin + standing.usedMargin
                }
                // Counts only the part above positionRequiredMargin, so the margin moves by
                // max(new - pos, 0) - max(old - pos, 0). With pos 80, old 100 and new 150, margin
                // is 500 + 50 = 550. With new 60 it is 500 - 20 = 480. If both values are at or
                // below pos, the margin is not touched.
                2 -> {
                    if (requiredMargin > positionRequiredMargin) {
                        standing.margin = standing.usedMargin +
                            (requiredMargin -
                            max(mNetRequiredMargin, positionRequiredMargin))
                    } else if (mNetRequiredMargin > positionRequiredMargin) {
                        standing.margin = standing.usedMargin +
                            (positionRequiredMargin - mNetRequiredMargin)
                    }
                }
                // Each branch moves the margin by |new - pos| - |old - pos|. With pos 80, old 50
                // and new 120, margin is 500 + 40 - 30 = 510. With old 100 and new 60, it is 500 +
                // 20 - 20 = 500.
                1 -> {
                    if (requiredMargin > positionRequiredMargin) {
                        standing.margin = (if (mNetRequiredMargin < positionRequiredMargin) {
                            standing.usedMargin +
                                (mNetRequiredMargin +
                                requiredMargin -
                                2 * positionRequiredMargin)
                        } else {
                                standing.usedMargin +
                                    (requiredMargin -
                                    mNetRequiredMargin)
                        })
                    } else {
                        if (mNetRequiredMargin > positionRequiredMargin) {
                            standing.margin = standing.usedMargin +
                                (2 * positionRequiredMargin -
                                (mNetRequiredMargin + requiredMargin))
                        } else {
                            standing.margin = standing.usedMargin -
                                (requiredMargin - mNetRequiredMargin)
                        }
                    }
                }
            }
        }
        // Writes the standing back even when it was null.
        HedgeMarginCalculator.setStanding(standing)
        // Stored last because every branch above needs the previous mNetRequiredMargin.
        mNetRequiredMargin = requiredMargin
    }

    fun setProfitLoss(profitLoss: BigDecimal) {
        mProfitLoss = profitLoss
    }

    /**
     * Always assigns symbol, using a blank Symbol when the repository finds none, so later
     * symbol!! uses do not fail after this call.
     */
    fun setSymbolId(symbolId: Int) {
        mSymbolId = symbolId
        symbol = SymbolsRepository.findSymbolById(symbolId) ?: Symbol()
    }

    fun setSymbolName(symbolName: String?) {
        mSymbolName = symbolName
    }

    fun setSymbolPipLocation(mSymbolPipLocation: Int) {
        this.mSymbolPipLocation = mSymbolPipLocation
    }

    fun setType(mType: PosType, doCalcReqMargin: Boolean) {
        this.mType = mType
    }

    fun setUserCurrencyAvgBid(price: BigDecimal) {
        mUserCurrencyBidAvgPrice = price
    }

    // Kotlin callers read and write the deal's figures as properties. Each one hands on to the
    // accessor functions above, whose JVM names stay getX/setX for Java callers.
    var symbolId: Int
        @JvmName("symbolIdValue") get() = getSymbolId()
        @JvmName("symbolIdValue") set(value) = setSymbolId(value)
    var symbolName: String?
        @JvmName("symbolNameValue") get() = getSymbolName()
        @JvmName("symbolNameValue") set(value) = setSymbolName(value)
    var symbolPipLocation: Int
        @JvmName("symbolPipLocationValue") get() = getSymbolPipLocation()
        @JvmName("symbolPipLocationValue") set(value) = setSymbolPipLocation(value)
    var currenPrice: BigDecimal
        @JvmName("currenPriceValue") get() = getCurrenPrice()
        @JvmName("currenPriceValue") set(value) = setCurrenPrice(value)
    /** Setting it folds the change into the standing's margin, as setNetRequiredMargin does. */
    var netRequiredMargin: Double
        @JvmName("netRequiredMarginValue") get() = getNetRequiredMargin()
        @JvmName("netRequiredMarginValue") set(value) = setNetRequiredMargin(value)
    var profitLoss: BigDecimal
        @JvmName("profitLossValue") get() = getProfitLoss()
        @JvmName("profitLossValue") set(value) = setProfitLoss(value)
    var commission: BigDecimal
        @JvmName("commissionValue") get() = getCommission()
        @JvmName("commissionValue") set(value) = setCommission(value)
    var netHedged: BigDecimal
        @JvmName("netHedgedValue") get() = getNetHedged()
        @JvmName("netHedgedValue") set(value) = setNetHedged(value)
    var userCurrencyAvgBid: BigDecimal
        @JvmName("userCurrencyAvgBidValue") get() = getUserCurrencyAvgBid()
        @JvmName("userCurrencyAvgBidValue") set(value) = setUserCurrencyAvgBid(value)
    /**
     * These stay read-only because their setters take a second argument, which a property setter
     * cannot pass.
     */
    val amount: BigDecimal
        @JvmName("amountValue") get() = getAmount()
    val averageOpenPrice: BigDecimal
        @JvmName("averageOpenPriceValue") get() = getAverageOpenPrice()
    val averageRefPrice: BigDecimal
        @JvmName("averageRefPriceValue") get() = getAverageRefPrice()
    val type: PosType
        @JvmName("typeValue") get() = getType()
    val positionTypeText: String
        @JvmName("positionTypeTextValue") get() = getPositionTypeText()

    /**
     * Writes only these five values. Amounts, prices, type, symbol and source trades are not
     * carried through a Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mSymbolId)
        parcel.writeString(mSymbolName)
        parcel.writeInt(mSymbolPipLocation)
        parcel.writeDouble(mNetRequiredMargin)
        parcel.writeByte(if (isExpanded) 1 else 0)
    }

    /**
     * The companion must be named CREATOR because Android finds a Parcelable's creator through a
     * static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<NetDeal> {
        override fun createFromParcel(parcel: Parcel): NetDeal {
            return NetDeal(parcel)
        }

        /**
         * Returns an array filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<NetDeal?> {
            return arrayOfNulls(size)
        }
    }
}
