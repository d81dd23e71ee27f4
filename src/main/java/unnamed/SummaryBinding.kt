package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The account summary panel of activity_main (summary_include): its five rows, the labels and the
 * values. The first row (account) always shows; the other four are the detail rows folded away
 * with the summary icon. The former pieces named some views differently; those names read the one
 * field of the view.
 */
class SummaryBinding(
    val summaryFirstRow: ConstraintLayout,
    val summarySecondRow: ConstraintLayout,
    val summaryThirdRow: ConstraintLayout,
    val summaryFourthRow: ConstraintLayout,
    val summaryFifthRow: ConstraintLayout,
    val userLabel: TextView,
    val assetsValueLabel: TextView,
    val balanceLabel: TextView,
    val bonusLabel: TextView,
    val creditLabel: TextView,
    val equityLabel: TextView,
    val freeMarginLabel: TextView,
    val holdingMarginLabel: TextView,
    val marginLevelLabel: TextView,
    val floatingPlLabel: TextView,
    val totalValuesLabel: TextView,
    val usedMarginLabel: TextView,
    val accountIdValue: TextView,
    val assetsValue: TextView,
    val balanceValue: TextView,
    val bonusValue: TextView,
    val creditValue: TextView,
    val equityValue: TextView,
    val freeMarginValue: TextView,
    val netMarginValue: TextView,
    val marginLevelValue: TextView,
    val totalPlValue: TextView,
    val totalValuesValue: TextView,
    val usedMarginValue: TextView,
) {
    val detailRowOne get() = summarySecondRow
    val detailRowTwo get() = summaryThirdRow
    val detailRowThree get() = summaryFourthRow
    val detailRowFour get() = summaryFifthRow
    val summaryTitle get() = summaryFirstRow
    val sectionHeader get() = summaryFirstRow
    val sectionBody get() = summarySecondRow
    val sectionFrame get() = summaryThirdRow
    val sectionDetail get() = summaryFourthRow
    val sectionFooter get() = summaryFifthRow
    val sectionIcon get() = userLabel
    val sectionTitle get() = totalValuesLabel
    val sectionLabel get() = holdingMarginLabel
    val sectionValue get() = netMarginValue
    val sectionSeparator get() = bonusValue
    val equityLabelText get() = equityLabel
    val marginLabelText get() = usedMarginLabel
    val balanceText get() = balanceValue
    val creditText get() = creditValue
    val equityText get() = equityValue
    val equityValueText get() = equityValue
    val freeMarginText get() = freeMarginValue
    val usedMarginText get() = usedMarginValue
    val marginValueText get() = usedMarginValue
    val marginLevelText get() = marginLevelValue
    val openPnlText get() = totalPlValue
    val profitText get() = totalPlValue
    val totalValueText get() = totalValuesValue
}
