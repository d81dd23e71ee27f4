/*
 * Carries a server reply holding a list of price alert forms plus HTTP status, success flag and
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

data class NewPriceAlertResponse(

   @SerializedName("data") val data: List<DataModel.PriceAlertForm>,
   @SerializedName("httpStatus") val httpStatus: Int = 403,
   @SerializedName("success") val success: Boolean = false,
   @SerializedName("message") val message: String = ""

): Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each form writes itself with no count of its own, so this count tells the reader how
        // many to read back.
        parcel.writeInt(data.size)
       data.forEach {
         it.writeToParcel(parcel, flags)
       }
       parcel.writeInt(httpStatus)
       parcel.writeInt(if (success)1 else 0)
       parcel.writeString(message)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<NewPriceAlertResponse> = Creator()
    }


    class Creator: Parcelable.Creator<NewPriceAlertResponse> {
      override fun createFromParcel(parcel: Parcel): NewPriceAlertResponse {
       val size = parcel.readInt()
       val data = ArrayList<DataModel.PriceAlertForm>(size)
       for (i in 0 until size) {
         data.add(DataModel.PriceAlertForm.CREATOR.createFromParcel(parcel))
       }
       val httpStatus = parcel.readInt()
       // Any nonzero int is read as true, matching the 1 written for true.
       val success = parcel.readInt()!=0
        val message = parcel.readString()
        return NewPriceAlertResponse(data,httpStatus,success,message!!)
      }

      override fun newArray(size: Int): Array<NewPriceAlertResponse?> {
        return arrayOfNulls(size)
      }

    }

}
