package unnamed

import androidx.lifecycle.ViewModel

/** The view model the margin and profit calculators take; they keep their state in their own fields. */
class CalculateMarginViewModel : ViewModel()
