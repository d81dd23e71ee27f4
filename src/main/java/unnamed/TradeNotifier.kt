package unnamed

/**
 * What the client events' handler (DispatchTask2, code 12) uses for a trade notice: the snackbar
 * actions that open the deals or the history section (ActionClickListener kind 11), the payload it
 * hands the "GetOpenPositions" listeners (as PositionsCallback does), and the reload of the
 * positions and the pending orders.
 */
object TradeNotifier {
    @JvmField
    val openAction = "switch_to_trade"

    @JvmField
    val historyAction = "switch_to_history"

    @JvmField
    val positionsListener: Any = ""

    @JvmStatic
    fun refresh() {
        TradeManager.fetchPositions(null)
        TradeManager.getEntries()
    }
}
