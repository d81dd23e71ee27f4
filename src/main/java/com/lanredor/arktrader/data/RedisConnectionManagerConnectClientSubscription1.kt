/*
 * Filters messages from the client subscription and routes them by their FUNCTION_TOKEN. Only the
 * shared "clients_reflection" channel and the current user's own channel pass; for example, userId
 * 42 gives "clients_reflection_42". The shared loaded flag lets one message be processed at a
 * time. A message that arrives while another is in progress is dropped rather than queued, and the
 * finally block clears the flag even after a failure.
 */
package com.lanredor.arktrader.data

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lanredor.arktrader.data.RedisConnectionManager.handleReflectionMessage
import com.lanredor.arktrader.data.RedisConnectionManager.handleRefresh
import com.lanredor.arktrader.data.RedisConnectionManager.handleSessionExpired
import com.lanredor.arktrader.data.RedisConnectionManager.loaded
import org.json.JSONObject
import unnamed.DispatchTask2

class RedisConnectionManagerConnectClientSubscription1(
    val receiver: RedisConnectionManager
) : (String, String) -> Unit {
    override fun invoke(clientChannel: String, clientMessage: String) {
        val clientChannel2 = "clients_reflection_${ AppState.instance.userId}"
        if (clientChannel != "clients_reflection" && clientChannel != clientChannel2) return
        if (loaded.compareAndSet(false, true)) {
            try {
                val j = JSONObject(clientMessage)
                // A message with no FUNCTION_TOKEN key is parsed but nothing is done with it.
                if (j.has("FUNCTION_TOKEN")) {
                    when (j.getString("FUNCTION_TOKEN")) {
                        "16" -> handleRefresh(j)
                        "14" -> handleRefresh(j)
                        "7" -> handleSessionExpired(j)
                        else -> {
                            // Any other token is handled in place first, and then posted to the
                            // main looper twice, as tasks 11 and 12, each carrying the raw message
                            // text.
                            handleReflectionMessage(clientMessage)
                            Handler(Looper.getMainLooper()).post(DispatchTask2(clientMessage, 11))
                            // Task 12 is the client events' handler (notices, mails, alerts, requests).
                            Handler(Looper.getMainLooper()).post(DispatchTask2(clientMessage, 12))
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON ends up here, so the message is only logged and not processed.
                Log.e("RedisConnectionManager", "Error processing client message: ${e.message}")
            } finally {
                loaded.set(false)
            }
        }
    }
}
