package unnamed

import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of popup_history_type (the history type filter), as HistoryMenuClickListener looks
 * them up: a check box and its row for "all" and for each history type, and the cancel and done
 * buttons. The root layout is passed as both root and clMain.
 */
class FormViews(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnCancel: Button,
    @JvmField val btnDone: Button,
    @JvmField val chbAll: AppCompatCheckBox,
    @JvmField val chbEntry: AppCompatCheckBox,
    @JvmField val chbMoney: AppCompatCheckBox,
    @JvmField val chbOPosition: AppCompatCheckBox,
    @JvmField val chbPosition: AppCompatCheckBox,
    @JvmField val chbSltp: AppCompatCheckBox,
    @JvmField val clMain: ConstraintLayout,
    @JvmField val llAll: LinearLayout,
    @JvmField val llEntry: LinearLayout,
    @JvmField val llMoney: LinearLayout,
    @JvmField val llOPositions: LinearLayout,
    @JvmField val llPositions: LinearLayout,
    @JvmField val llSltp: LinearLayout,
)
