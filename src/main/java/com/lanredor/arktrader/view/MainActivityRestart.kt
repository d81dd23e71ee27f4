/*
 * Brings the quotes fragment to the front and stops its refresh indicator once its adapter and
 * list are set.
 */
package com.lanredor.arktrader.view

fun restartCoroutine(activity: MainActivity) = with(activity) {
    showFragment(quotesFragment, currentFragment)
    // Assigned after showFragment, which needs the previously shown fragment passed in.
    currentFragment = quotesFragment
    MainActivity.selectDrawerItem(this, 1L, 6)
    this.quotesFragment.let { quoteFragment ->
        if (quoteFragment.getAdapter() != null && quoteFragment.getQuotesList() != null)
            quoteFragment.setRefreshing(false)
    }
}
