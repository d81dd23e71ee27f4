/*
 * Describes the response to a deposit request update, whose data field is a list of deposit
 * request forms.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * As a data class, two instances with equal lists, status, flag and message compare equal and
 * share a hash code.
 */
@Parcelize
data class UpdateDepositRequestResponse(
    @SerializedName("data")
    val data: kotlin.collections.List<DataModel.UpdateDepositRequestForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
) : Parcelable
