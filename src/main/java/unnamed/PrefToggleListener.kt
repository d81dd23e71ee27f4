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

// QuotesFragment's switch states and steps under the names this listener uses: the advanced
// switch (isAdvanced), the one-click switch as the section (isOneClick, stored under oneClickKey).
private var QuotesFragment.advancedEnabled: Boolean
    get() = isAdvanced
    set(value) {
        isAdvanced = value
    }

private var QuotesFragment.sectionEnabled: Boolean
    get() = isOneClick
    set(value) {
        isOneClick = value
    }

private val QuotesFragment.sectionKey: String
    get() = oneClickKey

/** The list is rebuilt only while the fragment has its view. */
private val QuotesFragment.needsRefresh: Boolean
    get() = view != null

/** Rebuilds the header and both adapters for the switches' states. */
private fun QuotesFragment.refreshQuotes() = updateLayout()

/** The options menu follows the advanced switch. */
private fun QuotesFragment.saveChanges() {
    activity?.invalidateOptionsMenu()
}
