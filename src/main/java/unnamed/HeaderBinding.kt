package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of a deals list header (position_header_item, order_header_item): its select and close actions. */
class HeaderBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val tvClose: TextView,
    @JvmField val tvSelect: TextView
)
