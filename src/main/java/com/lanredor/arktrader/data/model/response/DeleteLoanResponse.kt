/*
 * Carries the server reply for a loan deletion: Gson maps the JSON keys onto the fields, and the
 * Parcelable implementation lets the object be placed in an Intent or Bundle. The write and read
 * paths share one field order, and both must keep it.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class DeleteLoanResponse(
    @SerializedName("data")
    val `data`: List<DataModel.DeleteLoanResponseForm>,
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
            // True becomes 1 and false becomes 0, and createFromParcel treats any nonzero int as
            // true.
            writeInt(if (success) 1 else 0)
            writeString(message)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeleteLoanResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteLoanResponse = DeleteLoanResponse(
            parcel.run {
                val size = readInt()
                val list = ArrayList<DataModel.DeleteLoanResponseForm>(size)
                repeat(size) { list.add(DataModel.DeleteLoanResponseForm.CREATOR.createFromParcel(this)) }
                list
            },
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        /**
         * The framework uses this to allocate typed arrays, and each slot starts as null until it
         * is filled.
         */
        override fun newArray(size: Int): Array<DeleteLoanResponse?> = arrayOfNulls(size)
    }
}
