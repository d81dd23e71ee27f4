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

// The main screen's saved logins (its drawer profiles) and the selected one's index.
internal val MainActivity.unPwList
    get() = profiles

internal val MainActivity.selectedUnPwIndex
    get() = selectedProfileId
