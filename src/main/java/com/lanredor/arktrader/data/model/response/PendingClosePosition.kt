/*
 * Holds one pending close request as Gson reads it from a JSON response, with each property filled
 * from the key given in its SerializedName annotation rather than from the Kotlin property name.
 */
package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null instead of
 * failing the parse, and callers must null-check before use. As a data class, two instances are
 * equal only when all twenty-one values match.
 */
data class PendingClosePosition(
    @SerializedName("closeAmount") val closeAmount: Double?,
    @SerializedName("closeComment") val closeComment: String?,
    @SerializedName("closeCommission") val closeCommission: Double?,
    @SerializedName("closeProfit") val closeProfit: Double?,
    @SerializedName("closeRefCurrencyPrice") val closeRefCurrencyPrice: Double?,
    @SerializedName("currencyId") val currencyId: Int?,
    @SerializedName("currencyName") val currencyName: String?,
    @SerializedName("handlingMarkup") val handlingMarkup: Int?,
    @SerializedName("handlingModeType") val handlingModeType: Int?,
    @SerializedName("handlingValue") val handlingValue: Int?,
    @SerializedName("id") val id: Int?,
    @SerializedName("ipAddress") val ipAddress: String?,
    @SerializedName("marketOrderTypeId") val marketOrderTypeId: Int?,
    @SerializedName("methodType") val methodType: String?,
    @SerializedName("openPositionId") val openPositionId: Int?,
    @SerializedName("policyCommissionType") val policyCommissionType: Int?,
    @SerializedName("policyCommissionValue") val policyCommissionValue: Double?,
    @SerializedName("requestedClosePrice") val requestedClosePrice: Double?,
    @SerializedName("requestedCreatedDate") val requestedCreatedDate: String?,
    @SerializedName("roboDealerParameterType") val roboDealerParameterType: Int?,
    @SerializedName("userId") val userId: Int?
)
