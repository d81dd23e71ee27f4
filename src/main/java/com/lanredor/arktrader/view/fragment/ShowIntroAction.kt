/*
 * When invoked as a no-argument function, it records the chart icon intro as seen in app
 * preferences.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.ATraderApp
import unnamed.AppUtils

internal class ShowIntroAction(private val fragment: ChartViewFragment) : () -> Unit {
    override fun invoke() {
        AppUtils.getPrefs().push("CHART_ICON_INTRO_SEEN", true)
    }
}
