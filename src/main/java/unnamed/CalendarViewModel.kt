package unnamed

import androidx.lifecycle.ViewModel

/** The view model EconomicCalendarFragment takes; the page is the calendar site in a WebView. */
class CalendarViewModel : ViewModel()
