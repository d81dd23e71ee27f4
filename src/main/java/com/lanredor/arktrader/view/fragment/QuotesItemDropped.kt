package com.lanredor.arktrader.view.fragment

import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.repository.UnPwRepository
import unnamed.QuotesFragment
import kotlinx.coroutines.launch

// Saves the new symbol order as a "|"-separated list in a child coroutine.
fun QuotesFragment.onItemDropped(symbolIdList: ArrayList<String>) {
    // Because this runs in the fragment's lifecycle scope, the save is cancelled if that lifecycle
    // is destroyed first.
    lifecycleScope.launch {
        launch {
            // Ids must not contain "|"; for example, [A, B] is stored as "A|B".
            UnPwRepository.saveSymbolIds(symbolIdList.joinToString("|"))
        }
    }
}
