package unnamed

import android.widget.EditText

/** The views of a code dialog that its verify button reads: the field the code is typed in. */
class BindingProvider(@JvmField val inputField: EditText)
