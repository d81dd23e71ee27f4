/*
 * Records in preferences that the summary icon intro has been seen.
 */
package com.lanredor.arktrader.view

import unnamed.AppUtils

fun MainActivity.introScreenClicked() {
    AppUtils.getPrefs().push("SUMMARY_ICON_INTRO_SEEN", true)
}
