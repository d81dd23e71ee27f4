package unnamed

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of economic_cal_fragment: the root and the calendar's WebView. */
class EconomicCalFragmentBinding(@JvmField val root: ConstraintLayout, @JvmField val webViewCalendar: WebView)
