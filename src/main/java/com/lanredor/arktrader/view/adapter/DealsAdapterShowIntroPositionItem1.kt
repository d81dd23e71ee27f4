package com.lanredor.arktrader.view.adapter

import unnamed.AppUtils

/**
 * Marks the positions intro screen as seen
 */
internal fun DealsAdapter.introScreenClicked() {
    // Once this key is true, showIntroPositionItem stops showing the positions tap
    // target.
    AppUtils.getPrefs().push("SELECT_POSITION_INTRO_SEEN", true)
}
