/*
 * Routes Redis pub/sub traffic for the app: initialize builds one RedisConnection for the price
 * feed and one for client reflection, and each passes its messages to handlePriceMessage or
 * handleClientMessage. Reflection messages change the shared HedgeMarginCalculator standing
 * through the apply, reverse and update helpers, chosen by a transaction type field. Refresh and
 * session-expiry messages for the current user tear both connections down through disconnectAll,
 * which raises the closing flag that each RedisConnection retry loop checks. initialize clears
 * that flag again, so it must run after disconnectAll for connections to return.
 */
package com.lanredor.arktrader.data

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lanredor.arktrader.data.model.FinancialStanding
import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import unnamed.ActionBlock
import unnamed.AppUtils
import unnamed.DesEncryption
import unnamed.HedgeMarginCalculator
import unnamed.NumberParser
import unnamed.RedisConfig

/**
 * High-level Redis event router.
 * Manages the price feed and client reflection connections.
 */
object RedisConnectionManager
{

    // Connection configs
    var priceConfig: RedisConfig? = null
    var clientConfig: RedisConfig? = null

    // Active connections
    var priceConnection: RedisConnection? = null
    var clientConnection: RedisConnection? = null

    val priceListeners = HashMap<String, Symbol>()
    val clientListeners = HashMap<Any, Any>()
    val tradeListeners = HashMap<Any, Any>()
    val clientShown = HashMap<Int, String>()

    // Written here and read by RedisConnection loops on IO threads; volatile makes a change
    // visible to those loops at their next check.
    @Volatile var closing = false
    @JvmField var pendingPrice: ActionBlock? = null
    @JvmField var pendingClient: ActionBlock? = null

