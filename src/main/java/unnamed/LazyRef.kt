package unnamed

import androidx.fragment.app.Fragment

/** A screen made on first use: the main screen's tab pages. */
typealias LazyRef = Lazy<Fragment>
