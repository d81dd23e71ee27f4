/*
 * Keeps the list of trading servers: fetches it with Retrofit from a base URL chosen by index,
 * loads a stored copy from Realm into the in-memory servers list, and tracks the selected server
 * in the companion's currentServer. Fetch answers go to ServerCallback, which is handed this
 * repository, and retryWithNextBaseUrl rebuilds Retrofit for the next URL and refetches with the
 * stored callback. Selecting a server updates shared app state, restarts the Redis connection,
 * rebuilds the ApiClient service, writes details to preferences and may set the night mode.
 * loadServers reads Realm only while servers is empty, so Realm changes made later stay unseen in
 * the list.
 */
package unnamed

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.BalanceServer
import com.lanredor.arktrader.data.model.ProxyServer
import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.data.model.realm.ProxyServerRealm
import com.lanredor.arktrader.data.model.realm.ServerRealm
import com.lanredor.arktrader.data.repository.ServerCallback
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.gson.GsonBuilder
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reached through the companion's lazy instance; its state is plain mutable fields, and only
 * findServerByName and loadServers are synchronized, both on this object.
 */
class ServerRepository {
    /**
     * Service for the current base URL; replaced whenever retryWithNextBaseUrl moves to another
     * URL.
     */
    private var api: TradingApi
    /**
     * Cached builder; null means getRetrofitBuilder builds a new one from baseUrlIndex, so it must
     * be cleared for an index change to take effect.
     */
    private var retrofitBuilder: Retrofit.Builder? = null
    /**
     * Position in ServerUrls.serverUrls; each retry adds one and nothing here resets it, so the
     * lookup in getRetrofitBuilder needs it to stay within that list.
     */
    var baseUrlIndex = 0
    /**
     * Set by fetchServers or addListener; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: StringCallback
    /**
     * Created only when getRetrofitBuilder first needs a client; each rebuild of the Retrofit
     * builder builds a new client from this same builder.
     */
    private val okHttpClientBuilder: Lazy<OkHttpClient.Builder> = lazy(OkHttpClientFactory(2))

    /**
     * Latest enqueued server request; each fetchServers call replaces it.
     */
    private lateinit var serverCall: Call<List<Server>>

    /**
     * In-memory cache filled by loadServers; while it is non-empty, Realm is not read again.
     */
    val servers = arrayListOf<Server>()
    val savedServers = arrayListOf<Server>()

    /**
     * Posted by saveSelectedServer with the selected server's hideOneClick value.
     */
    val hideOneClickData = MutableLiveData<Boolean?>()

    val serversState: MutableLiveData<List<Server>> = MutableLiveData()
    init {
        // setValue must run on the main thread, so the repository has to be first constructed
        // there.
        serversState.value = emptyList()
    }
    init {
        // Kotlin runs initializers in declaration order, so okHttpClientBuilder and
        // retrofitBuilder are already set when getRetrofitBuilder runs here.
        api = getRetrofitBuilder().build().create(TradingApi::class.java)
    }

    companion object {
        /**
         * lazy's default synchronized mode yields one repository even when first accessed from
         * several threads.
         */
        @JvmStatic val instance: ServerRepository by lazy { ServerRepository() }

        /**
         * Shared selected server; starts as a blank Server until selectServer replaces it.
         */
        @JvmField var currentServer = Server()

        /** The current server's settings (chart trading, quotes-only users). */
        val settings: Server
            get() = currentServer

        /**
         * Keeps the last three distinct company names in one pipe-joined preference, newest last.
         * Example: stored "A|B|C" and saving B gives "A|C|B"; then saving D gives "A|C|B|D",
         * trimmed to "C|B|D".
         */
        fun saveRecentServer(server: Server) {
            val recentServers = AppUtils.getPrefs().pull("SERVER_NAMES", "")
            val splits: List<String> = recentServers.split("|")
            var serverNameList = arrayListOf<String>()
            serverNameList.addAll(splits.toTypedArray())
            // Splitting an empty string gives one empty element, which would otherwise be stored
            // as a blank name.
            if (recentServers == "") {
                serverNameList.clear()
            }
            // If the item already exists, remove it to update its position
            if (serverNameList.contains(server.companyName)) {
                // The match is exact and case-sensitive, unlike findServerByName.
                serverNameList.remove(server.companyName)
            }

            // Add the new item
            serverNameList.add(server.companyName)

            // Limit the list to the last 3 items
            val maxItems = 3
            if (serverNameList.size > maxItems) {
                // Copies the tail because subList is only a view over the old list.
                serverNameList = ArrayList(serverNameList.subList(serverNameList.size - maxItems, serverNameList.size))
            }

            // Join the updated list back into a string
            val updatedSpeeds = serverNameList.joinToString("|")
            AppUtils.getPrefs().push("SERVER_NAMES", updatedSpeeds)
        }
    }

