package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A reply with a list the app does not read (the currency types). Defaults describe a failed
 * reply.
 */
data class BaseArrayResponse(
    @SerializedName("data") val data: List<Any>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
