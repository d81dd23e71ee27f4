package unnamed

import android.content.Intent
import android.view.View
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.ProxyListActivity
import com.lanredor.arktrader.view.RegisterActivity
import com.lanredor.arktrader.view.RegisterRealActivity
import com.lanredor.arktrader.view.ResetPasswordActivity
import com.lanredor.arktrader.view.ServerListActivity

/**
 * The clicks of the login screen, by kind: 0 biometric login, 1 the proxy list, 2 the broker list,
 * 3 log in, 4 password reset, 5 the real-account page, 6 demo registration.
 */
class ActivityClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val server = ServerRepository.currentServer
        when (kind) {
            0 -> activity.showBiometricPromptForDecryption()
            1 -> open(ProxyListActivity::class.java)
            2 -> open(ServerListActivity::class.java)
            3 -> activity.attemptLogin()
            4 -> open(ResetPasswordActivity::class.java)
            // The page is the broker's real-account URL, titled as the button is.
            5 -> activity.startActivity(
                Intent(activity, RegisterRealActivity::class.java).putExtra("URL", server.realAccountURL)
                    .putExtra("IntentTitle", activity.loginBinding.realButton.text.toString())
            )
            // Demo accounts are opened under the broker's demo parent user.
            else -> activity.startActivity(
                Intent(activity, RegisterActivity::class.java).putExtra("ParentID", server.demoParentUserID)
            )
        }
    }

    private fun open(screen: Class<*>) = activity.startActivity(Intent(activity, screen))
}
