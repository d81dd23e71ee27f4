/*
 * Saves a switch's new state to one preference chosen by kind: 0 for quote grouping, 1 for sticky
 * scripts, and any other value for mute sounds.
 */
package unnamed

import android.widget.CompoundButton

import com.lanredor.arktrader.ATraderApp

class PrefToggleListener2(val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> AppUtils.getPrefs().push("isQuoteGrouping", isChecked)
            1 -> {
                AppUtils.getPrefs().push("isStickyScript", isChecked)
                // Only the sticky-script switch also refreshes the main activity at once.
                AppUtils.getMainActivity().updateStickyScripts()
            }
            else -> AppUtils.getPrefs().push("isMuteSounds", isChecked)
        }
    }
}
