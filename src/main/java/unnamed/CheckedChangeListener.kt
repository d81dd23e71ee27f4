package unnamed

import android.widget.CompoundButton

/**
 * One check listener for several screens, chosen by kind. Kind 6: the login screen's remember-me
 * box, whose state is the auto-login setting.
 */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            6 -> AppUtils.getPrefs().push("autoLogin", isChecked)
            else -> throw UnsupportedOperationException("CheckedChangeListener kind $kind")
        }
    }
}
