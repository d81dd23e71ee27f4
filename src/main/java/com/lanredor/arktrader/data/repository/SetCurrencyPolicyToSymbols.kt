/*
 * Launches a coroutine in the receiving scope that reads SymbolsRepository.symbolsCall and then
 * calls saveSymbolsToRealm.
 */
package com.lanredor.arktrader.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.setCurrencyPolicyToSymbols() {
    launch {
        SymbolsRepository.symbolsCall
        SymbolsRepository.saveSymbolsToRealm()
    }
}
