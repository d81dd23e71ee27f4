/*
 * Builds and runs the account sign-up screen. onCreate inflates the layout, looks up every
 * required view and throws on the first one missing, then wraps the views in a binding. It also
 * configures the toolbar and shows or hides fields according to the current server's simpleSignup
 * flag, fills the deposit spinner and enqueues a location lookup. onClick validates the visible
 * fields for that same mode and builds a SignUpForm from the binding plus parentId, which comes
 * from the intent. It then shows progress and enqueues the sign-up request, so onClick relies on
 * onCreate having already set binding and parentId.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import unnamed.ActivityInjector
import unnamed.ActivityRegisterBinding
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.CountryDialogTextProvider
import unnamed.IpLocationCallback
import unnamed.MultiClickListener
import unnamed.ResponseToastCallback
import unnamed.ServerRepository
import unnamed.AnalyticsTracker
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class RegisterActivity : BaseActivity(), AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is attached; onClick reads every form value through
     * it.
     */
    lateinit var binding: ActivityRegisterBinding


    /**
     * Entries are later parsed with toLong, so each must stay a plain digit string or registering
     * throws NumberFormatException; for example "50000" becomes 50000L.
     */
    private val depositAmounts = arrayOf("10000", "50000", "100000", "1000000")

    /**
     * Used as the sponsor id, converted with toLong when registering, so it must hold digits; it
     * keeps "1" when the intent has no extras.
     */
    var parentId = "1"

    /**
     * Passed to getLocation at the end of onCreate; IpLocationCallback receives the response
     * together with this activity.
     */
    private val ipApiUrl = "http://ip-api.com/json"


    override fun onCreate(savedInstanceState: Bundle?) {

        ActivityInjector.inject(this)

        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; the root is installed later by setContentView
        // and is cast to ConstraintLayout when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_register, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type and falls back to missingView, so the first absent
        // id throws with its resource name; a view of the wrong type throws ClassCastException
        // instead.
        val btnRegister = ViewFinder.findChildViewById(R.id.btn_register, view) as Button?
            ?: missingView(R.id.btn_register)
        val btnVerify = ViewFinder.findChildViewById(R.id.btn_verify, view) as Button?
            ?: missingView(R.id.btn_verify)
        val countryPicker = ViewFinder.findChildViewById(R.id.ccp, view) as CountryCodePicker?
            ?: missingView(R.id.ccp)
        val clDeposit = ViewFinder.findChildViewById(R.id.cl_deposit, view) as ConstraintLayout?
            ?: missingView(R.id.cl_deposit)
        val emailLayout = ViewFinder.findChildViewById(R.id.email_layout, view) as TextInputLayout?
            ?: missingView(R.id.email_layout)
        val email = ViewFinder.findChildViewById(R.id.et_email, view) as TextInputEditText?
            ?: missingView(R.id.et_email)
        val firstName = ViewFinder.findChildViewById(R.id.et_firstName, view) as TextInputEditText?
            ?: missingView(R.id.et_firstName)
        val lastName = ViewFinder.findChildViewById(R.id.et_lastName, view) as TextInputEditText?
            ?: missingView(R.id.et_lastName)
        val password = ViewFinder.findChildViewById(R.id.et_password, view) as TextInputEditText?
            ?: missingView(R.id.et_password)
        val phone = ViewFinder.findChildViewById(R.id.et_phone, view) as TextInputEditText?
            ?: missingView(R.id.et_phone)
        val username = ViewFinder.findChildViewById(R.id.et_username, view) as TextInputEditText?
            ?: missingView(R.id.et_username)
        val firstNameLayout = ViewFinder.findChildViewById(R.id.firstName_layout, view) as TextInputLayout?
            ?: missingView(R.id.firstName_layout)
        val lastNameLayout = ViewFinder.findChildViewById(R.id.lastName_layout, view) as TextInputLayout?
            ?: missingView(R.id.lastName_layout)
        // The result is discarded: this only checks that the view exists and is not passed to the
        // binding.
        ViewFinder.findChildViewById(R.id.ll_parent, view) as LinearLayout?
            ?: missingView(R.id.ll_parent)
        ViewFinder.findChildViewById(R.id.password_layout, view) as TextInputLayout?
            ?: missingView(R.id.password_layout)
        val phoneLayout = ViewFinder.findChildViewById(R.id.phone_layout, view) as TextInputLayout?
            ?: missingView(R.id.phone_layout)
        val depositSpinner = ViewFinder.findChildViewById(R.id.sp_deposit, view) as Spinner?
            ?: missingView(R.id.sp_deposit)
        // ViewBindings takes the root first and the id second, the reverse of the ViewFinder calls
        // around it.
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: missingView(R.id.toolbar)
        ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: missingView(R.id.toolbar_title)
        ViewFinder.findChildViewById(R.id.tv_language, view) as TextView?
            ?: missingView(R.id.tv_language)
        ViewFinder.findChildViewById(R.id.username_layout, view) as TextInputLayout?
            ?: missingView(R.id.username_layout)

        // Arguments are positional and several share a type (TextInputEditText, TextInputLayout),
        // so swapping two of them would still compile but mix up the fields.
        binding = ActivityRegisterBinding(
            view as ConstraintLayout, btnRegister, btnVerify, countryPicker, clDeposit, emailLayout, email,
            firstName, lastName, password, phone, username, firstNameLayout, lastNameLayout, phoneLayout,
            depositSpinner, toolbar
        )

        // Making the toolbar the action bar routes its up button to onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        if (intent.extras != null) {
            parentId = intent.getStringExtra("ParentID").toString()
        }

        // The comparison ignores case, so "AR" also switches the navigation icon to ic_forward.
        if (AppState.instance.getSelectedLanguage().equals("ar", ignoreCase = true)) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_forward)
        }
        // A null flag counts as false here, just as the elvis in onClick does, so the fields shown
        // and the fields checked always follow the same mode.
        if (ServerRepository.currentServer.simpleSignup == true) {

            binding.firstNameLayout.visibility = View.GONE
            binding.lastNameLayout.visibility = View.GONE
            binding.phoneLayout.visibility = View.GONE

            val emailAddress = "username${System.currentTimeMillis()}@username.com"
            binding.email.setText(emailAddress)
            binding.countryPicker.visibility = View.GONE
            binding.emailLayout.visibility = View.GONE
            // The phone field is likewise hidden but filled. The first and last names are copied
            // from the username only at register time.
            binding.phone.setText("1111111111")
        } else {
            binding.firstNameLayout.visibility = View.VISIBLE
            binding.lastNameLayout.visibility = View.VISIBLE
            binding.phoneLayout.visibility = View.VISIBLE
            binding.countryPicker.visibility = View.VISIBLE
            binding.emailLayout.visibility = View.VISIBLE

        }

        // The deposit section is shown in both modes.
        binding.clDeposit.visibility = View.VISIBLE


        val depositAdapter = ArrayAdapter(
            this@RegisterActivity,
            android.R.layout.simple_spinner_item, depositAmounts
        )
        depositAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)


        binding.depositSpinner.adapter = depositAdapter


        // Selecting index 0 before attaching the listener means "10000" starts chosen, and
        // selectedItem is non-null when registering.
        binding.depositSpinner.setSelection(0, false)
        binding.depositSpinner.onItemSelectedListener = this
        binding.btnRegister.setOnClickListener(this)

        binding.btnVerify.setOnClickListener(MultiClickListener(this, 13))


        // In dark mode, white is used for both the picker text and its dialog text.
        if (AppUtils.isDarkMode()) {
            binding.countryPicker.setContentColor(AppUtils.getAppContext().getColor(R.color.white))
            binding.countryPicker.setDialogTextColor(AppUtils.getAppContext().getColor(R.color.white))
        }

        binding.btnVerify.visibility = View.GONE

        val customDialogTextProvider = CountryDialogTextProvider(this)
        binding.countryPicker.setCustomDialogTextProvider(customDialogTextProvider)

        // The content view is set only after every view is configured, so the screen first appears
        // in its final state.
        setContentView(binding.root)

        // The call is enqueued, so onCreate returns before the location arrives.
        ApiClient.apiService.getLocation(ipApiUrl).enqueue(IpLocationCallback(this))


    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The chosen amount is read from the spinner when registering
        if (view == binding.depositSpinner) {
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View?) {
        // Only btn_register is handled; a null view or any other id falls through and does
        // nothing.
        when (v?.id) {

            R.id.btn_register -> {
                // Simple mode checks only the username and password. Each failed check shows one
                // dialog and returns, so at most one error appears per tap.
                if (ServerRepository.currentServer.simpleSignup ?: false) {

                    if (binding.username.text.toString().isEmpty()) {
                        showErrorDialog(getString(R.string.error_req_UserName))
                        return
                    }
                    if (binding.password.text.toString().isEmpty()) {
                        showErrorDialog(getString(R.string.error_req_Password))
                        return
                    }
                    // Copying the username into the hidden name fields lets the form below read
                    // names in both modes.
                    binding.firstName.setText(binding.username.text)
                    binding.lastName.setText(binding.username.text)
                } else {
                    // The full mode checks in order first name, username, phone, password and
                    // stops at the first empty one; the last name and email are not checked.
                    if (binding.firstName.text?.isEmpty() == true) {
                        showErrorDialog(getString(R.string.error_req_FullName))
                        return
                    }
                    if (binding.username.text.toString().isEmpty()) {
                        showErrorDialog(getString(R.string.error_req_UserName))
                        return
                    }
                    if (binding.phone.text.toString().isEmpty()) {
                        showErrorDialog(getString(R.string.error_req_Phone))
                        return
                    }
                    if (binding.password.text.toString().isEmpty()) {
                        showErrorDialog(getString(R.string.error_req_Password))
                        return
                    }
                }

                // The country is read from the picker even when the picker is hidden in simple
                // mode.
                val country = binding.countryPicker.selectedCountryName

                // Converts the spinner text, for example "1000000" becomes 1000000L.
                val depositAmount = binding.depositSpinner.selectedItem.toString().toLong()
                val email = binding.email.text.toString()
                val firstName = binding.firstName.text.toString()
                val lastName = binding.lastName.text.toString()
                val phone = binding.phone.text.toString()
                // With the default parentId "1" this yields 1L.
                val sponsorId = parentId.toLong()
                val password = binding.password.text.toString()
                val username = binding.username.text.toString()

                val requestData = DataModel.SignUpForm(
                    country = country,
                    depositAmount = depositAmount,
                    email = email,
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    sponsorId = sponsorId,
                    password = password,
                    username = username
                )

                // Progress is shown before the request is enqueued, and the response goes to
                // ResponseToastCallback wrapping an AnalyticsTracker for this activity.
                showProgress()
                val typedListener = AnalyticsTracker(this, 19)
                val loggingListener = ResponseToastCallback(typedListener)
                ApiClient.apiService.signUp(requestData)
                    .enqueue(loggingListener)
            }
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes this screen; every other item is left to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
