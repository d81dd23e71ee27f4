package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of popup_netdeal_close, the amount to close of a net deal. */
class NetDealCloseBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bClose: Button,
    @JvmField val etAmount: EditText,
    @JvmField val tvMaxAmount: TextView
)
