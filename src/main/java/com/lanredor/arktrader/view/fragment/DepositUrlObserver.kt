package com.lanredor.arktrader.view.fragment

import androidx.lifecycle.asFlow
import com.lanredor.arktrader.data.repository.UserRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

// Reloads the deposit page each time the user list is emitted.
suspend fun DepositFragment.observeDepositUrl() {
    // Null and empty emissions are dropped, so only loaded accounts trigger a reload (the URL
    // names the first one); the list itself is not read.
    UserRepository.usersLiveData.asFlow().filterNotNull().filter { it.isNotEmpty() }.collectLatest { users ->
        loadDepositURL()
        binding.webView.loadUrl(depositUrl)
    }
}
