/*
 * Models the reply to deleting a frequency alert, whose data list holds DataModel.DeleteAlertForm
 * items. Gson decodes it, and it is passed between components as a Parcelable. Serialization
 * writes the count, items, httpStatus, success flag and message, and deserialization reads them
 * back in that same order.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class DeleteFreqAlertResponse(
    @SerializedName("data")
    val `data`: List<DataModel.DeleteAlertForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // list size, then each item without a null marker
            writeInt(data.size)
            data.forEach { it.writeToParcel(dest, flags) }
            writeInt(httpStatus)
            writeInt(if (success) 1 else 0)
            writeString(message)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeleteFreqAlertResponse> {
        /**
         * The !! on the message relies on writeToParcel always writing a non-null string, which
         * the non-null message type ensures.
         */
        override fun createFromParcel(parcel: Parcel): DeleteFreqAlertResponse =
            DeleteFreqAlertResponse(
                parcel.run {
                    val size = readInt()
                    val list = ArrayList<DataModel.DeleteAlertForm>(size)
                    repeat(size) { list.add(DataModel.DeleteAlertForm.CREATOR.createFromParcel(this)) }
                    list
                },
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<DeleteFreqAlertResponse?> = arrayOfNulls(size)
    }
}
