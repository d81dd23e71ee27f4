/*
 * Suspends while the symbols repository writes its symbols into Realm storage.
 */
package com.lanredor.arktrader.view

import com.lanredor.arktrader.data.repository.SymbolsRepository

suspend fun MainActivity.saveSymbolsOnDestroy() {
    SymbolsRepository.saveSymbolsToRealm()
}
