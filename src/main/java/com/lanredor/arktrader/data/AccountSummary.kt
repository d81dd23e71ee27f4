package com.lanredor.arktrader.data

import java.util.Observable
import java.util.Observer
import unnamed.EventBus

/**
 * The account's financial standing as the summary panel follows it: each new standing (the "GetFS"
 * event) is told to the observers, which the main screen adds on resume and clear() drops on stop.
 */
object AccountSummary : Observable() {
    init {
        EventBus.instance.register("com.lanredor.arktrader.GetFS", Observer { _, standing ->
            setChanged()
            notifyObservers(standing)
        })
    }

    fun clear() = deleteObservers()
}
