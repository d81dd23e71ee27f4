package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.CurrencyPolicy
import com.google.gson.annotations.SerializedName

/** The currency policies of the account's policy group. Defaults describe a failed reply. */
data class CurrencyPolicyResponse(
    @SerializedName("data") val data: List<CurrencyPolicy>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
