package com.capitalbazaar500app.capitalbazaar500.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner

/** Binds the activity_add_cash_request layout. */
class ActivityAddCashRequestBinding private constructor(val root: ConstraintLayout) {
    private fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    val toolbar: Toolbar = find(R.id.toolbar)
    val toolbarTitle: TextView = find(R.id.toolbarTitle)
    val tvAccount: TextView = find(R.id.tvAccount)
    val spinnerBranch: MaterialSpinner = find(R.id.spinnerBranch)
    val etAmount: EditText = find(R.id.etAmount)
    val tvMaxWithdraw: TextView = find(R.id.tvMaxWithdraw)
    val etComment: EditText = find(R.id.etComment)
    val etSecondPwd: EditText = find(R.id.etSecondPwd)
    val bSubmit: Button = find(R.id.bSubmit)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityAddCashRequestBinding(inflater.inflate(R.layout.activity_add_cash_request, null, false) as ConstraintLayout)
    }
}
