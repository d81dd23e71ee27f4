/*
 * Wraps a GenericPolicy payload with the reply's status code, success flag and message. It writes
 * and reads them through a Parcel in the fixed order payload, httpStatus, success, message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.GenericPolicy
import com.google.gson.annotations.SerializedName

data class GenericPolicyResponse(
    @SerializedName("data") val data: GenericPolicy,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The payload goes first with no null marker, so createFromParcel must decode it before
        // the three trailing fields.
        data.writeToParcel(parcel, flags)
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenericPolicyResponse> {
        override fun createFromParcel(parcel: Parcel): GenericPolicyResponse {
            // The arguments are evaluated left to right, which matches the write order. The int 0
            // becomes false and the !! throws on a null message.
            return GenericPolicyResponse(GenericPolicy.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt() != 0, parcel.readString()!! )
        }

        override fun newArray(size: Int): Array<GenericPolicyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
