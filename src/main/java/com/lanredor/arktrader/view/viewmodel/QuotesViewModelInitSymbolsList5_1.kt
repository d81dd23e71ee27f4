/*
 * Joins the IDs with pipes, so [A, B] becomes A|B, and saves that string as the symbol IDs.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.repository.UnPwRepository

internal suspend fun UnPwRepository.initSymbolsList51(newIdList: List<String>) {
    val symbolIds = newIdList.joinToString(separator = "|")
    UnPwRepository.saveSymbolIds(symbolIds)
}
