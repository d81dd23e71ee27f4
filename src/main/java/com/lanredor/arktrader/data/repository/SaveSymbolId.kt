/*
 * Passes one id string unchanged to UnPwRepository.saveSymbolIds, the same call
 * saveJoinedSymbolIds makes.
 */
package com.lanredor.arktrader.data.repository

suspend fun saveSymbolId(idStr: String) {
    UnPwRepository.saveSymbolIds(idStr)
}
