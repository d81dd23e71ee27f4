package com.lanredor.arktrader.view.adapter

import unnamed.AppUtils

/**
 * Called to show intro screen for positions header
 */
internal fun DealsAdapter.showIntroPositionItem() {
    // The size check guards introTargets[1]; the tap target shows only until the intro is
    // marked seen, and tapping calls introScreenClicked on this adapter.
    if (!AppUtils.getPrefs().pull("SELECT_POSITION_INTRO_SEEN", false) && introTargets.size > 1) {
        AppUtils.getMainActivity().showTapTarget(
            introTargets[1],
            this::introScreenClicked
        )
    }
}
