/*
 * Launches a coroutine that updates the selected saved account with the given user, but only when
 * the autoLogin preference is on.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppUtils

fun CoroutineScope.updateUnPw(user: User?) = launch {
    val activity = ATraderApp.instance
// A missing autoLogin preference reads as false, so no update happens.
if (AppUtils.getPrefs().pull("autoLogin",false)) {
    if (activity.accountRealms.size > activity.selectedAccountIndex.toInt()) {
        val unPwRealm = activity.accountRealms.getOrNull(activity.selectedAccountIndex.toInt())
        if (unPwRealm != null) {
            UnPwRepository.updateUser(unPwRealm, user)


        }

    }
}
}
