/*
 * Wraps the server's answer to a cash update, mapping the JSON keys data, httpStatus, success and
 * message onto these properties.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * When built in Kotlin with only a list, the reply reads as failed, with httpStatus 403 and
 * success false, until the caller passes other values.
 */
@Parcelize
data class UpdateCashResponse(
    @SerializedName("data")
    val data: kotlin.collections.List<DataModel.UpdateCashRequestForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
) : Parcelable
