/*
 * Snapshots the repository's current server list into the local Realm database, then asks the
 * repository to rebuild its in-memory list. A coroutine opens a Realm and reads every stored
 * ServerRealm. It converts each entry of serversState.value into a new ServerRealm with its proxy
 * and balance server children, and writes the batch in one transaction. Proxy selections already
 * stored are carried over by company name and proxy name, while balance server selections start
 * unselected. The Realm is closed in a finally block before the repository's servers list is
 * cleared and loadServers is called.
 */
package com.lanredor.arktrader.data.repository

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.realm.BalanceServerRealm
import com.lanredor.arktrader.data.model.realm.ProxyServerRealm
import com.lanredor.arktrader.data.model.realm.ServerRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.ServerRepository

/**
 * The work runs in a new coroutine launched on the receiver scope, so the call returns at once and
 * the save and reload happen later.
 */
fun CoroutineScope.saveServersToRealm(repository: ServerRepository) {
    launch {
        val app = ATraderApp.instance
        // Each call opens its own Realm instance from the shared config, and the finally block
        // below must close it, including when the query or write throws.
        val realm = Realm.open(AppUtils.getRealmConfig())
        try {
        val serverRealms = mutableListOf<ServerRealm>()
        // TRUEPREDICATE matches every object, so this holds all stored servers. They are read
        // before the write so earlier proxy selections can still be looked up once the new objects
        // are built.
        val existingRealmServers = realm.query(ServerRealm::class, "TRUEPREDICATE", *arrayOf()).find()

        // A null list skips building and writing entirely, but the clear and reload after the
        // finally block still run.
        val serverList = repository.serversState.value

        serverList?.let {
            serverList.forEachIndexed { index, server ->
                val serverRealm = ServerRealm().apply {
                    this.companyName = server.companyName
                    // The id is the position in the current list, so the third server gets id 2. A
                    // reordered list gives a company a different id than before.
                    this.id = index
                    this.serverUrl = server.serverUrl
                    this.redisUrl = server.redisUrl
                    this.cRedisUrl = server.cRedisUrl
                    this.redisPW = server.redisPW
                    // Keywords are flattened into one string, for example ["gold", "fx"] becomes
                    // "gold|fx".
                    this.keywordsList = server.keywordsList.joinToString("|")
                    this.companyLogo = server.companyLogo
                    this.onlineDepositURL = server.onlineDepositURL
                    this.demoParentUserID = server.demoParentUserID
                    this.externalDemoURL = server.externalDemoURL
                    this.externalForgetPW = server.externalForgetPW
                    this.externalChangePW = server.externalChangePW
                    this.onlineWithdrawURL = server.onlineWithdrawURL
                    this.commissionAsPremium = server.commissionAsPremium
                    this.HideChartTrading = server.hideChartTrading
                    this.isSimpleQuotes = server.isSimpleQuotes
                    this.realAccountURL = server.realAccountURL
                    this.hideFromUniversalAndroid = server.hideFromUniversalAndroid
                    this.forceHideFromUniversal = server.forceHideFromUniversal
                    this.hideCopyrights = server.hideCopyrights
                    this.hasDedicatedMobile = server.hasDedicatedMobile
                    this.hideOneClick = server.hideOneClick
                    this.externalDeposit = server.externalDeposit
                    this.isExternalForgetPW = server.isExternalForgetPW
                    this.isExternalDemoURL = server.isExternalDemoURL
                    this.isExternalRealURL = server.isExternalRealURL
                    this.isExternalDepositURL = server.isExternalDepositURL
                    this.isExternalWithdrawURL = server.isExternalWithdrawURL
                    this.isExternalChangePW = server.isExternalChangePW
                    this.isExternalSupportURL = server.isExternalSupportURL
                    this.chartScript = server.chartScript
                    this.pricesChartURL = server.pricesChartURL
                    this.creditTransferOnly = server.creditTransferOnly
                    this.androidUpdateForce = server.androidUpdateForce
                    this.defaultMobileUpdateFrequency = server.defaultMobileUpdateFrequency
                    isRecommend = server.isRecommend
                    isHeader = server.isHeader
                    desktopVersion = server.desktopVersion
                    showDuplicateItems = server.showDuplicateItems
                    showHedgeItems = server.showHedgeItems
                    showNetDealsHedgeItems = server.showNetDealsHedgeItems
                    showCloseItems = server.showCloseItems
                    showNetDealsCloseItems = server.showNetDealsCloseItems
                    enableHardDeleteForRoot = server.enableHardDeleteForRoot
                    hideBuyStopSellStop = server.hideBuyStopSellStop
                    hideSLTP = server.hideSLTP
                    hideMarketTradingCloseTab = server.hideMarketTradingCloseTab
                    hideClosedSummaryNetAmount = server.hideClosedSummaryNetAmount
                    hideMilliseconds = server.hideMilliseconds
                    afterLoginMessage = server.afterLoginMessage
                    hideTotalCommissions = server.hideTotalCommissions
                    enableRobo = server.enableRobo
                    enableDDEServer = server.enableDDEServer
                    officeAsGroup = server.officeAsGroup
                    enableMT4Bridging = server.enableMT4Bridging
                    enableMT5Bridging = server.enableMT5Bridging
                    enableVF11Bridging = server.enableVF11Bridging
                    enableAccountCopier = server.enableAccountCopier
                    enableAgentCommission = server.enableAgentCommission
                    chartURL = server.chartURL
                    companyWebSite = server.companyWebSite
                    eulaURL = server.eulaURL
                    companyEmail = server.companyEmail
                    companyAddress = server.companyAddress
                    companyPhone = server.companyPhone
                    companyFacebook = server.companyFacebook
                    companyTwitter = server.companyTwitter
                    companyLinkedIn = server.companyLinkedIn
                    companyYouTube = server.companyYouTube
                    // From here down, null values are replaced: missing text fields become empty
                    // strings, and enableEditEmailTelePass, forceShow and isSecure default to
                    // true.
                    companyTelegram = server.companyTelegram ?: ""
                    companyInstagram = server.companyInstagram ?: ""
                    companyWhatsApp = server.companyWhatsApp
                    simpleSignup = server.simpleSignup
                    quotesScriptIds = server.quotesScriptIds
                    quotesScriptNames = server.quotesScriptNames
                    enableQuotesGrouping = server.enableQuotesGrouping
                    quotesOnlyUsers = server.quotesOnlyUsers
                    enableEditProfile = server.enableEditProfile
                    enableEditEmailTelePass = server.enableEditEmailTelePass ?: true
                    forceShow = server.forceShow ?: true

                    supportURL = server.supportURL ?: ""
                    supportURLAndroid = server.supportURLAndroid ?: ""
                    androidURL = server.androidURL ?: ""
                    androidBuild = server.androidBuild ?: ""
                    helpURL = server.helpURL ?: ""
                    privacyURL = server.privacyURL ?: ""
                    hideSLTPOnMarket = server.hideSLTPOnMarket
                    hideValueToggles = server.hideValueToggles
                    isSecure = server.isSecure ?: true
                    enableDarkMode = server.enableDarkMode
                }

                serverRealm.proxyServers.clear()
                // The stored server with the same company name, if any, supplies the earlier proxy
                // selections. Matching by companyName rather than id keeps this working when the
                // list order changes.
                val existingServer = existingRealmServers.firstOrNull { it.companyName ==  server.companyName }

                // map is used only for its side effect: each proxy becomes a one-element list
                // appended to proxyServers, and a null proxy list leaves proxyServers without
                // entries from this response.
                server.proxyServers?.map { s ->

                    val array = arrayListOf<ProxyServerRealm>()

                    // keep the proxy selection already stored for this company
                    val selected = existingServer?.proxyServers?.firstOrNull { it.name == s.name }?.seleced
                    array.add(ProxyServerRealm().apply {
                        name = s.name ?: ""
                        url = s.URL ?: ""
                        // For example, if P1 was stored as selected and the new list has P1 and
                        // P2, P1 stays selected and P2 starts as false. A name not found in
                        // storage also gets false.
                        seleced = selected ?: false
                    }
                    )
                    serverRealm.proxyServers.addAll(array)
                }

                server.balanceServers?.let { balanceServers ->

                    val array = balanceServers.map { s ->
                        BalanceServerRealm().apply {
                            url = s.URL ?: ""
                            // Balance server choices are not carried over, so every balance server
                            // is stored unselected on each save.
                            seleced = false
                        }
                    }
                    // Clearing before adding leaves only the balance servers from this response on
                    // the object.
                    serverRealm.balanceServers.clear()
                    serverRealm.balanceServers.addAll(array)
                }


                if (!serverRealms.contains(serverRealm))
                    serverRealms.add(serverRealm)
            }

            // All servers are written in one transaction, so an exception partway leaves none of
            // this batch saved. UpdatePolicy.ALL lets an object whose primary key already exists
            // replace the stored copy instead of raising an error.
            realm.write {
                serverRealms.forEach { copyToRealm(it, UpdatePolicy.ALL) }
            }
        }


        } finally {
            // Closing in finally releases the instance even when building or writing fails, and
            // the exception then skips the reload below.
            realm.close()
        }

        // Runs only after the Realm has been written and closed, so the in-memory list is emptied
        // and refilled after the save completes.
        repository.servers.clear()
        repository.loadServers()
    }
}
