package com.lanredor.arktrader.data.model.response

import com.lanredor.arktrader.data.model.Trade
import com.google.gson.annotations.SerializedName

/**
 * The account's robo-dealer requests still waiting: new positions and closes, each read as a
 * Trade and mapped onto its order fields by mapPendingOrderToTrade. Defaults describe a failed
 * reply.
 */
data class ClientPendingOrders(
    @SerializedName("data") val clientPendingOrdersData: ClientPendingOrdersData? = null,
    @SerializedName("httpStatus") val httpStatus: Int = 403,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = ""
) {
    data class ClientPendingOrdersData(
        @SerializedName("pendingOpenPositions") val pendingOpenPositions: List<Trade?>? = null,
        @SerializedName("pendingClosePositions") val pendingClosePositions: List<Trade?>? = null
    )
}
