/*
 * Lists net deals in a searchable RecyclerView through a MailAdapter that is fed by
 * NetDealsViewModel's openPositions LiveData. onCreateView inflates the layout, checks that each
 * required view is present and keeps the list and search views in binding. onActivityCreated then
 * builds the adapter and attaches the decoration, search listener, touch listener and observer, so
 * it needs binding to be set first. The companion turns error strings into dialogs and packs a
 * deal into a MarketForm.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.lanredor.arktrader.view.viewmodel.NetDealsViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.viewbinding.ViewBindings

class NetDealsFragment : BaseFragment() {
    /**
     * Created in onActivityCreated; reading adapter or mAdapter before then throws because it is
     * lateinit.
     */
    lateinit var adapter: MailAdapter
    // The list's adapter under the name the deals observer and the search read.
    val mAdapter: MailAdapter
        get() = adapter
    lateinit var binding: ListBinding
    lateinit var viewModel: NetDealsViewModel
    override fun getLastScreenId(): Long = ActionBarCompat.netDealsId

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val viewModel =
            ViewModelProvider(this).get(NetDealsViewModel::class.java)
        this.viewModel = viewModel

        // The adapter starts empty. items and allItems are the same list object, so a change
        // through one shows through the other. filteredItems is a separate list of copy() results,
        // so edits to filtered entries leave the originals unchanged.
        adapter = MailAdapter()
        val netDealsList = ArrayList<NetDeal>()
        adapter.items = netDealsList
        adapter.recyclerView = binding.recyclerView
        adapter.filteredItems = ArrayList()
        val netDeals = ArrayList<NetDeal>()
        // An empty query means no filter is applied at first.
        adapter.query = ""
        adapter.allItems = netDealsList
        for (netDeal2 in netDealsList) adapter.filteredItems.add(netDeal2.copy())

        val recyclerView = binding.recyclerView
        // Fixed size tells RecyclerView that content changes never resize the view itself, which
        // lets it skip a full relayout.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        val spacingItemDecoration = SpacingItemDecoration(recyclerView.context, 1)
        recyclerView.addItemDecoration(spacingItemDecoration)

        // With no item animator, data updates redraw rows at once without change animations.
        recyclerView.itemAnimator = null
        val taggedCallback = AnalyticsTracker(this, 11)
        binding.searchView.setOnQueryTextListener(taggedCallback)
        val atraderApp = ATraderApp.instance
        val appContext = AppUtils.getAppContext()

        val listener = QuotesTouchListener(appContext, binding.recyclerView, NetDealsListener(this))
        binding.recyclerView.addOnItemTouchListener(listener)
        // The observer is bound to the view lifecycle, not the fragment, so it stops when the view
        // is destroyed and no update reaches a dead binding.
        viewModel.openPositions.observe(this.viewLifecycleOwner, StateObserver(this, 7))
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        viewGroup: Bundle?
    ): View {
        val fragment = this
        val activity1: Context? = getActivity()

        // The title is set only while the fragment is attached; with no activity, the title is
        // left unchanged.
        if (activity1 != null) fragment.title = activity1.getString(R.string.net_deals)
        val titleView = titleView
        if (titleView != null) {
            val activity: Context? = getActivity()
            // If the activity is gone, the title view's text becomes null.
            titleView.text = activity?.getString(R.string.net_deals)
        }
        val netDeals = layoutInflater.inflate(R.layout.net_deals_fragment, container, false)
        // The required views are checked in this order: app_bar_layout, collapsing_toolbar,
        // progressBar, rv_netDeals, search_netDeals. The first one missing throws a
        // NullPointerException that names it. Only the list and search views are kept; the others
        // are checked for presence alone.
        val appBarLayout = ViewLookup.findChildView(R.id.app_bar_layout, netDeals) as AppBarLayout?
        if (appBarLayout != null) {
            val sppingToolbar =
                ViewLookup.findChildView(R.id.collapsing_toolbar, netDeals) as CollapsingToolbarLayout?
            if (sppingToolbar != null) {
                val progressBar = ViewLookup.findChildView(R.id.progressBar, netDeals) as ProgressBar?
                if (progressBar != null) {
                    val recyclerView = ViewLookup.findChildView(R.id.rv_netDeals, netDeals) as RecyclerView?
                    if (recyclerView != null) {
                        val searchView = ViewLookup.findChildView(R.id.search_netDeals, netDeals) as SearchView?
                        if (searchView != null) {
                            // The root must be a CoordinatorLayout; any other root type throws
                            // ClassCastException.
                            val coordinatorLayout = netDeals as CoordinatorLayout
                            this.binding = ListBinding(coordinatorLayout, recyclerView, searchView)
                            return coordinatorLayout
                        } else {
                            val resIdName = netDeals.resources.getResourceName(R.id.search_netDeals)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resIdName
                                )
                            )
                        }
                    } else {
                        val resIdName2 = netDeals.resources.getResourceName(R.id.rv_netDeals)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resIdName2
                            )
                        )
                    }
                } else {
                    val resIdName3 = netDeals.resources.getResourceName(R.id.progressBar)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resIdName3
                        )
                    )
                }
            } else {
                val resIdName4 = netDeals.resources.getResourceName(R.id.collapsing_toolbar)
                throw NullPointerException("Missing required view with ID: ".plus(resIdName4))
            }
        } else {
            val resIdName5 = netDeals.resources.getResourceName(R.id.app_bar_layout)
            throw NullPointerException("Missing required view with ID: ".plus(resIdName5))
        }
    }

    override fun onResume() {
        super.onResume()
        val atraderApp = ATraderApp.instance
        val appContext = AppUtils.getAppContext()
        val netDealsBinding = binding
        // Returning to the screen closes any keyboard left open for the search box. This relies on
        // binding having been set.
        hideKeyboard(appContext, netDealsBinding.searchView)
    }

    companion object {
        @JvmStatic
        fun showError(fragment: NetDealsFragment, str: String) {
            var s2 = str
            if (s2.contains("failed to connect to", true)) {
                val atraderApp = ATraderApp.instance
                s2 = AppUtils.getAppContext().getString(R.string.failed_connect_server)
            }

            // A message with "No sell at loss" in any case gets the app's error dialog with the
            // localized no_sell_at_loss text. Every other message gets a plain alert titled with
            // the account label and a single OK button.
            if (!s2.contains("No sell at loss", true)) {

                val atraderApp2 = ATraderApp.instance
                val mainActivity = AppUtils.getMainActivity()

                val builder = AlertDialog.Builder(mainActivity)
                val instance = AppState.instance
                val account = instance.getAccount()
                val builder2 = builder.setTitle(
                    account.label
                )
                builder2.setMessage(s2).setPositiveButton(
                    android.R.string.ok,
                    DialogClickListener(24)
                ).show()
            } else {
                val atraderApp3 = ATraderApp.instance
                val mainActivity = AppUtils.getMainActivity()
                val string2 = fragment.getString(R.string.no_sell_at_loss)
                // The dialog comes from the main activity, not the fragment; the fragment only
                // supplies the string resource.
                val dialog = mainActivity.createErrorDialog(string2, "")
                dialog!!.show()
            }
        }

        @JvmStatic
        fun buildMarketForm(
            netDeal: NetDeal,
            d: Double,
            i: Int,
            d2: Double
        ): DataModel.MarketForm {
            val symbol1 = netDeal.symbol
            val serverTime = symbol1?.serverTime ?: ""
            val symbolId1 = netDeal.symbolId
            val parseInt = AppState.instance.userId.toInt()
            return DataModel.MarketForm(
                d,
                serverTime,
                "",
                d2,
                "",
                symbolId1,
                i,
                parseInt,
                0.0,
                0.0
            )
        }
    }
}

/** The account in use, whose name titles the net deals screen's messages. */
private fun AppState.getAccount(): User = getUser()

/**
 * Reads the user's accountString() each time it is accessed, so the alert title follows the
 * current account text.
 */
private val User.label: String
    get() = accountString()
