package com.lanredor.arktrader.view.fragment

import io.github.dingyi222666.view.treeview.TreeView

/**
 * The cast throws ClassCastException unless binding.fourth is a TreeView.
 */
suspend fun AccountFragment.collapseAccountTree() {
    (binding.fourth as TreeView).collapseAll(true)
}
