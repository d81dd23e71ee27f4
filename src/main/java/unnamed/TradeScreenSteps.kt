package unnamed

import android.widget.EditText
import android.widget.TextView
import com.lanredor.arktrader.view.DoTradeActivity

// What a held +/- button of the trade screen does before each step (RangedPriceAdjuster's trade
// kind), under the names it calls; StepRepeatTimer's trade kind does the same.

/** Refreshes the stepped field as its focus handling does. */
fun DoTradeActivity.updateInputState(input: EditText, fromUserFocus: Boolean) = fillPriceField(input, fromUserFocus)

/** Takes the symbol's latest prices before the step. */
fun DoTradeActivity.refreshOrderValues() = updateSymbol()

// ActionClickListener's trade screen arms, under the names they call: kind 2, a form field's click
// (the field prefilled while empty, the caret put at its end), and kind 3, the expiry's time picker.

/** Prefills the tapped field as its focus handling does (fillPriceField). */
fun DoTradeActivity.stepFieldValue(input: EditText, fromUserFocus: Boolean) = fillPriceField(input, fromUserFocus)

/** The expiry text: the picked day, then the day and time. */
var DoTradeActivity.timeText: String
    get() = expiryDateText
    set(value) {
        expiryDateText = value
    }

/** The expiry field. */
val DoTradeBinding.time: TextView get() = tvExpiry

/** Checks the form again, expiry included, and enables or disables the order buttons. */
fun DoTradeActivity.updateSummary() = updateSubmitState()
