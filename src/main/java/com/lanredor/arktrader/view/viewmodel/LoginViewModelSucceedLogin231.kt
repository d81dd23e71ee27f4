/*
 * Clears the repository's pending-login flag and sets the view model's loading value to true.
 */
package com.lanredor.arktrader.view.viewmodel

import com.lanredor.arktrader.data.repository.UserRepository

internal fun LoginViewModel.succeedLogin231() {
    UserRepository.loginPending = false
    loading.value = true
}
