/*
 * Starts a coroutine in the receiver scope that saves the ids through saveJoinedSymbolIds and
 * returns its Job.
 */
package com.lanredor.arktrader.data.repository

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSaveJoinedSymbolIds(idsList: ArrayList<String>) = launch {
    saveJoinedSymbolIds(idsList)
}
