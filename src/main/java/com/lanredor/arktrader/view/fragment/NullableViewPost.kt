package com.lanredor.arktrader.view.fragment

import android.view.View

/**
 * Posts [action] to a view found by id: the platform types findViewById's answer as nullable, and
 * the chart page posts only to toolbar views it has just checked are there.
 */
internal fun View?.post(action: Runnable): Boolean = checkNotNull(this).post(action)
