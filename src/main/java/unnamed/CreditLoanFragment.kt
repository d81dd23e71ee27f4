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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * Lists credit loan requests. Each row can be checked, and all rows can be toggled at once.
 * Checked rows are deleted in one request after the user confirms.
 */
class CreditLoanFragment : BaseFragment(), ItemCallback, View.OnClickListener {

    lateinit var binding: CreditLoanBinding
    lateinit var viewModel: CreditLoanViewModel
    lateinit var mAdapter: NewsAdapter
    var allSelected = false
    val selectedLoans = ArrayList<CreditLoan>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { setTitle2(it.getString(R.string.credit_loan)) }
        findTitleView()?.text = activity?.getString(R.string.credit_loan)
        val view = inflater.inflate(R.layout.credit_loan_fragment, container, false)
        // Resolves the required child views; fails with the id of the first one that is missing.
        var missingId = R.id.header_portrait
        if (a23.p<ConstraintLayout>(R.id.header_portrait, view) != null) {
            missingId = R.id.progressBar
            val progressBar: ProgressBar? = a23.p(R.id.progressBar, view)
            if (progressBar != null) {
                missingId = R.id.rv_requests
                val recyclerView: RecyclerView? = a23.p(R.id.rv_requests, view)
                if (recyclerView != null) {
                    missingId = R.id.tv_delete
                    val deleteButton: TextView? = a23.p(R.id.tv_delete, view)
                    if (deleteButton != null) {
                        missingId = R.id.tv_select
                        val selectButton: TextView? = a23.p(R.id.tv_select, view)
                        if (selectButton != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val root = view as ConstraintLayout
                            binding = CreditLoanBinding(root, progressBar, recyclerView, deleteButton, selectButton)
                            return root
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; missingId then holds the id of that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel is set here, and onHiddenChanged dereferences it, so that method relies on
        // this having run first.
        viewModel = m42(this).f(CreditLoanViewModel::class.java)
        val news = ArrayList<CreditLoan>()
        mAdapter = NewsAdapter(2)
        // The adapter starts with an empty list; the loans observer below supplies the rows.
        mAdapter.items = news
        mAdapter.listener = this
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        binding.recyclerView.setAdapter(mAdapter)
        binding.recyclerView.addItemDecoration(qb0(binding.recyclerView.getContext(), 1))
        binding.recyclerView.setItemAnimator(null)
        binding.selectButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.loadState.observe(viewLifecycleOwner, StateObserver(this, 1))
        val loansCallback = ObserverCallback(this, 4)
        viewModel.loans.observe(viewLifecycleOwner, ObserverWrapper(loansCallback, 2))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel!!.refresh()
        }
    }

    override fun getLastScreenId(): Long {
        return ActionBarCompat.loansId
    }

    override fun showLoanDetails(itemIndex: Int) {
        // When loans has no value yet, a blank CreditLoan is used so the sheet still opens.
        var loan = viewModel.loans.getValue()?.get(itemIndex)
        if (loan == null) {
            loan = CreditLoan()
        }
        val dialog = dm(requireContext(), R.style.BottomSheetDialogTheme)
        val formBinding = FormViews.inflate(layoutInflater)
        dialog.setContentView(formBinding.root as ConstraintLayout)
        dialog.show()
        val window = dialog.getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only Arabic swaps both arrows to the left-pointing drawable; other languages keep the
        // layout's icons.
        val isRtl = AppState.instance.getSelectedLanguage().equals("ar", true)
        val startArrow = formBinding.startArrow as ImageView
        val endArrow = formBinding.endArrow as ImageView
        if (isRtl) {
            startArrow.setImageResource(R.drawable.arrow_left)
            endArrow.setImageResource(R.drawable.arrow_left)
        }
        val isDarkMode = AppUtils.isDarkMode()
        val container: ConstraintLayout = formBinding.container as ConstraintLayout
        if (isDarkMode) {
            container.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            // Arrows are tinted white only in dark mode; light mode leaves them untinted.
            startArrow.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            endArrow.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
        } else {
            container.setBackgroundResource(R.drawable.popup_rounded_bg)
        }
        // The last argument picks the action: 0 for the first option, 1 for the second.
        val editOnClick = LoanActionClickListener(dialog, loan, this, 0)
        val firstOption = formBinding.firstOption as LinearLayout
        firstOption.setOnClickListener(editOnClick)
        val deleteOnClick = LoanActionClickListener(dialog, loan, this, 1)
        val secondOption = formBinding.secondOption as LinearLayout
        secondOption.setOnClickListener(deleteOnClick)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            R.id.tv_select -> {
                // The flag is toggled for every loan in CreditLoanStore.loans. refresh then
                // rebinds the rows, and the label switches to the opposite action.
                allSelected = !allSelected
                for (loan in CreditLoanStore.loans) {
                    loan.isChecked = allSelected
                }
                viewModel.refresh()
                if (allSelected) {
                    binding.selectButton.setText(ATraderApp.appContext.getString(R.string.un_select_all))
                } else {
                    binding.selectButton.setText(ATraderApp.appContext.getString(R.string.select_all))
                }
            }

            R.id.tv_delete -> {
                // Rebuilt on every tap so it holds exactly the loans checked now;
                // deleteSelectedLoans reads it after the user confirms.
                selectedLoans.clear()
                selectedLoans.addAll(CreditLoanStore.loans.filter { loan: CreditLoan -> loan.isChecked })
                // With nothing checked, no dialog is shown and nothing is deleted.
                if (!selectedLoans.isEmpty()) {
                    var loanRequests = ""
                    for (loan in selectedLoans) {
                        // For request ids 12 and 15 this builds "#12, #15, ", keeping the trailing
                        // separator.
                        loanRequests += "#" + loan.requestId + ", "
                    }
                    val dialogMessage = getString(R.string.multi_requests_delete_confirmation)
                    val message = CoreUtils.safeFormat(dialogMessage, loanRequests)
                    val activity = activity
                    // The dialog is skipped when the fragment is not attached to an activity.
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
     * CreditLoanStore.mDeleteCreditLoanCall.
     */
    fun deleteSelectedLoans() {
        val requestIdList = ArrayList<Long>(selectedLoans.size)
        for (loan in selectedLoans) {
            requestIdList.add(loan.requestId)
        }
        ATraderApp.mainActivity.showProgress()
        val loadCall = CreditLoanStore.loadCall
        val logoutErrorCallback = ContextHolder(this, 21)
        CreditLoanStore.mDeleteCreditLoanCall = ApiClient.apiService.deleteLoan(
            DataModel.DeleteLoanModel(
                requestIdList,
            ),
        )
        // Asynchronous; DeleteLoanCallback handles the response after the progress indicator is
        // shown.
        CreditLoanStore.mDeleteCreditLoanCall.enqueue(DeleteLoanCallback(logoutErrorCallback))
    }
}
