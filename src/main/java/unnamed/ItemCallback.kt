package unnamed

/** A request list screen: a tapped row opens the details of the request at [position]. */
interface ItemCallback {
    fun showRequestDetails(position: Int)
}
