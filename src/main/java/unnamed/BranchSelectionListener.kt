package unnamed

import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.view.AddLoanActivity

/** Keeps the branch picked on a form's branch spinner; kind 3 is the loan form. */
class BranchSelectionListener(private val target: Any, private val kind: Int) : MaterialSpinner.OnItemSelectedListener<Any?> {
    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
        if (kind == 3) (target as AddLoanActivity).branchIndex = position
    }
}
