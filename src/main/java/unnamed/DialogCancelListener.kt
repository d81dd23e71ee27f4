package unnamed

import android.content.DialogInterface
import com.lanredor.arktrader.view.fragment.SettingsFragment

/** Cancelling the two-factor setup dialog leaves two-factor login off; the switch shows it again. */
class DialogCancelListener(private val fragment: SettingsFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.refreshSwitchState()
    }
}
