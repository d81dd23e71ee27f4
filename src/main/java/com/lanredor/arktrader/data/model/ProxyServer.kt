package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProxyServer(
    @SerializedName("name")
    val name: String?,
    @SerializedName("URL")
    val URL: String?,
    @Expose
    var selected: Boolean = false
) : Parcelable {

    /**
     * name and URL are nullable, so the strings are read without !!. selected travels as an int,
     * where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {

    }

    /**
     * The order must match the Parcel constructor: name, URL, then the selected flag as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(URL)
        dest.writeInt(if (selected) 1 else 0)
    }

    /** The URL and the selected flag under the names of the stored proxy (ProxyServerRealm). */
    val url: String
        get() = URL ?: ""
    val seleced: Boolean
        get() = selected

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProxyServer> {
        override fun createFromParcel(parcel: Parcel): ProxyServer {
            return ProxyServer(parcel)
        }

        override fun newArray(size: Int): Array<ProxyServer?> {
            return arrayOfNulls(size)
        }

    }

}
