/*
 * Lists cash requests and lets the user check several and delete them together, or open a bottom
 * sheet of options for one request. onCreateView inflates the layout and builds the binding by
 * hand, and onActivityCreated then wires the view model, the adapter and the click handlers to
 * that binding, so the view must exist first. The list follows the view model's requests LiveData,
 * while the checked state lives on the CashRequest objects in CashRequestCalls.pendingRequests.
 * Deleting takes two steps: onClick copies the checked requests into selectedRequests and asks for
 * confirmation, and deleteSelectedRequests sends the ids of whatever selectedRequests holds.
 */
package unnamed

import android.app.AlertDialog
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CashRequest
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings

class CashRequestFragment : BaseFragment(), ItemCallback, View.OnClickListener{

    /**
     * Created in onActivityCreated; the options sheet, the select-all toggle and onHiddenChanged
     * all read it.
     */
    lateinit var viewModel: CashRequestViewModel
    /**
     * Built by hand in onCreateView, which runs before onActivityCreated reads it.
     */
    lateinit var binding: CashRequestBinding

    lateinit var adapter: NewsAdapter
    /**
     * State of the select-all toggle; it starts false, so the first tap checks every pending
     * request.
     */
    var allSelected = false
    /**
     * Snapshot of the checked requests taken when delete is tapped; deleteSelectedRequests sends
     * the ids it still holds.
     */
    val selectedRequests: ArrayList<CashRequest> = ArrayList<CashRequest>()


    override fun getLastScreenId(): Long {
        return ActionBarCompat.cashRequestsId
    }

    override fun showRequestDetails(position: Int) {
        // Falls back to an empty CashRequest when the LiveData holds no list yet.
        val request = viewModel.requests.value?.get(position) ?: CashRequest()
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val binding = RequestOptionsBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // True when the app language is Arabic, in which case both option icons use the
        // left-pointing arrow.
        val isEnglish = LocaleUtils.isLanguage(AppState.instance, "ar", true)
        if (isEnglish) {
            binding.iconSecondary.setImageResource(R.drawable.arrow_left)
            binding.iconPrimary.setImageResource(R.drawable.arrow_left)
        }
        // Dark mode tints both icons white and swaps in the night background for the sheet.
        if (AppUtils.isDarkMode()) {
            binding.iconSecondary.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            binding.iconPrimary.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            binding.container.setBackgroundResource(R.drawable.popup_rounded_bg_night)
        } else {
            binding.container.setBackgroundResource(R.drawable.popup_rounded_bg)
        }
        // Both options use the same listener class with the dialog and the request, told apart by
        // the last argument: 0 for the primary option, 1 for the secondary.
        binding.primaryOption.setOnClickListener(DepositRequestClickListener(dialog, request, this, 0))
        binding.secondaryOption.setOnClickListener(DepositRequestClickListener(dialog, request, this, 1))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CashRequestViewModel::class.java)
        adapter = NewsAdapter(1)
        adapter.items = ArrayList<CashRequest>()
        adapter.listener = this
        binding.rvRequests.layoutManager = LinearLayoutManager(activity)
        binding.rvRequests.adapter = adapter
        binding.tvSelect.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        // Both observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed.
        viewModel.loading.observe(viewLifecycleOwner, StateObserver(this, 0))
        viewModel.requests.observe(viewLifecycleOwner) { adapter.updateItems(it) }
        // Branches are fetched once the activity exists; the rows name them.
        val branchCall = ApiClient.apiService.getBranches()
        CallHolder.primaryCall = branchCall
        branchCall.enqueue(BranchCallback(null))
    }

    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.tv_delete -> {
                selectedRequests.clear()
                // Checked flags are read from the shared pending list rather than from the
                // adapter.
                selectedRequests.addAll(CashRequestCalls.pendingRequests.filter { it.isChecked }.toList())
                if (selectedRequests.isNotEmpty()) {
                    var ids = ""
                    // For requests 12 and 15 this builds "#12, #15, ", which fills the
                    // confirmation string.
                    selectedRequests.forEach { ids += "#" + it.requestId + ", " }
                    val message: String =
                        getString(R.string.multi_requests_delete_confirmation).format(
                            ids
                        )
                    // Without an activity there is no builder, and the chained calls below do
                    // nothing.
                    val builder = activity?.let { AlertDialog.Builder(it) }
                    builder?.setTitle(getString(R.string.btn_confirmation))?.setMessage(message)
                        ?.setPositiveButton(getString(R.string.btn_yes),
                            DialogClickHandler(this, 2)
                        )
                        ?.setNegativeButton(getString(R.string.btn_no), DialogClickListener(4))?.show()
                }
            }
            R.id.tv_select -> {
                // Each tap flips allSelected and writes it into every pending request, then
                // refreshes the list and relabels the button with the opposite action.
                allSelected = !allSelected
                CashRequestCalls.pendingRequests.forEach { it.isChecked = allSelected }
                viewModel.refresh()
                if (allSelected) binding.tvSelect.text = ATraderApp.appContext.getString(R.string.un_select_all)
                else binding.tvSelect.text = ATraderApp.appContext.getString(R.string.select_all)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getActivity()?.let { title = it.getString(R.string.cash_request) }
        titleView?.setText(getActivity()?.getString(R.string.cash_request))
        val view = inflater.inflate(R.layout.cash_request_fragment, container, false)

        // Every child of the layout is required; the first one missing aborts with its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The header is only checked for presence; it has no field in the binding.
        Views.findChild(R.id.header_portrait, view) as ConstraintLayout? ?: missing(R.id.header_portrait)
        val progressBar = Views.findChild(R.id.progressBar, view) as ProgressBar? ?: missing(R.id.progressBar)
        val rvRequests = Views.findChild(R.id.rv_requests, view) as RecyclerView? ?: missing(R.id.rv_requests)
        val tvDelete = Views.findChild(R.id.tv_delete, view) as TextView? ?: missing(R.id.tv_delete)
        val tvSelect = Views.findChild(R.id.tv_select, view) as TextView? ?: missing(R.id.tv_select)
        // The root itself must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = CashRequestBinding(layout, progressBar, rvRequests, tvDelete, tvSelect)
        return layout
    }

    /**
     * Refreshes the requests each time the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden)
            viewModel.refresh()
    }

    fun deleteSelectedRequests() {
        // Only the request ids of the confirmed selection are sent.
        val ids = (selectedRequests).map { it.requestId }
        ATraderApp.mainActivity.showProgress()
        val handler = RequestDeleteCallback(this)
        // The call is kept in CashRequestCalls before it is enqueued; its result goes through
        // ResponseCallback to a RequestDeleteCallback for this fragment.
        CashRequestCalls.mDeleteCashRequestCall =
            ApiClient.apiService.deleteCashRequest(DataModel.DeleteCashRequestForm(ids))
        CashRequestCalls.mDeleteCashRequestCall.enqueue(ResponseCallback(handler))
    }

}
