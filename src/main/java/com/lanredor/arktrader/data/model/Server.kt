package com.lanredor.arktrader.data.model

import com.google.gson.annotations.SerializedName
import java.net.URI

/**
 * A broker of the server list: where its trading API and Redis price feeds are, and the switches
 * and links the app follows for it. Every parameter has a default, so Server() is an empty entry
 * and fields missing from JSON keep these values.
 */
data class Server(
    @SerializedName("companyName") var companyName: String = "",
    @SerializedName("serverUrl") var serverUrl: String = "",
    // Redis addresses as "host:port".
    @SerializedName("redisUrl") var redisUrl: String = "",
    @SerializedName("cRedisUrl") var cRedisUrl: String = "",
    @SerializedName("redisPW") var redisPW: String = "",
    @SerializedName("keywordsList") var keywordsList: ArrayList<String> = arrayListOf(),
    @SerializedName("companyLogo") var companyLogo: String = "",
    @SerializedName("demoParentUserID") var demoParentUserID: String = "",
    @SerializedName("onlineDepositURL") var onlineDepositURL: String = "",
    @SerializedName("externalDemoURL") var externalDemoURL: String = "",
    @SerializedName("externalForgetPW") var externalForgetPW: String = "",
    @SerializedName("externalChangePW") var externalChangePW: String = "",
    @SerializedName("onlineWithdrawURL") var onlineWithdrawURL: String = "",
    @SerializedName("realAccountURL") var realAccountURL: String = "",
    @SerializedName("chartScript") var chartScript: String = "",
    @SerializedName("pricesChartURL") var pricesChartURL: String = "",
    @SerializedName("desktopVersion") var desktopVersion: String = "",
    @SerializedName("afterLoginMessage") var afterLoginMessage: String = "",
    @SerializedName("chartURL") var chartURL: String = "",
    @SerializedName("companyWebSite") var companyWebSite: String = "",
    @SerializedName("commissionAsPremium") var commissionAsPremium: Boolean = false,
    @SerializedName("HideChartTrading") var hideChartTrading: Boolean = false,
    @SerializedName("isSimpleQuotes") var isSimpleQuotes: Boolean = false,
    @SerializedName("hideFromUniversalAndroid") var hideFromUniversalAndroid: Boolean = false,
    @SerializedName("forceHideFromUniversal") var forceHideFromUniversal: Boolean = false,
    @SerializedName("hideCopyrights") var hideCopyrights: Boolean = false,
    @SerializedName("hasDedicatedMobile") var hasDedicatedMobile: Boolean = false,
    @SerializedName("hideOneClick") var hideOneClick: Boolean = false,
    @SerializedName("externalDeposit") var externalDeposit: Boolean = false,
    @SerializedName("isExternalForgetPW") var isExternalForgetPW: Boolean = false,
    @SerializedName("isExternalDemoURL") var isExternalDemoURL: Boolean = false,
    @SerializedName("eulaURL") var eulaURL: String = "",
    @SerializedName("isExternalRealURL") var isExternalRealURL: Boolean = false,
    @SerializedName("isExternalDepositURL") var isExternalDepositURL: Boolean = false,
    @SerializedName("isExternalWithdrawURL") var isExternalWithdrawURL: Boolean = false,
    @SerializedName("isExternalChangePW") var isExternalChangePW: Boolean = false,
    @SerializedName("isExternalSupportURL") var isExternalSupportURL: Boolean = false,
    @SerializedName("creditTransferOnly") var creditTransferOnly: Boolean = false,
    @SerializedName("androidUpdateForce") var androidUpdateForce: Boolean = false,
    @SerializedName("showDuplicateItems") var showDuplicateItems: Boolean = false,
    @SerializedName("showHedgeItems") var showHedgeItems: Boolean = false,
    @SerializedName("companyEmail") var companyEmail: String = "",
    // A section title of the server list rather than a broker.
    @SerializedName("isHeader") var isHeader: Boolean = false,
    @SerializedName("showNetDealsHedgeItems") var showNetDealsHedgeItems: Boolean = false,
    @SerializedName("isRecommend") var isRecommend: Boolean = false,
    @SerializedName("showCloseItems") var showCloseItems: Boolean = false,
    @SerializedName("companyAddress") var companyAddress: String = "",
    @SerializedName("companyPhone") var companyPhone: String = "",
    @SerializedName("companyFacebook") var companyFacebook: String = "",
    @SerializedName("companyTwitter") var companyTwitter: String = "",
    @SerializedName("companyLinkedIn") var companyLinkedIn: String = "",
    @SerializedName("companyYouTube") var companyYouTube: String = "",
    @SerializedName("defaultMobileUpdateFrequency") var defaultMobileUpdateFrequency: Int = 0,
    @SerializedName("showNetDealsCloseItems") var showNetDealsCloseItems: Boolean = false,
    @SerializedName("enableHardDeleteForRoot") var enableHardDeleteForRoot: Boolean = false,
    @SerializedName("hideBuyStopSellStop") var hideBuyStopSellStop: Boolean = false,
    @SerializedName("hideSLTP") var hideSLTP: Boolean = false,
    @SerializedName("hideMarketTradingCloseTab") var hideMarketTradingCloseTab: Boolean = false,
    @SerializedName("hideClosedSummaryNetAmount") var hideClosedSummaryNetAmount: Boolean = false,
    @SerializedName("companyTelegram") var companyTelegram: String? = "",
    @SerializedName("companyInstagram") var companyInstagram: String? = "",
    @SerializedName("hideMilliseconds") var hideMilliseconds: Boolean = false,
    @SerializedName("hideTotalCommissions") var hideTotalCommissions: Boolean = false,
    @SerializedName("enableRobo") var enableRobo: Boolean = false,
    @SerializedName("enableDDEServer") var enableDDEServer: Boolean = false,
    @SerializedName("officeAsGroup") var officeAsGroup: Boolean = false,
    @SerializedName("enableMT4Bridging") var enableMT4Bridging: Boolean = false,
    @SerializedName("enableMT5Bridging") var enableMT5Bridging: Boolean = false,
    @SerializedName("enableVF11Bridging") var enableVF11Bridging: Boolean = false,
    @SerializedName("companyWhatsApp") var companyWhatsApp: String = "",
    @SerializedName("enableAccountCopier") var enableAccountCopier: Boolean = false,
    @SerializedName("enableAgentCommission") var enableAgentCommission: Boolean = false,
    @SerializedName("simpleSignup") var simpleSignup: Boolean = false,
    @SerializedName("enableQuotesGrouping") var enableQuotesGrouping: Boolean = false,
    @SerializedName("enableEditProfile") var enableEditProfile: Boolean = false,
    // "|"-joined symbol ids and names of the two sticky scripts, and the users that may only quote.
    @SerializedName("quotesScriptIds") var quotesScriptIds: String = "",
    @SerializedName("quotesScriptNames") var quotesScriptNames: String = "",
    @SerializedName("forceShow") var forceShow: Boolean = true,
    @SerializedName("quotesOnlyUsers") var quotesOnlyUsers: String = "",
    @SerializedName("enableEditEmailTelePass") var enableEditEmailTelePass: Boolean = true,
    @SerializedName("supportURL") var supportURL: String = "",
    @SerializedName("supportURLAndroid") var supportURLAndroid: String = "",
    @SerializedName("androidURL") var androidURL: String = "",
    @SerializedName("androidBuild") var androidBuild: String = "",
    @SerializedName("helpURL") var helpURL: String? = "",
    @SerializedName("privacyURL") var privacyURL: String? = "",
    @SerializedName("proxyServers") var proxyServers: ArrayList<ProxyServer> = arrayListOf(),
    @SerializedName("balanceServers") var balanceServers: MutableList<BalanceServer>? = null,
    @SerializedName("hideSLTPOnMarket") var hideSLTPOnMarket: Boolean = false,
    @SerializedName("hideValueToggles") var hideValueToggles: Boolean = false,
    // Whether requests go through the encryption layer; absent means yes.
    @SerializedName("isSecure") var isSecure: Boolean? = null,
    // Absent follows the system theme.
    @SerializedName("enableDarkMode") var enableDarkMode: Boolean? = null
) {
    var selected: Boolean = false

    /** The isSecure setting as RequestEncryptionInterceptor asks for it. */
    @JvmName("isSecureSetting")
    fun isSecure(): Boolean? = isSecure

    /** The chart switch the screens read: the same server setting as hideChartTrading. */
    val hideChart: Boolean
        get() = hideChartTrading

    /**
     * The API base URL: the selected balance server's in place of serverUrl, with its host
     * replaced by the selected proxy's host.
     */
    fun getServerUrlWithProxy(): String {
        val base = balanceServers?.firstOrNull { it.selected && !it.URL.isNullOrBlank() }?.URL ?: serverUrl
        val host = proxyHost() ?: return base
        return try {
            val uri = URI(base)
            URI(uri.scheme, uri.userInfo, host, uri.port, uri.path, uri.query, uri.fragment).toString()
        } catch (e: Exception) {
            base
        }
    }

    /** The price Redis "host:port", its host replaced by the selected proxy's host. */
    fun getRedisrUrlWithProxy(): String = withProxyHost(redisUrl)

    /** The client-event Redis "host:port", its host replaced by the selected proxy's host. */
    fun getCredisrUrlWithProxy(): String = withProxyHost(cRedisUrl)

    private fun withProxyHost(hostPort: String): String {
        val host = proxyHost() ?: return hostPort
        val port = hostPort.substringAfter(':', "")
        return if (port.isEmpty()) host else "$host:$port"
    }

    /** Host of the selected proxy (a URL or a bare host), or null when none is selected. */
    private fun proxyHost(): String? {
        val url = proxyServers?.firstOrNull { it.selected }?.URL?.trim()
        if (url.isNullOrEmpty()) return null
        return try {
            URI(if (url.contains("://")) url else "http://$url").host
        } catch (e: Exception) {
            null
        }
    }
}
