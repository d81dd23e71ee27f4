/*
 * Carries a delete-price-alert reply (a list of DataModel.DeleteAlertForm plus status code,
 * success flag and message) and moves it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: list, httpStatus, success, message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class DeletePriceAlertResponse(
    @SerializedName("data") val data: List<DataModel.DeleteAlertForm>,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List is written as its size followed by each element
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(httpStatus)
        // The Boolean is written as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeletePriceAlertResponse> {
        override fun createFromParcel(parcel: Parcel): DeletePriceAlertResponse {
            val size = parcel.readInt()
            var l = mutableListOf<DataModel.DeleteAlertForm>()
            // If the written size was 2, this reads two forms back to back and leaves the parcel
            // at httpStatus. A size of 0 gives an empty list.
            for (i in 0 until size) {
                l.add(DataModel.DeleteAlertForm.CREATOR.createFromParcel(parcel))
            }

            return DeletePriceAlertResponse(
                l,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeletePriceAlertResponse?> {
            return arrayOfNulls(size)
        }
    }
}
