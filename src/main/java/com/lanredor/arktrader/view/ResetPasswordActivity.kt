/*
 * Runs a password reset screen with two panels in the same layout: a verify panel that is shown
 * first and a confirm-password panel that is hidden at start. onCreate checks that the views
 * exist, builds the binding, hides the progress bar and the confirm panel, and then connects the
 * buttons, the toolbar navigation and three input fields. Each connection is a shared listener or
 * watcher class, and an index argument tells the instances apart. The back key closes the confirm
 * panel and returns to the verify panel before it leaves the screen.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import unnamed.ActivityResetPasswordBinding
import unnamed.ResetPasswordClickListener
import unnamed.ResetPasswordTextWatcher
import androidx.viewbinding.ViewBindings
import unnamed.ViewFinder

class ResetPasswordActivity : BaseActivity() {
    lateinit var resetPasswordBinding: ActivityResetPasswordBinding
    @JvmField
    val emailPattern =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")


    override fun onBackPressed() {
        // While the confirm panel is open, the back key only swaps back to the verify panel and
        // does not close the activity.
        if(resetPasswordBinding.clConfirmPassword.visibility == View.VISIBLE){
            resetPasswordBinding.apply {
                clConfirmPassword.visibility = View.GONE
                clVerify.visibility = View.VISIBLE
            }
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_reset_password, null, false)
        // Every required view has to be present in the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val btnReset = ViewFinder.findChildViewById(R.id.btn_reset, rootView) as AppCompatButton?
            ?: throw missingView(R.id.btn_reset)
        val btnVerify = ViewFinder.findChildViewById(R.id.btn_verify, rootView) as AppCompatButton?
            ?: throw missingView(R.id.btn_verify)
        val clConfirmPassword = ViewFinder.findChildViewById(R.id.cl_confirmPassword, rootView) as ConstraintLayout?
            ?: throw missingView(R.id.cl_confirmPassword)
        val clVerify = ViewFinder.findChildViewById(R.id.cl_verify, rootView) as ConstraintLayout?
            ?: throw missingView(R.id.cl_verify)
        // This layout, the toolbar title views and the username layout are only checked for
        // presence and are not passed to the binding.
        ViewFinder.findChildViewById(R.id.confirm_password_layout, rootView) as TextInputLayout?
            ?: throw missingView(R.id.confirm_password_layout)
        val emailLayout = ViewFinder.findChildViewById(R.id.email_layout, rootView) as TextInputLayout?
            ?: throw missingView(R.id.email_layout)
        val etConfirmPassword = ViewFinder.findChildViewById(R.id.et_confirm_password, rootView) as TextInputEditText?
            ?: throw missingView(R.id.et_confirm_password)
        val etEmail = ViewFinder.findChildViewById(R.id.et_email, rootView) as TextInputEditText?
            ?: throw missingView(R.id.et_email)
        val etPassword = ViewFinder.findChildViewById(R.id.et_password, rootView) as TextInputEditText?
            ?: throw missingView(R.id.et_password)
        val etToken = ViewFinder.findChildViewById(R.id.et_token, rootView) as TextInputEditText?
            ?: throw missingView(R.id.et_token)
        val etUsername = ViewFinder.findChildViewById(R.id.et_username, rootView) as TextInputEditText?
            ?: throw missingView(R.id.et_username)
        val passwordLayout = ViewFinder.findChildViewById(R.id.password_layout, rootView) as TextInputLayout?
            ?: throw missingView(R.id.password_layout)
        // This lookup uses ViewBindings.findChildViewById, which returns null when no descendant
        // has the id, so a missing progress bar leads to the exception below.
        val progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar) as ProgressBar?
            ?: throw missingView(R.id.progressBar)
        val tokenLayout = ViewFinder.findChildViewById(R.id.token_layout, rootView) as TextInputLayout?
            ?: throw missingView(R.id.token_layout)
        val toolbar = ViewFinder.findChildViewById(R.id.toolbar_reset_password, rootView) as Toolbar?
            ?: throw missingView(R.id.toolbar_reset_password)
        ViewFinder.findChildViewById(R.id.tv_tittle, rootView) as TextView?
            ?: throw missingView(R.id.tv_tittle)
        ViewFinder.findChildViewById(R.id.tv_tittle_cp, rootView) as TextView?
            ?: throw missingView(R.id.tv_tittle_cp)
        ViewFinder.findChildViewById(R.id.tv_tittle_details, rootView) as TextView?
            ?: throw missingView(R.id.tv_tittle_details)
        ViewFinder.findChildViewById(R.id.tv_tittle_details_cp, rootView) as TextView?
            ?: throw missingView(R.id.tv_tittle_details_cp)
        ViewFinder.findChildViewById(R.id.tv_token_details_cp, rootView) as TextView?
            ?: throw missingView(R.id.tv_token_details_cp)
        ViewFinder.findChildViewById(R.id.username_layout, rootView) as TextInputLayout?
            ?: throw missingView(R.id.username_layout)
        val layout = rootView as ConstraintLayout
        // The arguments are given by position, so their order has to follow the binding
        // constructor's parameter order.
        resetPasswordBinding = ActivityResetPasswordBinding(layout, btnReset, btnVerify, clConfirmPassword,
            clVerify, emailLayout, etConfirmPassword, etEmail, etPassword,
            etToken, etUsername, passwordLayout, progressBar, tokenLayout,
            toolbar)
        setContentView(layout)

        setSupportActionBar(resetPasswordBinding.toolbarResetPassword as Toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.forget_password))
            setDisplayHomeAsUpEnabled(true)
            setDisplayUseLogoEnabled(false)

        }

        (resetPasswordBinding.toolbarResetPassword as Toolbar).setNavigationOnClickListener(ResetPasswordClickListener(this, 0))

        (resetPasswordBinding.progressBar as ProgressBar).visibility = View.GONE
        // The screen starts with the verify panel showing. onBackPressed depends on this
        // visibility to decide which panel to show next.
        resetPasswordBinding.clConfirmPassword.visibility = View.GONE
        (resetPasswordBinding.btnReset as AppCompatButton).setOnClickListener(ResetPasswordClickListener(this, 1))
        (resetPasswordBinding.btnVerify as AppCompatButton).setOnClickListener(ResetPasswordClickListener(this, 2))
 
        // Text watchers for keeping track of input
        (resetPasswordBinding.etEmail as TextInputEditText).addTextChangedListener(ResetPasswordTextWatcher(this, 0))
        (resetPasswordBinding.etPassword as TextInputEditText).addTextChangedListener(ResetPasswordTextWatcher(this, 1))
        (resetPasswordBinding.etConfirmPassword as TextInputEditText).addTextChangedListener(ResetPasswordTextWatcher(this, 2))
    }
    companion object {
        const val REQUEST_CODE = 0
    }
}
