package unnamed

/** Told of a long click on the row at [pos] of a list. */
interface ItemLongClickListener {
    fun showMailPopup(pos: Int)
}
