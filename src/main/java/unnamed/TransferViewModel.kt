package unnamed

import androidx.lifecycle.ViewModel

/** The transfer screen's view model; the screen keeps no state in it. */
class TransferViewModel : ViewModel()
