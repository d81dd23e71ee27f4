/*
 * Models a server reply that carries a single two-factor form rather than a list, alongside the
 * usual status, success and message fields.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcelable
import com.lanredor.arktrader.data.model.DataModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TwoFactorAuthResponse(
    @SerializedName("data")
    val data: DataModel.TwoFactorForm,
    @SerializedName("httpStatus")
    val httpStatus: Int = 403,
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String = "",
) : Parcelable
