package unnamed

import android.view.View
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.data.model.SoukItem

/**
 * A tap on a souk item's branch spinner: the spinner again lists the branches the item offers and
 * shows the item's branch among them, as the row was bound.
 */
class BranchSpinnerClickListener(
    private val item: SoukItem,
    private val branchNames: List<String>,
    private val spinner: MaterialSpinner,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        spinner.setItems(branchNames)
        if (branchNames.size > item.selectedBranch) {
            spinner.selectedIndex = item.selectedBranch
        }
    }
}
