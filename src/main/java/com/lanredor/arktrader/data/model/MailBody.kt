/*
 * Carries a mail's id and body, mapped from JSON keys by Gson and sent between Android components
 * as a Parcelable.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MailBody(
    @SerializedName("mailId")
    val mailId: Int = 0,
    @SerializedName("mailBody")
    val mailBody: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MailBody> {
        override fun createFromParcel(parcel: Parcel): MailBody {
            // Reads in writeToParcel's int-then-string order; the !! throws if the string read
            // back is null.
            return MailBody(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MailBody?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mailId)
        dest.writeString(mailBody)
    }

    override fun describeContents(): Int {
        return 0
    }
}
