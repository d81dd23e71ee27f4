/*
 * Launches SymbolsRepository.saveSymbolsToRealm in the receiver scope, the same call
 * launchSaveSymbols makes.
 */
package com.lanredor.arktrader.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSaveSymbolsOnly() = launch {
    SymbolsRepository.saveSymbolsToRealm()
}
