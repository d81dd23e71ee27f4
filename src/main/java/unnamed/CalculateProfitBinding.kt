package unnamed

import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * The views of calculate_profit_fragment that CalculateProfitFragment reads: the trade size and
 * the open and close prices with their +/- buttons, the symbol, side and deposit currency
 * pickers, and the total.
 */
class CalculateProfitBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bClosePriceMinus: Button,
    @JvmField val bClosePriseAdd: Button,
    @JvmField val bOpenPriceMinus: Button,
    @JvmField val bOpenPriseAdd: Button,
    @JvmField val bTradeSizeAdd: Button,
    @JvmField val bTradeSizeMinus: Button,
    @JvmField val btnBuySell: Button,
    @JvmField val btnClosePrice: Button,
    @JvmField val btnCurrencyPair: Button,
    @JvmField val btnDepositCurrency: Button,
    @JvmField val btnOpenPrice: Button,
    @JvmField val btnTradeSize: Button,
    @JvmField val etClosePrice: EditText,
    @JvmField val etOpenPrice: EditText,
    @JvmField val etTradeSize: EditText,
    @JvmField val spinnerBuySell: MaterialSpinner,
    @JvmField val spinnerCurrencyPair: MaterialAutoCompleteTextView,
    @JvmField val tvTotal: AppCompatTextView,
)
