/*
 * Wraps a server reply whose payload is a list of Trade records, mapped from JSON by Gson, and
 * copies it through an Android Parcel. A parcel carries no field names, so the reader must take
 * values in exactly the order the writer puts them in, and a new field means changing both methods
 * in step.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Trade
import com.google.gson.annotations.SerializedName

data class GetTradesResponse(
    @SerializedName("data")
    val data: List<Trade>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count, then each item's own fields without null markers
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(httpStatus)
        // Success is stored as 1 or 0, and the reader counts any nonzero int as true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTradesResponse> {
        override fun createFromParcel(parcel: Parcel): GetTradesResponse {
            val size = parcel.readInt()
            // A negative count makes this ArrayList constructor throw before any Trade is read.
            val list = ArrayList<Trade>(size)
            var i = 0
            while (i != size) {
                list.add(Trade.CREATOR.createFromParcel(parcel))
                i++
            }
            return GetTradesResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetTradesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
