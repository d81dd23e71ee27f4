/*
 * Packs a loan reply, a list of CreditLoan items with httpStatus, success and message, into a
 * Parcel and restores it. Both directions use one shared order of count, items, status, flag and
 * message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.CreditLoan
import com.google.gson.annotations.SerializedName

data class GetLoanResponse(
    @SerializedName("data")
    val data: List<CreditLoan>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(httpStatus)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    /**
     * Returning 0 marks the contents as holding no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetLoanResponse> {
        override fun createFromParcel(parcel: Parcel): GetLoanResponse {
            val size = parcel.readInt()
            val list = ArrayList<CreditLoan>(size)
            for (i in 0 until size) {
                list.add(CreditLoan.CREATOR.createFromParcel(parcel))
            }
            return GetLoanResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * Android uses this to allocate arrays of this type, with every slot starting as null,
         * when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<GetLoanResponse?> {
            return arrayOfNulls(size)
        }
    }
}
