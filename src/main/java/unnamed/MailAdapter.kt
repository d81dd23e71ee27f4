package unnamed

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.model.NetDeal

/**
 * The net deals list (NetDealsFragment's adapter). items (also allItems) holds every net deal;
 * filteredItems (also filteredDeals) those whose symbol name contains query (also searchQuery);
 * deals the copies of them that the rows show (DealViewHolder), which StateObserver refreshes
 * through a diff when the deals change. recyclerView and layoutState keep the list's scroll
 * position across a refresh.
 */
class MailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var items: ArrayList<NetDeal> = ArrayList()
    var allItems: ArrayList<NetDeal> = items
    var filteredItems: ArrayList<NetDeal> = ArrayList()
    val deals: ArrayList<NetDeal> = ArrayList()
    var query: String = ""
    lateinit var recyclerView: RecyclerView
    var layoutState: Parcelable? = null

    val filteredDeals: ArrayList<NetDeal>
        get() = filteredItems

    var searchQuery: String
        get() = query
        set(value) {
            query = value
        }

    override fun getItemCount(): Int = deals.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DealViewHolder(NetDealItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DealViewHolder).bind(deals[position])
    }

    override fun getFilter(): Filter = AccountFilter(this, 6)
}
