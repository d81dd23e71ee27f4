package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of account_item, a row of the flat account list: the account id and the holder's name. */
class ItemViewBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val idView: TextView,
    @JvmField val nameView: TextView,
)
