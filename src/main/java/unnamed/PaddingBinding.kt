package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.jaredrummler.materialspinner.MaterialSpinner

/** The views of the transfer_money_fragment layout that TransferFragment reads or changes. */
class PaddingBinding(
    val root: ConstraintLayout,
    val bSubmit: Button,
    val clBaseCurrency: ConstraintLayout,
    val clPosition: ConstraintLayout,
    val etAmount: EditText,
    val etComment: EditText,
    val etPassword: EditText,
    val etReceiver: EditText,
    val llTransfer: LinearLayout,
    val rgMoneyType: RadioGroup,
    val spPosition: MaterialSpinner,
    val spinnerBase: MaterialSpinner,
    val tabTransferOption: TabLayout,
    val tvAmount: TextView,
    val tvMaxTransfer: TextView,
    val tvSender: TextView
)
