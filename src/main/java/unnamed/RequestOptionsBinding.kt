package unnamed

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * Binds the request_options_sheet layout: the options sheet of a cash, deposit or loan request,
 * the first option editing it and the second deleting it, each with an arrow.
 */
class RequestOptionsBinding private constructor(val root: ConstraintLayout) {
    /** The sheet's own root (its id is container). */
    val container: ConstraintLayout = root
    val primaryOption: LinearLayout = root.requireChild(R.id.primaryOption)
    val secondaryOption: LinearLayout = root.requireChild(R.id.secondaryOption)
    val iconPrimary: ImageView = root.requireChild(R.id.iconPrimary)
    val iconSecondary: ImageView = root.requireChild(R.id.iconSecondary)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            RequestOptionsBinding(inflater.inflate(R.layout.request_options_sheet, null, false) as ConstraintLayout)
    }
}
