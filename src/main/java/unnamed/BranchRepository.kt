package unnamed

import com.lanredor.arktrader.data.model.Branch

/** The broker's branches, which BranchCallback keeps in CallHolder.pendingCalls. */
object BranchRepository {
    @JvmStatic
    val branches: ArrayList<Branch>
        get() = CallHolder.pendingCalls
}
