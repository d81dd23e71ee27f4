package com.lanredor.arktrader.view.fragment

import unnamed.AppUtils

// Marks the history intro as seen.
fun HistoryFragment.showHistoryModeIntroAction() {
    // This is the end of the intro chain; nothing here ever sets the flag back to false.
    AppUtils.getPrefs().push("HISTORY_INTRO_SEEN", true)
}
