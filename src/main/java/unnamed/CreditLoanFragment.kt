/*
 * Shows the user's credit loans in a list and lets them open an options sheet for one loan, toggle
 * selection of every pending loan, and delete the checked loans after a confirmation. onCreateView
 * must run first because it builds the binding. onActivityCreated then wires the RecyclerView, the
 * two text buttons and the view-model observers. The adapter reports row taps back through
 * showRequestDetails. Selection lives on the shared LoanCalls.pendingLoans: onClick reads and
 * writes isChecked there, copies the checked loans into selectedLoans, and deleteSelectedLoans
 * sends their ids once the user confirms.
 */
package unnamed

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The fragment is both the adapter's item callback and the click listener for tv_select and
 * tv_delete, so both paths end in the methods below.
 */
class CreditLoanFragment : BaseFragment(), ItemCallback, View.OnClickListener {

    /**
     * Assigned only in onCreateView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CashRequestBinding
    lateinit var viewModel: CreditLoanViewModel
    lateinit var mAdapter: NewsAdapter
    /**
     * Starts false, so the first tap on tv_select checks every pending loan and the second
     * unchecks them.
     */
    var allSelected = false
    /**
     * Refilled on every delete tap and read later by deleteSelectedLoans when Yes is pressed, so
     * the ids sent are the ones shown in the dialog.
     */
    val selectedLoans = ArrayList<CreditLoan>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { title = it.getString(R.string.credit_loan) }
        titleView?.text = activity?.getString(R.string.credit_loan)
        val view = inflater.inflate(R.layout.credit_loan_fragment, container, false)
        // Resolves the required child views; fails with the id of the first one that is missing.
        var missingId = R.id.header_portrait
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.header_portrait) != null) {
            missingId = R.id.progressBar
            val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.rv_requests
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_requests)
                if (recyclerView != null) {
                    missingId = R.id.tv_delete
                    val deleteButton: TextView? = ViewBindings.findChildViewById(view, R.id.tv_delete)
                    if (deleteButton != null) {
                        missingId = R.id.tv_select
                        val selectButton: TextView? = ViewBindings.findChildViewById(view, R.id.tv_select)
                        if (selectButton != null) {
                            // The cast assumes the layout root is a ConstraintLayout; any other
                            // root throws ClassCastException.
                            val root = view as ConstraintLayout
                            binding = CashRequestBinding(root, progressBar, recyclerView, deleteButton, selectButton)
                            return root
                        }
                    }
                }
            }
        }
        // For example, if rv_requests is absent, missingId already holds R.id.rv_requests, so the
        // message names that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CreditLoanViewModel::class.java)
        // The adapter starts empty; rows arrive through the requests observer below.
        val news = ArrayList<CreditLoan>()
        mAdapter = NewsAdapter(2)
        mAdapter.items = news
        mAdapter.listener = this
        binding.rvRequests.setHasFixedSize(true)
        binding.rvRequests.setLayoutManager(LinearLayoutManager(activity))
        binding.rvRequests.setAdapter(mAdapter)
        // Orientation 1 is DividerItemDecoration.VERTICAL, so a divider is drawn between stacked
        // rows.
        binding.rvRequests.addItemDecoration(DividerItemDecoration(binding.rvRequests.getContext(), 1))
        // With no item animator, rows rebound after refresh change without change animations.
        binding.rvRequests.setItemAnimator(null)
        binding.tvSelect.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.loading.observe(viewLifecycleOwner, StateObserver(this, 1))
        val loansCallback = ActionFunction(this, 4)
        viewModel.requests.observe(viewLifecycleOwner) { loansCallback(it) }
        // A loan names a branch: the add screen picks one from the branches, fetched here as the
        // cash requests screen fetches them.
        ApiClient.apiService.getBranches().enqueue(BranchCallback(null))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // This reloads the requests whenever a hide/show transaction makes the fragment
            // visible again; it needs viewModel, which is set in onActivityCreated.
            viewModel!!.refresh()
        }
    }

    override fun getLastScreenId(): Long {
        return ActionBarCompat.loansId
    }

    override fun showRequestDetails(itemIndex: Int) {
        var loan = viewModel.requests.getValue()?.get(itemIndex)
        // When requests has no value yet, a blank CreditLoan is used, so the option listeners
        // always receive a non-null loan.
        if (loan == null) {
            loan = CreditLoan()
        }
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        val formBinding = RequestOptionsBinding.inflate(layoutInflater)
        dialog.setContentView(formBinding.root as ConstraintLayout)
        dialog.show()
        val window = dialog.getWindow()
        // The transparent window lets the rounded container background set below show its corners.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val isRtl = AppState.instance.getSelectedLanguage().equals("ar", true)
        val startArrow = formBinding.iconPrimary as ImageView
        val endArrow = formBinding.iconSecondary as ImageView
        // The language code is compared ignoring case; for "ar" both arrows use arrow_left.
        if (isRtl) {
            startArrow.setImageResource(R.drawable.arrow_left)
            endArrow.setImageResource(R.drawable.arrow_left)
        }
        val isDarkMode = AppUtils.isDarkMode()
        val container: ConstraintLayout = formBinding.container as ConstraintLayout
        // Dark mode swaps in the night background and tints both arrows white; light mode keeps
        // the arrows' own colours.
        if (isDarkMode) {
            container.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            startArrow.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            endArrow.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
        } else {
            container.setBackgroundResource(R.drawable.popup_rounded_bg)
        }
        // The two option listeners share the dialog, the loan and this fragment and differ only in
        // their last argument.
        val editOnClick = DepositRequestClickListener(dialog, loan, this, 0)
        val firstOption = formBinding.primaryOption as LinearLayout
        firstOption.setOnClickListener(editOnClick)
        val deleteOnClick = DepositRequestClickListener(dialog, loan, this, 1)
        val secondOption = formBinding.secondaryOption as LinearLayout
        secondOption.setOnClickListener(deleteOnClick)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        // A null view gives a null id, which matches neither branch, so nothing happens.
        when (viewId) {
            R.id.tv_select -> {
                // The flag is toggled for every loan in LoanCalls.pendingLoans. refresh then
                // rebinds the rows, and the label switches to the opposite action.
                allSelected = !allSelected
                for (loan in LoanCalls.pendingLoans) {
                    loan.isChecked = allSelected
                }
                viewModel.refresh()
                if (allSelected) {
                    binding.tvSelect.setText(ATraderApp.appContext.getString(R.string.un_select_all))
                } else {
                    binding.tvSelect.setText(ATraderApp.appContext.getString(R.string.select_all))
                }
            }

            R.id.tv_delete -> {
                selectedLoans.clear()
                // Only loans whose isChecked is true are kept, whether they were checked one by
                // one or through select-all.
                selectedLoans.addAll(LoanCalls.pendingLoans.filter { loan: CreditLoan -> loan.isChecked })
                if (!selectedLoans.isEmpty()) {
                    var loanRequests = ""
                    for (loan in selectedLoans) {
                        // For checked loans with ids 5 and 9, loanRequests becomes "#5, #9, ",
                        // including the trailing separator.
                        loanRequests += "#" + loan.requestId + ", "
                    }
                    val dialogMessage = getString(R.string.multi_requests_delete_confirmation)
                    val message = CoreUtils.safeFormat(dialogMessage, loanRequests)
                    val activity = activity
                    // The confirmation is shown only while the fragment is attached; otherwise the
                    // tap does nothing.
                    if (activity != null) {
                        AlertDialog.Builder(activity)
                            .setTitle(getString(R.string.btn_confirmation))
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.btn_yes)) { _, _ ->
                                deleteSelectedLoans()
                            }
                            .setNegativeButton(getString(R.string.btn_no)) { dialog, which ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Sends the request ids of selectedLoans in a single delete call and stores the call in
     * LoanCalls.mDeleteCreditLoanCall.
     */
    fun deleteSelectedLoans() {
        // The list is sized to selectedLoans, and ids keep the same order as in the confirmation
        // text.
        val requestIdList = ArrayList<Long>(selectedLoans.size)
        for (loan in selectedLoans) {
            requestIdList.add(loan.requestId)
        }
        // The progress indicator is shown before the call is enqueued.
        ATraderApp.mainActivity.showProgress()
                // RequestDeleteCallback gets this fragment and is passed into the
                // DeleteLoanCallback that handles the response.
                val logoutErrorCallback = RequestDeleteCallback(this)
        LoanCalls.mDeleteCreditLoanCall = ApiClient.apiService.deleteLoan(
            DataModel.DeleteLoanModel(
                requestIdList,
            ),
        )
        // enqueue runs the request asynchronously, and the result is delivered to
        // DeleteLoanCallback rather than returned here.
        LoanCalls.mDeleteCreditLoanCall.enqueue(DeleteLoanCallback(logoutErrorCallback))
    }
}
