/*
 * Represents a reply with a list of History entries and the usual httpStatus, success and message
 * fields, made Parcelable by hand. Serialization writes a length-prefixed list followed by the
 * three scalars. The CREATOR reads that layout back in the same sequence.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.History
import com.google.gson.annotations.SerializedName

data class GetHistoryResponse(
    @SerializedName("data")
    val data: List<History>,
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
        // A true success is written as 1; for example, a reply with success true and status 200
        // ends with the ints 200 and 1 and then the message.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): GetHistoryResponse {
            // This size tells the loop how many History entries come before the status field.
            val size = parcel.readInt()
            val list = ArrayList<History>(size)
            for (i in 0 until size) {
                list.add(History.CREATOR.createFromParcel(parcel))
            }
            return GetHistoryResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
