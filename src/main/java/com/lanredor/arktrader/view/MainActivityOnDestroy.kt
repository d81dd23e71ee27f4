package com.lanredor.arktrader.view

import com.lanredor.arktrader.data.repository.SymbolsRepository

private suspend fun MainActivity.onDestroy() {
    // Symbols are saved on destroy as well as on stop.
    SymbolsRepository.saveSymbolsToRealm()
}
