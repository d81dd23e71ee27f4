package unnamed

import android.view.KeyEvent
import android.view.View
import com.lanredor.arktrader.view.LoginActivity

/**
 * Enter in the password field logs in, as the login button does.
 */
class ActivityKeyListener(private val activity: LoginActivity) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_UP) return false
        activity.attemptLogin()
        return true
    }
}
