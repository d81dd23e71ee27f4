package unnamed

import android.widget.CompoundButton
import com.lanredor.arktrader.ATraderApp

class PrefToggleListener(val owner: QuotesFragment, private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    /**
     * Mode 0 stores the advanced switch under "isAdvanced"; any other mode stores the section
     * switch under sectionKey. The value is persisted before any refresh and the final save.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val self = owner
        when (mode) {
            0 -> {
                self.advancedEnabled = isChecked
                AppUtils.getPrefs().push("isAdvanced", self.advancedEnabled)
                if (self.needsRefresh) {
                    self.refreshQuotes()
                }
                self.saveChanges()
            }

            else -> {
                self.sectionEnabled = isChecked
                AppUtils.getPrefs().push(self.sectionKey, self.sectionEnabled)
                if (self.needsRefresh) {
                    self.refreshQuotes()
                }
                self.saveChanges()
            }
        }
    }
}
