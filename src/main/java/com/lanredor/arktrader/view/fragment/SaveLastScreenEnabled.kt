/*
 * Launches a coroutine that saves the fragment's last screen id and remember flag onto the
 * selected saved account.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.saveLastScreenEnabled(fragment:BaseFragment, remember: Boolean) = launch {
    val activity = ATraderApp.instance


    // An index at or past the list size skips the save, e.g. index 2 with two accounts.
    if (activity.accountRealms.size > activity.selectedAccountIndex.toInt()) {
        val unPwRealm = activity.accountRealms.getOrNull(activity.selectedAccountIndex.toInt())
        if (unPwRealm != null) {

            UnPwRepository.saveAccount(unPwRealm, fragment.getLastScreenId(), remember)


        }

    }

}
