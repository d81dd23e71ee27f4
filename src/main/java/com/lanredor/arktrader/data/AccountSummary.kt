package com.lanredor.arktrader.data

import android.os.Handler
import android.os.Looper
import java.util.Observable

/**
 * Tells the screens that show the account's summary (MainActivity registers itself in onResume)
 * that the standing's figures changed. They are told on the main thread.
 */
object AccountSummary : Observable() {
    fun notifyChanged() {
        Handler(Looper.getMainLooper()).post {
            setChanged()
            notifyObservers()
        }
    }

    /** Drops every registered screen. */
    fun clear() = deleteObservers()
}
