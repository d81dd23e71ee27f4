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

class ResetPasswordActivity : BaseActivity() {
    lateinit var resetPasswordBinding: ActivityResetPasswordBinding
    @JvmField
    val emailPattern =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")


    override fun onBackPressed() {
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
        val btnReset = ViewBindings.findChildViewById(rootView, R.id.btn_reset) as AppCompatButton?
            ?: throw missingView(R.id.btn_reset)
        val btnVerify = ViewBindings.findChildViewById(rootView, R.id.btn_verify) as AppCompatButton?
            ?: throw missingView(R.id.btn_verify)
        val clConfirmPassword = ViewBindings.findChildViewById(rootView, R.id.cl_confirmPassword) as ConstraintLayout?
            ?: throw missingView(R.id.cl_confirmPassword)
        val clVerify = ViewBindings.findChildViewById(rootView, R.id.cl_verify) as ConstraintLayout?
            ?: throw missingView(R.id.cl_verify)
        ViewBindings.findChildViewById(rootView, R.id.confirm_password_layout) as TextInputLayout?
            ?: throw missingView(R.id.confirm_password_layout)
        val emailLayout = ViewBindings.findChildViewById(rootView, R.id.email_layout) as TextInputLayout?
            ?: throw missingView(R.id.email_layout)
        val etConfirmPassword = ViewBindings.findChildViewById(rootView, R.id.et_confirm_password) as TextInputEditText?
            ?: throw missingView(R.id.et_confirm_password)
        val etEmail = ViewBindings.findChildViewById(rootView, R.id.et_email) as TextInputEditText?
            ?: throw missingView(R.id.et_email)
        val etPassword = ViewBindings.findChildViewById(rootView, R.id.et_password) as TextInputEditText?
            ?: throw missingView(R.id.et_password)
        val etToken = ViewBindings.findChildViewById(rootView, R.id.et_token) as TextInputEditText?
            ?: throw missingView(R.id.et_token)
        val etUsername = ViewBindings.findChildViewById(rootView, R.id.et_username) as TextInputEditText?
            ?: throw missingView(R.id.et_username)
        val passwordLayout = ViewBindings.findChildViewById(rootView, R.id.password_layout) as TextInputLayout?
            ?: throw missingView(R.id.password_layout)
        val progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar) as ProgressBar?
            ?: throw missingView(R.id.progressBar)
        val tokenLayout = ViewBindings.findChildViewById(rootView, R.id.token_layout) as TextInputLayout?
            ?: throw missingView(R.id.token_layout)
        val toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar_reset_password) as Toolbar?
            ?: throw missingView(R.id.toolbar_reset_password)
        ViewBindings.findChildViewById(rootView, R.id.tv_tittle) as TextView?
            ?: throw missingView(R.id.tv_tittle)
        ViewBindings.findChildViewById(rootView, R.id.tv_tittle_cp) as TextView?
            ?: throw missingView(R.id.tv_tittle_cp)
        ViewBindings.findChildViewById(rootView, R.id.tv_tittle_details) as TextView?
            ?: throw missingView(R.id.tv_tittle_details)
        ViewBindings.findChildViewById(rootView, R.id.tv_tittle_details_cp) as TextView?
            ?: throw missingView(R.id.tv_tittle_details_cp)
        ViewBindings.findChildViewById(rootView, R.id.tv_token_details_cp) as TextView?
            ?: throw missingView(R.id.tv_token_details_cp)
        ViewBindings.findChildViewById(rootView, R.id.username_layout) as TextInputLayout?
            ?: throw missingView(R.id.username_layout)
        val layout = rootView as ConstraintLayout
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
