/*
 * Launches a coroutine in the caller's scope that saves the shared symbol-ID string through
 * UnPwRepository, without waiting for it to finish.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal fun CoroutineScope.onCellClickListener1(symbolIDs: Ref.ObjectRef<String> ) {
    launch {
        UnPwRepository.onCellClickListener11(symbolIDs)
    }
}
