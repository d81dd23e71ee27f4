package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/** Reply to a cart checkout. Defaults describe a failed reply. */
data class CheckoutResponse(
    @SerializedName("data") val data: Any? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
