/*
 * Keeps the cash-request screen's views as lateinit fields, so each must be assigned before it is
 * read; reading an unassigned one throws UninitializedPropertyAccessException.
 */
package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaredrummler.materialspinner.MaterialSpinner

/** The views of the activity_add_loan layout, set by AddLoanActivity as it finds them. */
class AddCashRequestBinding {
    /**
     * The root of the inflated layout, which the activity shows as its content.
     */
    lateinit var root: ConstraintLayout
    lateinit var bAmountQuestion: Button
    lateinit var bSubmit: Button
    lateinit var etAmount: EditText
    lateinit var etComment: EditText
    lateinit var spinnerBranch: MaterialSpinner
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var tvAccount: TextView
    lateinit var tvMaxAmount: TextView
}
