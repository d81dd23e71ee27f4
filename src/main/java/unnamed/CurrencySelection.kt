package unnamed

/** The e-shop's currency filter: the chosen currency id, 0 while none is chosen (all items shown). */
object CurrencySelection {
    @JvmField
    var selectionCount = 0
}
