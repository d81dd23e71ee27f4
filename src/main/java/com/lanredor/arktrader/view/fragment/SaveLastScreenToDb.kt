/*
 * Launches a coroutine that saves the given screen id onto the selected saved account, always with
 * the remember flag set to true.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.saveLastScreenToDb(screenId: Long) = launch {
    val activity = ATraderApp.instance


    // Nothing is saved when the selected index falls outside the account list.
    if (activity.accountRealms.size > activity.selectedAccountIndex.toInt()) {
        val unPwRealm = activity.accountRealms.getOrNull(activity.selectedAccountIndex.toInt())
        if (unPwRealm != null) {

            UnPwRepository.saveAccount(unPwRealm, screenId, true)


        }

    }

}
