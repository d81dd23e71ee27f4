/*
 * Launches a coroutine in the caller's scope that stores the new ID list through UnPwRepository,
 * without waiting for it to finish.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.initSymbolsList5(newIdList: List<String>) {
    launch {
        UnPwRepository.initSymbolsList51(newIdList)
    }
}
