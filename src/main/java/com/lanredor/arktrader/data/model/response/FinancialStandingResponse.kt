/*
 * Wraps a FinancialStanding payload with the reply's status code, success flag and message. It
 * writes and reads them through a Parcel in one fixed order: payload, httpStatus, success,
 * message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.FinancialStanding
import com.google.gson.annotations.SerializedName

data class FinancialStandingResponse(
    @SerializedName("data") val data: FinancialStanding,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The payload is written inline with no null marker, so the reader must run
        // FinancialStanding's creator before reading anything else.
        data.writeToParcel(parcel, flags)
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FinancialStandingResponse> {
        override fun createFromParcel(parcel: Parcel): FinancialStandingResponse {
            // Kotlin evaluates these arguments left to right, so the reads follow the written
            // order. A null message makes !! throw.
            return FinancialStandingResponse(FinancialStanding.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt() != 0, parcel.readString()!! )
        }

        override fun newArray(size: Int): Array<FinancialStandingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
