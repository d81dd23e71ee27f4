/*
 * Refreshes an AccountFragment from a newly delivered list of users. It rebuilds the fragment's
 * root-user collection, builds and binds the account tree only when roots were found, and then
 * refills the fragment's list adapter. All state it touches belongs to the fragment (rootUsers,
 * tree, binding, adapter), reached through apply.
 */
package com.lanredor.arktrader.view.fragment

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.data.model.User
import io.github.dingyi222666.view.treeview.TreeView
import io.github.dingyi222666.view.treeview.buildTree
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.AccountDataCreator
import unnamed.ActionFunction
import unnamed.FileTreeBinder
import unnamed.SymbolComparator

/**
 * Being a (List<User>) -> Unit, an instance can be handed wherever a user-list callback is
 * expected; it keeps no state of its own besides the fragment.
 */
class AccountListUpdater(private val fragment: AccountFragment) :
    (List<User>) -> Unit {
    override operator fun invoke(list: List<User>) {
        fragment.apply {
            // rootUsers is replaced before collecting, so the size check below reflects only this
            // list.
            rootUsers = ArrayList()
            var rootUsersMut = list.filter { itN ->
                itN.userType == "2"
            }

            // without any user of type "2", every account is collected as a root
            if (rootUsersMut.isEmpty()) {
                list.forEachIndexed { _, itN ->
                    collectRootUsers(itN, list)
                }
            } else {
                // Here each type "2" user is passed with the type "2" subset rather than the full
                // list.
                rootUsersMut.forEach { itN ->
                    collectRootUsers(itN, rootUsersMut)
                }
            }


            // With no roots, the tree setup is skipped and the tree view is left as it was.
            if (rootUsers.size > 0) {
                tree = buildTree(AccountDataCreator()) {
                    ActionFunction(fragment, 0).invoke(this)
                }
                binding.tree.apply {
                    setSupportHorizontalScroll(true)
                    bindCoroutineScope(lifecycleScope)
                    setTree(fragment.tree)
                    setBinder(FileTreeBinder(fragment, binding.progressCircular))
                    // binder is read back and cast as the FileTreeBinder set just above, so the
                    // same object also receives node events.
                    nodeEventListener = binder as FileTreeBinder
                    selectionMode = TreeView.SelectionMode.NONE
                    lifecycleScope.launch {
                        refreshAccountTree()
                    }
                }
            }

            Log.e("TreeNodesSize", list.size.toString())
            val accountAdapter = adapter
            // A sorted copy is taken and list itself is not reordered.
            val sortedUsers = list.sortedWith(SymbolComparator(2))
            accountAdapter.allUsers.clear()
            accountAdapter.allUsers.addAll(sortedUsers)
            accountAdapter.filteredUsers.clear()
            for (user in sortedUsers) {
                val fullName = "${user.firstName} ${user.lastName}".lowercase(Locale.ROOT)
                val query = accountAdapter.search.lowercase(Locale.ROOT)
                // An empty search matches every user. For example, search "Ann" matches "Joanna
                // Smith", because "joanna smith" contains "ann".
                if (fullName.contains(query)) {
                    accountAdapter.filteredUsers.add(user)
                }
            }
            // keep the list's scroll position across the refresh
            val recyclerView = accountAdapter.recyclerView
            // The state is saved before notifyDataSetChanged and restored after it.
            accountAdapter.listState = recyclerView.layoutManager?.onSaveInstanceState()
            accountAdapter.notifyDataSetChanged()
            recyclerView.layoutManager?.onRestoreInstanceState(accountAdapter.listState)
        }
    }
}
