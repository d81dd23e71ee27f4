/*
 * Represents the server's reply to a credit loan update, carrying a list of loan forms and the
 * shared status fields.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The list may be empty, and nothing here ties success to httpStatus, since each value is read
 * from its own JSON key.
 */
@Parcelize
data class UpdateLoanResponse(
    @SerializedName("data")
    val data: kotlin.collections.List<DataModel.UpdateCreditLoanForm>,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = ""
) : Parcelable
