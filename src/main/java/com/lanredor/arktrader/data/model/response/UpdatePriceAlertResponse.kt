/*
 * Holds the response to a price-alert update: a list of update forms, an HTTP status, a success
 * flag and a message, each under its Gson field name. It is Parcelable: writeToParcel flattens it,
 * and CREATOR rebuilds it through the private constructor, which must read the values in the same
 * order they were written.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

data class UpdatePriceAlertResponse(
    @SerializedName("data")
    val `data`: List<DataModel.UpdatePriceForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int= 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    /**
     * Reads the list size, the items, the status, the success flag and the message in the order
     * writeToParcel wrote them; any mismatch shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
        // size-prefixed list, each item written by its own writeToParcel
        parcel.readInt().let { size ->
            ArrayList<DataModel.UpdatePriceForm>(size).apply {
                repeat(size) {
                    add(DataModel.UpdatePriceForm.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(httpStatus)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the class's static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<UpdatePriceAlertResponse> {
        override fun createFromParcel(parcel: Parcel): UpdatePriceAlertResponse {
            return UpdatePriceAlertResponse(parcel)
        }

        override fun newArray(size: Int): Array<UpdatePriceAlertResponse?> {
            return arrayOfNulls(size)
        }
    }
}
