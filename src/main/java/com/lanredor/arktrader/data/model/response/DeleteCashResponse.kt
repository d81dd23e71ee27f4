/*
 * Holds the reply to a cash deletion: Gson fills each field from the JSON key named in its
 * @SerializedName, and the Parcelable methods flatten it into an Android Parcel. writeToParcel and
 * createFromParcel must keep one order: item count, items, httpStatus, success, message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class DeleteCashResponse(
    @SerializedName("data")
    val `data`: List<DataModel.DeleteCashResponseForm>,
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
            data.forEach { it.writeToParcel(dest, flags) }
            writeInt(httpStatus)
            // The Boolean is stored as an int, and on read any nonzero value becomes true.
            writeInt(if (success) 1 else 0)
            writeString(message)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeleteCashResponse> {
        /**
         * Constructor arguments are evaluated left to right, so the list block reads its bytes
         * before httpStatus is read. For example, a written count of 2 makes it read exactly two
         * forms.
         */
        override fun createFromParcel(parcel: Parcel): DeleteCashResponse = DeleteCashResponse(
            parcel.run {
                val size = readInt()
                val list = ArrayList<DataModel.DeleteCashResponseForm>(size)
                repeat(size) { list.add(DataModel.DeleteCashResponseForm.CREATOR.createFromParcel(this)) }
                list
            },
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<DeleteCashResponse?> = arrayOfNulls(size)
    }
}
