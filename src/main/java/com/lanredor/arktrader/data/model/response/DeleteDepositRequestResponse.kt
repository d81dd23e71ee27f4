/*
 * Represents the reply to deleting a deposit request: Gson fills the fields from JSON keys, and
 * the Parcelable methods copy them through a Parcel between Android components. Reading must
 * follow the write sequence exactly, or every later field would be read from the wrong offset.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class DeleteDepositRequestResponse(
    @SerializedName("data")
    val `data`: List<DataModel.DeleteDepositRequestResponseForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // list size, then each item without a null marker
            writeInt(data.size)
            // Each form writes its own fields, and the reader below pairs this with the form's
            // CREATOR, so both sides agree there is no per-item null flag.
            data.forEach { it.writeToParcel(dest, flags) }
            writeInt(httpStatus)
            writeInt(if (success) 1 else 0)
            writeString(message)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeleteDepositRequestResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteDepositRequestResponse =
            DeleteDepositRequestResponse(
                parcel.run {
                    val size = readInt()
                    // Capacity is preset to the written count, and a count of 0 gives an empty
                    // list and skips the loop.
                    val list = ArrayList<DataModel.DeleteDepositRequestResponseForm>(size)
                    repeat(size) {
                        list.add(DataModel.DeleteDepositRequestResponseForm.CREATOR.createFromParcel(this))
                    }
                    list
                },
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<DeleteDepositRequestResponse?> =
            arrayOfNulls(size)
    }
}
