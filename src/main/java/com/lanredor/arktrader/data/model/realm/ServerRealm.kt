/*
 * Persists one trading server's configuration as a Realm object: company contact details, feature
 * flags, external URLs and two nested lists of proxy and balance servers. Rows are identified by
 * id, and the companion object reports schema metadata. That metadata is the class, its name, a
 * map from each field name to its Kotlin type and property reference, the primary key property and
 * the class kind. Reads and writes go through the plain mutable properties.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

// Realm model for a trading server's settings, branding, feature flags and URLs.
open class ServerRealm : RealmObject {
    /**
     * Every property needs a default because Realm builds instances through a no-argument
     * constructor. Property names are the stored field names, so renaming or retyping any of them
     * changes the schema and needs a migration.
     *
     * Realm enforces a unique id per stored object. Every new instance starts at 0, so two unset
     * instances collide. Inserting a duplicate key throws unless an update policy replaces the
     * existing row. Property names here, including HideChartTrading's capital H, are the schema
     * names, so renaming any field changes the schema and needs a migration.
     */
    @PrimaryKey
    var id: Int = 0

    var companyName: String = ""

    /**
     * An empty string is the "not set" value for this and the other String fields. Nothing in the
     * class checks URL format or presence, so readers must treat "" as missing.
     */
    var serverUrl: String = ""

    var redisUrl: String = ""

    var cRedisUrl: String = ""

    var redisPW: String = ""

    /**
     * Holds its content as one String. Realm sees no structure inside it, so any list encoding is
     * defined only by the code that writes and parses it.
     */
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
     * Unlike most flags below, this one starts as true, as do showNetDealsCloseItems,
     * officeAsGroup, androidUpdateForce, enableEditProfile, enableEditEmailTelePass and isSecure.
     * A freshly constructed instance therefore has these features on until real values are copied
     * in.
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
     * Starts as an empty unmanaged list on a new instance. After the object is stored and read
     * back through Realm, this property yields a Realm-managed list of ProxyServerRealm objects.
     * Changes to that list must then happen inside a write transaction.
     */
    var proxyServers: RealmList<ProxyServerRealm> = realmListOf()

    /**
     * Same lifecycle as proxyServers. The schema map registers the element type
     * BalanceServerRealm, not the RealmList type itself.
     */
    var balanceServers: RealmList<BalanceServerRealm> = realmListOf()


    /**
     * Like keywordsList, a single String column. It is not a RealmList, so ids and the matching
     * quotesScriptNames must be kept in sync by the code that fills them.
     */
    var quotesScriptIds: String = ""

    var quotesScriptNames: String = ""

    var quotesOnlyUsers: String = ""

    var enableEditProfile: Boolean = true

    var enableEditEmailTelePass: Boolean = true

    var supportURL: String = ""

    var supportURLAndroid: String = ""

    /**
     * The type is inferred as non-null Boolean from the false initializer, as it is for isHeader
     * and isRecommend. The schema map registers these three as Boolean fields.
     */
    var isSelected = false

    var androidBuild: String = ""

    var androidURL: String = ""

    var privacyURL: String = ""

    var helpURL: String = ""

    var isSecure: Boolean = true

    var isHeader = false

    var isRecommend = false

    var HideChartTrading: Boolean = false

    /**
     * Every field from here to simpleSignup defaults to false, except defaultMobileUpdateFrequency
     * (0) and enableDarkMode (null).
     */
    var commissionAsPremium: Boolean = false

    var creditTransferOnly: Boolean = false

    /**
     * Zero is both the default and a possible stored value, so an unset frequency cannot be told
     * apart from an explicit 0. No unit or range is enforced here.
     */
    var defaultMobileUpdateFrequency: Int = 0

    var enableAccountCopier: Boolean = false

    var enableAgentCommission: Boolean = false

    var enableDDEServer: Boolean = false

    /**
     * The only nullable field, which gives three states: null when never set, and true or false
     * once assigned. The schema map lists it with Boolean::class, so nullability comes from the
     * property type, not the map entry.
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

    // Realm schema metadata: model class, class name, field references, primary key and class kind
    companion object : RealmObjectCompanion {
        /**
         * Assigned in the init block rather than at declaration, so the vals below without
         * initializers are all set before the companion is first used.
         */
        override val io_realm_kotlin_class: KClass<*>
        /**
         * Must equal the class name that Realm uses for this object type. Changing the string
         * alone would make the reported name differ from the class.
         */
        override val io_realm_kotlin_className: String = "ServerRealm"
        /**
         * Keys are the stored field names; each value pairs the registered Kotlin type with the
         * property reference used to read and write that field. A property added to the class but
         * left out of this map is absent from the metadata this companion reports.
         */
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<ServerRealm, *>>>
        override val io_realm_kotlin_primaryKey: KMutableProperty1<ServerRealm, *>
        /**
         * STANDARD marks a top-level object type stored in its own right, as opposed to Realm's
         * embedded or asymmetric kinds.
         */
        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        init {
            io_realm_kotlin_class = ServerRealm::class
            // Map order here differs from declaration order, which does not matter because lookups
            // are by key. If a key were repeated, mapOf would keep the last pair, so each field
            // name must appear once. RealmList fields are registered with their element class, and
            // enableDarkMode with non-null Boolean::class.
            io_realm_kotlin_fields = mapOf("id" to Pair(Int::class, ServerRealm::id), "companyName" to Pair(String::class, ServerRealm::companyName), "serverUrl" to Pair(String::class, ServerRealm::serverUrl), "redisUrl" to Pair(String::class, ServerRealm::redisUrl), "cRedisUrl" to Pair(String::class, ServerRealm::cRedisUrl), "redisPW" to Pair(String::class, ServerRealm::redisPW), "keywordsList" to Pair(String::class, ServerRealm::keywordsList), "companyLogo" to Pair(String::class, ServerRealm::companyLogo), "companyWebSite" to Pair(String::class, ServerRealm::companyWebSite), "eulaURL" to Pair(String::class, ServerRealm::eulaURL), "companyEmail" to Pair(String::class, ServerRealm::companyEmail), "companyAddress" to Pair(String::class, ServerRealm::companyAddress), "companyPhone" to Pair(String::class, ServerRealm::companyPhone), "companyFacebook" to Pair(String::class, ServerRealm::companyFacebook), "companyTwitter" to Pair(String::class, ServerRealm::companyTwitter), "companyLinkedIn" to Pair(String::class, ServerRealm::companyLinkedIn), "companyYouTube" to Pair(String::class, ServerRealm::companyYouTube), "companyTelegram" to Pair(String::class, ServerRealm::companyTelegram), "companyInstagram" to Pair(String::class, ServerRealm::companyInstagram), "companyWhatsApp" to Pair(String::class, ServerRealm::companyWhatsApp), "demoParentUserID" to Pair(String::class, ServerRealm::demoParentUserID), "desktopVersion" to Pair(String::class, ServerRealm::desktopVersion), "showDuplicateItems" to Pair(Boolean::class, ServerRealm::showDuplicateItems), "showHedgeItems" to Pair(Boolean::class, ServerRealm::showHedgeItems), "showNetDealsHedgeItems" to Pair(Boolean::class, ServerRealm::showNetDealsHedgeItems), "showCloseItems" to Pair(Boolean::class, ServerRealm::showCloseItems), "showNetDealsCloseItems" to Pair(Boolean::class, ServerRealm::showNetDealsCloseItems), "enableHardDeleteForRoot" to Pair(Boolean::class, ServerRealm::enableHardDeleteForRoot), "hideBuyStopSellStop" to Pair(Boolean::class, ServerRealm::hideBuyStopSellStop), "hideSLTP" to Pair(Boolean::class, ServerRealm::hideSLTP), "hideMarketTradingCloseTab" to Pair(Boolean::class, ServerRealm::hideMarketTradingCloseTab), "hideClosedSummaryNetAmount" to Pair(Boolean::class, ServerRealm::hideClosedSummaryNetAmount), "hideMilliseconds" to Pair(Boolean::class, ServerRealm::hideMilliseconds), "afterLoginMessage" to Pair(String::class, ServerRealm::afterLoginMessage), "hideTotalCommissions" to Pair(Boolean::class, ServerRealm::hideTotalCommissions), "enableRobo" to Pair(Boolean::class, ServerRealm::enableRobo), "enableDDEServer" to Pair(Boolean::class, ServerRealm::enableDDEServer), "officeAsGroup" to Pair(Boolean::class, ServerRealm::officeAsGroup), "enableMT4Bridging" to Pair(Boolean::class, ServerRealm::enableMT4Bridging), "enableMT5Bridging" to Pair(Boolean::class, ServerRealm::enableMT5Bridging), "enableVF11Bridging" to Pair(Boolean::class, ServerRealm::enableVF11Bridging), "enableAccountCopier" to Pair(Boolean::class, ServerRealm::enableAccountCopier), "enableAgentCommission" to Pair(Boolean::class, ServerRealm::enableAgentCommission), "chartURL" to Pair(String::class, ServerRealm::chartURL), "isHeader" to Pair(Boolean::class, ServerRealm::isHeader), "isSelected" to Pair(Boolean::class, ServerRealm::isSelected), "isRecommend" to Pair(Boolean::class, ServerRealm::isRecommend), "commissionAsPremium" to Pair(Boolean::class, ServerRealm::commissionAsPremium), "realAccountURL" to Pair(String::class, ServerRealm::realAccountURL), "externalDemoURL" to Pair(String::class, ServerRealm::externalDemoURL), "externalForgetPW" to Pair(String::class, ServerRealm::externalForgetPW), "externalChangePW" to Pair(String::class, ServerRealm::externalChangePW), "onlineDepositURL" to Pair(String::class, ServerRealm::onlineDepositURL), "onlineWithdrawURL" to Pair(String::class, ServerRealm::onlineWithdrawURL), "defaultMobileUpdateFrequency" to Pair(Int::class, ServerRealm::defaultMobileUpdateFrequency), "androidUpdateForce" to Pair(Boolean::class, ServerRealm::androidUpdateForce), "creditTransferOnly" to Pair(Boolean::class, ServerRealm::creditTransferOnly), "hideFromUniversalAndroid" to Pair(Boolean::class, ServerRealm::hideFromUniversalAndroid), "forceHideFromUniversal" to Pair(Boolean::class, ServerRealm::forceHideFromUniversal), "hideCopyrights" to Pair(Boolean::class, ServerRealm::hideCopyrights), "HideChartTrading" to Pair(Boolean::class, ServerRealm::HideChartTrading), "pricesChartURL" to Pair(String::class, ServerRealm::pricesChartURL), "chartScript" to Pair(String::class, ServerRealm::chartScript), "externalDeposit" to Pair(Boolean::class, ServerRealm::externalDeposit), "isExternalForgetPW" to Pair(Boolean::class, ServerRealm::isExternalForgetPW), "isExternalDemoURL" to Pair(Boolean::class, ServerRealm::isExternalDemoURL), "isExternalRealURL" to Pair(Boolean::class, ServerRealm::isExternalRealURL), "isExternalDepositURL" to Pair(Boolean::class, ServerRealm::isExternalDepositURL), "isExternalWithdrawURL" to Pair(Boolean::class, ServerRealm::isExternalWithdrawURL), "isExternalChangePW" to Pair(Boolean::class, ServerRealm::isExternalChangePW), "isExternalSupportURL" to Pair(Boolean::class, ServerRealm::isExternalSupportURL), "hideOneClick" to Pair(Boolean::class, ServerRealm::hideOneClick), "hasDedicatedMobile" to Pair(Boolean::class, ServerRealm::hasDedicatedMobile), "isSimpleQuotes" to Pair(Boolean::class, ServerRealm::isSimpleQuotes), "proxyServers" to Pair(ProxyServerRealm::class, ServerRealm::proxyServers), "balanceServers" to Pair(BalanceServerRealm::class, ServerRealm::balanceServers), "simpleSignup" to Pair(Boolean::class, ServerRealm::simpleSignup), "quotesScriptIds" to Pair(String::class, ServerRealm::quotesScriptIds), "quotesScriptNames" to Pair(String::class, ServerRealm::quotesScriptNames), "enableQuotesGrouping" to Pair(Boolean::class, ServerRealm::enableQuotesGrouping), "quotesOnlyUsers" to Pair(String::class, ServerRealm::quotesOnlyUsers), "enableEditProfile" to Pair(Boolean::class, ServerRealm::enableEditProfile), "enableEditEmailTelePass" to Pair(Boolean::class, ServerRealm::enableEditEmailTelePass), "forceShow" to Pair(Boolean::class, ServerRealm::forceShow), "supportURL" to Pair(String::class, ServerRealm::supportURL), "supportURLAndroid" to Pair(String::class, ServerRealm::supportURLAndroid), "androidBuild" to Pair(String::class, ServerRealm::androidBuild), "androidURL" to Pair(String::class, ServerRealm::androidURL), "privacyURL" to Pair(String::class, ServerRealm::privacyURL), "helpURL" to Pair(String::class, ServerRealm::helpURL), "hideSLTPOnMarket" to Pair(Boolean::class, ServerRealm::hideSLTPOnMarket), "hideValueToggles" to Pair(Boolean::class, ServerRealm::hideValueToggles), "isSecure" to Pair(Boolean::class, ServerRealm::isSecure), "enableDarkMode" to Pair(Boolean::class, ServerRealm::enableDarkMode))
            // Set last, once the class reference and field map exist; it repeats the id entry
            // already present in the map.
            io_realm_kotlin_primaryKey = ServerRealm::id
        }
    }
}
