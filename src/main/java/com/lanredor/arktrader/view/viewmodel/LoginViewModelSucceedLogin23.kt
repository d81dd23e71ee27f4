/*
 * Switches to the main dispatcher and runs succeedLogin231 there, suspending until it returns.
 */
package com.lanredor.arktrader.view.viewmodel

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun LoginViewModel.succeedLogin23() {
    withContext(Dispatchers.Main) {
        succeedLogin231()
    }
}
