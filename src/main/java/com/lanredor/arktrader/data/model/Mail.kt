/*
 * Represents a mail message that Gson maps from JSON, taking mailBody from the "body" key. It can
 * be passed between Android components as a Parcelable, and its CREATOR reads the fields in the
 * order that writeToParcel writes them.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Mail(@SerializedName("mailId") val mailId: Int = 0,
           @SerializedName("mailSubject") val mailSubject: String = "",
           @SerializedName("senderUsername") val senderUsername: String = "",
           @SerializedName("mailDate") val mailDate: String = "",
           @SerializedName("mailRead") var mailRead: Boolean = false,
           @SerializedName("body") var mailBody: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mailId)
        parcel.writeString(mailSubject)
        parcel.writeString(senderUsername)
        parcel.writeString(mailDate)
        // The mailRead flag is written as 1 or 0 between mailDate and mailBody, so
        // createFromParcel must read it at that position.
        parcel.writeInt(if (mailRead) 1 else 0)
        parcel.writeString(mailBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Mail> {
        override fun createFromParcel(parcel: Parcel): Mail {
            // The !! assertions hold for parcels written by writeToParcel, since every string
            // field is non-null.
            return Mail(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Mail?> {
            return arrayOfNulls(size)
        }
    }
}
