package unnamed

import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of chart_view_fragment, the chart page with its one-click trade panel (ChartViewFragment). */
class FragmentChartBinding(
    @JvmField val root: LinearLayout,
    @JvmField val bAmountAdd: Button,
    @JvmField val bAmountMinus: Button,
    @JvmField val buyBtn: Button,
    @JvmField val etAmount: AppCompatEditText,
    @JvmField val oneClickTradingLayout: ConstraintLayout,
    @JvmField val sellBtn: Button,
    @JvmField val tvAskVal: Button,
    @JvmField val tvBidVal: Button,
    @JvmField val webViewChart: WebView
)
