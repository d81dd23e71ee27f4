/*
 * Shows the shopping cart as one list built from the pending items held by CartManager, with a
 * payment spinner and a checkout button. onCreate looks up and checks the layout's views, wires
 * the spinner, list and button, and then calls rebuildList. rebuildList turns the pending items
 * into header, item or placeholder, and summary rows for SoukAdapter. When a progress callback
 * ends, notifyEnd selects an item in CartManager, rebuilds the rows and refreshes the main
 * screen's cart badge. showErrorDialog2 turns an error message into an alert whose buttons depend
 * on the message text.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.data.model.SoukItem
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityInjector
import unnamed.AppUtils
import unnamed.CartManager
import unnamed.DialogClickListener
import unnamed.LocaleUtils
import unnamed.MultiClickListener
import unnamed.MultiHolder
import unnamed.ProgressCallback
import unnamed.SoukAdapter
import unnamed.SpacingItemDecoration
import unnamed.SpinnerItemSelectedListener
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class ESoukCartActivity : BaseActivity(), ProgressCallback {

    /**
     * Holds the root layout and the views found in onCreate. The casts later in this class expect
     * first to be the checkout button, second the list, third the spinner and fourth the toolbar,
     * matching the order passed at construction.
     */
    lateinit var binding: MultiHolder
    lateinit var adapter: SoukAdapter
    /**
     * Rows shown by the adapter. The same list is reused and cleared on each rebuild rather than
     * reallocated.
     */
    val items = mutableListOf<SoukItem>()

    /**
     * Labels for positions 0 and 1 of the payment spinner.
     */
    val spinnerItems: Array<String> = arrayOf("Fund Balance", "Opened Deals")
    /**
     * Starts at 1, so the spinner opens on "Opened Deals" and the adapter's viewMode starts from
     * the same index.
     */
    @JvmField
    var spinnerSelection = 1

    companion object {
        const val NO_POSITION = 0
    }

    /**
     * Rebuilds the rows in a fixed order: one header, then each pending item or a single
     * empty-state row when there are none, then one summary row. With two pending items the list
     * has 4 rows, and with none it has 3. This must run only after onCreate has set adapter,
     * because adapter is lateinit.
     */
    fun rebuildList() {
        // Clearing first keeps repeated rebuilds from stacking duplicate header and summary rows.
        items.clear()

        val topHeader = SoukItem(itemType = SoukItemType.TYPE_HEADER)
        items.add(topHeader)

        val activeList = CartManager.pendingItems
        items.addAll(activeList)

        if (activeList.isEmpty()) {
            val emptyItem = SoukItem(itemType = SoukItemType.TYPE_EMPTY_ITEM)
            items.add(emptyItem)
        }

        val summaryItem = SoukItem(itemType = SoukItemType.TYPE_SUMMARY)
        items.add(summaryItem)

        adapter.updateItems(items)
    }

    /**
     * Shows an error in an alert titled with the app name, and message must be non-null. A
     * connection-failure text is replaced by the localized server message before the second check,
     * so the button choice is made on the replaced text.
     */
    fun showErrorDialog2(message: String?) {

        var newMessage = message
        if (message!!.contains("failed to connect to", true)) {
            newMessage = ATraderApp.appContext.getString(R.string.failed_connect_server)
        }

        // The match ignores case. "Insufficient balance" gets a buy-more button plus OK, and any
        // other text gets a single OK button.
        if (newMessage!!.contains("insufficient", true)) {
            AlertDialog.Builder(this)
                .setTitle(AppState.instance.appName)
                .setMessage(newMessage)
                .setPositiveButton(
                    ATraderApp.appContext.getString(R.string.buy_more),
                    DialogClickListener(12)
                )
                .setNegativeButton(android.R.string.ok, DialogClickListener(13))
                .show()
        } else {
            AlertDialog.Builder(this)
                .setTitle(AppState.instance.appName)
                .setMessage(newMessage)
                .setPositiveButton(
                    ATraderApp.appContext.getString(R.string.btn_ok),
                    DialogClickListener(14)
                )
                .show()
        }
    }

    override fun notifyStart(itemId: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Subtracts one from the id before passing it to CartManager, so id 3 becomes 2. It then
     * rebuilds the rows and the main screen's badge so that both reflect the cart's new state.
     */
    override fun notifyEnd(itemId: Int) {
        val itemIndex = itemId - 1
        CartManager.selectItemById(itemIndex)
        rebuildList()
        ATraderApp.mainActivity.updateCartBadge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_esouk_cart, null, false)
        // Each required view is looked up, and a missing one fails at once with its resource name.
        // cl_bottom, ll_payment, progressBar and toolbar_title are only checked for presence, and
        // their results are discarded.
        val btnCheckout = ViewFinder.findView(R.id.btn_checkout, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_checkout))
        ViewFinder.findView(R.id.cl_bottom, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cl_bottom))
        ViewFinder.findView(R.id.ll_payment, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_payment))
        ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        val rvCart = ViewFinder.findView(R.id.rv_cart, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rv_cart))
        val spPayment = ViewFinder.findView(R.id.sp_payment, view) as Spinner?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sp_payment))
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_title))
        val layout = view as ConstraintLayout
        binding = MultiHolder(layout, btnCheckout, rvCart, spPayment, toolbar, 4)
        this.setContentView(layout)
        this.setToolbar(binding.fourth as Toolbar)
        actionBarCompat()?.enableHomeUp(true)
        actionBarCompat()?.showDefaults()
        actionBarCompat()?.setHasTitle(false)
        var adapterArray = ArrayAdapter(
            ATraderApp.appContext,
            R.layout.spinner_list,
            spinnerItems
        )
        adapterArray.setDropDownViewResource(R.layout.spinner_list)

        // In dark mode the adapter built above is discarded and replaced by one that uses the dark
        // row layout for both the closed spinner and its drop-down.
        if (AppUtils.isDarkMode()) {
            adapterArray = ArrayAdapter<String>(
                ATraderApp.appContext,
                R.layout.spinner_list_dark,
                spinnerItems
            )
            adapterArray.setDropDownViewResource(R.layout.spinner_list_dark)
        }
        (binding.third as Spinner).setAdapter(adapterArray)
        (binding.third as Spinner).setSelection(spinnerSelection, false)
        (binding.third as Spinner).setOnItemSelectedListener(SpinnerItemSelectedListener(this, 1))

        // For Arabic, the up button shows the forward icon instead of the default.
        if (LocaleUtils.isLanguage(
                AppState.instance,
                "ar",
                true
            )
        ) {
            (binding.fourth as Toolbar).setNavigationIcon(
                R.drawable.ic_forward
            )
        }

        // The adapter starts empty; rebuildList at the end of onCreate fills it.
        adapter = SoukAdapter(
            ArrayList<SoukItem>(),
            binding.second as RecyclerView,
            this@ESoukCartActivity
        )
        // Keeps the list's view mode in step with the spinner's initial selection.
        adapter.viewMode = spinnerSelection

        val rv = binding.second as RecyclerView
        rv.setHasFixedSize(true)
        rv.setLayoutManager(LinearLayoutManager(this))
        rv.setAdapter(adapter)
        rv.addItemDecoration(
            SpacingItemDecoration(
            rv.context,
            1
            )
        )
        // With no item animator, each rebuild redraws the rows without change animations.
        rv.setItemAnimator(null)

        (binding.first as Button).setOnClickListener(
            MultiClickListener(
            this,
            5
            )
        )

        rebuildList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the cart screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
