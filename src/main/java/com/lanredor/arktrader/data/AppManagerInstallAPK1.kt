/*
 * Opens the given settings intent from the main activity, expecting a result under request code
 * 101.
 */
package com.lanredor.arktrader.data

import android.content.Intent

import unnamed.AppUtils

internal class AppManagerInstallAPK1(private val settingsIntent: Intent) {
    fun invokeSuspend() {
        AppUtils.getMainActivity().startActivityForResult(settingsIntent, 101)
    }
}
