/*
 * Shows the user's alerts in a searchable list where several can be checked and deleted together,
 * and one can be opened for editing or deleted on its own. onCreateView binds the required views
 * into a holder, and onActivityCreated then wires the adapter, search box, click labels and
 * LiveData observer onto that holder, so the two must run in that order. The checked state lives
 * on the alert objects in AlertRepository.alerts. Tapping delete copies the checked alerts into
 * selectedAlerts, and that copy is what a confirmed dialog later sends, split into price and
 * frequent delete requests.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.model.Alert
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.AddAlertActivity
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.viewbinding.ViewBindings

class AlertListFragment : BaseFragment(), View.OnClickListener {

    /**
     * Slots are filled in onCreateView: first is the alerts RecyclerView, second the SearchView,
     * third the delete label and fourth the select-all label.
     */
    private lateinit var binding: MultiHolder
    lateinit var mAdapter: ItemsAdapter
    private lateinit var viewModel: AlertViewModel

    /**
     * Flipped on each tap of the select-all label, whatever the alerts' own checks are; it decides
     * both the value written to every alert and the label text.
     */
    private var allSelected = false
    /**
     * Snapshot of the alerts to delete, filled when delete is tapped or a single delete is
     * confirmed, and read by deleteSelectedAlerts.
     */
    private val selectedAlerts = ArrayList<Alert>()

    override fun getLastScreenId(): Long {
        return ActionBarCompat.alertsId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AlertViewModel::class.java)
        val listItems = ArrayList<Alert>()
        // allItems and visibleItems start as the same empty list, with an empty query, until the
        // LiveData delivers data.
        mAdapter = ItemsAdapter().apply {
            this.allItems = listItems
            this.listener = this@AlertListFragment
            this.query = ""
            this.visibleItems = listItems
        }
        (binding.first as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            addItemDecoration(SpacingItemDecoration(context, 1))
            // Animations are off, so rows change at once when the whole data set is replaced.
            itemAnimator = null
        }

        (binding.fourth as TextView).setOnClickListener(this)
        (binding.third as TextView).setOnClickListener(this)

        (binding.second as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Each keystroke re-runs the adapter's filter. Returning false leaves the SearchView's
            // default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                mAdapter.filter.filter(newText)
                return false
            }
        })

        // Bound to the view lifecycle, so updates stop when the view is destroyed; a null emission
        // is skipped.
        viewModel.alertsLiveData.observe(viewLifecycleOwner) {
            it?.let { data ->
                mAdapter.updateDataSet(data)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select -> {
                // The first tap checks every alert in the repository, and the next tap unchecks
                // them all; the view model is then asked to publish the change.
                allSelected = !allSelected
                AlertRepository.alerts.forEach {
                    it.isChecked = allSelected
                }
                viewModel.updateAlerts()

                if (allSelected) {
                    (binding.fourth as TextView).text = AppUtils.getAppContext().getString(R.string.un_select_all)
                } else {
                    (binding.fourth as TextView).text = AppUtils.getAppContext().getString(R.string.select_all)
                }
            }
            R.id.tv_delete -> {
                selectedAlerts.clear()
                // Checks are read from the repository, not the adapter, so alerts hidden by the
                // search filter are included as well.
                selectedAlerts.addAll(AlertRepository.alerts.filter { it.isChecked })
                // With nothing checked, the tap does nothing and no dialog opens.
                if (selectedAlerts.isNotEmpty()) {
                    var alertIds = ""
                    for (alert in selectedAlerts) {
                        // Alerts 3 and 9 give "#3, #9, ", which is inserted into the confirmation
                        // text.
                        alertIds += ("#" + alert.id) + ", "
                    }
                    val alertText = CoreUtils.safeFormat(getString(R.string.multi_alert_delete_confirmation), alertIds)
                    // Without an attached activity, no dialog is shown and nothing is deleted.
                    activity?.let { it ->
                        AlertDialog.Builder(it)
                            .setTitle(getString(R.string.btn_confirmation))
                            .setMessage(alertText)
                            .setPositiveButton(getString(R.string.btn_yes)) { _, _ ->
                                deleteSelectedAlerts()
                            }
                            .setNegativeButton(getString(R.string.btn_no)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { this.title = it.getString(R.string.alerts) }
        titleView?.text = activity?.getString(R.string.alerts)
        val rootView = inflater.inflate(R.layout.alert_fragment, container, false)
        // Bind the layout's views; any missing one is reported by its resource name
        var missingId = R.id.app_bar_layout
        // Each view is checked in layout order, and missingId is moved forward before every
        // lookup, so the exception names the first required view that is absent.
        if ((ViewFinder.find(R.id.app_bar_layout, rootView) as AppBarLayout?) != null) {
            missingId = R.id.collapsing_toolbar
            if ((ViewFinder.find(R.id.collapsing_toolbar, rootView) as CollapsingToolbarLayout?) != null) {
                missingId = R.id.header_portrait
                if ((ViewBindingUtils.findChildViewById(R.id.header_portrait, rootView) as ConstraintLayout?) != null) {
                    missingId = R.id.progressBar
                    if ((ViewFinder.find(R.id.progressBar, rootView) as ProgressBar?) != null) {
                        missingId = R.id.rv_alerts
                        val rvAlerts = ViewFinder.find(R.id.rv_alerts, rootView) as RecyclerView?
                        if (rvAlerts != null) {
                            missingId = R.id.search_alert
                            val searchAlert = ViewFinder.find(R.id.search_alert, rootView) as SearchView?
                            if (searchAlert != null) {
                                missingId = R.id.tv_delete
                                val tvDelete = ViewBindingUtils.findChildViewById(R.id.tv_delete, rootView) as TextView?
                                if (tvDelete != null) {
                                    missingId = R.id.tv_select
                                    val tvSelect = ViewBindingUtils.findChildViewById(R.id.tv_select, rootView) as TextView?
                                    if (tvSelect != null) {
                                        val layout = rootView as CoordinatorLayout
                                        // This holder is returned only when all eight lookups
                                        // succeed.
                                        binding = MultiHolder(layout, rvAlerts, searchAlert, tvDelete, tvSelect, 7)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Keeps the search field from raising the keyboard when the screen returns.
        hideKeyboard(AppUtils.getAppContext(), binding.second as SearchView)
    }

    fun deleteSelectedAlerts() {
        // A symbolType of 0 marks a frequent alert, and any other value marks a price alert.
        // Selecting types 0, 2 and 0 sends one price delete with one id and one frequent delete
        // with two ids.
        val priceAlertIds = selectedAlerts.filter { it.symbolType != 0 }.map { it.id }
        val freqAlertIds = selectedAlerts.filter { it.symbolType == 0 }.map { it.id }
        AppUtils.getMainActivity().showProgress()
        if (priceAlertIds.isNotEmpty()) {
            val listener = ContextHolder(this)
            // The call is stored on AlertRepository before it is enqueued, and each kind of delete
            // uses its own listener type.
            AlertRepository.mDeletePriceAlertCall = ApiClient.apiService.deletePriceAlert(DataModel.DeletePriceAlertForm(priceAlertIds))
            AlertRepository.mDeletePriceAlertCall.enqueue(DeleteAlertCallback(listener))
        }
        if (freqAlertIds.isNotEmpty()) {
            val listener = ObjectMediator(this)
            AlertRepository.mDeleteFreqAlertCall = ApiClient.apiService.deleteFrequentAlert(DataModel.DeleteFreqAlertForm(freqAlertIds))
            AlertRepository.mDeleteFreqAlertCall.enqueue(DeleteAlertCallback(listener))
        }
    }

    /** One alert's delete (its row's popup): confirmed as the multi-select delete is, then sent for it alone. */
    fun deleteAlert(alert: Alert) {
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle(getString(R.string.btn_confirmation))
                .setMessage(CoreUtils.safeFormat(getString(R.string.multi_alert_delete_confirmation), "#" + alert.id))
                .setPositiveButton(getString(R.string.btn_yes)) { _, _ ->
                    selectedAlerts.clear()
                    // This replaces any multi-select snapshot, so only this alert is sent.
                    selectedAlerts.add(alert)
                    deleteSelectedAlerts()
                }
                .setNegativeButton(getString(R.string.btn_no), null)
                .show()
        }
    }

    fun openEditAlert(alert: Alert) {
        val intent = Intent(activity, AddAlertActivity::class.java)
        try {
            // A currency id of 0 blocks editing with a toast, and no activity is started.
            if (alert.currency.id == 0) {
                Toast.makeText(
                    activity,
                    "You have no privilege on this alert",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            intent.putExtra("AlertActionType", 1)
            // AlertId is attached only for a positive currency id; a negative one still opens the
            // editor, but without an alert id.
            if (alert.currency.id > 0) intent.putExtra("AlertId", alert.id)
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
