/*
 * Handles a tap in a QuotesFragment bottom sheet by dismissing the sheet, flipping the stored
 * SHOW_HIDE_EXTRA flag and refreshing one of the fragment's list adapters.
 */
package unnamed

import android.view.View
import com.lanredor.arktrader.ATraderApp
import com.google.android.material.bottomsheet.BottomSheetDialog

class ToggleExtraListener(val dialog: BottomSheetDialog, val owner: QuotesFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        owner.apply {
            // Both kind branches run the same steps.
            when (kind) {
                0 -> {
                    dialog.dismiss()
                    ATraderApp.instance
                    // The flag is read with true as the fallback argument and written back
                    // negated, so each tap alternates it.
                    val showExtra = getPrefs().pull("SHOW_HIDE_EXTRA", true)
                    getPrefs().push("SHOW_HIDE_EXTRA", !showExtra)
                    // isExpanded decides which of the fragment's two adapters is notified. The
                    // notify comes after the write, so any rebinding it triggers runs with the new
                    // flag value.
                    if (isExpanded) {
                        mAdapter.notifyDataSetChanged()
                    } else {
                        mSimpleAdapter.notifyDataSetChanged()
                    }
                }

                else ->{
                    dialog.dismiss()
                    ATraderApp.instance
                    val showExtra = getPrefs().pull("SHOW_HIDE_EXTRA", true)
                    getPrefs().push("SHOW_HIDE_EXTRA", !showExtra)
                    if (isExpanded) {
                        mAdapter.notifyDataSetChanged()
                    } else {
                        mSimpleAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
