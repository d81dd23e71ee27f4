/*
 * Shows pending deposit requests in a list. The user can select all of them, delete the checked
 * ones after a confirmation, or open a bottom sheet with two options for one request. onCreateView
 * inflates the layout and builds the binding by hand. onActivityCreated, which Android calls after
 * it, wires the adapter, the click listeners and the ViewModel observers to that binding. Checked
 * state is kept on the items of DepositCalls.pendingDeposits, so the select and delete actions
 * read and write that shared list.
 */
package unnamed

import androidx.viewbinding.ViewBindings
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.DepositRequest
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class DepositRequestFragment : BaseFragment(), ItemCallback, View.OnClickListener {
    lateinit var viewModel: DepositRequestViewModel
    lateinit var binding: CashRequestBinding
    lateinit var mAdapter: NewsAdapter
    /**
     * Flipped on each tap of tv_select and then copied to every pending deposit's isChecked.
     */
    var allSelected = false
    /**
     * Rebuilt on each tap of tv_delete from the checked pending deposits; deleteSelected reads it
     * to build the id list.
     */
    val selectedRequests = arrayListOf<DepositRequest>()

    override fun getLastScreenId(): Long = ActionBarCompat.depositRequestsId

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads the list when the fragment is shown again after being hidden.
        if (!hidden) {
            viewModel.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(DepositRequestViewModel::class.java)

        // The adapter starts empty; rows arrive through the requests observer below.
        val requestList = arrayListOf<DepositRequest>()
        mAdapter = NewsAdapter(3).apply {
            items = requestList
            listener = this@DepositRequestFragment
        }
        binding.rvRequests.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            // Orientation 1 is vertical, so a divider is drawn between stacked rows.
            addItemDecoration(DividerItemDecoration(context, 1))
            itemAnimator = null
        }

        binding.apply {
            tvSelect.setOnClickListener(this@DepositRequestFragment)
            tvDelete.setOnClickListener(this@DepositRequestFragment)
        }

        viewModel.loading.observe(viewLifecycleOwner, StateObserver(this, 3))
        // Each new requests list replaces the adapter's items; the observer is tied to the view
        // lifecycle.
        viewModel.requests.observe(viewLifecycleOwner) { mAdapter.updateItems(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // With no activity attached, both title updates are skipped.
        activity?.getString(R.string.deposit_request)?.let { title = it }
        titleView?.text = activity?.getString(R.string.deposit_request)

        val rootView = inflater.inflate(R.layout.fragment_deposit_request, container, false)

        // Bind the required child views; fail when one of them is missing
        var missingId = R.id.header_portrait
        // missingId always holds the id being checked, so the exception names the first view that
        // is absent. For example, if header_portrait is found but progressBar is not, the throw
        // reports progressBar. header_portrait is only checked for presence and is not kept in the
        // binding.
        if ((ViewBindingUtils.findChildViewById(R.id.header_portrait, rootView) as ConstraintLayout?) != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.rv_requests
                val rvRequests = ViewBindingUtils.findChildViewById(R.id.rv_requests, rootView) as RecyclerView?
                if (rvRequests != null) {
                    missingId = R.id.tv_delete
                    val tvDelete = ViewBindingUtils.findChildViewById(R.id.tv_delete, rootView) as TextView?
                    if (tvDelete != null) {
                        missingId = R.id.tv_select
                        val tvSelect = ViewBindingUtils.findChildViewById(R.id.tv_select, rootView) as TextView?
                        if (tvSelect != null) {
                            // The root must be a ConstraintLayout; another root type fails this
                            // cast.
                            val layout = rootView as ConstraintLayout
                            binding = CashRequestBinding(layout, progressBar, rvRequests, tvDelete, tvSelect)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun showRequestDetails(position: Int) {
        // If the LiveData has no value yet, a default DepositRequest() stands in.
        val request = viewModel.requests.value?.get(position) ?: DepositRequest()
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val dBinding = RequestOptionsBinding.inflate(layoutInflater)
        dialog.setContentView(dBinding.root)

        with(dBinding) {
            dialog.show()
            // The window background is set to transparent after show, so only the container's own
            // drawable is visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Set Arrows Direction
            val isArabic = AppState.instance.getSelectedLanguage().equals("ar", true)
            // The language check ignores case; for Arabic both arrows point left, and otherwise
            // the layout's drawables stay.
            if (isArabic) {
                iconPrimary.setImageResource(R.drawable.arrow_left)
                iconSecondary.setImageResource(R.drawable.arrow_left)
            }

            // Set Dialog Background
            if (AppUtils.isDarkMode()) {
                container.setBackgroundResource(R.drawable.popup_rounded_bg_night)
                iconPrimary.setColorFilter(ATraderApp.instance.getColor(R.color.white))
                iconSecondary.setColorFilter(ATraderApp.instance.getColor(R.color.white))
            } else {
                container.setBackgroundResource(R.drawable.popup_rounded_bg)
            }

            // Handel Reject
            primaryOption.setOnClickListener(DepositRequestClickListener(dialog, request, this@DepositRequestFragment, 0))
            // Both listeners get the same dialog and request and differ only in the last argument:
            // 0 for the primary option, 1 for the secondary.
            secondaryOption.setOnClickListener(DepositRequestClickListener(dialog, request, this@DepositRequestFragment, 1))
        }
    }

    fun deleteSelected() {
        // Requests with ids 4 and 9 give [4, 9]; onClick calls this method only when the selection
        // is not empty.
        val ids = selectedRequests.mapTo(ArrayList()) { it.requestId }
        ATraderApp.mainActivity.showProgress()
        val onDeleted = RequestDeleteCallback(this)
        // The call is stored on DepositCalls before it is enqueued. It runs asynchronously, and
        // DeleteDepositCallback passes the result on to RequestDeleteCallback for this fragment.
        DepositCalls.mDeleteDepositRequestCall =
            ApiClient.apiService.deleteDepositRequest(DataModel.DeleteDepositRequestForm(ids))
        DepositCalls.mDeleteDepositRequestCall.enqueue(DeleteDepositCallback(onDeleted))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_select -> {
                allSelected = !allSelected
                // Every pending deposit is changed, not just the visible rows; the refresh makes
                // the list rebind with the new checks.
                DepositCalls.pendingDeposits.forEach { it.isChecked = allSelected }
                viewModel.refresh()
                if (allSelected) {
                    binding.tvSelect.text = ATraderApp.instance.getString(R.string.un_select_all)
                } else {
                    binding.tvSelect.text = ATraderApp.instance.getString(R.string.select_all)
                }
            }

            R.id.tv_delete -> {
                // Collect the checked requests
                selectedRequests.clear()
                // Clearing first means a selection left over from an earlier tap is never carried
                // into this one.
                val checkedItems = DepositCalls.pendingDeposits.filter { it.isChecked }
                selectedRequests.addAll(checkedItems)
                if (selectedRequests.isNotEmpty()) {
                    var msg = ""
                    // For ids 4 and 9 the text becomes "#4, #9, ", which is then inserted into the
                    // confirmation string.
                    selectedRequests.forEach { msg += "#${it.requestId}, " }
                    msg = CoreUtils.safeFormat(getString(R.string.multi_requests_delete_confirmation), msg)
                    // With no activity attached, no dialog appears and nothing is deleted; only
                    // the Yes button calls deleteSelected.
                    activity?.let { view ->
                        AlertDialog.Builder(view)
                            .setTitle(getString(R.string.btn_confirmation))
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.btn_yes)) { _: DialogInterface, _: Int -> deleteSelected() }
                            .setNegativeButton(getString(R.string.btn_no), { _, _ -> })
                            .show()
                    }
                }
            }
        }
    }
}
