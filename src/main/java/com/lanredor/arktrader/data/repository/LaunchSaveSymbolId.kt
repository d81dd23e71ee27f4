/*
 * Starts a coroutine in the receiver scope that saves one id string and returns its Job.
 */
package com.lanredor.arktrader.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSaveSymbolId(idStr: String) = launch {
    saveSymbolId(idStr)
}