    /**
     * Reads the SERVERS_TO_SHOW string resource as a mode: 0 shows every server not force-hidden,
     * 1 only those not hidden from universal Android, 2 only those hidden from it, any other
     * number none. A missing or non-numeric resource leaves mode 1.
     */
    fun isServerVisible(server: Server): Boolean {
        // Servers that are forcefully hidden are never shown
        if (server.forceHideFromUniversal) return false
        var serversToShow = 1
        try {
            serversToShow = AppUtils.getAppContext().getString(R.string.SERVERS_TO_SHOW).toInt()
        } catch (ignored: Exception) {
        }
        return when (serversToShow) {
            0 -> true
            1 -> !server.hideFromUniversalAndroid
            2 -> server.hideFromUniversalAndroid
            else -> false
        }
    }

    /**
     * Builds once and caches a builder with a lenient Gson converter and the base URL at
     * baseUrlIndex; callers share it until retrofitBuilder is set back to null.
     */
    fun getRetrofitBuilder(): Retrofit.Builder {
        if (retrofitBuilder == null) {
            val gson = GsonBuilder()
                .setLenient()
                .create()

            retrofitBuilder = Retrofit.Builder()
                .baseUrl(ServerUrls.serverUrls[baseUrlIndex])
                .client(okHttpClientBuilder.value.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
        }
        return retrofitBuilder!!
    }

    /**
     * Fills the cache from Realm when empty, then returns the first server whose companyName
     * matches ignoring case; with no match it returns a new blank Server, never null.
     */
    @Synchronized
    fun findServerByName(name: String): Server {
        if(servers.isEmpty())
            loadServers()
        val serverList: ArrayList<Server> = ArrayList(servers)
        serverList.filterNotNull().forEach { server ->
            if (server.companyName.equals(name, true))
                return server
        }
        return Server()
    }

    /**
     * Stores the callback for ServerCallback and for later retries, then requests the servers path
     * with the current Unix time in seconds as a second argument.
     */
    fun fetchServers(callback: StringCallback) {
        this.callback = callback
        servers.isEmpty()
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val serversPath = ATraderApp.instance.getString(R.string.SERVERS_ENDPOINT) ?: "mobilecompanies.json"
        serverCall = api.getServers(serversPath, timestamp)
        // enqueue returns at once; the answer arrives later in ServerCallback, which gets this
        // repository and 0.
        serverCall.enqueue(ServerCallback(this, 0))
    }

    /**
     * Returns the cached list when non-empty; otherwise copies every stored ServerRealm field by
     * field into a new Server, closes Realm and appends the copies. The result is the servers
     * field itself, not a copy.
     */
    @Synchronized
    fun loadServers(): ArrayList<Server> {
        if (servers.size > 0) {
            return servers
        }
        servers.clear()
        val serverList: ArrayList<Server> = arrayListOf()
        val realm = Realm.open(AppUtils.getRealmConfig())
        // TRUEPREDICATE matches every object, so all stored servers are read.
        val realmServers = realm.query<ServerRealm>("TRUEPREDICATE").find()
        realmServers.forEach { serverRealm ->
            val server = Server()
            server.companyName = serverRealm.companyName
            server.serverUrl = serverRealm.serverUrl
            server.redisUrl = serverRealm.redisUrl
            server.cRedisUrl = serverRealm.cRedisUrl
            server.redisPW = serverRealm.redisPW
            val keywords: ArrayList<String> = arrayListOf()
            // Keywords are stored pipe-joined; an empty stored value becomes one empty keyword.
            keywords.addAll(serverRealm.keywordsList.split("|"))
            server.keywordsList = keywords
            server.companyLogo = serverRealm.companyLogo
            server.demoParentUserID = serverRealm.demoParentUserID
            server.onlineDepositURL = serverRealm.onlineDepositURL
            server.externalDemoURL = serverRealm.externalDemoURL
            server.externalForgetPW = serverRealm.externalForgetPW
            server.onlineWithdrawURL = serverRealm.onlineWithdrawURL
            server.commissionAsPremium = serverRealm.commissionAsPremium
            server.isSimpleQuotes = serverRealm.isSimpleQuotes
            server.hideChartTrading = serverRealm.HideChartTrading
            server.realAccountURL = serverRealm.realAccountURL
            server.hideFromUniversalAndroid = serverRealm.hideFromUniversalAndroid
            server.forceHideFromUniversal = serverRealm.forceHideFromUniversal
            server.hideCopyrights = serverRealm.hideCopyrights
            server.hasDedicatedMobile = serverRealm.hasDedicatedMobile
            server.hideOneClick = serverRealm.hideOneClick
            server.externalDeposit = serverRealm.externalDeposit
            server.isExternalSupportURL = serverRealm.isExternalSupportURL
            server.isExternalChangePW = serverRealm.isExternalChangePW
            server.isExternalWithdrawURL = serverRealm.isExternalWithdrawURL
            server.isExternalDepositURL = serverRealm.isExternalDepositURL
            server.isExternalRealURL = serverRealm.isExternalRealURL
            server.isExternalDemoURL = serverRealm.isExternalDemoURL
            server.isExternalForgetPW = serverRealm.isExternalForgetPW
            server.chartScript = serverRealm.chartScript
            server.pricesChartURL = serverRealm.pricesChartURL
            server.creditTransferOnly = serverRealm.creditTransferOnly
            server.androidUpdateForce = serverRealm.androidUpdateForce
            server.defaultMobileUpdateFrequency = serverRealm.defaultMobileUpdateFrequency
            server.isRecommend = serverRealm.isRecommend
            server.isHeader = serverRealm.isHeader
            server.desktopVersion = serverRealm.desktopVersion
            server.showDuplicateItems = serverRealm.showDuplicateItems
            server.showHedgeItems = serverRealm.showHedgeItems
            server.showNetDealsHedgeItems = serverRealm.showNetDealsHedgeItems
            server.showCloseItems = serverRealm.showCloseItems
            server.showNetDealsCloseItems = serverRealm.showNetDealsCloseItems
            server.enableHardDeleteForRoot = serverRealm.enableHardDeleteForRoot
            server.hideBuyStopSellStop = serverRealm.hideBuyStopSellStop
            server.hideSLTP = serverRealm.hideSLTP
            server.hideMarketTradingCloseTab = serverRealm.hideMarketTradingCloseTab
            server.hideClosedSummaryNetAmount = serverRealm.hideClosedSummaryNetAmount
            server.hideMilliseconds = serverRealm.hideMilliseconds
            server.afterLoginMessage = serverRealm.afterLoginMessage
            server.hideTotalCommissions = serverRealm.hideTotalCommissions
            server.enableRobo = serverRealm.enableRobo
            server.enableDDEServer = serverRealm.enableDDEServer
            server.officeAsGroup = serverRealm.officeAsGroup
            server.enableMT4Bridging = serverRealm.enableMT4Bridging
            server.enableMT5Bridging = serverRealm.enableMT5Bridging
            server.enableVF11Bridging = serverRealm.enableVF11Bridging
            server.enableAccountCopier = serverRealm.enableAccountCopier
            server.enableAgentCommission = serverRealm.enableAgentCommission
            server.chartURL = serverRealm.chartURL
            server.companyWebSite = (serverRealm.companyWebSite)
            server.eulaURL = serverRealm.eulaURL
            server.companyEmail = serverRealm.companyEmail
            server.companyAddress = serverRealm.companyAddress
            server.companyPhone = serverRealm.companyPhone
            server.companyFacebook = serverRealm.companyFacebook
            server.externalChangePW = serverRealm.externalChangePW
            server.companyTwitter = serverRealm.companyTwitter
            server.companyLinkedIn = serverRealm.companyLinkedIn
            server.companyYouTube = serverRealm.companyYouTube
            // Telegram and Instagram fall back to an empty string when the stored value is null.
            server.companyTelegram = serverRealm.companyTelegram ?: ""
            server.companyInstagram = serverRealm.companyInstagram ?: ""
            server.companyWhatsApp = serverRealm.companyWhatsApp
            server.simpleSignup = serverRealm.simpleSignup
            server.quotesScriptIds = serverRealm.quotesScriptIds
            server.quotesScriptNames = serverRealm.quotesScriptNames
            server.enableQuotesGrouping = serverRealm.enableQuotesGrouping
            server.quotesOnlyUsers = serverRealm.quotesOnlyUsers
            server.enableEditProfile = serverRealm.enableEditProfile
            server.forceShow = serverRealm.forceShow
            server.supportURL = serverRealm.supportURL
            server.supportURLAndroid = serverRealm.supportURLAndroid
            server.androidURL = serverRealm.androidURL
            server.androidBuild = serverRealm.androidBuild
            server.helpURL = serverRealm.helpURL
            server.privacyURL = serverRealm.privacyURL
            server.hideSLTPOnMarket = serverRealm.hideSLTPOnMarket
            server.hideValueToggles = serverRealm.hideValueToggles
            server.isSecure = serverRealm.isSecure
            server.enableDarkMode = serverRealm.enableDarkMode
            server.enableEditEmailTelePass = serverRealm.enableEditEmailTelePass
            // Proxy and balance entries are mapped to plain objects before the Realm is closed
            // below.
            val proxyservers = serverRealm.proxyServers.map { ProxyServer(it.name, it.url, it.seleced) }
            val proxyServerList: ArrayList<ProxyServer> = arrayListOf()
            proxyServerList.addAll(proxyservers)
            server.proxyServers = proxyServerList
            server.balanceServers = serverRealm.balanceServers.map { BalanceServer(it.url, it.seleced) }.toMutableList()
            serverList.add(server)
        }
        // All reads of Realm objects happen above this close; the plain copies are published only
        // after it.
        realm.close()
        servers.addAll(serverList)
        return servers
    }

    /**
     * Makes the server current and spreads it to shared state. currentServer is set first because
     * each later step reads it, and ApiClient.retrofitBuilder is cleared before the new ApiClient
     * service is created from the new server.
     */
    fun selectServer(server: Server) {
        server.toString()
        currentServer = server

        val multiCallback = AppState.instance
        multiCallback.serverUrl = currentServer.getServerUrlWithProxy()
        DataEventBus.startRedisConnection(currentServer)
        ApiClient.retrofitBuilder = null
        ApiClient.apiService = ApiClient.createRetrofitBuilder().build().create(TradingApi::class.java)
        AppState.instance.selectedServerName = currentServer.companyName
        currentServer.selected = true

        val initQuoteGroupingPref = "quotes_grouping_init_${currentServer.companyName}"
        if(!AppUtils.getPrefs().pull(initQuoteGroupingPref, false)) {
            //only init the grouping setting the first time this company is selected
            AppUtils.getPrefs().push(initQuoteGroupingPref, true)
            // isQuoteGrouping is a single global key, so the first selection of each new company
            // overwrites it with that company's default.
            if (currentServer.enableQuotesGrouping) {
                AppUtils.getPrefs().push("isQuoteGrouping", true)
            } else {
                AppUtils.getPrefs().push("isQuoteGrouping", false)
            }
        }
        // Preferences are written after AppState and ApiClient are updated; this also posts
        // hideOneClickData.
        saveSelectedServer()
        // A stored user theme choice wins; otherwise the server's enableDarkMode, which may be
        // null, picks the mode.
        if(!AppUtils.getPrefs().pull("user_theme_preference_set", false)) {
            when (currentServer.enableDarkMode) {
                true -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                false -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                null -> { // Will follow the system setting
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }
    // Function to save the selected server details to the preferences
    fun saveSelectedServer() {
        // Reads only currentServer, so it must run after currentServer is set; hasDedicatedMobile
        // is stored under two keys.
        AppUtils.getPrefs().push("SELECTED_SERVER_URL", currentServer.getServerUrlWithProxy())
        AppUtils.getPrefs().push("selectedServerName", currentServer.companyName)
        AppUtils.getPrefs().push("selectedServerFacebook", currentServer.companyFacebook)
        AppUtils.getPrefs().push("selectedServerHideMilliSecs", currentServer.hideMilliseconds)
        AppUtils.getPrefs().push("selectedServerAfterLoginMessage", currentServer.afterLoginMessage)
        AppUtils.getPrefs().push("selectedServerHideBuyStopSellStop", currentServer.hideBuyStopSellStop)
        AppUtils.getPrefs().push("selectedServerhasDedicatedMobile", currentServer.hasDedicatedMobile)
        AppUtils.getPrefs().push("selectedServerOfficeAsGroup", currentServer.officeAsGroup)
        AppUtils.getPrefs().push("selectedServerDefaultFrequency", currentServer.defaultMobileUpdateFrequency)
        AppUtils.getPrefs().push("hideOneClick", currentServer.hideOneClick)
        AppUtils.getPrefs().push("SELECTED_SERVER_REDIS_HOST", currentServer.getRedisrUrlWithProxy())
        AppUtils.getPrefs().push("SELECTED_SERVER_REDIS_PW", currentServer.redisPW)
        AppUtils.getPrefs().push("SELECTED_SERVER_CREDIS_HOST", currentServer.getCredisrUrlWithProxy())
        AppUtils.getPrefs().push("SELECTED_SERVER_ForceUpdate", currentServer.androidUpdateForce)
        AppUtils.getPrefs().push("SELECTED_SERVER_HAS_DEDICATED_MOBILE",currentServer.hasDedicatedMobile)
        // postValue delivers on the main thread; several posts before delivery keep only the last
        // value.
        hideOneClickData.postValue(currentServer.hideOneClick)
        Log.e("setCurrentServer", "onResponse: in 234  _hideOneClickLivaData currentServer.hideOneClick " + currentServer.hideOneClick)
    }

    /** The listener told of the next server list answer, and of a retry's. */
    fun addListener(listener: StringCallback) {
        // Only one listener is kept: a later call replaces the earlier one.
        callback = listener
    }

    /**
     * Moves to the next base URL: the index goes up, the cached builder is cleared so
     * getRetrofitBuilder uses the new index, api is rebuilt, then the same callback refetches.
     * Example: after a failure with index 0, the request goes to serverUrls[1].
     */
    fun retryWithNextBaseUrl() {
        baseUrlIndex++
        retrofitBuilder = null
        api = getRetrofitBuilder().build().create(TradingApi::class.java)
        fetchServers(callback)
    }
    /**
     * Replaces the proxy list of the server with the same companyName in both the in-memory cache
     * and Realm.
     */
    suspend fun updateServerProxies(server: Server) {
        val serverList: ArrayList<Server> = ArrayList(servers)
        val existingServer = serverList.find { it.companyName == server.companyName }
        // No match in the cache is not an error; Realm is still updated if it holds the server.
        existingServer?.proxyServers = server.proxyServers

        val realm = Realm.open(AppUtils.getRealmConfig())
        // Update the server in Realm
        realm.write {
            // Matched exactly by companyName; when no row matches, the write changes nothing.
            val realmServer = this.query<ServerRealm>("companyName == $0", server.companyName).first().find()
            realmServer?.proxyServers = server.proxyServers.map { proxy ->
                ProxyServerRealm().apply {
                    // Example: company "A" with proxy url "u" gives id "A-u".
                    this.id = "${server.companyName}-${proxy.url}"
                    this.name = proxy.name
                    this.url = proxy.url
                    this.seleced = proxy.seleced
                }
            }.toRealmList()
        }
        // write suspends until the transaction finishes, so the Realm is closed only afterwards.
        realm.close()
    }

}
