package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/**
 * The views of quotes_fragment that QuotesFragment looks up and keeps; root is the layout's root.
 */
class QuotesFragmentBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val fabSupport: FloatingActionButton,
    @JvmField val headerAsk: TextView,
    @JvmField val headerBid: TextView,
    @JvmField val headerLandscape: ConstraintLayout,
    @JvmField val headerPortrait: ConstraintLayout,
    @JvmField val lheaderAsk: TextView,
    @JvmField val lheaderBid: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val rvSymbols: DragDropSwipeRecyclerView,
    @JvmField val searchSymbol: SearchView,
    @JvmField val swAdvanced: SwitchCompat,
    @JvmField val swOneClick: SwitchCompat,
    @JvmField val tabQuoteGrouping: TabLayout,
    @JvmField val tvDeposit: AppCompatTextView,
    @JvmField val tvEmptyView: TextView,
    @JvmField val tvOneClick: TextView,
    @JvmField val tvSwAdvanced: TextView,
    @JvmField val tvWithdrawal: AppCompatTextView,
)
