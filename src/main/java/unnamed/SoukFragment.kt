/*
 * Shows souk items in a RecyclerView fed by SoukViewModel, and moves items between the CartManager
 * lists when a progress callback starts. onCreateView must run first: it builds the binding by
 * hand after checking three required child views. onActivityCreated then wires the adapter and
 * observes the view model's items. It then either reuses the already selected items or starts a
 * network call, which it keeps in the shared CartManager.activeCall. Every resume or visibility
 * change asks the view model to reload.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R

class SoukFragment : BaseFragment(), ProgressCallback {
    lateinit var viewModel: SoukViewModel
    lateinit var binding: ESoukFragmentBinding
    lateinit var mAdapter: SoukItemAdapter
    /**
     * Only the last selected item with a matching id is moved: it becomes a cart entry with count
     * 1 and goes from selectedItems to pendingItems. With no match nothing moves, but the list is
     * still reloaded and the cart badge refreshed.
     */
    override fun notifyStart(id: Int) {
        CartManager.selectedItems.findLast { it.id == id }
            ?.let {
                it.itemType = SoukItemType.TYPE_CART
                it.itemCount = 1
                CartManager.selectedItems.remove(it)
                CartManager.pendingItems.add(it)
            }
        viewModel.loadItems()
        ATraderApp.mainActivity.updateCartBadge()
    }

    override fun notifyEnd(id: Int) {

    }

    override fun getLastScreenId(): Long = ActionBarCompat.soukId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = activity
        if (activity != null) {
            title = activity.getString(R.string.esouq)
        }
        val titleView = titleView
        if (titleView != null) {
            titleView.text = this.activity?.getString(R.string.esouq)
        }
        val view = inflater.inflate(R.layout.e_souk_fragment, container, false)
        // missingId follows the view currently being checked, so the exception below names the
        // first required view that was not found. For example, a missing progress bar leaves
        // missingId at R.id.progressBar.
        var missingId = R.id.header_divider
        if (ViewBindingUtils.findChildViewById(R.id.header_divider, view) as View? != null) {
            missingId = R.id.progressBar
            if (ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar? != null) {
                missingId = R.id.rv_souk
                val recyclerView = ViewBindingUtils.findChildViewById(R.id.rv_souk, view) as RecyclerView?
                if (recyclerView != null) {
                    // The inflated root is cast to ConstraintLayout, and the binding keeps that
                    // root together with the RecyclerView.
                    val layout = view as ConstraintLayout
                    binding = ESoukFragmentBinding(layout, recyclerView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            MultiRoleHolder(this).getViewModel(
                SoukViewModel::class.java
            ) as SoukViewModel
        // binding must already be set by onCreateView. The adapter starts with an empty list and
        // receives items through the observer below.
        mAdapter = SoukItemAdapter(ArrayList(), binding.rvSouk, this)
        binding.rvSouk.layoutManager = LinearLayoutManager(activity)
        binding.rvSouk.adapter = mAdapter
        val showItems = ActionFunction(this, 6)
        viewModel.items.observe(viewLifecycleOwner) { showItems(it) }
        val callback = DetailsCallback(this, 25)
        try {
            // When items are already selected, the callback gets an empty string and the method
            // returns before any call is created or enqueued.
            if (CartManager.selectedItems.isNotEmpty()) {
                callback.onSuccess("")
                return
            }
            CartManager.activeCall = ApiClient.apiService.getSoukItems()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            e.reportError()
        }
        CartManager.activeCall.enqueue(MultiTypeHandler(callback, 25))
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadItems()
    }

    /**
     * The hidden flag is not checked, so loadItems runs both when the fragment is hidden and when
     * it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.loadItems()
    }
}
