/*
 * Wraps a user profile form with the server's status code, success flag and message for transport
 * in an Android Parcel. The profile goes first, then status, the flag as 1 or 0, then message. The
 * private constructor reads them back in that same order, so changing one side means changing the
 * other.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import java.net.HttpURLConnection

/**
 * The defaults describe a failed reply: status 403 and success false unless the caller supplies
 * them.
 */
data class GetProfileInfoResponse(
    @SerializedName("data")
    val data: DataModel.UserProfileForm,
    @SerializedName("httpStatus")
    val httpStatus: Int = HttpURLConnection.HTTP_FORBIDDEN,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    /**
     * readString()!! throws when the message comes back null.
     */
    private constructor(parcel: Parcel): this(
        DataModel.UserProfileForm.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt()!=0,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
        dest.writeInt(httpStatus)
        dest.writeInt((if(success) 1 else 0))
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<GetProfileInfoResponse> {

        override fun createFromParcel(source: Parcel): GetProfileInfoResponse {
            return GetProfileInfoResponse(source)
        }

        override fun newArray(size: Int): Array<out GetProfileInfoResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetProfileInfoResponse> = Creator()
    }
}
