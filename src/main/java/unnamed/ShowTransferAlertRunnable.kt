package unnamed

/**
 * Shows a done transfer's notice on the transfer screen, on the UI thread; kind is 1 for a balance
 * transfer and 0 for a credit one.
 */
class ShowTransferAlertRunnable(private val fragment: TransferFragment, private val message: String, kind: Int) : Runnable {
    override fun run() = TransferFragment.showError(fragment, message)
}
