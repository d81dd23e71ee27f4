package com.lanredor.arktrader.view.viewmodel

import kotlinx.coroutines.withContext
import unnamed.MainDispatcherHolder

internal suspend fun LoginViewModel.succeedLogin23() {
    // Switches to the main dispatcher for the flag reset and loading update.
    withContext(MainDispatcherHolder.dispatcher) {
        succeedLogin231()
    }
}
