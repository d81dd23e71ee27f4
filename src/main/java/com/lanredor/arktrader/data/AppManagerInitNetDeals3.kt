/*
 * Posts one event through EventBus with an empty first argument.
 */
package com.lanredor.arktrader.data

import unnamed.EventBus

internal class AppManagerInitNetDeals3 {
    fun invokeSuspend() {
        EventBus.post("", "com.lanredor.arktrader.GetFS")
    }
}
