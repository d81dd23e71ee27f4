package unnamed

/**
 * The e-shop's currency filter: the chosen currency id, 0 while none is chosen (all items shown).
 * It is CartManager.selectionCount, which a deal's physical purchase sets and leaving the e-shop
 * clears.
 */
object CurrencySelection {
    var selectionCount: Int
        get() = CartManager.selectionCount
        set(value) {
            CartManager.selectionCount = value
        }
}
