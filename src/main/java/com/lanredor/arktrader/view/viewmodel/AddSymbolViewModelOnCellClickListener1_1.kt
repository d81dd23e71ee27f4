/*
 * Saves the string held by the reference at call time as the symbol IDs.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlin.jvm.internal.Ref

internal suspend fun UnPwRepository.onCellClickListener11(
    symbolIDs: Ref.ObjectRef<String>,
) {
    saveSymbolIds(symbolIDs.element)
}
