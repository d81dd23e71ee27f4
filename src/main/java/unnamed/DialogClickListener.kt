package unnamed

import android.content.DialogInterface
import com.lanredor.arktrader.data.AppState

/**
 * Button listener of the app's message dialogs, by kind: 5 ("download" on the new-version offer)
 * downloads the current server's Android build; every other kind (OK, No, Cancel and the like)
 * closes the dialog.
 */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 5) {
            AppState.instance.downloadApk(ServerRepository.currentServer.androidURL ?: "")
        } else {
            dialog.dismiss()
        }
    }
}
