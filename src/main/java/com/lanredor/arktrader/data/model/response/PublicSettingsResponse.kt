/*
 * Wraps settings entries with a message, a status and a success flag; the defaults give Gson a
 * no-argument constructor, so an absent data key yields an empty list.
 */
package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

data class PublicSettingsResponse(
    @SerializedName("data")
    var data: ArrayList<PublicSettingsData> = ArrayList(),

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("httpStatus")
    var httpStatus: Int? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
