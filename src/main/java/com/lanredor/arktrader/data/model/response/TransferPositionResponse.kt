/*
 * Holds a server reply whose payload is a list of close-market forms, together with a status code,
 * a success flag and a message.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The data argument has no default and must be supplied; leaving out the other three arguments in
 * Kotlin yields 403, false and an empty message.
 */
@Parcelize
data class TransferPositionResponse(
    @SerializedName("data")
    val data: kotlin.collections.List<DataModel.CloseMarketForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
) : Parcelable
