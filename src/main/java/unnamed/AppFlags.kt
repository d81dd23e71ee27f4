package unnamed

import com.lanredor.arktrader.data.AppState

/** Account flags the transfer screen reads. */
object AppFlags {
    /**
     * The physical flag stored at login: a physical account transfers quantities of its balance,
     * so the amount is labelled as a quantity and every transfer is a balance transfer.
     */
    @JvmStatic
    fun isSharedFlag(state: AppState.Companion): Boolean = SummaryHelper.showsPhysicalBalance(state)
}
