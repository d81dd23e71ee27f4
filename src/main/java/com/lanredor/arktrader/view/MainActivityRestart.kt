package com.lanredor.arktrader.view

private fun MainActivity.restart() {
    showFragment(getQuotesFragment(), currentFragment)
    // Updated only after showFragment has been given the old fragment.
    currentFragment = getQuotesFragment()
    selectDrawerItem(1L)
    this.getQuotesFragment()?.let { quoteFragment ->
        if (quoteFragment.getAdapter() != null && quoteFragment.getQuotesList() != null)
            // Refreshing stops only when both adapter and quotes list exist.
            quoteFragment.setRefreshing(false)
    }
}
