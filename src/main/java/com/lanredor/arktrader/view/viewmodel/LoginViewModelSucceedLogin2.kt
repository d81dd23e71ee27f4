/*
 * Stores the logged-in account with its server and the selected proxy and balance URLs, passing
 * succeedLogin23 as the trailing block. The fallback writes into the reference, so the caller sees
 * the chosen server name.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UnPwRepository
import kotlin.jvm.internal.Ref
import unnamed.AppUtils
import unnamed.ServerRepository

internal suspend fun LoginViewModel.succeedLogin2(
    serverName: Ref.ObjectRef<String>,
    userName: String,
    password: String,
    currentUser: User?
) {
    // Fall back to the last selected server when auto-login is on and no server was given
    if (AppUtils.getPrefs().pull("autoLogin",true) && serverName.element.isEmpty())
        serverName.element = AppUtils.getPrefs().pull("selectedServerName","")

    // Each URL comes from the first entry marked selected, or is empty when the list is null or
    // has no selected entry.
    UnPwRepository.setAccountToDb(
        userName,
        password,
        serverName.element,
        ServerRepository.currentServer.proxyServers?.firstOrNull { activeItem ->
            activeItem.selected
        }?.URL ?: "",
        ServerRepository.currentServer.balanceServers?.firstOrNull { activeItem ->
            activeItem.selected
        }?.URL ?: "",
        currentUser
    ) {
        succeedLogin23()
    }
}
