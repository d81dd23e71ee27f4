package com.lanredor.arktrader.data

import android.content.Intent

import unnamed.AppComponents

internal class AppManagerInstallAPK1(private val settingsIntent: Intent) {
    fun invokeSuspend() {
        // Request code 101 identifies this result in the main activity's callback.
        AppComponents.getMainActivity().startActivityForResult(settingsIntent, 101)
    }
}
