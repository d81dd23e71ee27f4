/*
 * Wraps a chart reply, a list of Candle values with status, success flag and message, so it can be
 * passed as a Parcelable. The writer and CREATOR share one fixed layout: the item count, the
 * candles, then status, flag and message. Each side depends on the other keeping this sequence.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Candle
import com.google.gson.annotations.SerializedName

data class GetChartResponse(
    @SerializedName("data")
    val data: List<Candle>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        // With two candles the parcel holds 2, both candle bodies, and then this status, the flag
        // and the message.
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetChartResponse> {
        override fun createFromParcel(parcel: Parcel): GetChartResponse {
            val size = parcel.readInt()
            val list = ArrayList<Candle>(size)
            for (i in 0 until size) {
                // Each Candle must read exactly what its own writeToParcel wrote, or the status,
                // flag and message reads that follow would start at the wrong position.
                list.add(Candle.CREATOR.createFromParcel(parcel))
            }
            return GetChartResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetChartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
