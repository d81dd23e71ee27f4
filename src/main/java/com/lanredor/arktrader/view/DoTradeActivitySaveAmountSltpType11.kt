package com.lanredor.arktrader.view

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import unnamed.AppUtils
import unnamed.SaveAmountSltpTransaction

// Stores the chosen amount and SL/TP types on the currently selected saved login.
internal suspend fun DoTradeActivity.saveAmountSltp(amountType: Int, slTpType: Int) {
    // Guards the selected index. getOrNull also returns null when it is out of range, so nothing
    // is saved then.
    if (ATraderApp.mainActivity.unPwList.size > ATraderApp.mainActivity.selectedUnPwIndex.toInt()) {

        ATraderApp.mainActivity.unPwList.getOrNull(ATraderApp.mainActivity.selectedUnPwIndex.toInt())?.let {

            val realm:UnPwRealm = it
            // The selected login is passed as is to the transaction with both types.
            io.realm.kotlin.internal.b(
                AppUtils.getRealmConfig()
            ).y(SaveAmountSltpTransaction(realm, amountType, slTpType))
        }
    }
}

/** The saved logins the drawer lists, in the drawer's order (MainActivity's profiles). */
internal val MainActivity.unPwList: List<UnPwRealm>
    get() = profiles

/** The drawer's selected login: its profile identifier is the index in [unPwList]. */
internal val MainActivity.selectedUnPwIndex: Long
    get() = selectedProfileId
