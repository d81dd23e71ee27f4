package unnamed

import android.app.DatePickerDialog

/** Told the date picked in a DatePickerDialog (the history screen's start and end dates). */
typealias DateSetListener = DatePickerDialog.OnDateSetListener
