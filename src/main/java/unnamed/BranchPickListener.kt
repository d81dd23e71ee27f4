package unnamed

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.lanredor.arktrader.data.model.SoukItem

/**
 * The branch picked for an e-shop item in the branch list dialog: the item keeps the index of the
 * pick among [branchNames] (the branches it is offered at) and the button that opened the dialog
 * shows its name. [kind] tells where the item is listed, 0 in the e-shop and 1 in the cart; both
 * keep the pick alike.
 */
class BranchPickListener(
    private val item: SoukItem,
    private val button: View,
    private val branchNames: Array<String>,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        item.selectedBranch = which
        (button as TextView).text = branchNames[which]
    }
}
