/*
 * Carries a list of price alerts with the server's status code, success flag and message, and
 * moves it through an Android Parcel. writeToParcel emits a count, each alert, then status, flag
 * and message, and the private constructor reads them in that order, so both must change together.
 * Alerts are rebuilt with kotlinx.parcelize's parcelableCreator rather than a named CREATOR field.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.model.Alert
import com.google.gson.annotations.SerializedName
import java.net.HttpURLConnection
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class GetPriceAlertsResponse(
    @SerializedName("data")
    val data: List<Alert>,
    @SerializedName("httpStatus")
    val httpStatus: Int = HttpURLConnection.HTTP_FORBIDDEN,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
): Parcelable {
    /**
     * Loops exactly count times; a count of 0 leaves the list empty and moves straight on to
     * httpStatus.
     */
    private constructor(parcel: Parcel): this(
        ArrayList<Alert>().also { array ->
            parcel.readInt().let { count ->
                var done = 0
                while(done!=count) {
                    // parcelableCreator is evaluated on every pass of the loop and returns Alert's
                    // Parcelable creator, which consumes one alert's data.
                    array.add(parcelableCreator<Alert>().createFromParcel(parcel))
                    ++done
                }
            }
        },
        parcel.readInt(),
        parcel.readInt()!=0,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count first, then each item
        dest.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(httpStatus)
        dest.writeInt((if(success) 1 else 0))
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<GetPriceAlertsResponse> {

        override fun createFromParcel(source: Parcel): GetPriceAlertsResponse {
            return GetPriceAlertsResponse(source)
        }

        override fun newArray(size: Int): Array<out GetPriceAlertsResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetPriceAlertsResponse> = Creator()
    }
}
