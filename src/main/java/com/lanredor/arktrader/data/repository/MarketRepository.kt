package com.lanredor.arktrader.data.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Observer
import unnamed.EventBus

/** How the session was opened, and the updates of the market's symbol list. */
object MarketRepository {
    /** True when the user logged in from the login form, false after an auto-login. */
    var isManualLogin = false

    /** The symbol list's updates (the "GetAllSymbols" event). */
    val updates = SymbolListUpdates()

    class SymbolListUpdates {
        /** Tells [observer] of each update of the symbol list until [owner] is destroyed. */
        fun e(owner: LifecycleOwner, observer: Observer) {
            EventBus.instance.register(EVENT, observer)
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) EventBus.instance.removeObserver(EVENT, observer)
            })
        }
    }

    private const val EVENT = "com.lanredor.arktrader.GetAllSymbols"
}
