/*
 * Shows the shopping cart as a list with a header row, the pending items, an empty placeholder
 * when none are pending, and a summary row, together with a payment-source spinner and a checkout
 * button. onCreateView binds the views, and setupCart then builds a fresh adapter, spinner and
 * click listener. setupCart runs when the activity is created and again every time the fragment is
 * hidden or shown. notifyEnd, a progress callback, marks an item in CartManager and rebuilds the
 * rows. showError turns known server messages into localized dialogs.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import androidx.viewbinding.ViewBindings

class CartFragment : BaseFragment(), ProgressCallback {
    private lateinit var binding: EsoukCartBinding
    lateinit var mAdapter: SoukAdapter

    private val items = ArrayList<SoukItem>()
    /**
     * These English labels are replaced with string resources only when Arabic is the selected
     * language.
     */
    private var spinnerOptions = arrayOf("Fund Balance", "Opened Deals")
    @JvmField
    var selectedOption = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled and its handler is empty, so while this fragment is alive,
        // pressing back is consumed and does nothing.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // Passing the fragment as the lifecycle owner removes the callback once the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupCart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { this.title = it.getString(R.string.cart_title) }
        titleView?.text = activity?.getString(R.string.cart_title)

        val rootView = inflater.inflate(R.layout.fragment_esouk_cart, container, false)
        // Bind the layout's views; any missing one is reported by its resource name
        var missingId = R.id.btn_checkout
        val btnCheckout = ViewFinder.find(R.id.btn_checkout, rootView) as Button?
        if (btnCheckout != null) {
            missingId = R.id.cl_bottom
            if ((ViewFinder.find(R.id.cl_bottom, rootView) as ConstraintLayout?) != null) {
                missingId = R.id.ll_payment
                if ((ViewFinder.find(R.id.ll_payment, rootView) as ConstraintLayout?) != null) {
                    missingId = R.id.progressBar
                    if ((ViewFinder.find(R.id.progressBar, rootView) as ProgressBar?) != null) {
                        missingId = R.id.rv_cart
                        val rvCart = ViewFinder.find(R.id.rv_cart, rootView) as RecyclerView?
                        if (rvCart != null) {
                            missingId = R.id.sp_payment
                            val spPayment = ViewFinder.find(R.id.sp_payment, rootView) as Spinner?
                            if (spPayment != null) {
                                val layout = rootView as ConstraintLayout
                                // The holder keeps the checkout button, the cart list and the
                                // spinner; the other three views are only checked for presence.
                                binding = EsoukCartBinding(layout, btnCheckout, rvCart, spPayment)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hiding and showing, and it rebuilds the adapter and the rows from
        // CartManager's current state.
        setupCart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up button is consumed without navigating.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun notifyStart(id: Int) {
        TODO("Not yet implemented")
    }

    override fun notifyEnd(id: Int) {
        // The item with the given id is marked in CartManager before the rows and the toolbar
        // badge are refreshed from it.
        CartManager.selectItemById(id)
        buildCartItems()
        AppUtils.getMainActivity().updateCartBadge()
    }

    /**
     * Two pending items give four rows: header, item, item, summary. With none pending, there are
     * three rows: header, empty placeholder, summary.
     */
    fun buildCartItems() {
        items.clear()
        items.add(SoukItem(itemType = SoukItemType.TYPE_HEADER))
        val pendingItems = CartManager.pendingItems
        items.addAll(pendingItems)
        if (pendingItems.size == 0) {
            items.add(SoukItem(itemType = SoukItemType.TYPE_EMPTY_ITEM))
        }
        items.add(SoukItem(itemType = SoukItemType.TYPE_SUMMARY))
        mAdapter.updateItems(items)
    }

    private fun setupCart() {
        if (AppState.instance.getSelectedLanguage().equals("ar", true)
        ) {
            // Once replaced, the labels stay replaced for this fragment, even if setupCart runs
            // again.
            spinnerOptions = arrayOf(getString(R.string.physical_balance), getString(R.string.souk_opened_deals))
        }
        var arrayAdapter = ArrayAdapter(AppUtils.getAppContext(), R.layout.spinner_list, spinnerOptions)
        arrayAdapter.setDropDownViewResource(R.layout.spinner_list)
        // In dark mode, the light adapter built just above is discarded and replaced with one that
        // uses the dark row layout.
        if (AppUtils.isDarkMode()) {
            arrayAdapter = ArrayAdapter(AppUtils.getAppContext(), R.layout.spinner_list_dark, spinnerOptions)
            arrayAdapter.setDropDownViewResource(R.layout.spinner_list_dark)
        }
        (binding.spinner as Spinner).adapter = arrayAdapter
        (binding.spinner as Spinner).setSelection(selectedOption, false)
        (binding.spinner as Spinner).onItemSelectedListener = SpinnerItemSelectedListener(this, 2)
        // A new adapter is made on every setup call, starting empty until buildCartItems fills it.
        mAdapter = SoukAdapter(ArrayList(), binding.recyclerView as RecyclerView, this)
        mAdapter.viewMode = selectedOption
        (binding.recyclerView as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            // setupCart runs more than once, and this guard keeps spacing decorations from
            // stacking on the reused RecyclerView.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(context, 1))
            itemAnimator = null
        }
        (binding.button as Button).setOnClickListener(MultiClickListener(this, 6))
        buildCartItems()
    }

    fun showError(message: String) {
        // Matching ignores case. A connection failure is mapped first, and the insufficient-deal
        // and insufficient-fund checks then run on the mapped text.
        var errorMessage = if (message.contains("failed to connect to", true)) AppUtils.getAppContext().getString(R.string.failed_connect_server) else message
        activity?.let { activity ->
            if (errorMessage.contains("insufficient opened deals", true)) {
                errorMessage = getString(R.string.insufficient_deal)
                // Only the insufficient opened deals case offers a second, buy-more button next to
                // OK.
                AlertDialog.Builder(activity).setTitle(AppState.instance.appName).setMessage(errorMessage).setPositiveButton(AppUtils.getAppContext().getString(R.string.buy_more), DialogClickListener(15)).setNegativeButton(android.R.string.ok, DialogClickListener(16)).show()
            } else {
                if (errorMessage.contains("insufficient fund", true)) {
                    errorMessage = getString(R.string.insufficient_fund)
                }
                // Any other message is shown as it is, apart from the fund mapping, with a single
                // OK button.
                AlertDialog.Builder(activity).setTitle(AppState.instance.appName).setMessage(errorMessage).setPositiveButton(AppUtils.getAppContext().getString(R.string.btn_ok), DialogClickListener(17)).show()
            }
        }
    }
}
