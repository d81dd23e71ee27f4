package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/** Outcome of each stop-loss/take-profit order in the request. Defaults describe a failed reply. */
data class CreateSltpResponse(
    @SerializedName("data") val data: List<DataModel.SltpOrderForm>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
