/*
 * Shows the change-password form. onCreate inflates the layout, checks that every required view is
 * present and keeps the ones the binding needs. It then makes the toolbar an up-enabled action bar
 * without a title and sends the form through changePassword when the button is tapped. The up
 * button only closes the screen.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ActivityInjector
import unnamed.ChangePasswordBinding
import androidx.viewbinding.ViewBindings
import unnamed.LocaleUtils
import unnamed.ViewFinder

class ChangePasswordActivity : BaseActivity() {

    private lateinit var binding: ChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is done before super.onCreate, as on the other screens.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)

        // Reports the first required view that is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A missing required view stops onCreate with a NullPointerException that names its
        // resource.
        val button = ViewFinder.findChildViewById(R.id.btnChangePassword, view) as Button?
            ?: throw missingView(R.id.btnChangePassword)
        val layout = view as ConstraintLayout
        val etConfirmPassword = ViewFinder.findChildViewById(R.id.etConfirmPassword, view) as EditText?
            ?: throw missingView(R.id.etConfirmPassword)
        val etCurrentPassword = ViewFinder.findChildViewById(R.id.etCurrentPassword, view) as EditText?
            ?: throw missingView(R.id.etCurrentPassword)
        val etNewPassword = ViewFinder.findChildViewById(R.id.etNewPassword, view) as EditText?
            ?: throw missingView(R.id.etNewPassword)
        // The three radio buttons and toolbar_title are only checked for presence; changePassword
        // later reads rLogin and the password fields by ID from the activity, not from the
        // binding.
        ViewFinder.findChildViewById(R.id.rInvestor, view) as RadioButton?
            ?: throw missingView(R.id.rInvestor)
        ViewFinder.findChildViewById(R.id.rLogin, view) as RadioButton?
            ?: throw missingView(R.id.rLogin)
        ViewFinder.findChildViewById(R.id.rSecond, view) as RadioButton?
            ?: throw missingView(R.id.rSecond)
        val rgPasswordType = ViewFinder.findChildViewById(R.id.rgPasswordType, view) as RadioGroup?
            ?: throw missingView(R.id.rgPasswordType)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        ViewFinder.findChildViewById(R.id.toolbar_title, view) as TextView?
            ?: throw missingView(R.id.toolbar_title)
        binding = ChangePasswordBinding(layout, button, etConfirmPassword, etCurrentPassword, etNewPassword, rgPasswordType, toolbar)
        setContentView(layout)

        // The toolbar becomes the action bar with an up arrow and no title text.
        setSupportActionBar(binding.toolbar as Toolbar)
        this.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // When the language is Arabic, the navigation icon is ic_forward.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true))
            (binding.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_forward)


        (binding.button as Button).setOnClickListener {
            // The server changes the password; the screen closes once it has.
            changePassword()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up only finishes, since this screen keeps no step history.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
