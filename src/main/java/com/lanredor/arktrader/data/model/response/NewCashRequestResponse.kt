/*
 * Wraps a server reply that lists DataModel.CashRequestForm entries, mapped from JSON by Gson, and
 * copies it through an Android Parcel. The writer puts out the item count, each form's own fields,
 * then the status, success flag and message, and the reader takes them in that same order. For
 * example, one form with status 201 is laid out as 1, the form, 201, 1, then the message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/**
 * The defaults of 403, false and an empty message apply when the constructor is called without
 * those arguments.
 */
data class NewCashRequestResponse(
    @SerializedName("data")
    val data: List<DataModel.CashRequestForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count, then each item's own fields without null markers
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(httpStatus)
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewCashRequestResponse> {
        override fun createFromParcel(parcel: Parcel): NewCashRequestResponse {
            val size = parcel.readInt()
            val list = ArrayList<DataModel.CashRequestForm>(size)
            var i = 0
            while (i != size) {
                list.add(DataModel.CashRequestForm.CREATOR.createFromParcel(parcel))
                i++
            }
            return NewCashRequestResponse(
                list,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NewCashRequestResponse?> {
            return arrayOfNulls(size)
        }
    }
}
