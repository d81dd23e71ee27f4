package unnamed

import android.content.DialogInterface

/** A confirmation dialog's Yes (kind 5: the deals screen's): runs the confirmed action. */
class ConfirmActionListener(val onConfirmed: () -> kotlin.Unit, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirmed()
    }
}
