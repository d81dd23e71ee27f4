/*
 * Holds a list of Branch entries with a reply status, success flag and message, and parcels them
 * by hand. Write order is count, each branch, httpStatus, success as an int, and message.
 * createFromParcel reads them back in that exact sequence.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Branch
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class GetBranchesResponse(
    @SerializedName("data") val data: List<Branch>,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Parcelable {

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

    companion object CREATOR : Parcelable.Creator<GetBranchesResponse> {
        override fun createFromParcel(parcel: Parcel): GetBranchesResponse {
            val size = parcel.readInt()
            var l = mutableListOf<Branch>()
            for (i in 0 until size) {
                // Each element is decoded by Branch's own creator from parcelableCreator. A size
                // of 0 skips the loop and yields an empty list.
                l.add(parcelableCreator<Branch>().createFromParcel(parcel))
            }

            // The arguments run left to right after the loop, so they read httpStatus, success and
            // message in write order. A null message makes !! throw.
            return GetBranchesResponse(l, parcel.readInt(), parcel.readInt() != 0, parcel.readString()!! )
        }

        override fun newArray(size: Int): Array<GetBranchesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
