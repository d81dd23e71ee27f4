package unnamed

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaredrummler.materialspinner.MaterialSpinner

/** The views of activity_add_alert, the screen that adds or edits a price or frequency alert. */
class AddAlertBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val atvSymbol: AutoCompleteTextView,
    @JvmField val bSubmit: Button,
    @JvmField val clCheck: ConstraintLayout,
    @JvmField val clFreqCondition: ConstraintLayout,
    @JvmField val clPriceCondition: ConstraintLayout,
    @JvmField val etAtPrice: EditText,
    @JvmField val ibCheck: AppCompatCheckBox,
    @JvmField val llAskBG: LinearLayout,
    @JvmField val llBidBG: LinearLayout,
    @JvmField val rFrequent: RadioButton,
    @JvmField val rPrice: RadioButton,
    @JvmField val rgAlertType: RadioGroup,
    @JvmField val spinnerCondition: MaterialSpinner,
    @JvmField val spinnerTime: MaterialSpinner,
    @JvmField val spinnerType: MaterialSpinner,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarTitle: TextView,
    @JvmField val tvAsk: TextView,
    @JvmField val tvAskVal: TextView,
    @JvmField val tvBid: TextView,
    @JvmField val tvBidVal: TextView,
) {
    // the name ItemClickHandler gives the symbol field
    @JvmField val autoCompleteView: AutoCompleteTextView = atvSymbol
}
