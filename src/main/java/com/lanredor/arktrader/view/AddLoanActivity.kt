/*
 * Screen for creating a new credit loan request or editing a pending one. onCreate binds the views
 * into AddCashRequestBinding, reads the intent extras that choose between the new and update
 * modes, fills the account and branch list, and for updates prefills the fields from
 * LoanCalls.pendingLoans. onClick checks the amount and branch, then enqueues either the newLoan
 * or the updateLoan call. The maximum-loan tip comes from getMaxLoanText and is refreshed when
 * DataEventBus delivers an ArrayList. The activity observes the bus only between onResume and
 * onPause.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.RequestActionType
import com.lanredor.arktrader.data.model.Branch
import com.lanredor.arktrader.data.model.CreditLoan
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.util.Locale
import java.util.Observable
import java.util.Observer
import org.json.JSONObject
import unnamed.AddCashRequestBinding
import unnamed.ApiClient
import unnamed.BranchSelectionListener
import unnamed.CallHolder
import unnamed.CoreUtils
import unnamed.DepositRequestCallback
import unnamed.LoanCalls
import unnamed.DialogClickListener
import unnamed.HedgeMarginCalculator
import unnamed.LocaleUtils
import unnamed.NewCreditLoanCallback
import unnamed.ServerUrls
import unnamed.TradeManager
import unnamed.LoanUpdateCallback
import unnamed.NumberParser
import androidx.viewbinding.ViewBindings

class AddLoanActivity : BaseActivity(), View.OnClickListener, Observer {

	/**
	 * Stays NEW_REQUEST unless the intent has extras, and decides which API call the submit button
	 * makes.
	 */
	var requestActionType: RequestActionType = RequestActionType.NEW_REQUEST
	/**
	 * Used both to find the pending loan to prefill and as loanId in the update form.
	 */
	var requestId=  0L
	/**
	 * Submit reads CallHolder.pendingCalls[branchIndex], so this must stay a valid index into that
	 * list; onCreate sets it only in update mode.
	 */
	var branchIndex = DEFAULT_INDEX
	var user: User? = null
	/**
	 * Assigned only on the update path, so reading it after a new-request start throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var mRequest: CreditLoan
	lateinit var binding: AddCashRequestBinding

	companion object {
		const val DEFAULT_INDEX = 0
		/**
		 * Swaps two known server messages for localized text. "failed to connect to" may appear
		 * anywhere, while the credit message must be a prefix that includes its trailing newline.
		 * Both checks ignore case, and any other text is shown unchanged.
		 */
		fun showError(activity: AddLoanActivity, e: String) {
			var error = e
			if (error.contains("failed to connect to", true)) error =
				ATraderApp.instance.getString(R.string.failed_connect_server)
			if (error.startsWith("Credit loan amount not valid.\n", true)) error =
				activity.getString(R.string.credit_amount_invalid)
			AlertDialog.Builder(activity)
				.setTitle(AppState.instance.appName)
				.setMessage(error)
				.setPositiveButton(android.R.string.ok, DialogClickListener(3))
				.show()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ServerUrls.sharedHandler.inject(this)
		val view = layoutInflater.inflate(R.layout.activity_add_loan, null, false)

		// looks up a child view of the layout, failing when it is missing
		fun <T : View> findRequiredView(id: Int): T {
			// The cast is unchecked, so a view of the wrong type fails later with
			// ClassCastException at the typed assignment, not here.
			@Suppress("UNCHECKED_CAST")
			return ViewBindings.findChildViewById(view, id) as T?
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}

		val bAmountQuestion: Button = findRequiredView(R.id.bAmountQuestion)
		val bSubmit: Button = findRequiredView(R.id.bSubmit)
		// Views found but not kept are still looked up so a layout missing any of them fails at
		// once with a message naming the resource.
		findRequiredView<ConstraintLayout>(R.id.cl_account)
		findRequiredView<ConstraintLayout>(R.id.cl_amount)
		findRequiredView<ConstraintLayout>(R.id.cl_branch)
		findRequiredView<ConstraintLayout>(R.id.cl_comment)
		val etAmount: EditText = findRequiredView(R.id.etAmount)
		val etComment: EditText = findRequiredView(R.id.etComment)
		findRequiredView<LinearLayout>(R.id.ll_request)
		findRequiredView<LinearLayout>(R.id.llSubmit)
		findRequiredView<ScrollView>(R.id.nsv_content)
		val spinnerBranch: MaterialSpinner = findRequiredView(R.id.spinner_branch)
		val toolbar: Toolbar = findRequiredView(R.id.toolbar)
		val toolbarTitle: TextView = findRequiredView(R.id.toolbar_title)
		val tvAccount: TextView = findRequiredView(R.id.tv_account)
		findRequiredView<TextView>(R.id.tv_accountLbl)
		findRequiredView<TextView>(R.id.tvAmount)
		findRequiredView<TextView>(R.id.tv_branchLbl)
		findRequiredView<TextView>(R.id.tvComment)
		val tvMaxAmount: TextView = findRequiredView(R.id.tv_maxAmount)

		// The layout root must be a ConstraintLayout or this cast throws.
		val layout = view as ConstraintLayout
		binding = AddCashRequestBinding().apply {
			this.root = layout
			this.bAmountQuestion = bAmountQuestion
			this.bSubmit = bSubmit
			this.etAmount = etAmount
			this.etComment = etComment
			this.spinnerBranch = spinnerBranch
			this.toolbar = toolbar
			this.toolbarTitle = toolbarTitle
			this.tvAccount = tvAccount
			this.tvMaxAmount = tvMaxAmount
		}
		setContentView(layout)
		setContentView(binding.root)

		//Set custom Toolbar
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		supportActionBar?.setDisplayShowTitleEnabled(false)

		// Missing keys fall back to 0 for both the action type passed to findActionType and the
		// request id.
		if(intent.extras != null){
			requestActionType=  RequestActionType.findActionType(intent.getIntExtra("RequestActionType",0))
			requestId=intent.getLongExtra("RequestId",0)
		}
		// In Arabic the up arrow uses the forward icon to match right-to-left direction.
		if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) binding.toolbar.setNavigationIcon(R.drawable.ic_forward)

		// If several users share the id, the last one wins; with no match the account text keeps
		// its layout default.
		user = UserRepository.users.findLast { it.id == AppState.instance.userId }
		user?.apply { binding.tvAccount.text = accountString()}

		binding.bSubmit.setOnClickListener(this)
		binding.bAmountQuestion.setOnClickListener(this)
		// Spinner items follow pendingCalls order, so a spinner position equals a list index,
		// which branchIndex relies on.
		val items =CallHolder.pendingCalls.map {x ->  x.name }
		binding.spinnerBranch.setItems(items)
		binding.spinnerBranch.setOnItemSelectedListener(BranchSelectionListener(this,3))

		if(requestActionType == RequestActionType.UPDATE_REQUEST){
			val title = getString(R.string.update_loan)
			binding.toolbarTitle.text = title
			// With no matching pending loan a fresh CreditLoan is used, so the fields show its
			// defaults.
			mRequest= LoanCalls.pendingLoans.findLast { it.requestId==requestId } ?: CreditLoan()
			binding.etAmount.setText(mRequest.amount.toString())
			binding.etComment.setText(mRequest.comment)
			val selectedBranch = CallHolder.pendingCalls.findLast { branch: Branch -> branch.id==mRequest.branchId } ?:  Branch()
			// An unknown branch id yields a default Branch that is not in the list, so indexOf
			// gives -1 and the index falls back to 0.
			branchIndex= CallHolder.pendingCalls.indexOf(selectedBranch).takeIf { it >= 0 } ?: DEFAULT_INDEX
			binding.spinnerBranch.selectedIndex= branchIndex
		}

		val currencySign = user?.currencySign ?: ""
		val msg = CoreUtils.safeFormat(getString(R.string.loan_tip), getMaxLoanText(), currencySign)
		binding.tvMaxAmount.text = msg
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onClick(v: View?) {
		val amount = binding.etAmount.text.toString()
		val comment = binding.etComment.text.toString()
		val accountId = AppState.instance.userId


		when (v?.id) {
			R.id.bSubmit -> {
				// Disabled to block repeated taps; each validation failure below re-enables it,
				// and on the request paths the button is handed to DepositRequestCallback.
				v.isEnabled = false
				// Text such as "abc" parses to null and counts as 0.0, so it is rejected like "0"
				// or "0.00"; negative amounts pass this check.
				if (amount == "" || (amount.toDoubleOrNull() ?: 0.0) == 0.0) {
					val msg = getString(R.string.do_trade_amount)
					v.isEnabled = true
					showErrorDialog(msg)
					return
				}

				// Checked before indexing pendingCalls so an empty branch list shows an error
				// instead of throwing.
				if (CallHolder.pendingCalls.isEmpty()) {
					v.isEnabled = true
					showErrorDialog("Branch not found")
					return
				}
				val branch = CallHolder.pendingCalls[branchIndex]
				if (requestActionType == RequestActionType.NEW_REQUEST) {
					val creditCreator =   DataModel.CreditLoanForm(
						amountValue = (amount.toDoubleOrNull() ?: 0.0),
						accountId = accountId.toInt(),
						branchId =branch.id,
						requestName = "New Withdraw Request",
						requestComment = comment
					)

					showProgress()
					// The two paths build DepositRequestCallback alike except for the last
					// argument: 0 for new and 1 for update.
					val callback = DepositRequestCallback(this, v, 0)
					// The call is stored in LoanCalls before being enqueued, so that shared field
					// always holds the latest request.
					LoanCalls.mNewCreditLoanCall =
						ApiClient.apiService.newLoan(DataModel.NewCreditLoanModel(arrayListOf(creditCreator)))
					LoanCalls.mNewCreditLoanCall.enqueue(NewCreditLoanCallback(callback))
				}
				else {

					val creditEditor = DataModel.UpdateCreditLoanForm(
						amountValue= (amount.toDoubleOrNull() ?: 0.0),
						loanId = requestId,
						requestName = "Update Withdraw Request",
						requestComment= comment,
						branchId = branch.id
					)

					showProgress()
					val callback = DepositRequestCallback(this, v, 1)
					LoanCalls.mUpdateCreditLoanCall =
						ApiClient.apiService.updateLoan(DataModel.UpdateLoanModel(arrayListOf(creditEditor)))
					LoanCalls.mUpdateCreditLoanCall.enqueue(LoanUpdateCallback(callback))
				}
			}

			// Shows the same tip text as tvMaxAmount in a balloon below the button, and does
			// nothing when that text is empty.
			R.id.bAmountQuestion -> {
				val currencySign = user?.currencySign ?: ""
				val msg = CoreUtils.safeFormat(getString(R.string.loan_tip), getMaxLoanText(), currencySign)
				if (msg.isNullOrEmpty()) return

				Balloon.Builder(this).apply {
					setArrowSize(10)
					setWidth(BalloonSizeSpec.WRAP)
					setHeight(50)
					setPadding(8)
					setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
					setCornerRadius(4f)
					setAlpha(0.9f)
					setText(msg!!)
					setTextColorResource(R.color.white)
					// The text is read as HTML, and the balloon closes by itself after 3000 ms.
					setTextIsHtml(true)
					setAutoDismissDuration(3000L)
					setBackgroundColorResource(R.color.color_blue_700)
					onBalloonClickListener?.let { setOnBalloonClickListener(it) }
					setBalloonAnimation(BalloonAnimation.FADE)
					setLifecycleOwner(lifecycleOwner)

				}.build().apply { v?.apply { showAlignBottom(this) } }
			}
		}
	}



	/**
	 * Sums the value of open positions, takes creditLoanPercentage percent of it, subtracts
	 * existing credit and clamps at zero. Example: contractSize 100, posAmount 2 and bid 1.2345
	 * give 246.90; at 50 percent that is 123.45, and with credit 20 the result is "103.45". With
	 * no user it returns an empty string.
	 */
	private fun getMaxLoanText(): String {
		if (user == null)  return ""
		var sumProfitsAndLosses = 0.0
		for (trade in TradeManager.positions) {
			val symbol = trade.symbol
			// Positions without a symbol add nothing to the sum.
			if (symbol == null)
				continue

			// position type 1 is a buy, 2 is a sell
			var bid = if (trade.posType == 1)
				symbol.bidWithSpread
			else
				symbol.askWithSpread

			// Any posType other than 1 is priced at ask, but only type 2 turns the value negative.
			var profit = symbol.contractSize * trade.posAmount * bid
			if (trade.posType == 2)
				profit *= -1

			// Each position is rounded to cents before summing, and Math.rint rounds exact halves
			// to the even neighbour.
			sumProfitsAndLosses += Math.rint(profit * 100) / 100
		}

		val maxLoanRegardMargin = AppState.instance.creditLoanPercentage.toDouble() / 100 * sumProfitsAndLosses

		val maxCredit = maxLoanRegardMargin - HedgeMarginCalculator.standing.credit
		// Zero or negative headroom shows as 0.00; the US locale fixes comma grouping and a dot
		// decimal.
		val maxText = maxCredit.takeUnless { it <= 0.0 } ?: 0.0
		return CoreUtils.safeFormatWithLocale(Locale.US, "%,.2f", maxText)
	}

	/**
	 * Errors are logged and swallowed. A String is only checked to be valid JSON, and data of any
	 * other type is ignored.
	 */
	override fun update(observable: Observable?, data: Any?) {
		data?.let {
			try {
				when (it) {
					// parsed only; the result is not used
					is String -> JSONObject(data.toString())
					is ArrayList<*> -> {
						val currencySign = user?.currencySign ?: ""
						val msg = CoreUtils.safeFormat(getString(R.string.loan_tip), getMaxLoanText(), currencySign)
						binding.tvMaxAmount.text = msg

					}
				}
			} catch (e: java.lang.Exception) {
				Log.e("error", e.toString())
				NumberParser.logException(e)
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Registered on resume and removed on pause, so tip refreshes arrive only while the screen
		// is in the foreground.
		DataEventBus.instance.addObserver(this)
	}

	override fun onPause() {
		// The keyboard is hidden before the observer is removed and the base pause runs.
		hideKeyboard()
		DataEventBus.instance.deleteObserver(this)
		super.onPause()
	}

}
