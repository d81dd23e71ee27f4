/*
 * Screen that collects a deposit amount and comment, then sends them as a new or an updated
 * deposit request against a chosen bank. onCreate checks and binds the layout's views, reads the
 * action type and request ID from the intent, and starts an asynchronous bank fetch. The bank list
 * is read from CallHolder.completedCalls by index, both by showBankDetails and by onClick when
 * building the request. onClick validates the amount, picks the new or update call, records it in
 * DepositCalls and enqueues it, leaving the result and the submit button to the callback objects.
 */
package com.lanredor.arktrader.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.RequestActionType
import com.lanredor.arktrader.data.model.Bank
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.DepositRequest
import com.bumptech.glide.Glide
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner
import unnamed.ActivityAddDepositRequestBinding
import unnamed.ActivityInjector
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.BankClickListener
import unnamed.CallHolder
import unnamed.DepositCalls
import unnamed.DepositRequestCallback
import unnamed.DialogClickListener
import unnamed.MultiModeHandler
import unnamed.NewDepositRequestCallback
import unnamed.NumberParser
import unnamed.UpdateDepositCallback
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class AddDepositRequestActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException, so every view access depends on onCreate having run.
     */
    lateinit var binding: ActivityAddDepositRequestBinding

    /**
     * Read from the "RequestId" intent extra and 0 when absent; only the update path sends it.
     */
    @kotlin.jvm.JvmField
    var requestId = 0L

    @kotlin.jvm.JvmField
    var depositRequest: DepositRequest? = null

    /**
     * Position in CallHolder.completedCalls whose id onClick sends as the bank, starting at the
     * first entry. showBankDetails takes its own index and does not change this field.
     */
    @kotlin.jvm.JvmField
    var bankIndex = DEFAULT_INDEX

    /**
     * NEW_REQUEST unless the intent supplies another code; any value other than NEW_REQUEST makes
     * onClick send an update.
     */
    @kotlin.jvm.JvmField
    var requestActionType = RequestActionType.NEW_REQUEST

    fun showBankDetails(bankIndex: Int) {
        // Returns without touching the views when the index is past the end, e.g. index 2 with two
        // banks loaded.
        if (CallHolder.completedCalls.size <= bankIndex) return
        // Glide loads the bank's image URL into the thumbnail asynchronously; the details text and
        // click listener below are set without waiting for it.
        val requestBuilder = Glide.with(this).load(CallHolder.completedCalls[bankIndex].bankImageUrl)
        requestBuilder.into(binding.imgThumb)
        val bankDetails: String?
        bankDetails = CallHolder.completedCalls[bankIndex].details
        binding.tvDetails.text = bankDetails
        binding.imgThumb.setOnClickListener(BankClickListener(bankIndex))
    }

    override fun onClick(view: View?) {
        val amountStr = binding.etAmount.text.toString()
        val comment = binding.etComment.text.toString()
        // The new-request path passes this to Integer.parseInt, so it must be a decimal integer
        // string or that path throws NumberFormatException.
        val userId = AppState.instance.userId

        when (view?.id) {
            R.id.bSubmit -> {
                // The button is disabled before validation so a second tap cannot send a duplicate
                // request. It is re-enabled here when the amount is rejected or no bank is loaded,
                // and otherwise handed to the callback.
                view!!.isEnabled = false
                // An empty field, text that fails to parse (runCatching turns the exception into
                // 0.0) and a zero value are all rejected: "abc" and "0.00" show the error, "25"
                // goes on.
                if (amountStr == "" || runCatching { NumberParser.parseDouble(amountStr) }.getOrDefault(0.0) == 0.0) {
                    view.isEnabled = true
                    showErrorDialog(getString(R.string.do_trade_amount))
                } else {
                    // Requests are only built once at least one bank has loaded into the shared
                    // list.
                    if (CallHolder.completedCalls.isEmpty()) {
                        view.isEnabled = true
                        showErrorDialog("Bank not found")
                        return
                    }
                    // The bank is taken from the list by bankIndex, so with the default of 0 the
                    // first loaded bank is sent.
                    val bankId: Int = CallHolder.completedCalls[bankIndex].id

                    when (requestActionType) {
                        RequestActionType.NEW_REQUEST -> {
                            // The amount string is parsed again here; it already passed the check
                            // above, so this yields the same nonzero value.
                            val depositRequest = DataModel.DepositRequestForm(NumberParser.parseDouble(amountStr), Integer.parseInt(userId), bankId, "New Deposit Request", comment)
                            showProgress()
                            val newDepositRequestModel = DataModel.NewDepositRequestModel(arrayListOf(depositRequest))
                            // The callback gets this activity, the disabled button and 0 here,
                            // against 1 on the update path.
                            val callback = DepositRequestCallback(this, view, 0)
                            val call = ApiClient.apiService.newDepositRequest(newDepositRequestModel)
                            // The call is stored in DepositCalls before it is enqueued, so code
                            // holding DepositCalls can reach the in-flight request.
                            DepositCalls.mNewDepositRequestCall = call
                            call.enqueue(NewDepositRequestCallback(callback))
                        }
                        else -> {
                            // Updates carry requestId from the intent with the same amount,
                            // comment and bank id as a new request, but no user id.
                            val depositRequest = DataModel.UpdateDepositRequestForm(NumberParser.parseDouble(amountStr), requestId, "Update Deposit Request", comment, bankId)
                            showProgress()
                            val callback = DepositRequestCallback(this, view, 1)
                            val updateDepositRequestModel = DataModel.UpdateDepositRequestModel(arrayListOf(depositRequest))
                            val call = ApiClient.apiService.updateDepositRequest(updateDepositRequestModel)
                            DepositCalls.mUpdateDepositRequestCall = call
                            call.enqueue(UpdateDepositCallback(callback))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        // Inflated with no parent; the root is attached by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_add_deposit_request, null, false)

        // Fails the same way a generated view binding does when a required child is missing
        fun requireChild(id: Int): View = ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every ID is looked up, including views that are not kept, so a layout lacking any of
        // them fails here with the resource name in the message.
        requireChild(R.id.bAmountQuestion)
        val submitButton = requireChild(R.id.bSubmit) as Button
        val copyButton = requireChild(R.id.btn_copy) as Button
        requireChild(R.id.cl_account)
        requireChild(R.id.cl_amount)
        requireChild(R.id.cl_branch)
        requireChild(R.id.cl_comment)
        val amountText = requireChild(R.id.etAmount) as EditText
        val commentText = requireChild(R.id.etComment) as EditText
        val thumbImage = requireChild(R.id.img_thumb) as ImageView
        requireChild(R.id.ll_request)
        requireChild(R.id.llSubmit)
        requireChild(R.id.nsv_content)
        val branchSpinner = requireChild(R.id.spinner_branch) as MaterialSpinner
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val toolbarTitle = requireChild(R.id.toolbar_title) as TextView
        val accountText = requireChild(R.id.tv_account) as TextView
        requireChild(R.id.tv_accountLbl)
        requireChild(R.id.tvAmount)
        requireChild(R.id.tv_branchLbl)
        requireChild(R.id.tvComment)
        val detailsText = requireChild(R.id.tv_details) as TextView

        // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
        val layout = view as ConstraintLayout
        binding = ActivityAddDepositRequestBinding(layout, submitButton, copyButton, amountText, commentText,
                thumbImage, branchSpinner, toolbar, toolbarTitle, accountText, detailsText)
        setContentView(layout)
        setContentView(binding.root)
        // The submit button is this screen's, as on the cash and loan forms.
        binding.bSubmit.setOnClickListener(this)
        setSupportActionBar(binding.toolbar)
        // supportActionBar can be null, so each call is guarded.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Extras are read only when the intent carries a bundle; missing keys fall back to 0 for
        // both the action code and the request ID.
        if (getIntent().getExtras() != null) {
            requestActionType = RequestActionType.findActionType(getIntent().getIntExtra("RequestActionType", 0))
            requestId = getIntent().getLongExtra("RequestId", 0)
        }

        //get active banks
        val bankCallback = MultiModeHandler(this, 4)
        // The bank call is stored in CallHolder.secondaryCall before it is enqueued; its response
        // goes to a MultiModeHandler wrapping another MultiModeHandler bound to this activity.
        val bankCall = ApiClient.apiService.getBanks()
        CallHolder.secondaryCall = bankCall
        bankCall.enqueue(MultiModeHandler(bankCallback, 12))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow, enabled in onCreate, closes this screen; other items fall
            // through to the superclass.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Hides the keyboard on each pause, before the superclass handling runs.
        hideKeyboard()
        super.onPause()
    }

    companion object {
        /**
         * Index of the first bank, used as the starting bankIndex.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showErrorDialog(activity: AddDepositRequestActivity, error: String) {
            var error = error
            // Messages containing "failed to connect to" in any case, such as "Failed to connect
            // to host", are replaced by the failed_connect_server string read through the app
            // context; other messages are shown unchanged under the app name with one OK button.
            if (error.contains("failed to connect to", true)) {
                error = AppUtils.getAppContext().getString(R.string.failed_connect_server)
            }
            AlertDialog.Builder(activity)
                    .setTitle(AppState.instance.appName)
                    .setMessage(error)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(2))
                    .show()
        }
    }
}
