/*
 * Holds a reply listing DepositRequest records alongside httpStatus, success and message, and
 * flattens it into a Parcel for Android to pass around. writeToParcel emits the list size, each
 * record, then the scalars. createFromParcel rebuilds the object by reading the same fields in the
 * same order.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DepositRequest
import com.google.gson.annotations.SerializedName

/**
 * The defaults of status 403, success false and an empty message apply only when a caller omits
 * these constructor arguments.
 */
data class GetDepositRequestResponse(
    @SerializedName("data")
    val data: List<DepositRequest>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetDepositRequestResponse> {
        override fun createFromParcel(parcel: Parcel): GetDepositRequestResponse {
            val size = parcel.readInt()
            // The list is presized to the count that was read, and the loop then reads exactly
            // that many records before the scalar fields.
            val list = ArrayList<DepositRequest>(size)
            for (i in 0 until size) {
                list.add(DepositRequest.CREATOR.createFromParcel(parcel))
            }
            return GetDepositRequestResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetDepositRequestResponse?> {
            return arrayOfNulls(size)
        }
    }
}
