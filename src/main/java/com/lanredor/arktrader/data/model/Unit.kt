/*
 * Holds a unit's name, factor and id, all nullable, read by Gson and passed as a Parcelable. The
 * nullable Double and Int are each written as an int presence flag, followed by the value only
 * when it is present.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Unit(
    @SerializedName("unitName")
    var unitName: String? = null,
    @SerializedName("unitFactor")
    var unitFactor: Double? = null,
    @SerializedName("unitId")
    var unitId: Int? = null
) : Parcelable {

    /**
     * Each flag is read before its value, and a zero flag yields null and reads nothing more. For
     * example, a null factor consumes one int, while a set factor consumes an int and then a
     * double.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unitName)
        if (unitFactor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(unitFactor!!)
        }
        if (unitId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(unitId!!)
        }
    }

    override fun describeContents() = 0

    /**
     * The name is fully qualified so the type is not taken for kotlin.Unit.
     */
    companion object CREATOR : Parcelable.Creator<com.lanredor.arktrader.data.model.Unit> {
        override fun createFromParcel(parcel: Parcel) = com.lanredor.arktrader.data.model.Unit(parcel)

        override fun newArray(size: Int): Array<com.lanredor.arktrader.data.model.Unit?> {
            return arrayOfNulls(size)
        }

    }

}
