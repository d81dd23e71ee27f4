package unnamed

import android.content.DialogInterface

/**
 * The rating dialog's dismiss listener (MainActivity, kind 13). Closing the dialog records
 * nothing, so the dialog is offered again on the next start until it is rated.
 */
class RatingActions(val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
    }
}
