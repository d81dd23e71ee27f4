/*
 * Wraps a server reply that lists User records, mapped from JSON by Gson, and moves it through an
 * Android Parcel. Each User is written by its own writeToParcel and read back by User.CREATOR with
 * no null marker, so every list element must be non-null and the two Parcelable implementations
 * must agree on layout.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.User
import com.google.gson.annotations.SerializedName

data class GetUserResponse(
    @SerializedName("data")
    val data: List<User>,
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

    companion object CREATOR : Parcelable.Creator<GetUserResponse> {
        override fun createFromParcel(parcel: Parcel): GetUserResponse {
            val size = parcel.readInt()
            // The stored count sizes the list up front, and the loop below then reads exactly that
            // many Users.
            val list = ArrayList<User>(size)
            var i = 0
            while (i != size) {
                list.add(User.CREATOR.createFromParcel(parcel))
                i++
            }
            // The status, flag and message follow the list, and a null message read back throws
            // through the !! assertion.
            return GetUserResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetUserResponse?> {
            return arrayOfNulls(size)
        }
    }
}
