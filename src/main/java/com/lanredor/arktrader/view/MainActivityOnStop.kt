package com.lanredor.arktrader.view

import com.lanredor.arktrader.data.repository.SymbolsRepository

private suspend fun MainActivity.onStop() {
    // Symbols are saved on every stop, not only on destroy.
    SymbolsRepository.saveSymbolsToRealm()
}
