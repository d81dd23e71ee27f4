package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/** Outcome of each pending order in the request. Defaults describe a failed reply. */
data class NewEntryResponse(
    @SerializedName("data") val data: List<DataModel.EntryOrderForm>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
