package com.lanredor.arktrader.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R
import io.github.dingyi222666.view.treeview.TreeView

/**
 * The views of account_fragment: the account search, the flat account list, the account tree, the
 * progress bar shown while an account is switched and the one shown while the tree is listed.
 */
class AccountFragmentBinding(
    val root: ConstraintLayout,
    val searchAccounts: SearchView,
    val rvAccount: RecyclerView,
    val tree: TreeView,
    @JvmField val progressBar: ProgressBar,
    val progressCircular: ProgressBar,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountFragmentBinding {
            val view = inflater.inflate(R.layout.account_fragment, parent, attachToParent)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AccountFragmentBinding(
                view as ConstraintLayout, find(R.id.searchAccounts), find(R.id.rvAccount), find(R.id.tree),
                find(R.id.progressBar), find(R.id.progress_circular)
            )
        }
    }
}
