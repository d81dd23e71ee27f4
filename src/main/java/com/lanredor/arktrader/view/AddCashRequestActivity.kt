/*
 * Lets the user create a new withdrawal request or edit a pending one, then sends it to the
 * server. onCreate reads the mode and request id from the intent, fills the branch spinner from
 * CallHolder.pendingCalls and, in update mode, prefills the form from
 * CashRequestCalls.pendingRequests. The "withdraw up to" hint is computed from
 * HedgeMarginCalculator.standing and recalculated on every DataEventBus notification received
 * between onResume and onPause. onClick validates the input and enqueues a new or update call,
 * handing the submit button to the callback.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.RequestActionType
import com.lanredor.arktrader.data.model.CashRequest
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import com.capitalbazaar500app.capitalbazaar500.databinding.ActivityAddCashRequestBinding
import com.jaredrummler.materialspinner.MaterialSpinner
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Observable
import java.util.Observer
import unnamed.ApiClient
import unnamed.ActivityInjector
import unnamed.CallHolder
import unnamed.CashRequestCallback
import unnamed.CashRequestCalls
import unnamed.CoreUtils
import unnamed.DepositRequestCallback
import unnamed.DialogClickListener
import unnamed.HedgeMarginCalculator
import unnamed.NumberParser
import unnamed.UpdateCashRequestCallback
import unnamed.LocaleUtils

class AddCashRequestActivity : BaseActivity(), View.OnClickListener, Observer {

    private lateinit var binding: ActivityAddCashRequestBinding
    /**
     * Stays NEW_REQUEST when the intent carries no extras; onCreate and onClick pick their path
     * from it.
     */
    private var actionType = RequestActionType.NEW_REQUEST

    private var requestId: Long = 0
    /**
     * Assigned only in update mode, and only read there.
     */
    private lateinit var mRequest: CashRequest

    private var currentUser: User? = null

    companion object {

        /**
         * Zero floor used both for dropping positive profit and for clamping the withdrawal limit.
         */
        const val initialValue = 0

        //Show error Dialog with localized error message.
        @JvmStatic
        fun showErrorDialog(activity: AddCashRequestActivity, message: String) {
            // Any message containing "failed to connect to", in any letter case, is replaced by
            // the localized connection error.
            var msg = message
            if (msg.contains("failed to connect to", true))
                msg = ATraderApp.appContext.getString(R.string.failed_connect_server)
            AlertDialog.Builder(activity)
                    .setTitle(AppState.instance.appName)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(1))
                    .show()
        }

    }

    /**
     * Index into CallHolder.pendingCalls; it starts at 0 so that it matches the spinner's first
     * item.
     */
    private var selectedBranchIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)

        binding = ActivityAddCashRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        if (intent.extras != null) {
            val type = intent.getIntExtra("RequestActionType", 0)
            actionType = RequestActionType.findActionType(type)
            requestId = intent.getLongExtra("RequestId", 0)
        }
        // For Arabic, the up arrow is replaced with the forward icon.
        if (LocaleUtils.isLanguage(AppState, "ar", true))
            binding.toolbar.setNavigationIcon(R.drawable.ic_forward)
        // If no user matches, the account label stays empty and the currency sign passed to the
        // hint is null.
        currentUser = UserRepository.users.findLast { it.id == AppState.instance.userId }
        currentUser?.let {
            binding.tvAccount.text = it.accountString()
        }
        binding.bSubmit.setOnClickListener(this)
        // The spinner items are built from the same list, in the same order, so a spinner position
        // is also a list index.
        val branchList = CallHolder.pendingCalls.map { it.name }
        //Fill the branch spinner with the branch names
        binding.spinnerBranch.setItems(branchList)
        binding.spinnerBranch.setOnItemSelectedListener(
                MaterialSpinner.OnItemSelectedListener<Any?> { _, position, _, _ ->
                    selectedBranchIndex = position
                })

        if (actionType == RequestActionType.UPDATE_REQUEST) {
            val title = getString(R.string.update_cash_request)
            binding.toolbarTitle.text = title
            // Falls back to a blank CashRequest when the id is not among the pending requests, so
            // mRequest is always initialized.
            mRequest = CashRequestCalls.pendingRequests.findLast { it.requestId == requestId }
                    ?: CashRequest()
            binding.etAmount.setText(mRequest.amount.toString())
            binding.etComment.setText(mRequest.comment)

            val mBranch = CallHolder.pendingCalls.findLast { it.id == mRequest.branchId }
            mBranch?.let {
                // Restores the spinner to the stored branch; an unknown branch leaves index 0.
                selectedBranchIndex = CallHolder.pendingCalls.indexOf(it)
                binding.spinnerBranch.setSelectedIndex(selectedBranchIndex)
            }

        }
        updateMaxWithdraw()
        if (actionType != RequestActionType.UPDATE_REQUEST)
            // New requests start with the comment saved by the last submission.
            binding.etComment.setText(AppState.instance.bankDetails)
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

    override fun onPause() {
        hideKeyboard()
        super.onPause()
        // Matches addObserver in onResume, so the hint updates only while the screen is in the
        // foreground.
        DataEventBus.instance.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        DataEventBus.instance.addObserver(this)
    }

    private fun updateMaxWithdraw() {
        var amount: Double
        if (binding.etAmount.text.isNullOrEmpty())
            amount = 0.00
        else {
            amount = runCatching { BigDecimal(binding.etAmount.text.toString()).setScale(2, RoundingMode.HALF_UP).toDouble() }.getOrDefault(0.00)
        }
        // For trading type 1, only losses count: balance 1000, used margin 300, P/L +50 gives 700,
        // while P/L -200 gives 500. Otherwise the limit is credit plus balance minus used margin.
        var maxWithdrawalAmount = if (currentUser?.tradingType == 1) {
            var profit = HedgeMarginCalculator.standing.currentPL
            profit = if (profit > initialValue) 0.0 else profit
            (HedgeMarginCalculator.standing.balance - HedgeMarginCalculator.standing.usedMargin) + profit
        } else (HedgeMarginCalculator.standing.credit + HedgeMarginCalculator.standing.balance) - HedgeMarginCalculator.standing.usedMargin
        // A zero or negative limit is shown as 0.
        maxWithdrawalAmount = if (maxWithdrawalAmount <= 0) initialValue.toDouble() else maxWithdrawalAmount
        var maxWithdrawText = getString(R.string.withdraw_up_to_tip)
        maxWithdrawText = CoreUtils.safeFormat(maxWithdrawText,
                AppState.instance.formatAmount(maxWithdrawalAmount, null).trim(), currentUser?.currencySign)
        binding.tvMaxWithdraw.text = maxWithdrawText

    }

    override fun onClick(view: View?) {
        val inputAmount = binding.etAmount.text.toString()
        val comment = binding.etComment.text.toString()
        val sPassword = binding.etSecondPwd.text.toString()
        val userId = AppState.instance.userId


        if (view?.id == R.id.bSubmit) {
            // Disabled to block repeated taps; each validation failure below enables it again.
            view.isEnabled = false
            // Empty text, text that fails to parse and zero are all rejected here with the amount
            // message.
            if (inputAmount != "" && runCatching { NumberParser.parseDouble(inputAmount) }.getOrDefault(0.00) != 0.00) {
                if (sPassword.isEmpty()) {
                    view.isEnabled = true
                    val msg = getString(R.string.fill_second_password)
                    showErrorMessage(msg)
                    return
                }
                // Sends branch 0 when there are no branches to choose from.
                val branchId = if (CallHolder.pendingCalls.size > 0)
                    CallHolder.pendingCalls[selectedBranchIndex].id else 0
                //save last inserted comment
                AppState.instance.bankDetails = comment
                if (actionType == RequestActionType.NEW_REQUEST) {
                    val formItem = DataModel.CashRequestForm(NumberParser.parseDouble(inputAmount), userId.toInt(), branchId,
                            "New Withdraw Request", comment, sPassword)
                    showProgress()
                    // The call is kept in a shared field of CashRequestCalls rather than in this
                    // activity.
                    CashRequestCalls.mNewCashRequestCall = ApiClient.apiService.newCashRequest(
                            DataModel.NewCashRequestModel(arrayListOf(formItem)))
                    CashRequestCalls.mNewCashRequestCall.enqueue(
                            CashRequestCallback(DepositRequestCallback(this@AddCashRequestActivity, view, 0)))
                } else {
                    val formItem = DataModel.UpdateCashRequestForm(NumberParser.parseDouble(inputAmount),
                            requestId, "Update Withdraw Request",
                            comment, branchId, sPassword)
                    showProgress()
                    CashRequestCalls.mUpdateCashRequestCall = ApiClient.apiService.updateCashRequest(
                            DataModel.UpdateCashRequestModel(arrayListOf(formItem)))
                    CashRequestCalls.mUpdateCashRequestCall.enqueue(
                            UpdateCashRequestCallback(DepositRequestCallback(this@AddCashRequestActivity, view, 1)))
                }
            } else {
                view.isEnabled = true
                val msg = getString(R.string.do_trade_amount)
                showErrorMessage(msg)
            }
        }
    }

    override fun update(observable: Observable?, arg: Any?) {
        // Any DataEventBus notification refreshes the withdrawal limit.
        updateMaxWithdraw()
    }
}
