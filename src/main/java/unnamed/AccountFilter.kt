package unnamed

import android.widget.Filter
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.view.adapter.DealsAdapter
import java.util.Locale

/**
 * The filter of a list adapter, chosen by kind. Kind 10: the login screen's saved-account
 * dropdown keeps the names that contain the typed text, ignoring case; no text keeps them all.
 * The screens' search fields (the typed text is kept as the adapter's search text, and rows match
 * when their name contains it, ignoring case; no text keeps every row): kind 0 the accounts (full
 * name), 1 the alerts (symbol name), 3 the deals (symbol name, through submitFilteredTrades),
 * 4 the history rows (symbol name), 5 the mails (subject or sender), 6 the net deals (symbol name), 8 the simple quotes (name),
 * 9 the users of the account picker (account text).
 */
class AccountFilter(private val adapter: Any, private val kind: Int) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults = when (kind) {
        10 -> {
            val names = (adapter as AccountDropdownAdapter).accountNames
            val matches = if (constraint.isNullOrEmpty()) ArrayList(names)
            else names.filterTo(ArrayList()) { it.contains(constraint, true) }
            FilterResults().apply { values = matches; count = matches.size }
        }
        0 -> {
            val accounts = adapter as AccountAdapter
            accounts.search = constraint?.toString().orEmpty()
            matches(constraint, accounts.allUsers) { "${(it as User).firstName} ${it.lastName}" }
        }
        1 -> {
            val alerts = adapter as ItemsAdapter
            alerts.filterText = constraint?.toString().orEmpty()
            matches(constraint, alerts.allItems) { (it as Alert).currency.name }
        }
        5 -> {
            val mails = adapter as ItemsAdapter
            mails.filterText = constraint?.toString().orEmpty()
            // By subject or sender, as the list's refresh (ActionFunction kind 8) keeps them.
            matches(constraint, mails.allItems) { (it as Mail).mailSubject + "\n" + it.senderUsername }
        }
        3 -> {
            (adapter as DealsAdapter).filterText = constraint?.toString().orEmpty()
            FilterResults()
        }
        4 -> matches(constraint, (adapter as HistoryUserListAdapter).items) { (it as History).currencyName }
        6 -> {
            val deals = adapter as MailAdapter
            deals.query = constraint?.toString().orEmpty()
            matches(constraint, deals.items) { (it as NetDeal).getSymbolName() }
        }
        8 -> {
            val quotes = adapter as QuotesAdapter2
            quotes.searchQuery = constraint?.toString().orEmpty()
            matches(constraint, synchronized(quotes.allSymbols) { ArrayList(quotes.allSymbols) }) { (it as Symbol).name }
        }
        9 -> matches(constraint, (adapter as HistoryUserListAdapter).items) { (it as User).accountString() }
        else -> throw UnsupportedOperationException("AccountFilter kind $kind")
    }

    /** The rows whose name (as [nameOf] gives it) contains the typed text, ignoring case. */
    private fun matches(constraint: CharSequence?, rows: List<*>, nameOf: (Any?) -> String?): FilterResults {
        val text = constraint?.toString()?.trim().orEmpty().lowercase(Locale.ROOT)
        val found = rows.filterTo(ArrayList<Any?>()) { nameOf(it)?.lowercase(Locale.ROOT)?.contains(text) == true }
        return FilterResults().apply { values = found; count = found.size }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        when (kind) {
            0 -> with(adapter as AccountAdapter) {
                filteredUsers.clear()
                filteredUsers.addAll(results.values as ArrayList<User>)
                usersList = filteredUsers
                notifyDataSetChanged()
            }
            1, 5 -> with(adapter as ItemsAdapter) {
                visibleItems = results.values as ArrayList<Any?>
                notifyDataSetChanged()
            }
            3 -> with(adapter as DealsAdapter) {
                submitFilteredTrades(actionListener.viewModel.dealsData.value.orEmpty())
            }
            4, 9 -> with(adapter as HistoryUserListAdapter) {
                // With no text the list shows every row, and follows the rows later setData calls give.
                displayedItems = if (constraint.isNullOrEmpty()) items else results.values as ArrayList<Any?>
                notifyDataSetChanged()
            }
            6 -> with(adapter as MailAdapter) {
                filteredItems = results.values as ArrayList<NetDeal>
                deals.clear()
                filteredItems.mapTo(deals) { it.copy() }
                notifyDataSetChanged()
            }
            8 -> with(adapter as QuotesAdapter2) {
                filteredSymbols = results.values as ArrayList<Symbol>
                dataSet = filteredSymbols.map { it.copy() }
            }
        }
        if (kind != 10) return
        val dropdown = adapter as AccountDropdownAdapter
        dropdown.filteredNames = results.values as ArrayList<String>
        dropdown.notifyDataSetChanged()
    }
}
