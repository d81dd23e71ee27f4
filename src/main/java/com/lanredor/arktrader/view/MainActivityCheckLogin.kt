/*
 * Decides what MainActivity does after launch by running the heartbeat check. If the server is
 * reachable, it starts event collection, the Redis connection and a symbols fetch. Otherwise it
 * either retries with automatic login or logs out. Any exception sends the user to a new
 * LoginActivity task.
 */
package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.RedisConnectionManager
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.AppUtils
import unnamed.MultiTypeHandler
import android.util.Log

@SuppressLint("CheckResult")
suspend fun MainActivity.checkLogin(scope: CoroutineScope) {
    try {
        val hasConnectivity = scope.async {
            UserRepository.startHeartBeat()
        }.await()

        // Comparing with true also treats a null heartbeat result as having no connectivity.
        if (hasConnectivity == true) {
            DataEventBus.instance.startCollecting()
            RedisConnectionManager.initialize()

            // get all symbols package from server
            SymbolsRepository.fetchSymbols(
                MultiTypeHandler(this, 7),
                false,
                false,
                null
            )
        } else {
            val autoLogin = AppUtils.getPrefs().pull(
                "autoLogin",
                false
            )
            // Auto login is tried only when it is enabled and either the selected server has the
            // dedicated mobile flag or the app is not yet ready.
            if (autoLogin && (AppUtils.getPrefs()
                    .pull("SELECTED_SERVER_HAS_DEDICATED_MOBILE", false) || !ATraderApp.isReady)
            ) {
                try {
                    Log.e("checkLogin", "startHeartBeat failed + performLogin called")
                } catch (ignore: Exception) {
                }
                attemptAutoLogin(false)
            } else {
                dismissProgress()
                logout2()
            }
        }
    } catch (e: Exception) {
        e.toString()
        startNewTaskActivity(LoginActivity::class.java, true)
    }
}
