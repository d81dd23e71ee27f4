/*
 * Holds one alert, mapped from JSON by Gson and passed between Android components as a Parcelable;
 * currency and itemType are worked out from currencyId and alertConditionType by the two setter
 * methods, which callers must run after loading.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcelable

import com.lanredor.arktrader.data.global.AlertType
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Alert(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("hitDate") var hitDate: String = "",
    @SerializedName("createdDate") var createdDate: String = "",
    @SerializedName("alertConditionType") val alertConditionType: Int = 0,
    @SerializedName("symbolType") val symbolType: Int = 0,
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("currencyId") var currencyId: Int = 0,
    @SerializedName("frequency") var frequency: Int = 0,
    @SerializedName("price") var price: Double = 0.0,
    var currency: Symbol = Symbol(),
    var itemType: AlertType = AlertType.TYPE_PRICE,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * Leaves the current currency unchanged when no symbol matches currencyId.
     */
    fun setCurrency() {
        SymbolsRepository.findSymbolById(
            currencyId
        )?.let {
            currency = it
        }
    }

    fun setAlertType() {
        // Zero or negative alertConditionType, including the default 0, gives TYPE_FREQ; for
        // example, 1 gives TYPE_PRICE.
        itemType = if (alertConditionType > 0) {
            AlertType.TYPE_PRICE
        } else {
            AlertType.TYPE_FREQ
        }
    }


}
