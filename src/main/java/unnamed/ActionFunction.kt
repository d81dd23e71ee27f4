/*
 * Routes many unrelated screen and storage callbacks through one object: the kind fixed at
 * construction picks the branch of invoke, which casts target to the screen or model it expects
 * and p1 to the delivered data, such as a list, an RSS channel, a tree-building scope or an open
 * Realm write transaction. List branches refill an adapter's items, rebuild any search-filtered
 * view, then notify the adapter.
 */
package unnamed

import io.realm.kotlin.MutableRealm
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.ServerRealm
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.NewsDetailActivity
import com.lanredor.arktrader.view.fragment.AccountFragment
import com.prof.rssparser.Channel
import io.github.dingyi222666.view.treeview.Branch
import io.github.dingyi222666.view.treeview.DataSourceScope
import io.github.dingyi222666.view.treeview.Leaf
import io.realm.kotlin.UpdatePolicy
import java.util.Locale

// Shared callback whose behaviour is selected by kind; target is the object the callback acts on.
class ActionFunction(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    /**
     * The transfer screen's observers, kinds 30 and 31: 0 hears new open positions and lists the
     * deals again, 1 hears a new financial standing and shows the transferable maximum again.
     */
    constructor(fragment: TransferFragment, kind: Int) : this(fragment as Any, 30 + kind)

    /**
     * Any kind without its own branch falls to the last one, which treats target as an id string
     * and p1 as a MutableRealm.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        30 -> (target as TransferFragment).onPositionsChanged()
        31 -> (target as TransferFragment).updateMaxTransferText()
        // Users whose userType is "2" become expandable branches with a TreeBranchAction; all
        // other users become leaves.
        0 -> with(target as AccountFragment) {
            val scope = p1 as DataSourceScope<User>
            (this.rootUsers as ArrayList<User>).forEach {
                if (it.userType == "2") {

                    scope.Branch(
                        it.userName,
                        it,
                        TreeBranchAction(this, it, 0)
                    )
                } else {
                    scope.Leaf(it.userName, it)
                }
            }
        }
        // Alerts with a null currency name stay in items but never enter filteredItems; for
        // example, the query "us" keeps an alert on "USD".
        1 -> {
            val list = p1 as List<Alert>
            val adapter = (target as AlertListFragment).mAdapter
            adapter.filteredItems.clear()
            for (alert in list) {
                if (alert.currency.name != null) {
                    val name = alert.currency.name!!
                    // An empty query matches every named currency, since any string contains the
                    // empty string.
                    if (name.lowercase(Locale.ROOT).contains(adapter.searchQuery.lowercase(Locale.ROOT), false)) {
                        adapter.filteredItems.add(alert)
                    }
                }
            }
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
        4 -> with((target as CreditLoanFragment).mAdapter) {
            items.clear()
            items.addAll(p1 as List<Nothing>)
            notifyDataSetChanged()
        }
        6 -> with(target as SoukFragment) {
            // A nonzero selectionCount acts as a currency id, so a value of 3 keeps only items
            // with currencyId 3; zero shows the whole list.
            if (CurrencySelection.selectionCount != 0) {
                // Filter the list based on the selected currency ID
                val filteredList =
                    (p1 as List<SoukItem>).filter { it.currencyId == CurrencySelection.selectionCount }
                mAdapter.updateItems(filteredList)
                Log.e("setupObserver", "setupObserver: filteredList")
            } else
                mAdapter.updateItems(p1 as List<SoukItem>)
            Log.e("setupObserver", "setupObserver: soukList")
        }
        7 -> {
            (target as LoginActivity).apply {
                val adapter = userNamesAdapter
                adapter.accountNames.clear()
                adapter.accountNames.addAll(UnPwRepository.userNamesWithServer)
                // filteredNames becomes the same list object as accountNames.
                adapter.filteredNames = adapter.accountNames
                adapter.notifyDataSetChanged()
                // Saved names read "name @ server", where the server is companyName or, when that
                // is empty, the stored selectedServerName; for example, if user "bob" is typed on
                // server "Demo" and "bob @ Demo" is not saved, both fields are cleared.
                if (!UnPwRepository.userNamesWithServer
                        .contains("${loginBinding.usernameInput.text.toString()} @ ${ServerRepository.currentServer.companyName.ifEmpty { AppUtils.getPrefs().pull("selectedServerName", "") }}")
                ) {
                    loginBinding.usernameInput.text?.clear()
                    loginBinding.passwordInput.text?.clear()
                }


            }
            Unit
        }
        8 -> {
            val list = p1 as List<Mail>
            val adapter = (target as MailsFragment).mAdapter
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.filteredItems.clear()
            for (mail in list) {
                // A mail matches when its subject or its sender name contains the query, ignoring
                // case.
                if (mail.mailSubject.lowercase(Locale.ROOT).contains(adapter.searchQuery.lowercase(Locale.ROOT), false) ||
                    mail.senderUsername.lowercase(Locale.ROOT).contains(adapter.searchQuery.lowercase(Locale.ROOT), false)
                ) {
                    adapter.filteredItems.add(mail)
                }
            }
            adapter.notifyDataSetChanged()
        }
        9 -> {
            (target as MainActivity).apply { updateProfiles() }
            Unit
        }
        // A null channel changes nothing and leaves the progress bar visible.
        10 -> (p1 as Channel?).let { channel ->
            if (channel != null) {
                val activity = target as NewsDetailActivity

                channel.title?.let {
                    activity.title = channel.title
                }

                activity.mAdapter.items.clear()
                activity.mAdapter.items.addAll(channel.articles)
                activity.mAdapter.notifyDataSetChanged()
                activity.binding.progressBar.visibility = View.GONE
            }
        }
        // Marks the selected proxy on the stored server entry and saves it; null when nothing was saved.
        12 -> (p1 as MutableRealm).let {
            (target as Server).let { selectedServer ->
                val selectedServerRealm =
                    p1.query(ServerRealm::class, "TRUEPREDICATE").find().find { it.companyName == selectedServer.companyName }
                // Uses the first stored server with the same companyName; with none, nothing is
                // written and the result is null.
                selectedServerRealm?.let {
                    selectedServer.proxyServers?.find { it.selected }?.let { selectedProxy ->
                        p1.apply {

                            // A stored proxy stays flagged only when both its name and URL equal
                            // the chosen proxy's; every other proxy is cleared.
                            selectedServerRealm.proxyServers.forEach {
                                it.seleced =
                                    it.name == selectedProxy.name && it.url == selectedProxy.URL
                            }
                        }
                        // UpdatePolicy.ALL overwrites an existing object with the same primary key
                        // instead of failing.
                        p1.copyToRealm(selectedServerRealm, UpdatePolicy.ALL)
                    }


                }
            }
        }
        else -> {
            (p1 as MutableRealm).let {
                // Deletes every UnPwRealm entry whose id equals target; an id with no match
                // deletes nothing.
                it.delete(it.query(UnPwRealm::class, "id == \$0", target as String).find())
            }
            Unit
        }
    }
}
