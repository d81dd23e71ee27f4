package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/** Outcome of each close in the request. Defaults describe a failed reply. */
data class CloseMarketResponse(
    @SerializedName("data") val data: List<DataModel.CloseMarketForm>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
