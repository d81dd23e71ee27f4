package com.lanredor.arktrader.view.fragment

import androidx.lifecycle.asFlow
import com.lanredor.arktrader.data.repository.UserRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Reloads the deposit page each time the user list is emitted.
suspend fun DepositFragment.observeDepositUrl() {
    // Null emissions are dropped, so only a non-null list triggers a reload; the list itself is
    // not read.
    UserRepository.usersLiveData.asFlow().filterNotNull().collectLatest { users ->
        loadDepositURL()
    }
}
