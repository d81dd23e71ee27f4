package unnamed

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of a searchable list screen (deals_fragment, net_deals_fragment): the list and its search field. */
class ListBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchView: SearchView
)
