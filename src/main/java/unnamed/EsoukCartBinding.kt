package unnamed

import android.widget.Button
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_esouk_cart that CartFragment keeps: checkout button, cart list and payment-source spinner. */
class EsoukCartBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val button: Button,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val spinner: Spinner,
)
