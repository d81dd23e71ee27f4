/*
 * Lets the user view and edit their profile. onCreate inflates the layout and checks that each
 * required view exists, then keeps the ones it needs in a ProfileBinding. It sets up the toolbar
 * and the country picker, and finally requests the current profile, handing the response to a
 * ProfileCallback built on this activity. Pressing the update button builds a UserProfileForm from
 * the fields, stores it in profileForm, shows progress and sends the form. The keyboard is hidden
 * on pause.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.DataModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import unnamed.ActivityInjector
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.CountryDialogTextProvider
import unnamed.ProfileBinding
import unnamed.TypedHandler
import unnamed.ProfileCallback
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class ProfileActivity : BaseActivity() {
	/**
	 * Holds only the views used after onCreate. The other views that are looked up are checked for
	 * presence but not kept.
	 */
	lateinit var binding: ProfileBinding
	/**
	 * Null until the first update press. After that it holds the last form sent and is replaced on
	 * each press.
	 */
	var profileForm: DataModel.UserProfileForm? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Runs before super.onCreate, so its work is done before the base class sets itself up.
		ActivityInjector.inject(this)
		super.onCreate(savedInstanceState)
		val view = layoutInflater.inflate(R.layout.activity_profile, null, false)
		// This lookup, like the others whose result is discarded, only asserts that the view is in
		// the layout. A missing view throws NullPointerException naming the resource, so a broken
		// layout fails when the screen opens.
		ViewFinder.findChildView(R.id.address_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.address_layout))
		val btnUpdate = ViewFinder.findChildView(R.id.btn_update, view) as Button?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_update))
		val ccp = ViewFinder.findChildView(R.id.ccp, view) as CountryCodePicker?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ccp))
		val quotesOnlySwitch = ViewFinder.findChildView(R.id.chb_quotesOnly, view) as SwitchCompat?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chb_quotesOnly))
		val emailLayout = ViewFinder.findChildViewById(R.id.email_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.email_layout))
		val etAddress = ViewFinder.findChildView(R.id.et_address, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_address))
		val etEmail = ViewFinder.findChildView(R.id.et_email, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_email))
		val etFirstName = ViewFinder.findChildView(R.id.et_firstName, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_firstName))
		val etLastName = ViewFinder.findChildView(R.id.et_lastName, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_lastName))
		val etPhone = ViewFinder.findChildView(R.id.et_phone, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_phone))
		val etTelephonePwd = ViewFinder.findChildView(R.id.et_telephone_pwd, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_telephone_pwd))
		val etUsername = ViewFinder.findChildView(R.id.et_username, view) as TextInputEditText?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_username))
		ViewFinder.findChildView(R.id.firstName_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.firstName_layout))
		ViewFinder.findChildView(R.id.lastName_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lastName_layout))
		ViewFinder.findChildViewById(R.id.ll_parent, view) as LinearLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ll_parent))
		ViewFinder.findChildView(R.id.phone_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.phone_layout))
		ViewFinder.findChildView(R.id.quotes_only_attention, view) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quotes_only_attention))
		ViewFinder.findChildView(R.id.quotes_only_text, view) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.quotes_only_text))
		val telephonePwdLayout = ViewFinder.findChildView(R.id.telephone_pwd_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.telephone_pwd_layout))
		val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
		ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_title))
		ViewFinder.findChildViewById(R.id.username_layout, view) as TextInputLayout?
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.username_layout))
		val root = view as ConstraintLayout
		// Argument order must match ProfileBinding's constructor. The fields read later, such as
		// etUsername, btnUpdate and ccp, come from this call.
		binding = ProfileBinding(root, btnUpdate, ccp, quotesOnlySwitch, emailLayout, etAddress, etEmail,
			etFirstName, etLastName, etPhone, etTelephonePwd, etUsername, telephonePwdLayout, toolbar)
		setContentView(root)
		setSupportActionBar(binding.toolbar as Toolbar)
		// The up arrow is shown and the default title hidden. A press on the arrow is handled in
		// onOptionsItemSelected.
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		// With the language set to "ar" in any case, the up arrow becomes ic_forward.
		if (AppState.instance.getSelectedLanguage().equals("ar", ignoreCase = true))
			(binding.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_forward)
		ATraderApp.instance.apply {
            // In dark mode, the picker's text and its dialog text are set to the white colour,
            // read through the app context.
            if(AppUtils.isDarkMode()) {
                (binding.ccp as CountryCodePicker).setContentColor(AppUtils.getAppContext().getColor(R.color.white))
                (binding.ccp as CountryCodePicker).setDialogTextColor(AppUtils.getAppContext().getColor(R.color.white))
            }
        }
		// Clicks go through handleButtonClicks, which ignores any view whose id is not btn_update.
		binding.btnUpdate.setOnClickListener { handleButtonClicks(it) }
		(binding.ccp as CountryCodePicker).setCustomDialogTextProvider(CountryDialogTextProvider(this))
		// The profile request is sent last, once binding is assigned and the views are set up. Its
		// answer goes to a ProfileCallback created with this activity.
		ApiClient.apiService.getProfileInfo().enqueue(ProfileCallback(this))
	}

	/**
	 * The update button sends the form's fields as the user's profile; the answer arrives in
	 * TypedHandler, which closes the screen, or logs out when quotes-only was switched on.
	 */
	fun handleButtonClicks(view: View) {
		// Only the update button sends a form. Any other view returns without effect.
		if (view.id != R.id.btn_update) return
		// Values go in this order: username, first name, last name, email, phone, address, the
		// picker's country name code, the telephone password and the switch's checked state.
		val form = DataModel.UserProfileForm(
			binding.etUsername.text.toString(),
			binding.etFirstName.text.toString(),
			binding.etLastName.text.toString(),
			binding.etEmail.text.toString(),
			binding.etPhone.text.toString(),
			binding.etAddress.text.toString(),
			binding.ccp.selectedCountryNameCode,
			binding.etTelephonePwd.text.toString(),
			binding.logoutSwitch.isChecked
		)
		// Saved before the request goes out, so the form is on the activity by the time any
		// response arrives.
		profileForm = form
		// Progress is shown here, and this method never hides it again.
		showProgress()
		ApiClient.apiService.updateUserProfile(form).enqueue(TypedHandler(this, 10))
	}

	/**
	 * Up finishes the activity and returns true. Every other item goes to the base class.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}

	override fun onPause() {
		// The keyboard is hidden before super.onPause runs.
		hideKeyboard()
		super.onPause()
	}
}
