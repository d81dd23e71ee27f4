/*
 * Holds a list of Bank entries together with a reply status, success flag and message, and parcels
 * them by hand. The writer emits the count, then each bank, then the trailing fields. The creator
 * reads the count, rebuilds that many banks, then reads the same trailing fields.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Bank
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class GetBanksResponse(
    @SerializedName("data") val data: List<Bank>,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List is written as its size followed by each element
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        // Returning 0 marks no file descriptors in the contents.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBanksResponse> {
        override fun createFromParcel(parcel: Parcel): GetBanksResponse {
            val size = parcel.readInt()
            var l = mutableListOf<Bank>()
            for (i in 0 until size) {
                // parcelableCreator returns Bank's Parcelable creator. Each element must consume
                // exactly the bytes Bank.writeToParcel produced, or every later field is misread.
                l.add(parcelableCreator<Bank>().createFromParcel(parcel))
            }

            // For a written size of 3, three banks are read first, and then httpStatus, the 1/0
            // success int and the message follow in that order.
            return GetBanksResponse(
                l,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetBanksResponse?> {
            return arrayOfNulls(size)
        }
    }


}
