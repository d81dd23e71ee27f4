/*
 * Switches the app to a tapped account: after a 500 ms pause it stores the user id, clears two
 * loading flags and requests fresh standing.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User
import kotlinx.coroutines.delay
import unnamed.BalanceCalls
import unnamed.CashRequestCalls
import unnamed.HedgeMarginCalculator
import unnamed.isLoading

suspend fun AccountFragment.clickAccountCell(user:User) {
    // Suspends only this coroutine for half a second, so the id is stored afterwards.
    delay(500)
    AppState.instance.userId=user.id

    BalanceCalls.isLoading =false
    CashRequestCalls.isLoading =false
    HedgeMarginCalculator.pendingCall

    HedgeMarginCalculator.fetchStanding(SymbolDragListener(this@clickAccountCell), true, false)
}
