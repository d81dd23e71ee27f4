/*
 * Holds one currency's trading policy as an immutable-by-default value object that is filled from
 * JSON through Gson field names and passed between Android components as a Parcelable. Equality
 * and hashing are written out by hand over the same field list and order. Parcel writing and
 * reading are also written out by hand, so the two sides must list the fields in exactly the same
 * sequence. Only currencyId, sellOnly and buyOnly are var; the rest are fixed at construction.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor and any key
 * missing from the JSON keeps the default shown here. Some defaults are not zero: spreadTypeId is
 * 2, both offset type ids are 1, visible is true, and both sellOnly and buyOnly are true.
 * currencyId, sellOnly and buyOnly feed equals and hashCode, so changing them on an instance
 * already stored in a HashSet or used as a HashMap key makes it unreachable there.
 */
data class CurrencyPolicy (
    @SerializedName("currencyId") var currencyId: Int = 0,
    @SerializedName("spread") val spread: Double = 0.0,
    @SerializedName("spreadTypeId") val spreadTypeId: Int = 2,
    @SerializedName("spreadBalance") val spreadBalance: Double = 0.0,
    @SerializedName("requiredMargin") val requiredMargin: Double = 0.0,
    @SerializedName("requiredMarginTypeId") val requiredMarginTypeId: Int = 0,
    @SerializedName("limitOffset") val limitOffset: Double = 0.0,
    @SerializedName("stopOffset") val stopOffset: Double = 0.0,
    @SerializedName("visible") val visible: Boolean = true,
    @SerializedName("openCommissionTypeId") val openCommissionTypeId: Int = 0,
    @SerializedName("openCommissionValue") val openCommissionValue: Double = 0.0,
    @SerializedName("closedCommissionTypeId") val closedCommissionTypeId: Int = 0,
    @SerializedName("closedCommissionValue") val closedCommissionValue: Double = 0.0,
    @SerializedName("intraDayCommissionTypeId") val intraDayCommissionTypeId: Int = 0,
    @SerializedName("intraDayCommissionValue") val intraDayCommissionValue: Double = 0.0,
    @SerializedName("maximumAmountPerDeal") val maximumAmountPerDeal: Double = 0.0,
    @SerializedName("minimumAmountPerDeal") val minimumAmountPerDeal: Double = 0.0,
    @SerializedName("maximumQuantity") val maximumQuantity: Double = 0.0,
    @SerializedName("marketAutoBroker") val marketAutoBroker: Double = 0.0,
    @SerializedName("entryAutoBroker") val entryAutoBroker: Double = 0.0,
    @SerializedName("limitOffsetTypeId") val limitOffsetTypeId: Int = 1,
    @SerializedName("stopOffsetTypeId") val stopOffsetTypeId: Int = 1,
    @SerializedName("sellOnly") var sellOnly: Boolean = true,
    @SerializedName("buyOnly") var buyOnly: Boolean = true,
    @SerializedName("maximumValue") val maximumValue: Double = 0.0,
    @SerializedName("percentage") val percentage: Double = 0.0,
    @SerializedName("sellRequiredMargin") val sellRequiredMargin: Double = 0.0,
    @SerializedName("sellRequiredMarginType") val sellRequiredMarginType: Int = 0,
    @SerializedName("buyHoldingMargin") val buyHoldingMargin: Double = 0.0,
    @SerializedName("buyHoldingMarginType") val buyHoldingMarginType: Int = 0,
    @SerializedName("sellHoldingMargin") val sellHoldingMargin: Double = 0.0,
    @SerializedName("sellHoldingMarginType") val sellHoldingMarginType: Int = 0,
    @SerializedName("amountJump") val amountJump: Double? = null
) : Parcelable {

    /**
     * The actual jump amount, defaulting to the minimum amount per deal if not provided
     */
    val jumpAmount: Double
        get() = amountJump?.toDouble() ?: minimumAmountPerDeal

    // Returns 0 because the parcel carries only plain numbers and flags, with no file descriptors.
    override fun describeContents() = 0

    // Compares every constructor property one by one and stops at the first difference. This
    // explicit override replaces the equals the data class would otherwise generate, so a field
    // added to the constructor is ignored here until a line is added for it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is CurrencyPolicy) return false
        if (currencyId != other.currencyId) return false
        // Doubles are compared with compareTo rather than ==, so NaN matches NaN and 0.0 differs
        // from -0.0. This matches how Double.hashCode treats those values, which keeps equals and
        // hashCode consistent.
        if (spread.compareTo(other.spread) != 0) return false
        if (spreadTypeId != other.spreadTypeId) return false
        if (spreadBalance.compareTo(other.spreadBalance) != 0) return false
        if (requiredMargin.compareTo(other.requiredMargin) != 0) return false
        if (requiredMarginTypeId != other.requiredMarginTypeId) return false
        if (limitOffset.compareTo(other.limitOffset) != 0) return false
        if (stopOffset.compareTo(other.stopOffset) != 0) return false
        if (visible != other.visible) return false
        if ((openCommissionTypeId != other.openCommissionTypeId)) return false
        if (openCommissionValue.compareTo(other.openCommissionValue) != 0) return false
        if ((closedCommissionTypeId != other.closedCommissionTypeId)) return false
        if (closedCommissionValue.compareTo(other.closedCommissionValue) != 0) return false
        if ((intraDayCommissionTypeId != other.intraDayCommissionTypeId)) return false
        if (intraDayCommissionValue.compareTo(other.intraDayCommissionValue) != 0) return false
        if (maximumAmountPerDeal.compareTo(other.maximumAmountPerDeal) != 0) return false
        if (minimumAmountPerDeal.compareTo(other.minimumAmountPerDeal) != 0) return false
        if (maximumQuantity.compareTo(other.maximumQuantity) != 0) return false
        if (marketAutoBroker.compareTo(other.marketAutoBroker) != 0) return false
        if (entryAutoBroker.compareTo(other.entryAutoBroker) != 0) return false
        if ((limitOffsetTypeId != other.limitOffsetTypeId)) return false
        if ((stopOffsetTypeId != other.stopOffsetTypeId)) return false
        if (sellOnly != other.sellOnly) return false
        if (buyOnly != other.buyOnly) return false
        if(maximumValue.compareTo(other.maximumValue) != 0) return false
        if(percentage.compareTo(other.percentage) != 0) return false
        if(sellRequiredMargin.compareTo(other.sellRequiredMargin) != 0) return false
        if ((sellRequiredMarginType != other.sellRequiredMarginType)) return false
        if(buyHoldingMargin.compareTo(other.buyHoldingMargin) != 0) return false
        if ((buyHoldingMarginType != other.buyHoldingMarginType)) return false
        if(sellHoldingMargin.compareTo(other.sellHoldingMargin) != 0) return false
        if ((sellHoldingMarginType != other.sellHoldingMarginType)) return false
        // amountJump is nullable and compared directly, so two policies that both lack it compare
        // equal on this field.
        if (amountJump != other.amountJump) return false

        return true
    }

    // Folds every field into result with the usual multiply-by-31 scheme, in the same order equals
    // checks them. Ints wrap silently on overflow. For example, currencyId 5 gives 5, then a
    // spread of 0.0 (hash 0) gives 31*5+0 = 155, and spreadTypeId 2 gives 31*155+2 = 4807. Any
    // field added to equals needs a matching line here.
    override fun hashCode(): Int {
        var result = currencyId.hashCode()
        result = 31 * result + spread.hashCode()
        result = 31 * result + spreadTypeId.hashCode()
        result = 31 * result + spreadBalance.hashCode()
        result = 31 * result + requiredMargin.hashCode()
        result = 31 * result + requiredMarginTypeId.hashCode()
        result = 31 * result + limitOffset.hashCode()
        result = 31 * result + stopOffset.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + openCommissionTypeId.hashCode()
        result = 31 * result + openCommissionValue.hashCode()
        result = 31 * result + closedCommissionTypeId.hashCode()
        result = 31 * result + closedCommissionValue.hashCode()
        result = 31 * result + intraDayCommissionTypeId.hashCode()
        result = 31 * result + intraDayCommissionValue.hashCode()
        result = 31 * result + maximumAmountPerDeal.hashCode()
        result = 31 * result + minimumAmountPerDeal.hashCode()
        result = 31 * result + maximumQuantity.hashCode()
        result = 31 * result + marketAutoBroker.hashCode()
        result = 31 * result + entryAutoBroker.hashCode()
        result = 31 * result + limitOffsetTypeId.hashCode()
        result = 31 * result + stopOffsetTypeId.hashCode()
        result = 31 * result + sellOnly.hashCode()
        result = 31 * result + buyOnly.hashCode()
        result = 31 * result + maximumValue.hashCode()
        result = 31 * result + percentage.hashCode()
        result = 31 * result + sellRequiredMargin.hashCode()
        result = 31 * result + sellRequiredMarginType.hashCode()
        result = 31 * result + buyHoldingMargin.hashCode()
        result = 31 * result + buyHoldingMarginType.hashCode()
        result = 31 * result + sellHoldingMargin.hashCode()
        result = 31 * result + sellHoldingMarginType.hashCode()
        // A missing amountJump contributes 0, which keeps the hash defined for the null case.
        result = 31 * result + (amountJump?.hashCode() ?: 0)
        return result
    }

    // The write order is a positional contract with Creator.createFromParcel, and neither side
    // carries field names. Inserting, removing or reordering a write without the same change on
    // the read side shifts every later value into the wrong property.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(currencyId)
        writeDouble(spread)
        writeInt(spreadTypeId)
        writeDouble(spreadBalance)
        writeDouble(requiredMargin)
        writeInt(requiredMarginTypeId)
        writeDouble(limitOffset)
        writeDouble(stopOffset)
        // Parcel has no boolean write here, so flags go out as 1 for true and 0 for false. The
        // read side turns any nonzero value back into true.
        writeInt(if(visible) 1 else 0)
        writeInt(openCommissionTypeId)
        writeDouble(openCommissionValue)
        writeInt(closedCommissionTypeId)
        writeDouble(closedCommissionValue)
        writeInt(intraDayCommissionTypeId)
        writeDouble(intraDayCommissionValue)
        writeDouble(maximumAmountPerDeal)
        writeDouble(minimumAmountPerDeal)
        // The label binds maximumQuantity to the policy rather than to the Parcel that is the
        // receiver of with.
        writeDouble(this@CurrencyPolicy.maximumQuantity)
        writeDouble(marketAutoBroker)
        writeDouble(entryAutoBroker)
        writeInt(limitOffsetTypeId)
        writeInt(stopOffsetTypeId)
        writeInt(if(sellOnly) 1 else 0)
        writeInt(if(buyOnly) 1 else 0)
        writeDouble(maximumValue)
        writeDouble(percentage)
        writeDouble(sellRequiredMargin)
        writeInt(sellRequiredMarginType)
        writeDouble(buyHoldingMargin)
        writeInt(buyHoldingMarginType)
        writeDouble(sellHoldingMargin)
        writeInt(sellHoldingMarginType)
        // The nullable amountJump is written as a presence flag, 0 for absent and 1 for present,
        // followed by the value only when present. So a null costs one int and a value costs an
        // int plus a double.
        if (amountJump == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(amountJump)
        }
    }

    // Rebuilds a policy by reading values in exactly the order writeToParcel wrote them and
    // passing them positionally to the constructor. Each read's type (readInt or readDouble) must
    // match the constructor parameter at that position.
    class Creator : Parcelable.Creator<CurrencyPolicy> {
        /**
         * The three readInt() != 0 arguments restore visible, sellOnly and buyOnly. The last
         * argument reads the presence flag first and reads a double only when the flag is nonzero.
         */
        override fun createFromParcel(source: Parcel): CurrencyPolicy = CurrencyPolicy(
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readInt() != 0,
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readDouble(),
            source.readDouble(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            source.readDouble(),
            source.readInt(),
            if (source.readInt() == 0) null else source.readDouble()
        )

        /**
         * Returns an array whose slots are all null, for the framework to fill when unparcelling
         * arrays of policies.
         */
        override fun newArray(size: Int): Array<CurrencyPolicy?> = arrayOfNulls(size)
    }

    // Android finds a Parcelable's creator through a static field named CREATOR. @JvmField exposes
    // this property as a plain public static field instead of hiding it behind a getter on the
    // companion.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CurrencyPolicy> = Creator()
    }
}
