package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * One stored server configuration, keyed by id, holding its URLs, company details and feature
 * flags. Realm persists the properties named in the companion's field map.
 */
open class ServerRealm : RealmObject {
    /**
     * The key defaults to 0, so objects built without setting id all share one key. Realm rejects
     * a second insert with the same key unless it is told to update the existing object.
     */
    @PrimaryKey
    open var id: Int = 0
    open var companyName: String? = ""
    /**
     * serverUrl is the only non-nullable string here, so it can never be set to null.
     */
    open var serverUrl: String = ""
    open var redisUrl: String? = ""
    open var cRedisUrl: String? = ""
    open var redisPW: String? = ""
    open var keywordsList: String? = ""
    open var companyLogo: String? = ""
    open var companyWebSite: String? = ""
    open var eulaURL: String? = ""
    open var companyEmail: String? = ""
    open var companyAddress: String? = ""
    open var companyPhone: String? = ""
    open var companyFacebook: String? = ""
    open var companyTwitter: String? = ""
    open var companyLinkedIn: String? = ""
    open var companyYouTube: String? = ""
    open var companyTelegram: String? = ""
    open var companyInstagram: String? = ""
    open var companyWhatsApp: String? = ""
    open var demoParentUserID: String? = ""
    open var desktopVersion: String? = ""  //**** Desktop version
    open var showDuplicateItems: Boolean = false
    open var showHedgeItems: Boolean = false
    open var showNetDealsHedgeItems: Boolean = false
    open var showCloseItems: Boolean = false
    open var showNetDealsCloseItems: Boolean = false
    open var enableHardDeleteForRoot: Boolean = false
    open var hideBuyStopSellStop: Boolean = false
    open var hideSLTP: Boolean = false
    /**
     * These three hide flags start as true, unlike the other hide flags. An object that never
     * receives a value therefore hides the close tab, the closed summary net amount and
     * milliseconds.
     */
    open var hideMarketTradingCloseTab: Boolean = true
    open var hideClosedSummaryNetAmount: Boolean = true
    open var hideMilliseconds: Boolean = true
    open var afterLoginMessage: String? = ""
    open var hideTotalCommissions: Boolean = false
    open var enableRobo: Boolean = false
    open var enableDDEServer: Boolean = false
    open var officeAsGroup: Boolean = false
    open var enableMT4Bridging: Boolean = false
    open var enableMT5Bridging: Boolean = false
    open var enableVF11Bridging: Boolean = false
    open var enableAccountCopier: Boolean = false
    open var enableAgentCommission: Boolean = false
    /**
     * Unlike most strings here, chartURL and the fields from supportURLAndroid through helpURL
     * start as null rather than empty. Readers must handle both null and an empty string.
     */
    open var chartURL: String? = null
    /**
     * isHeader, isSelected and isRecommend are persisted like every other field, since they appear
     * in the field map.
     */
    open var isHeader: Boolean = false
    open var isSelected: Boolean = false
    open var isRecommend: Boolean = false
    open var commissionAsPremium: Boolean = false
    open var realAccountURL: String? = ""
    open var externalDemoURL: String? = ""
    open var externalForgetPW: String? = ""
    open var externalChangePW: String? = ""
    open var onlineDepositURL: String? = ""
    open var onlineWithdrawURL: String? = ""
    open var defaultMobileUpdateFrequency: Int = 0
    open var androidUpdateForce: Boolean = false
    open var creditTransferOnly: Boolean = false
    open var hideFromUniversalAndroid: Boolean = false
    open var forceHideFromUniversal: Boolean = false
    open var hideCopyrights: Boolean = false
    /**
     * The capital H is part of the stored field name, as the field map shows, so changing the case
     * changes the schema.
     */
    open var HideChartTrading: Boolean = false
    open var pricesChartURL: String? = ""
    open var chartScript: String? = ""
    open var externalDeposit: Boolean = false
    open var isExternalForgetPW: Boolean = false
    open var isExternalDemoURL: Boolean = false
    open var isExternalRealURL: Boolean = false
    open var isExternalDepositURL: Boolean = false
    open var isExternalWithdrawURL: Boolean = false
    open var isExternalChangePW: Boolean = false
    open var isExternalSupportURL: Boolean = false
    open var hideOneClick: Boolean = false
    open var hasDedicatedMobile: Boolean = false
    open var isSimpleQuotes: Boolean = false
    /**
     * Both lists start empty. Their elements are links to objects of their own Realm classes, not
     * values stored inside this object.
     */
    open var proxyServers: RealmList<ProxyServerRealm> = realmListOf()
    open var balanceServers: RealmList<BalanceServerRealm> = realmListOf()
    open var simpleSignup: Boolean = false
    open var quotesScriptIds: String? = ""
    open var quotesScriptNames: String? = ""
    open var enableQuotesGrouping: Boolean = false
    open var quotesOnlyUsers: String? = ""
    open var enableEditProfile: Boolean = false
    /**
     * This starts as true, unlike the other enable flags.
     */
    open var enableEditEmailTelePass: Boolean = true
    open var forceShow: Boolean = false
    open var supportURL: String? = ""
    open var supportURLAndroid: String? = null
    open var androidBuild: String? = null
    open var androidURL: String? = null
    open var privacyURL: String? = null
    open var helpURL: String? = null

