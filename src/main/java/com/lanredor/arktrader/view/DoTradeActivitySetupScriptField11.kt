package com.lanredor.arktrader.view

internal suspend fun DoTradeActivity.setupScriptField(isListOnly:Boolean) {
    // List-only mode just opens the dropdown; otherwise the typed text is selected.
    if(isListOnly) {
        binding.scriptField.showDropDown()
    }
    else {
        loadSymbol(binding.scriptField.getText().toString())
    }
}
