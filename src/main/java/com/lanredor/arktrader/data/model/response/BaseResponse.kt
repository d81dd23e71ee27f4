package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A reply whose data the app does not read; message is what it shows. Defaults describe a failed
 * reply.
 */
data class BaseResponse(
    @SerializedName("data") val data: Any? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
