/*
 * Holds a set of policy settings that Gson fills from JSON by the serialized names and that can be
 * passed between Android components as a Parcelable. writeToParcel flattens all seventeen fields
 * in a fixed order, and the CREATOR companion rebuilds an instance by reading them back in that
 * same order through the primary constructor.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a policy built with no arguments has liquidationPoint 1.0, the
 * five flags before statementHeader set to true, enableESouq false, empty strings, zero ids and
 * gmtOffset as the text "0.0".
 */
data class GenericPolicy (@SerializedName("liquidationPoint") val liquidationPoint: Double = 1.0,
                          @SerializedName("enableHedging") val enableHedging: Boolean = true,
                          @SerializedName("dailyStatement") val dailyStatement: Boolean = true,
                          @SerializedName("weeklyStatement") val weeklyStatement: Boolean = true,
                          @SerializedName("monthlyStatement") val monthlyStatement: Boolean = true,
                          @SerializedName("autoLiquidation") val autoLiquidation: Boolean = true,
                          @SerializedName("statementHeader") val statementHeader: String = "",
                          @SerializedName("statementFooter") val statementFooter: String = "",
                          @SerializedName("marginCallValue") val marginCallValue: Double = 0.0,
                          @SerializedName("liquidationTypeId") val liquidationTypeId: Int = 0,
                          @SerializedName("hedgeCalculationTypeId") val hedgeCalculationTypeId: Int = 0,
                          @SerializedName("marginCallTypeId") val marginCallTypeId: Int = 0,
                          @SerializedName("calculateOpenCommissionTypeId") val calculateOpenCommissionTypeId: Int = 0,
                          @SerializedName("calculateCloseCommissionTypeId") val calculateCloseCommissionTypeId: Int = 0,
                          @SerializedName("slideNews") val slideNews: String = "",
                          @SerializedName("gmtOffset") val gmtOffset: String = "0.0",
                          @SerializedName("enableESouq") val enableESouq: Boolean = false) : Parcelable {
    // The write order is the parcel format: the reads in createFromParcel must match it field by
    // field, so adding, removing or reordering a field here without the same change there shifts
    // every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(liquidationPoint)
        // Each flag is written as an Int, 1 for true and 0 for false, and is read back as true for
        // any non-zero value.
        parcel.writeInt(if (enableHedging) 1 else 0)
        parcel.writeInt(if (dailyStatement) 1 else 0)
        parcel.writeInt(if (weeklyStatement) 1 else 0)
        parcel.writeInt(if (monthlyStatement) 1 else 0)
        parcel.writeInt(if (autoLiquidation) 1 else 0)
        parcel.writeString(statementHeader)
        parcel.writeString(statementFooter)
        parcel.writeDouble(marginCallValue)
        parcel.writeInt(liquidationTypeId)
        parcel.writeInt(hedgeCalculationTypeId)
        parcel.writeInt(marginCallTypeId)
        parcel.writeInt(calculateOpenCommissionTypeId)
        parcel.writeInt(calculateCloseCommissionTypeId)
        parcel.writeString(slideNews)
        parcel.writeString(gmtOffset)
        parcel.writeInt(if (enableESouq) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GenericPolicy> {
        override fun createFromParcel(parcel: Parcel): GenericPolicy {
            // Arguments are read by position in the constructor's parameter order, which matches
            // the write order. The !! on each readString holds for parcels written by
            // writeToParcel, because every string field is non-null.
            return GenericPolicy(parcel.readDouble(), parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!,
                parcel.readString()!!, parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<GenericPolicy?> = arrayOfNulls(size)
    }
}
