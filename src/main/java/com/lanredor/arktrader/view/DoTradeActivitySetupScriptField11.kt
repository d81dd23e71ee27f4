package com.lanredor.arktrader.view

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun DoTradeActivity.setupScriptField(isListOnly:Boolean) {
    // List-only mode just opens the dropdown; otherwise the typed text is selected.
    if(isListOnly) {
        binding.scriptField.showDropDown()
    }
    else {
        loadSymbol(binding.scriptField.getText().toString())
    }
}

/** Runs setupScriptField on the activity's lifecycle scope, as the script field's focus listener does on each focus change. */
fun DoTradeActivity.launchSetupScriptField(isListOnly: Boolean): Job = lifecycleScope.launch { setupScriptField(isListOnly) }
