/*
 * Starts a coroutine in the receiver scope running SymbolsRepository.saveSymbolsToRealm and
 * returns its Job.
 */
package com.lanredor.arktrader.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSaveSymbols() = launch {
        SymbolsRepository.saveSymbolsToRealm()
    }
