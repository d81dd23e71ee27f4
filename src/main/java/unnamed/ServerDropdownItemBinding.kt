package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of a saved-account row (server_dropdown_item) in the login screen's account dropdown.
 */
class ServerDropdownItemBinding(val root: ConstraintLayout, val accountNameTxt: TextView, val removeAccountIV: ImageView)
