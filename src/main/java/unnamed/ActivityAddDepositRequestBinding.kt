package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaredrummler.materialspinner.MaterialSpinner

/** The views of the activity_add_deposit_request layout. */
class ActivityAddDepositRequestBinding(
    val root: ConstraintLayout,
    val bSubmit: Button,
    val btnCopy: Button,
    val etAmount: EditText,
    val etComment: EditText,
    val imgThumb: ImageView,
    val spinnerBranch: MaterialSpinner,
    val toolbar: Toolbar,
    val toolbarTitle: TextView,
    val tvAccount: TextView,
    val tvDetails: TextView
)
