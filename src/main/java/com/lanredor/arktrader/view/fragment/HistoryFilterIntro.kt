package com.lanredor.arktrader.view.fragment

// Moves on to the history mode intro once the filter intro is done.
fun HistoryFragment.showHistoryFilterIntroAction() {
    // The filter intro always chains straight into the mode intro.
    showIntroHistoryModeIntro()
}
