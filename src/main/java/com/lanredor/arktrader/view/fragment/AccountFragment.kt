/*
 * Shows the user's accounts in a list, filters it by a search query, and switches to the account
 * the user picks. onCreateView inflates the binding and sets the title. onViewCreated then wires
 * the view model's users to the list through an observer, so the binding must exist before that.
 * collectRootUsers fills rootUsers with the top of each parent chain. buildTreeNodes adds every
 * other user to a tree scope.
 */
package com.lanredor.arktrader.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.User
import com.capitalbazaar500app.capitalbazaar500.R
import com.mikepenz.materialdrawer.util.removeItemByPosition

import io.github.dingyi222666.view.treeview.Branch
import io.github.dingyi222666.view.treeview.DataSourceScope
import io.github.dingyi222666.view.treeview.Leaf
import io.github.dingyi222666.view.treeview.Tree

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AccountAdapter
import unnamed.AccountViewModel
import unnamed.ActionBarCompat
import unnamed.AppUtils
import unnamed.LiveDataObserver
import unnamed.BrowserCallback
import unnamed.ESouqConfig
import unnamed.MultiModeHandler
import unnamed.SpacingItemDecoration
import unnamed.AnalyticsTracker
import unnamed.TreeBranchAction

class AccountFragment : BaseFragment(), BrowserCallback {
    /**
     * BaseFragment stores this value under LAST_SCREEN when this screen is shown.
     */
    override fun getLastScreenId(): Long = ActionBarCompat.accountId

    lateinit var viewModel: AccountViewModel
    lateinit var binding: AccountFragmentBinding
    lateinit var adapter: AccountAdapter

    var tree: Tree<User>? = null
    /**
     * Nothing in this class clears the list, so roots from earlier calls stay in it.
     */
    var rootUsers: ArrayList<User> = ArrayList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            title = it.getString(R.string.accounts)
        }
        titleView?.text = getString(R.string.accounts)
        binding = AccountFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        adapter = AccountAdapter(binding.rvAccount, this)
        binding.rvAccount.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@AccountFragment.adapter
            itemAnimator = null
            addItemDecoration(SpacingItemDecoration(context, 1))
        }
        binding.searchAccounts.setOnQueryTextListener(MultiModeHandler(this, 2))

        viewModel.users.observe(viewLifecycleOwner, LiveDataObserver(AccountListUpdater(this), 0))

    }

    // Walks up the parent chain and records the topmost user of each hierarchy
    fun collectRootUsers(currentUser: User, users: List<User>) {
        // Example: A has parentId A, B has parent A and C has parent B. collectRootUsers(C) finds
        // B and recurses, then finds A, whose id equals its parentId, so A is added. A user whose
        // parent is not in the list counts as its own root.
        val parent = users.find { it.id == currentUser.parentId }
        if (parent == null) {
            // This check keeps rootUsers free of duplicates when several users share one root.
            if (currentUser !in rootUsers) {
                rootUsers.add(currentUser)
            }
        } else if (parent.id == parent.parentId) {
            if (parent !in rootUsers) {
                rootUsers.add(parent)
            }
        } else {
            collectRootUsers(parent, users)
        }
    }

    // Users of type "2" become branches, users of type "1" become leaves
    fun buildTreeNodes(scope: DataSourceScope<User>, users: ArrayList<User>) {
        for (user in users) {
            // Roots get no node here, and a user whose type is neither "1" nor "2" gets none
            // either.
            if (user !in rootUsers) {
                if (user.userType == "2") {
                    scope.Branch(user.userName, user, TreeBranchAction(this, user, 1))
                } else if (user.userType == "1") {
                    scope.Leaf(user.userName, user)
                }
            }
        }
    }

    /** A tap on an account of the list (ClickHandler's kind 0) selects it, as a tap in the tree does. */
    fun onUserSelected(user: User) = onAccountSelected(user)

    override fun onAccountSelected(user: User) {
        // The item is removed only when the feature is on and the flag says it was added. Clearing
        // the flag stops a second selection from removing another position.
        if (ESouqConfig.instance?.enableESouq == true) {
            AppUtils.getMainActivity().drawerManager.apply {
                if (esoukItemAdded) {
                    drawer.removeItemByPosition(ActionBarCompat.esouqItemPosition.toInt())
                    esoukItemAdded = false
                }
            }
        }

        // This coroutine and the IO one below are started without waiting, so neither is ordered
        // against the other or against the prefs write.
        CoroutineScope(Dispatchers.Main).launch {
            updateUnPw(user)
        }

        AppUtils.getPrefs().push("SELECTED_ACCOUNT_ID", user.id)
        DataEventBus.disconnect()
        binding.progressBar.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            clickAccountCell(user)
        }

        // The tracker is created on the first selection, which lets the line below use !! on it.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(25)
        }
        AnalyticsTracker.instance!!.playSound(activity, "selectaccount")
    }
}
