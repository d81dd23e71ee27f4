package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName

/** Outcome of each credit loan in the request. Defaults describe a failed reply. */
data class NewLoanResponse(
    @SerializedName("data") val data: List<DataModel.CreditLoanForm>? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
)
