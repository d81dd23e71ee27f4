package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to creating, updating or deleting mail; a non-null data means done. Defaults describe a
 * failed reply.
 */
data class NewMailResponse(
    @SerializedName("data") val data: Any? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
