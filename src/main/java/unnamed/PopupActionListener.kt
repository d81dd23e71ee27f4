package unnamed

/**
 * The click of an entry of a net deal's popup: ActionClickListener's dialog form (kind 12 opens
 * the transfer screen for the deal) under the name the net deals list uses.
 */
internal typealias PopupActionListener = ActionClickListener
