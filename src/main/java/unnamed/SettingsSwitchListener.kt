/*
 * Handles the two switches on the settings screen, choosing by settingType. Type 0 saves the
 * night-mode choice, applies it app-wide and recreates the activity. Any other type saves the
 * keep-screen-on choice, sets or clears the window flag and starts MainActivity.
 */
package unnamed

import android.content.Intent
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment

class SettingsSwitchListener(private val settingType: Int, private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (settingType) {
            0 -> {
                // Marks the theme as chosen by the user before the chosen mode is stored.
                AppUtils.getPrefs().push("user_theme_preference_set", true)
                AppUtils.getPrefs().push("is_night_mode", isChecked)
                if (isChecked)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                else
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                // The flag is saved before recreate, so it is in the preferences when the activity
                // is rebuilt.
                AppUtils.getPrefs().push("select_mode", true)
                (fragment.activity as MainActivity).recreate()
            }
            else -> {
                AppUtils.getPrefs().push("isAlwaysOn", isChecked)
                // The flag is applied only while the fragment has an activity.
                if (isChecked) fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                fragment.startActivity(Intent(AppUtils.getAppContext(), MainActivity::class.java))
            }
        }
    }
}
