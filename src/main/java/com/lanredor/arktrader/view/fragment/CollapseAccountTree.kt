package com.lanredor.arktrader.view.fragment


/**
 * Collapses every branch of the account tree.
 */
suspend fun AccountFragment.collapseAccountTree() {
    binding.tree.collapseAll(true)
}
