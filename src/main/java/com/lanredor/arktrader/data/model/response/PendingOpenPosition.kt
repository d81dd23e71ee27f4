/*
 * Holds one pending open position as Gson parses it from a JSON response, one property per key,
 * with nothing computed or checked here.
 */
package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

data class PendingOpenPosition(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("closedAmount")
    val closedAmount: Double?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("currencyId")
    val currencyId: Int?,
    @SerializedName("currencyName")
    val currencyName: String?,
    @SerializedName("fullyClosed")
    val fullyClosed: Boolean?,
    @SerializedName("handlingMarkup")
    val handlingMarkup: Int?,
    @SerializedName("handlingModeType")
    val handlingModeType: Int?,
    @SerializedName("handlingValue")
    val handlingValue: Int?,
    @SerializedName("hasSLTP")
    val hasSLTP: Boolean?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("ipAddress")
    val ipAddress: String?,
    @SerializedName("managedAmount")
    val managedAmount: Double?,
    @SerializedName("marketOrderTypeId")
    val marketOrderTypeId: Int?,
    @SerializedName("methodType")
    val methodType: String?,
    @SerializedName("onHold")
    val onHold: Boolean?,
    @SerializedName("openCommission")
    val openCommission: Double?,
    @SerializedName("policyCommissionType")
    val policyCommissionType: Int?,
    @SerializedName("policyCommissionValue")
    val policyCommissionValue: Double?,
    @SerializedName("requestedCreatedDate")
    val requestedCreatedDate: String?,
    @SerializedName("requestedPrice")
    val requestedPrice: Double?,
    @SerializedName("roboDealerParameterType")
    val roboDealerParameterType: Int?,
    @SerializedName("userId")
    val userId: Int?
)
