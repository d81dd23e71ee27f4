/*
 * Holds a server reply whose payload is a list of Symbol records, with Gson mapping the JSON keys
 * onto the fields, and copies it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order: count, items, status, success
 * flag, message. For example, two symbols with status 200 give 2, both symbols, 200, 1, then the
 * message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Symbol
import com.google.gson.annotations.SerializedName

data class GetSymbolsResponse(
    @SerializedName("data")
    val data: List<Symbol>,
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
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSymbolsResponse> {
        override fun createFromParcel(parcel: Parcel): GetSymbolsResponse {
            val size = parcel.readInt()
            val list = ArrayList<Symbol>(size)
            var i = 0
            // A count of 0 skips the loop and gives an empty list, and each pass reads one Symbol
            // straight from the parcel.
            while (i != size) {
                list.add(Symbol.CREATOR.createFromParcel(parcel))
                i++
            }
            return GetSymbolsResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetSymbolsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
