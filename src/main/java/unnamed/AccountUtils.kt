package unnamed

import com.lanredor.arktrader.data.AppState

/** Account checks of the deals screen. */
object AccountUtils {
    /** A physical account holds what it buys and does not hedge, so its close-all and close-by-hedge actions are hidden. */
    @JvmStatic
    fun isHedgingBlocked(state: AppState): Boolean = state.getUser().isPhysical()
}
