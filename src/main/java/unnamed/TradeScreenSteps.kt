package unnamed

import android.widget.EditText
import com.lanredor.arktrader.view.DoTradeActivity

// What a held +/- button of the trade screen does before each step (RangedPriceAdjuster's trade
// kind), under the names it calls; StepRepeatTimer's trade kind does the same.

/** Refreshes the stepped field as its focus handling does. */
fun DoTradeActivity.updateInputState(input: EditText, fromUserFocus: Boolean) = fillPriceField(input, fromUserFocus)

/** Takes the symbol's latest prices before the step. */
fun DoTradeActivity.refreshOrderValues() = updateSymbol()
