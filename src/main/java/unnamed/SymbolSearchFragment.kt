package unnamed

// The screen whose symbol search filters the detailed (mAdapter) or the simple (mSimpleAdapter) quotes list is
// QuotesFragment.
typealias SymbolSearchFragment = QuotesFragment

/** Whether the detailed list is the one on screen (isAdvanced). */
val QuotesFragment.showDetailed: Boolean
    get() = isAdvanced

/** The search text the list was last filtered by (searchQuery). */
var QuotesAdapter.query: String
    get() = searchQuery
    set(value) {
        searchQuery = value
    }

/** The search text the list was last filtered by (searchQuery). */
var QuotesAdapter2.query: String
    get() = searchQuery
    set(value) {
        searchQuery = value
    }
