package unnamed

import android.widget.CompoundButton

import com.lanredor.arktrader.ATraderApp

/**
 * Kind 0 and kind 1 each store one preference; any other kind stores the mute-sounds preference.
 */
class PrefToggleListener2(val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> ATraderApp.prefs().push("isQuoteGrouping", isChecked)
            1 -> {
                ATraderApp.prefs().push("isStickyScript", isChecked)
                // Only the sticky-script toggle is applied on screen right away.
                ATraderApp.currentActivity().refreshStickyScript()
            }
            else -> ATraderApp.prefs().push("isMuteSounds", isChecked)
        }
    }
}
