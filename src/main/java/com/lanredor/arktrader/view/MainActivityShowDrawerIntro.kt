/*
 * Records in preferences that the drawer header intro has been seen.
 */
package com.lanredor.arktrader.view

import unnamed.AppUtils

fun MainActivity.introHeaderClicked() {
    AppUtils.getPrefs().push("HEADER_INTRO_SEEN", true)
}
