package com.lanredor.arktrader.view.fragment


/**
 * Lists the account tree anew, keeping expanded branches open.
 */
suspend fun AccountFragment.refreshAccountTree() {
    binding.tree.refresh()
}
