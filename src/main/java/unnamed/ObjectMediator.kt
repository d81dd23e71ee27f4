package unnamed

/**
 * The answer of deleting frequency alerts from the alert list, handled as ContextHolder handles
 * the price alerts' one: the progress goes, the server's lines are shown while the screen is
 * attached, and the alerts are fetched again.
 */
class ObjectMediator(fragment: AlertListFragment) : StringCallback by ContextHolder(fragment)
