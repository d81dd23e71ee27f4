/*
 * Holds a news entry (description, title, publication date) that Gson fills from JSON and that
 * travels between Android components as a Parcelable. writeToParcel writes the three strings in
 * the same order that the Parcel constructor reads them.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class News(
    @SerializedName("description")
    val description: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("pubDate")
    val pubDate: String = ""
) : Parcelable {

    /**
     * The reads use !!, so a null string in the parcel throws. writeToParcel never writes null
     * because all three fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(pubDate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<News> {

        override fun createFromParcel(parcel: Parcel): News {
            return News(parcel)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }

    }

}
