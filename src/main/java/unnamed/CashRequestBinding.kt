package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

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

/** The child [id] of a bound layout; a missing one fails as in a generated view binding. */
fun <T : View> View.requireChild(id: Int): T = ViewBindings.findChildViewById(this, id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
