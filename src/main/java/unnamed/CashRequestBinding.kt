package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of a request list layout (cash_request_fragment, fragment_deposit_request,
 * credit_loan_fragment).
 */
class CashRequestBinding(
    val root: ConstraintLayout,
    val progressBar: ProgressBar,
    val rvRequests: RecyclerView,
    val tvDelete: TextView,
    val tvSelect: TextView
)