    open var hideSLTPOnMarket: Boolean = false
    open var hideValueToggles: Boolean = false

    open var isSecure: Boolean = false
    open var enableDarkMode: Boolean = false

    // Realm schema metadata: model class, class name, field references, primary key and class kind
    companion object {
        val io_realm_kotlin_class: KClass<*>
        /**
         * The schema uses this string as the class name, so it must stay equal to the class name.
         */
        val io_realm_kotlin_className: String = "ServerRealm"
        val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<ServerRealm, *>>>
        val io_realm_kotlin_primaryKey: KMutableProperty1<ServerRealm, *>
        /**
         * STANDARD marks a top-level class that is stored on its own and looked up by its key, as
         * opposed to an embedded object owned by a parent.
         */
        val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        init {
            io_realm_kotlin_class = ServerRealm::class
            // Each key is the stored field name and must equal the property name, so renaming a
            // property changes the schema. The class in each pair is the value type, not the
            // Kotlin type. Nullable strings are listed as String, and the two lists are listed by
            // their element class. Any property added to the class needs a matching entry here.
            io_realm_kotlin_fields = mapOf("id" to Pair(Int::class, ServerRealm::id), "companyName" to Pair(String::class, ServerRealm::companyName), "serverUrl" to Pair(String::class, ServerRealm::serverUrl), "redisUrl" to Pair(String::class, ServerRealm::redisUrl), "cRedisUrl" to Pair(String::class, ServerRealm::cRedisUrl), "redisPW" to Pair(String::class, ServerRealm::redisPW), "keywordsList" to Pair(String::class, ServerRealm::keywordsList), "companyLogo" to Pair(String::class, ServerRealm::companyLogo), "companyWebSite" to Pair(String::class, ServerRealm::companyWebSite), "eulaURL" to Pair(String::class, ServerRealm::eulaURL), "companyEmail" to Pair(String::class, ServerRealm::companyEmail), "companyAddress" to Pair(String::class, ServerRealm::companyAddress), "companyPhone" to Pair(String::class, ServerRealm::companyPhone), "companyFacebook" to Pair(String::class, ServerRealm::companyFacebook), "companyTwitter" to Pair(String::class, ServerRealm::companyTwitter), "companyLinkedIn" to Pair(String::class, ServerRealm::companyLinkedIn), "companyYouTube" to Pair(String::class, ServerRealm::companyYouTube), "companyTelegram" to Pair(String::class, ServerRealm::companyTelegram), "companyInstagram" to Pair(String::class, ServerRealm::companyInstagram), "companyWhatsApp" to Pair(String::class, ServerRealm::companyWhatsApp), "demoParentUserID" to Pair(String::class, ServerRealm::demoParentUserID), "desktopVersion" to Pair(String::class, ServerRealm::desktopVersion), "showDuplicateItems" to Pair(Boolean::class, ServerRealm::showDuplicateItems), "showHedgeItems" to Pair(Boolean::class, ServerRealm::showHedgeItems), "showNetDealsHedgeItems" to Pair(Boolean::class, ServerRealm::showNetDealsHedgeItems), "showCloseItems" to Pair(Boolean::class, ServerRealm::showCloseItems), "showNetDealsCloseItems" to Pair(Boolean::class, ServerRealm::showNetDealsCloseItems), "enableHardDeleteForRoot" to Pair(Boolean::class, ServerRealm::enableHardDeleteForRoot), "hideBuyStopSellStop" to Pair(Boolean::class, ServerRealm::hideBuyStopSellStop), "hideSLTP" to Pair(Boolean::class, ServerRealm::hideSLTP), "hideMarketTradingCloseTab" to Pair(Boolean::class, ServerRealm::hideMarketTradingCloseTab), "hideClosedSummaryNetAmount" to Pair(Boolean::class, ServerRealm::hideClosedSummaryNetAmount), "hideMilliseconds" to Pair(Boolean::class, ServerRealm::hideMilliseconds), "afterLoginMessage" to Pair(String::class, ServerRealm::afterLoginMessage), "hideTotalCommissions" to Pair(Boolean::class, ServerRealm::hideTotalCommissions), "enableRobo" to Pair(Boolean::class, ServerRealm::enableRobo), "enableDDEServer" to Pair(Boolean::class, ServerRealm::enableDDEServer), "officeAsGroup" to Pair(Boolean::class, ServerRealm::officeAsGroup), "enableMT4Bridging" to Pair(Boolean::class, ServerRealm::enableMT4Bridging), "enableMT5Bridging" to Pair(Boolean::class, ServerRealm::enableMT5Bridging), "enableVF11Bridging" to Pair(Boolean::class, ServerRealm::enableVF11Bridging), "enableAccountCopier" to Pair(Boolean::class, ServerRealm::enableAccountCopier), "enableAgentCommission" to Pair(Boolean::class, ServerRealm::enableAgentCommission), "chartURL" to Pair(String::class, ServerRealm::chartURL), "isHeader" to Pair(Boolean::class, ServerRealm::isHeader), "isSelected" to Pair(Boolean::class, ServerRealm::isSelected), "isRecommend" to Pair(Boolean::class, ServerRealm::isRecommend), "commissionAsPremium" to Pair(Boolean::class, ServerRealm::commissionAsPremium), "realAccountURL" to Pair(String::class, ServerRealm::realAccountURL), "externalDemoURL" to Pair(String::class, ServerRealm::externalDemoURL), "externalForgetPW" to Pair(String::class, ServerRealm::externalForgetPW), "externalChangePW" to Pair(String::class, ServerRealm::externalChangePW), "onlineDepositURL" to Pair(String::class, ServerRealm::onlineDepositURL), "onlineWithdrawURL" to Pair(String::class, ServerRealm::onlineWithdrawURL), "defaultMobileUpdateFrequency" to Pair(Int::class, ServerRealm::defaultMobileUpdateFrequency), "androidUpdateForce" to Pair(Boolean::class, ServerRealm::androidUpdateForce), "creditTransferOnly" to Pair(Boolean::class, ServerRealm::creditTransferOnly), "hideFromUniversalAndroid" to Pair(Boolean::class, ServerRealm::hideFromUniversalAndroid), "forceHideFromUniversal" to Pair(Boolean::class, ServerRealm::forceHideFromUniversal), "hideCopyrights" to Pair(Boolean::class, ServerRealm::hideCopyrights), "HideChartTrading" to Pair(Boolean::class, ServerRealm::HideChartTrading), "pricesChartURL" to Pair(String::class, ServerRealm::pricesChartURL), "chartScript" to Pair(String::class, ServerRealm::chartScript), "externalDeposit" to Pair(Boolean::class, ServerRealm::externalDeposit), "isExternalForgetPW" to Pair(Boolean::class, ServerRealm::isExternalForgetPW), "isExternalDemoURL" to Pair(Boolean::class, ServerRealm::isExternalDemoURL), "isExternalRealURL" to Pair(Boolean::class, ServerRealm::isExternalRealURL), "isExternalDepositURL" to Pair(Boolean::class, ServerRealm::isExternalDepositURL), "isExternalWithdrawURL" to Pair(Boolean::class, ServerRealm::isExternalWithdrawURL), "isExternalChangePW" to Pair(Boolean::class, ServerRealm::isExternalChangePW), "isExternalSupportURL" to Pair(Boolean::class, ServerRealm::isExternalSupportURL), "hideOneClick" to Pair(Boolean::class, ServerRealm::hideOneClick), "hasDedicatedMobile" to Pair(Boolean::class, ServerRealm::hasDedicatedMobile), "isSimpleQuotes" to Pair(Boolean::class, ServerRealm::isSimpleQuotes), "proxyServers" to Pair(ProxyServerRealm::class, ServerRealm::proxyServers), "balanceServers" to Pair(BalanceServerRealm::class, ServerRealm::balanceServers), "simpleSignup" to Pair(Boolean::class, ServerRealm::simpleSignup), "quotesScriptIds" to Pair(String::class, ServerRealm::quotesScriptIds), "quotesScriptNames" to Pair(String::class, ServerRealm::quotesScriptNames), "enableQuotesGrouping" to Pair(Boolean::class, ServerRealm::enableQuotesGrouping), "quotesOnlyUsers" to Pair(String::class, ServerRealm::quotesOnlyUsers), "enableEditProfile" to Pair(Boolean::class, ServerRealm::enableEditProfile), "enableEditEmailTelePass" to Pair(Boolean::class, ServerRealm::enableEditEmailTelePass), "forceShow" to Pair(Boolean::class, ServerRealm::forceShow), "supportURL" to Pair(String::class, ServerRealm::supportURL), "supportURLAndroid" to Pair(String::class, ServerRealm::supportURLAndroid), "androidBuild" to Pair(String::class, ServerRealm::androidBuild), "androidURL" to Pair(String::class, ServerRealm::androidURL), "privacyURL" to Pair(String::class, ServerRealm::privacyURL), "helpURL" to Pair(String::class, ServerRealm::helpURL), "hideSLTPOnMarket" to Pair(Boolean::class, ServerRealm::hideSLTPOnMarket), "hideValueToggles" to Pair(Boolean::class, ServerRealm::hideValueToggles), "isSecure" to Pair(Boolean::class, ServerRealm::isSecure), "enableDarkMode" to Pair(Boolean::class, ServerRealm::enableDarkMode))
            // This must reference the same property that carries the PrimaryKey annotation.
            io_realm_kotlin_primaryKey = ServerRealm::id
        }
    }
}
