/*
 * Holds the trade screen's views as fields set once in the constructor, then gives many of them
 * further names, each only another reference to the same view object. Because an alias and its
 * source are one object, a text, listener or visibility set through any name shows under every
 * name for that view; nothing is copied or created here. The constructor takes its arguments by
 * position, so two views of the same type passed in swapped order still compile but bind the wrong
 * widgets. @JvmField makes every name a plain public final field for the Java callers, with no
 * getter.
 */
package unnamed

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of activity_do_trade, the trade screen (DoTradeActivity, which finds them and hands
 * them in, in this order). The screen's pieces reach some of the same views under other names,
 * below.
 */
class DoTradeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val atvSymbol: AutoCompleteTextView,
    @JvmField val bAddUser: AppCompatImageButton,
    @JvmField val bAmountAdd: Button,
    @JvmField val bAmountMinus: Button,
    @JvmField val bAmountQuestion: Button,
    @JvmField val bBuy: Button,
    @JvmField val bClose: Button,
    @JvmField val bCloseByHedge: Button,
    @JvmField val bExpiryDate: Button,
    @JvmField val bModifyMarket: Button,
    @JvmField val bModifyPending: Button,
    @JvmField val bPlace: Button,
    @JvmField val bPriceAdd: Button,
    @JvmField val bPriceMinus: Button,
    @JvmField val bPriceQuestion: Button,
    @JvmField val bSLAdd: Button,
    @JvmField val bSLMinus: Button,
    @JvmField val bSLQuestion: Button,
    @JvmField val bSell: Button,
    @JvmField val bSlTpTypeSelection: Button,
    @JvmField val bTPAdd: Button,
    @JvmField val bTPMinus: Button,
    @JvmField val bTPQuestion: Button,
    @JvmField val clAddAccounts: ConstraintLayout,
    @JvmField val clAmount: ConstraintLayout,
    @JvmField val clExpiry: ConstraintLayout,
    @JvmField val clPrice: ConstraintLayout,
    @JvmField val clRgSLTPtype: ConstraintLayout,
    @JvmField val clSl: ConstraintLayout,
    @JvmField val clTp: ConstraintLayout,
    @JvmField val etAmount: EditText,
    @JvmField val etAtPrice: EditText,
    @JvmField val etComment: EditText,
    @JvmField val etExpiry: EditText,
    @JvmField val etSl: EditText,
    @JvmField val etTp: EditText,
    @JvmField val layoutComment: RelativeLayout,
    @JvmField val llAtPrice: LinearLayout,
    @JvmField val llAttention: LinearLayout,
    @JvmField val llBuySell: LinearLayout,
    @JvmField val llClose: LinearLayout,
    @JvmField val llCloseByHedge: LinearLayout,
    @JvmField val llModifyMarket: LinearLayout,
    @JvmField val llModifyPending: LinearLayout,
    @JvmField val llPlace: LinearLayout,
    @JvmField val llSpinner: LinearLayout,
    @JvmField val rAtLot: RadioButton,
    @JvmField val rAtPrice: RadioButton,
    @JvmField val rAtQuanity: RadioButton,
    @JvmField val rAtValue: RadioButton,
    @JvmField val rBuyLimit: RadioButton,
    @JvmField val rBuyStop: RadioButton,
    @JvmField val rSellLimit: RadioButton,
    @JvmField val rSellStop: RadioButton,
    @JvmField val rgAmountType: RadioGroup,
    @JvmField val rgOrderType: RadioGroup,
    @JvmField val rgSlTpType: RadioGroup,
    @JvmField val rgTradeType: RadioGroup,
    @JvmField val spTicketSelect: Spinner,
    @JvmField val tvAmount: TextView,
    @JvmField val tvAmountUnit: TextView,
    @JvmField val tvAsk: TextView,
    @JvmField val tvAskVal: TextView,
    @JvmField val tvAvailableMarginValue: TextView,
    @JvmField val tvBid: TextView,
    @JvmField val tvBidVal: TextView,
    @JvmField val tvBuyRequiredMarginLabel: TextView,
    @JvmField val tvBuyRequiredMarginValue: TextView,
    @JvmField val tvEstimateAmount: TextView,
    @JvmField val tvListCounter: AppCompatTextView,
    @JvmField val tvMaxAmount: TextView,
    @JvmField val tvMaxSellAmount: TextView,
    @JvmField val tvSL: TextView,
    @JvmField val tvSellRequiredMarginLabel: TextView,
    @JvmField val tvSellRequiredMarginValue: TextView,
    @JvmField val tvSlEstimate: TextView,
    @JvmField val tvTP: TextView,
    @JvmField val tvTpEstimate: TextView
) {
    // the names the merged pieces give the same views
    @JvmField val actvScript: AutoCompleteTextView = atvSymbol
    // scriptField and autoCompleteView, like actvScript, are the symbol box atvSymbol, so an
    // adapter or text set through any of the three is seen by all.
    @JvmField val scriptField: AutoCompleteTextView = atvSymbol
    @JvmField val autoCompleteView: AutoCompleteTextView = atvSymbol
    // The stepper aliases map one to one onto the add and minus buttons of the amount, price,
    // stop-loss and take-profit rows.
    @JvmField val btnAmountPlus: Button = bAmountAdd
    @JvmField val btnAmountMinus: Button = bAmountMinus
    @JvmField val btnPricePlus: Button = bPriceAdd
    @JvmField val btnPriceMinus: Button = bPriceMinus
    @JvmField val btnStopLossPlus: Button = bSLAdd
    @JvmField val btnStopLossMinus: Button = bSLMinus
    @JvmField val btnTakeProfitPlus: Button = bTPAdd
    @JvmField val btnTakeProfitMinus: Button = bTPMinus
    @JvmField val btnBuy: Button = bBuy
    @JvmField val btnSell: Button = bSell
    // btnConfirm and submitButton are both bPlace, and a View keeps one click listener, so setting
    // one through either name replaces the listener set through the other.
    @JvmField val btnConfirm: Button = bPlace
    // btnSubmit is the market modify button, while updateButton is the pending one, so the two
    // modify actions stay separate views.
    @JvmField val btnSubmit: Button = bModifyMarket
    @JvmField val btnClose: Button = bClose
    @JvmField val submitButton: Button = bPlace
    @JvmField val updateButton: Button = bModifyPending
    // cancelButton and btnClose are the same bClose button.
    @JvmField val cancelButton: Button = bClose
    // edAmount, etQuantity and etTradeAmount all read and write the single amount field etAmount.
    @JvmField val edAmount: EditText = etAmount
    @JvmField val etQuantity: EditText = etAmount
    @JvmField val etTradeAmount: EditText = etAmount
    @JvmField val edEntryPrice: EditText = etAtPrice
    @JvmField val etPrice: EditText = etAtPrice
    @JvmField val priceField: EditText = etAtPrice
    @JvmField val edStopLoss: EditText = etSl
    @JvmField val etStopLoss: EditText = etSl
    @JvmField val stopLossField: EditText = etSl
    @JvmField val edTakeProfit: EditText = etTp
    @JvmField val etTakeProfit: EditText = etTp
    @JvmField val takeProfitField: EditText = etTp
    // edLastInput is the comment field, not a separate last-used input.
    @JvmField val edLastInput: EditText = etComment
    @JvmField val expiryField: EditText = etExpiry
    // EditText extends TextView, so the expiry field can also be held as a TextView; through
    // tvExpiry only the TextView methods are visible without a cast.
    @JvmField val tvExpiry: TextView = etExpiry
    // rbAmountLot and rbLot are both rAtLot; rAtQuanity keeps its spelling from the field it
    // aliases.
    @JvmField val rbAmountLot: RadioButton = rAtLot
    @JvmField val rbLot: RadioButton = rAtLot
    @JvmField val rbAmountQuantity: RadioButton = rAtQuanity
    // rbSltpPrice and rbPrice are one button, rAtPrice, and rbSltpDistance is rAtValue.
    @JvmField val rbSltpPrice: RadioButton = rAtPrice
    @JvmField val rbPrice: RadioButton = rAtPrice
    @JvmField val rbSltpDistance: RadioButton = rAtValue
    @JvmField val hedgeTicketSpinner: Spinner = spTicketSelect
    // actionHistoryView keeps the AppCompatTextView type of tvListCounter.
    @JvmField val actionHistoryView: AppCompatTextView = tvListCounter
    @JvmField val tvAmountLabel: TextView = tvAmount
    @JvmField val tvEstimate: TextView = tvEstimateAmount
    @JvmField val tvEstimatedSl: TextView = tvSlEstimate
    @JvmField val tvEstimatedTp: TextView = tvTpEstimate
    // currentStopLoss and tvEstimatedSl share tvSlEstimate, so text written through one replaces
    // text written through the other; the take-profit pair below does the same with tvTpEstimate.
    @JvmField val currentStopLoss: TextView = tvSlEstimate
    @JvmField val currentTakeProfit: TextView = tvTpEstimate
    // tvBuyMargin and tvBlueText both point at tvBuyRequiredMarginValue, and tvSellMargin and
    // tvRedText at tvSellRequiredMarginValue.
    @JvmField val tvBuyMargin: TextView = tvBuyRequiredMarginValue
    @JvmField val tvSellMargin: TextView = tvSellRequiredMarginValue
    @JvmField val tvFreeMargin: TextView = tvAvailableMarginValue
    @JvmField val tvBlueText: TextView = tvBuyRequiredMarginValue
    @JvmField val tvBlueCaption: TextView = tvBuyRequiredMarginLabel
    @JvmField val tvRedText: TextView = tvSellRequiredMarginValue
    @JvmField val tvRedCaption: TextView = tvSellRequiredMarginLabel
    @JvmField val tvMaxQuantity: TextView = tvMaxAmount
    @JvmField val tvSellMaxQuantity: TextView = tvMaxSellAmount
    // tvStopLabel and tvStopLossTitle are both tvSL, as tvTargetLabel and tvTakeProfitTitle are
    // both tvTP.
    @JvmField val tvStopLabel: TextView = tvSL
    @JvmField val tvTargetLabel: TextView = tvTP
    @JvmField val tvStopLossTitle: TextView = tvSL
    @JvmField val tvTakeProfitTitle: TextView = tvTP
    @JvmField val minusSL: Button = bSLMinus
    @JvmField val plusSL: Button = bSLAdd
    @JvmField val minusTP: Button = bTPMinus
    // sl, stopLossView, layoutStopLossInput and layoutStopLossButtons are all clSl, so hiding any
    // one hides the whole stop-loss block, input and buttons together.
    @JvmField val sl: ConstraintLayout = clSl
    @JvmField val tp: ConstraintLayout = clTp
    @JvmField val stopLossView: ConstraintLayout = clSl
    @JvmField val takeProfitView: ConstraintLayout = clTp
    @JvmField val layoutStopLossInput: ConstraintLayout = clSl
    @JvmField val layoutStopLossButtons: ConstraintLayout = clSl
    @JvmField val layoutTakeProfitInput: ConstraintLayout = clTp
    @JvmField val layoutTakeProfitButtons: ConstraintLayout = clTp
    // The stop-loss and take-profit type header is the container clRgSLTPtype, not the radio group
    // rgSlTpType inside it.
    @JvmField val layoutSltpHeader: ConstraintLayout = clRgSLTPtype
    @JvmField val priceView: ConstraintLayout = clPrice
    // entryPriceLayout is the LinearLayout llAtPrice, a different view from priceView, the
    // ConstraintLayout clPrice.
    @JvmField val entryPriceLayout: LinearLayout = llAtPrice
    @JvmField val expiryView: ConstraintLayout = clExpiry
    @JvmField val expiryLayout: ConstraintLayout = clExpiry
    @JvmField val commentView: RelativeLayout = layoutComment
    // orderTypeView and pendingTypeLayout are both the order-type radio group, so a check listener
    // set through either name replaces the other.
    @JvmField val orderTypeView: RadioGroup = rgOrderType
    @JvmField val pendingTypeLayout: RadioGroup = rgOrderType
    @JvmField val tradeOptionsView: RadioGroup = rgTradeType
    // marketButtonsLayout and marketPriceLayout are both llBuySell.
    @JvmField val marketButtonsLayout: LinearLayout = llBuySell
    @JvmField val marketPriceLayout: LinearLayout = llBuySell
    @JvmField val pendingButtonsLayout: LinearLayout = llPlace
    // the Place button, in its row: the row (T) is hidden on the Modify screens, the button follows the allowed sides
    @JvmField val layoutOrderActions: Button = bPlace
    // closePositionView and manageOptionsView are both llClose, while managePositionView is the
    // separate llModifyMarket row.
    @JvmField val closePositionView: LinearLayout = llClose
    @JvmField val managePositionView: LinearLayout = llModifyMarket
    @JvmField val manageOptionsView: LinearLayout = llClose
    @JvmField val hedgeView: LinearLayout = llCloseByHedge
    // hedgeLabelView, hedgeTicketView and extraOptionsLayout all name the spinner row llSpinner.
    @JvmField val hedgeLabelView: LinearLayout = llSpinner
    @JvmField val hedgeTicketView: LinearLayout = llSpinner
    @JvmField val extraOptionsLayout: LinearLayout = llSpinner
    // All seven names from hintView to statusView are llAttention, so showing it through errorView
    // and then hiding it through statusView leaves it hidden: the last call wins.
    @JvmField val hintView: LinearLayout = llAttention
    @JvmField val infoView: LinearLayout = llAttention
    @JvmField val noteView: LinearLayout = llAttention
    @JvmField val messageView: LinearLayout = llAttention
    @JvmField val errorView: LinearLayout = llAttention
    @JvmField val warningView: LinearLayout = llAttention
    @JvmField val statusView: LinearLayout = llAttention
}
