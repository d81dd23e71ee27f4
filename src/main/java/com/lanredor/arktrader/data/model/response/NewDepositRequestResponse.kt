package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/** Outcome of each deposit request in the request. Defaults describe a failed reply. */
data class NewDepositRequestResponse(
    @SerializedName("data") val data: List<DataModel.DepositRequestForm>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
