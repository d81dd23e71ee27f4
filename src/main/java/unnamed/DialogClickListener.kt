package unnamed

import android.content.DialogInterface
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.LoginActivity

/**
 * Button listener of the app's message dialogs, by kind: 5 ("download" on the new-version offer)
 * downloads the current server's Android build; every other kind (OK, No, Cancel and the like)
 * closes the dialog. Kind 4 with the login screen is the OK of a refused login, given the server's
 * text: an account whose e-mail is not verified yet is not registered, so for that text the e-mail
 * verification form opens.
 */
class DialogClickListener @JvmOverloads constructor(
    val kind: Int,
    private val message: String = "",
    private val loginActivity: LoginActivity? = null
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 5) {
            AppState.instance.downloadApk(ServerRepository.currentServer.androidURL ?: "")
        } else {
            dialog.dismiss()
            if (loginActivity != null && message.contains("username is not registered", true)) {
                FormBinding.show(loginActivity, 2, "")
            }
        }
    }
}
