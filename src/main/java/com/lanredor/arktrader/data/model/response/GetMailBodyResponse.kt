/*
 * Wraps one mail body with the server's status code, success flag and message so it can travel in
 * an Android Parcel. writeToParcel stores the body, status, flag and message in that order, and
 * the private constructor reads them back in the same order, so both must change together.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.MailBody
import com.google.gson.annotations.SerializedName
import java.net.HttpURLConnection

data class GetMailBodyResponse(
    @SerializedName("data")
    val data: MailBody,
    @SerializedName("httpStatus")
    val httpStatus: Int = HttpURLConnection.HTTP_FORBIDDEN,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    /**
     * readString()!! throws if the stored message reads back as null.
     */
    private constructor(parcel: Parcel): this(
        MailBody.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt()!=0,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
        dest.writeInt(httpStatus)
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt((if(success) 1 else 0))
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<GetMailBodyResponse> {

        override fun createFromParcel(source: Parcel): GetMailBodyResponse {
            return GetMailBodyResponse(source)
        }

        override fun newArray(size: Int): Array<out GetMailBodyResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetMailBodyResponse> = Creator()
    }
}
