package unnamed

import android.widget.Filter

/**
 * The filter of a list adapter, chosen by kind. Kind 10: the login screen's saved-account
 * dropdown keeps the names that contain the typed text, ignoring case; no text keeps them all.
 */
class AccountFilter(private val adapter: Any, private val kind: Int) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults = when (kind) {
        10 -> {
            val names = (adapter as AccountDropdownAdapter).accountNames
            val matches = if (constraint.isNullOrEmpty()) ArrayList(names)
            else names.filterTo(ArrayList()) { it.contains(constraint, true) }
            FilterResults().apply { values = matches; count = matches.size }
        }
        else -> throw UnsupportedOperationException("AccountFilter kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        if (kind != 10) return
        val dropdown = adapter as AccountDropdownAdapter
        dropdown.filteredNames = results.values as ArrayList<String>
        dropdown.notifyDataSetChanged()
    }
}
