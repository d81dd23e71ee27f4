/*
 * Gives typed access to the views of the add-cash-request layout. The companion's inflate builds
 * the layout, casts its root to ConstraintLayout and hands it to the private constructor, whose
 * initializers look up each view by id once.
 */
package com.capitalbazaar500app.capitalbazaar500.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner
import unnamed.requireChild

/** Binds the activity_add_cash_request layout. */
class ActivityAddCashRequestBinding private constructor(val root: ConstraintLayout) {
    val toolbar: Toolbar = root.requireChild(R.id.toolbar)
    val toolbarTitle: TextView = root.requireChild(R.id.toolbarTitle)
    val tvAccount: TextView = root.requireChild(R.id.tvAccount)
    val spinnerBranch: MaterialSpinner = root.requireChild(R.id.spinnerBranch)
    val etAmount: EditText = root.requireChild(R.id.etAmount)
    val tvMaxWithdraw: TextView = root.requireChild(R.id.tvMaxWithdraw)
    val etComment: EditText = root.requireChild(R.id.etComment)
    val etSecondPwd: EditText = root.requireChild(R.id.etSecondPwd)
    val bSubmit: Button = root.requireChild(R.id.bSubmit)

    companion object {
        // The layout is inflated without a parent and left unattached. The cast throws
        // ClassCastException if its root is not a ConstraintLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityAddCashRequestBinding(inflater.inflate(R.layout.activity_add_cash_request, null, false) as ConstraintLayout)
    }
}