    // Filled only by function token "31" in handleReflectionMessage, from any user's message.
    val decimalDigits = HashMap<Int, Int>()
    var lastUpdate = Date()
    val initialized = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)

    @JvmField var reconnectDialog: AlertDialog? = null
    // The SupervisorJob keeps one failed child coroutine from cancelling the others started on
    // this scope.
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun decrypt(encrypted: String): String {
        // Empty input returns at once without building a cipher.
        if (encrypted.isEmpty()) return ""
        return try {
            val defaultKey = ""
            val keySpec = DESKeySpec(defaultKey.toByteArray(Charsets.UTF_8))
            val keyFactory = SecretKeyFactory.getInstance("DES")
            val secretKey = keyFactory.generateSecret(keySpec)

            val encryption = DesEncryption(secretKey)
            val decrypted = encryption.decryptBase64(encrypted)
            // Drops the key from the DesEncryption instance once the single decryption is done.
            encryption.key = null
            decrypted
        } catch (e: Exception) {
            Log.e("RedisConnectionManager", "Decryption error: ${e.message}", e)
            NumberParser.recordException(e)
            ""
        }
    }

    /**
     * Clears the stored credentials and kills the app process.
     */
    @JvmStatic fun logoutAndKillProcess() {
        // Credentials are overwritten with empty strings before the kill, since nothing after
        // killProcess runs.
        AppUtils.getPrefs().push("username", "")
        AppUtils.getPrefs().push("password", "")
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Initializes the manager with current server configuration from preferences.
     */
    @Synchronized // called at once from several threads, each would keep its own connections undisconnected
    fun initialize()
    {
        // Only when no price config is set does it fall back to the server stored in preferences.
        if (priceConfig == null) {
            // Fall back to the server saved in preferences
            try {
                val server = Server()
                server.redisUrl = AppUtils.getPrefs().pull("SELECTED_SERVER_REDIS_HOST", "")
                server.cRedisUrl = AppUtils.getPrefs().pull("SELECTED_SERVER_CREDIS_HOST", "")
                server.redisPW = AppUtils.getPrefs().pull("SELECTED_SERVER_REDIS_PW", "")

                if (server.redisUrl.isNotEmpty() && 
                    server.redisPW.isNotEmpty())
                {
                    
                    // The launched work runs on its own and this call does not wait for it, so the
                    // blocks below use only configs already set.
                    scope.launch(Dispatchers.IO) { RedisConnectionManagerInitialize1(server).invokeSuspend() }
                }
            } catch (e: Exception) {
                Log.e("RedisConnectionManager", "Error loading from preferences: ${e.message}", e)
                NumberParser.recordException(e)
            }
        }

        // Must be cleared before the connections are built, or each new retry loop would see
        // closing and stop at once.
        closing = false
        initialized.set(false)
        loaded.set(false)

        priceConfig?.let { config ->
            priceConnection?.disconnect()
            // The old connection is stopped first so its loop ends and no second subscriber
            // handles each message again.
            priceConnection = RedisConnection(
                name = "PriceFeed",
                config = config,
                channels = listOf("messageQueue"),
                messageHandler = ::handlePriceMessage,
                onDisconnected = { },
                onConnected = { }
            ).also { it.connect() }
        }

        clientConfig?.let { config ->
            val clientChannel = "clients_reflection"
            val userId = AppState.instance.userId
            // For userId 42 this gives "clients_reflection_42"; the id is read once here, so a
            // later user change needs another initialize.
            val userChannel = "clients_reflection_$userId"
            clientConnection?.disconnect()
            clientConnection = RedisConnection(
                name = "ClientReflection",
                config = config,
                channels = listOf(clientChannel, userChannel),
                messageHandler = ::handleClientMessage,
                onDisconnected = { },
                onConnected = { }
            ).also { it.connect() }
        }
    }

    /**
     * Gracefully disconnects all Redis connections and suppresses reconnect logs.
     */
    @JvmStatic fun disconnectAll() {
        // Set before disconnecting so the retry loops exit and their teardown errors are not
        // logged.
        closing = true
        priceConnection?.disconnect()
        clientConnection?.disconnect()
        // Nulling both lets the next initialize build fresh connections without disconnecting
        // these again.
        priceConnection = null
        clientConnection = null
    }

    fun handleRefresh(json: JSONObject)
    {
        val affectedId = json.optString("AFFECTED_ID", "")
        val userId = AppState.instance.userId

        var redisKey = ""
        if (json.has("data")) {
            val data = json.optJSONObject("data")
            if (data != null) redisKey = data.optString("redisKey", "") ?: ""
        }

        // Messages for other users are ignored; the id match ignores case.
        if (!affectedId.equals(userId, ignoreCase = true)) return
        // An empty redisKey still passes; a non-empty one must equal the stored key, ignoring
        // case, or the message is dropped.
        if (!redisKey.equals(AppState.instance.redisKey, ignoreCase = true) && redisKey.isNotEmpty()) return

        disconnectAll()
        // Runs on the main looper after 2000 ms, then clears the credentials and ends the process.
        Handler(Looper.getMainLooper()).postDelayed({
            logoutAndKillProcess()
        }, 2000)
    }

    // ── Price Message Handler ──────────────────────────────────────────────────

    /**
     * Handles a message received on the price feed channel.
     */
    fun handlePriceMessage(channel: String, message: String)
    {
        // Delegates to a handler object built with this manager and called with the channel and
        // message.
        RedisConnectionManagerConnectPriceSubscription1(this)(channel, message)
    }

    // ── Client Message Handler ─────────────────────────────────────────────────

    fun handleClientMessage(channel: String, message: String)
    {
        RedisConnectionManagerConnectClientSubscription1(this)(channel, message)
    }

    /** Drops both connections and opens them again a second later. */
    fun reconnect() {
        scope.launch { RedisConnectionManagerReconnect1().invokeSuspend() }
    }

    fun handleSessionExpired(json: JSONObject)
    {
        val affectedId = json.optString("AFFECTED_ID", "")
        if (!affectedId.equals(AppState.instance.userId, ignoreCase = true)) return
        // With multiSession on, another session's expiry does not log this one out.
        if (AppState.instance.multiSession) return

        disconnectAll()

        // The heartbeat is stopped so it does not keep running after the connections are gone.
        UserRepository.heartBeatJob?.cancel()
        UserRepository.heartBeatJob = null

        // loginPending is set whenever a current activity exists, but only a MainActivity starts
        // the login screen.
        AppUtils.getCurrentActivity()?.apply {
            UserRepository.loginPending = true
            val activity = this as? MainActivity
            activity?.startNewTaskActivity(LoginActivity::class.java, true)
        }
    }

    // ── Reflection Trade Updates ───────────────────────────────────────────────

    fun handleReflectionMessage(message: String)
    {
        try {
            val json = JSONObject(message)
            if (!json.has("FUNCTION_TOKEN") || !json.has("AFFECTED_ID")) return

            val functionToken = json.getString("FUNCTION_TOKEN")
            val affectedId = json.getString("AFFECTED_ID")

            // Token "31" is handled before the user check, so it applies whichever user the
            // message names.
            if (functionToken == "31") {
                val data = json.getJSONObject("data")
                decimalDigits[data.getInt("")] = data.getInt("decimalDigits")
                return
            }

            if (!affectedId.equals(AppState.instance.userId, ignoreCase = true))
                return

            val standing = HedgeMarginCalculator.standing
            val data = json.optJSONObject("data") ?: return

            // Token "11" undoes a transaction, "12" applies the change of an edited one and "13"
            // applies a new one; other tokens change nothing.
            when (functionToken) {
                "11" -> reverseTransaction(data, standing)
                "12" -> applyTransactionUpdate(data, standing)
                "13" -> applyTransaction(data, standing)
            }

            // Runs for every token that reached this point, storing the standing back even when no
            // case matched.
            HedgeMarginCalculator.setStanding(standing)
        } catch (e: Exception) {
            Log.e("RedisConnectionManager", "Error processing reflection: ${e.message}", e)
            NumberParser.recordException(e)
        }
    }

    fun applyTransaction(data: JSONObject, standing: FinancialStanding) {
        // For type "2" with trxAmount "50", balance rises by 50; types "1" and "5" both lower
        // balance.
        val amount = NumberParser.parseDouble(data.optString("trxAmount", "0"))
        when (data.optString("", "")) {
            "1" -> standing.balance -= amount
            "2" -> standing.balance += amount
            "3" -> standing.credit -= amount
            "4" -> standing.credit += amount
            "5" -> standing.balance -= amount
            "6" -> standing.bonus -= amount
        }
    }

    // Each case mirrors applyTransaction with the opposite sign, so applying and then reversing
    // the same data leaves the standing unchanged.
    fun reverseTransaction(data: JSONObject, standing: FinancialStanding) {
        val amount = NumberParser.parseDouble(data.optString("trxAmount", "0"))
        when (data.optString("", "")) {
            "1" -> standing.balance += amount
            "2" -> standing.balance -= amount
            "3" -> standing.credit += amount
            "4" -> standing.credit -= amount
            "5" -> standing.balance += amount
            "6" -> standing.bonus += amount
        }
    }

    fun applyTransactionUpdate(data: JSONObject, standing: FinancialStanding) {
        val amount = NumberParser.parseDouble(data.optString("trxAmount", "0"))
        val previousAmount = NumberParser.parseDouble(data.optString("trxPreviousAmount", "0"))
        // With trxAmount "80" and trxPreviousAmount "50", diff is 30, and type "1" then adds 30 to
        // balance.
        val diff = amount - previousAmount

        when (data.optString("", "")) {
            "1" -> standing.balance += diff
            "2" -> standing.balance -= diff
            "3" -> standing.credit += diff
            "4" -> standing.credit -= diff
            "5" -> standing.balance += diff
            "6" -> standing.bonus += diff
        }
    }

 
}
