package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

// Realm model for a trading server's settings, branding, feature flags and URLs.
open class ServerRealm : RealmObject {
    /**
     * Every property needs a default because Realm builds instances through a no-argument
     * constructor. Property names are the stored field names, so renaming or retyping any of them
     * changes the schema and needs a migration.
     */
    var id: Int = 0

    var companyName: String = ""

    var serverUrl: String = ""

    var redisUrl: String = ""

    var cRedisUrl: String = ""

    var redisPW: String = ""

    var keywordsList: String = ""


    var companyLogo: String = ""

    var companyWebSite: String = ""

    var eulaURL: String = ""

    var companyEmail: String = ""

    var companyAddress: String = ""

    var companyPhone: String = ""

    var companyFacebook: String = ""

    var companyTwitter: String = ""

    var companyLinkedIn: String = ""

    var companyYouTube: String = ""

    var companyTelegram: String = ""

    var companyInstagram: String = ""

    var companyWhatsApp: String = ""

    var demoParentUserID: String = ""

    var desktopVersion: String = ""

    /**
     * These flags default to true, so an object never filled from server data shows these items
     * and forces Android updates.
     */
    var showCloseItems: Boolean = true

    var showNetDealsCloseItems: Boolean = true

    var afterLoginMessage: String = ""

    var officeAsGroup: Boolean = true

    var chartURL: String = ""

    var realAccountURL: String = ""

    var externalDemoURL: String = ""

    var externalForgetPW: String = ""

    var externalChangePW: String = ""

    var onlineDepositURL: String = ""

    var onlineWithdrawURL: String = ""

    var androidUpdateForce: Boolean = true

    var pricesChartURL: String = ""

    var chartScript: String = ""


    /**
     * Starts as an empty list rather than null, so unmanaged instances can be iterated before
     * being stored.
     */
    var proxyServers: RealmList<ProxyServerRealm> = realmListOf()

    var balanceServers: RealmList<BalanceServerRealm> = realmListOf()


    var quotesScriptIds: String = ""

    var quotesScriptNames: String = ""

    var quotesOnlyUsers: String = ""

    var enableEditProfile: Boolean = true

    var enableEditEmailTelePass: Boolean = true

    var supportURL: String = ""

    var supportURLAndroid: String = ""

    var isSelected = false

    var androidBuild: String = ""

    var androidURL: String = ""

    var privacyURL: String = ""

    var helpURL: String = ""

    var isSecure: Boolean = true

    var isHeader = false

    var isRecommend = false

    var HideChartTrading: Boolean = false

    var commissionAsPremium: Boolean = false

    var creditTransferOnly: Boolean = false

    var defaultMobileUpdateFrequency: Int = 0

    var enableAccountCopier: Boolean = false

    var enableAgentCommission: Boolean = false

    var enableDDEServer: Boolean = false

    /**
     * The only nullable flag, so "not set" is stored apart from false. Making it non-null is a
     * schema change.
     */
    var enableDarkMode: Boolean? = null

    var enableHardDeleteForRoot: Boolean = false

    var enableMT4Bridging: Boolean = false

    var enableMT5Bridging: Boolean = false

    var enableQuotesGrouping: Boolean = false

    var enableRobo: Boolean = false

    var enableVF11Bridging: Boolean = false

    var externalDeposit: Boolean = false

    var forceHideFromUniversal: Boolean = false

    var forceShow: Boolean = false

    var hasDedicatedMobile: Boolean = false

    var hideBuyStopSellStop: Boolean = false

    var hideClosedSummaryNetAmount: Boolean = false

    var hideCopyrights: Boolean = false

    var hideFromUniversalAndroid: Boolean = false

    var hideMarketTradingCloseTab: Boolean = false

    var hideMilliseconds: Boolean = false

    var hideOneClick: Boolean = false

    var hideSLTP: Boolean = false

    var hideSLTPOnMarket: Boolean = false

    var hideTotalCommissions: Boolean = false

    var hideValueToggles: Boolean = false

    var isExternalChangePW: Boolean = false

    var isExternalDemoURL: Boolean = false

    var isExternalDepositURL: Boolean = false

    var isExternalForgetPW: Boolean = false

    var isExternalRealURL: Boolean = false

    var isExternalSupportURL: Boolean = false

    var isExternalWithdrawURL: Boolean = false

    var isSimpleQuotes: Boolean = false

    var showDuplicateItems: Boolean = false

    var showHedgeItems: Boolean = false

    var showNetDealsHedgeItems: Boolean = false

    var simpleSignup: Boolean = false
}
