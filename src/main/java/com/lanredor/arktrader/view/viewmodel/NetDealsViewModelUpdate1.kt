/*
 * Delegates an update of the net deals view model to refreshPositions.
 */
package com.lanredor.arktrader.view.viewmodel

internal fun NetDealsViewModel.update1() {
    refreshPositions()
}
