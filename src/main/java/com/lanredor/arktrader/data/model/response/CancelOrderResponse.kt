package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to cancelling pending or stop-loss/take-profit orders. Defaults describe a failed reply.
 */
data class CancelOrderResponse(
    @SerializedName("data") val data: Any? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
