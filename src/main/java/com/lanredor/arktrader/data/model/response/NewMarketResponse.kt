/*
 * Carries a server reply holding a list of market forms plus HTTP status, success flag and
 * message, mapped from JSON keys by Gson and passable between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must use the same order: count, forms, status, flag,
 * message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NewMarketResponse(@SerializedName("data") val data: List<DataModel.MarketForm>,
@SerializedName("httpStatus") val httpStatus: Int = 403,
@SerializedName("success") val success: Boolean = false,
@SerializedName("message") val message: String = ""
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The count comes first so the reader knows how many forms follow, e.g. 2 then two form
      // records.
      parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(httpStatus)
        // The flag is stored as 1 or 0.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
    }

    class Creator:Parcelable.Creator<NewMarketResponse> {
        override fun createFromParcel(parcel: Parcel): NewMarketResponse {
            val size = parcel.readInt()
            val data = ArrayList<DataModel.MarketForm>(size)
            for (i in 0 until size) {
                data.add(DataModel.MarketForm.CREATOR.createFromParcel(parcel))
            }
            val httpStatus = parcel.readInt()
            val success = parcel.readInt() != 0
            val message = parcel.readString()
         return NewMarketResponse(data,httpStatus,success,message!!)
        }

        override fun newArray(size: Int): Array<NewMarketResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object
    {
        // JvmField exposes CREATOR as a static field, which Android needs to rebuild the object
        // from a Parcel.
        @JvmField
        val CREATOR: Parcelable.Creator<NewMarketResponse> = Creator()
    }


}
