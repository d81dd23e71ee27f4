/*
 * Carries a list of souk items with the server's status code, success flag and message across an
 * Android Parcel. Writing emits a count, each item, then status, flag and message. The private
 * constructor consumes the same sequence, so the two must stay in step, and CREATOR is the hook
 * Android uses to rebuild instances.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.SoukItem
import com.google.gson.annotations.SerializedName
import java.net.HttpURLConnection
import java.util.ArrayList

data class GetSoukItemsResponse(
    @SerializedName("data")
    val data: List<SoukItem>,
    @SerializedName("httpStatus")
    val httpStatus: Int = HttpURLConnection.HTTP_FORBIDDEN,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    /**
     * Reads the count and calls SoukItem.CREATOR that many times; with count 3 it reads three
     * items, then httpStatus, then the flag.
     */
    private constructor(parcel: Parcel): this(
        ArrayList<SoukItem>().also { array ->
            parcel.readInt().let { count ->
                var done = 0
                while(done!=count) {
                    array.add(SoukItem.CREATOR.createFromParcel(parcel))
                    ++done
                }
            }
        },
        parcel.readInt(),
        parcel.readInt()!=0,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count first, then each item
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(httpStatus)
        // The success flag is stored as 1 or 0, and reading maps any nonzero value to true.
        dest.writeInt((if(success) 1 else 0))
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<GetSoukItemsResponse> {

        override fun createFromParcel(source: Parcel): GetSoukItemsResponse {
            return GetSoukItemsResponse(source)
        }

        override fun newArray(size: Int): Array<out GetSoukItemsResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSoukItemsResponse> = Creator()
    }
}
