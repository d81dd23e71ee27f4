package com.lanredor.arktrader.view.fragment

import unnamed.AppUtils

// Marks the 2FA intro as seen.
fun SettingsFragment.introScreenClicked() {
    // Once this is true, showIntroAction no longer shows the 2FA intro.
    AppUtils.getPrefs().push("ENABLE_2F_INTRO_SEEN", true)
}
