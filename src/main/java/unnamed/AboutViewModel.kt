package unnamed

import androidx.lifecycle.ViewModel

/** The view model AboutFragment takes; the page reads the server's details directly. */
class AboutViewModel : ViewModel()
