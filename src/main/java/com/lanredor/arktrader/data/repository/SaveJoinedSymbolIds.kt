/*
 * Joins the ids with "|", so ["A","B"] becomes "A|B", and passes that one string to
 * UnPwRepository.saveSymbolIds.
 */
package com.lanredor.arktrader.data.repository

import java.util.ArrayList

suspend fun saveJoinedSymbolIds(idsList: ArrayList<String>) {
    UnPwRepository.saveSymbolIds(idsList.joinToString(separator = "|"))
}
