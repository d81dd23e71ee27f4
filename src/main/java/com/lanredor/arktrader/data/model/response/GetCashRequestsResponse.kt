/*
 * Carries a server reply holding a list of CashRequest records plus an HTTP status, a success flag
 * and a message, and lets it travel between Android components as a Parcelable. writeToParcel lays
 * out the list length, each item, then the three scalar fields, and CREATOR.createFromParcel reads
 * them back in that same order, so the two methods must always change together.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.CashRequest
import com.google.gson.annotations.SerializedName

data class GetCashRequestsResponse(
    @SerializedName("data")
    val data: List<CashRequest>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items to pull before it reaches
        // httpStatus; an empty list writes only a 0.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(httpStatus)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader turns any
        // nonzero value back into true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCashRequestsResponse> {
        override fun createFromParcel(parcel: Parcel): GetCashRequestsResponse {
            val size = parcel.readInt()
            val list = ArrayList<CashRequest>(size)
            for (i in 0 until size) {
                list.add(CashRequest.CREATOR.createFromParcel(parcel))
            }
            return GetCashRequestsResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetCashRequestsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
