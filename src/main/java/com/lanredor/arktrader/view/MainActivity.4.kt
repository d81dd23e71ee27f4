package com.lanredor.arktrader.view

import android.annotation.SuppressLint
import android.view.View
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.UserRepository
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.CoreUtils
import unnamed.HedgeMarginCalculator
import unnamed.LazyHolder2
import unnamed.LocaleUtils
import unnamed.ServerRepository
import unnamed.SummaryBinding
import unnamed.SummaryHelper
import unnamed.SummaryListener
import unnamed.TermsFragment
import java.math.BigDecimal
import java.util.Locale
import java.util.Observer

class MainActivity : BaseActivity(), View.OnClickListener, Observer, SummaryListener {

    lateinit var summaryBinding: SummaryBinding
    lateinit var navigationHelper: TermsFragment
    var needToUpdateSummary = false
    lateinit var netDealsFragmentLazy: LazyHolder2

    /**
     * Updates labels first, then row visibility, then values. Values come from
     * HedgeMarginCalculator.standing and show "N/A" when its accountId is 0. In physical-balance
     * mode it returns early, so the value fields below are left as they were.
     */
    @SuppressLint("SetTextI18n")
    fun fillAccountSummary() {
        // Premium-commission servers get their own label wording. When the user has a currency
        // sign, these texts are replaced again further down.
        if (ServerRepository.currentServer.commissionAsPremium) {
            summaryBinding.equityLabel.text =
                getString(R.string.summary_value)
            summaryBinding.freeMarginLabel.text =
                getString(R.string.summary_free_value)
            summaryBinding.usedMarginLabel.text =
                getString(R.string.summary_used_value)
            summaryBinding.floatingPlLabel.text =
                getString(R.string.summary_market_difference)
            summaryBinding.userLabel.text =
                getString(R.string.summary_user)
            summaryBinding.creditLabel.text =
                getString(R.string.summary_trust)
            summaryBinding.marginLevelLabel.text =
                getString(R.string.summary_value_level)
        }

        // Physical mode hides all five summary rows and the free margin and balance values. Only
        // the balance label remains, and it is later reused to carry the physical balance text.
        if (ATraderApp.getPrefs().pull("isPhysical", false)) {
            summaryBinding.summaryFirstRow.visibility = View.GONE
            summaryBinding.summarySecondRow.visibility = View.GONE
            summaryBinding.summaryThirdRow.visibility = View.GONE
            summaryBinding.summaryFourthRow.visibility = View.GONE
            summaryBinding.summaryFifthRow.visibility = View.GONE
            summaryBinding.balanceLabel.text =
                CoreUtils.safeFormat(
                    "%s%s",
                    getString(R.string.physical_balance),
                    ":"
                )
            summaryBinding.freeMarginLabel.visibility = View.GONE
            summaryBinding.freeMarginValue.visibility = View.GONE
            summaryBinding.balanceValue.visibility = View.GONE
        } else {
            // Every row is made visible first, and rows two to five are hidden again below when
            // collapsed. The first row stays visible in this branch either way.
            summaryBinding.summaryFirstRow.visibility = View.VISIBLE
            summaryBinding.summarySecondRow.visibility = View.VISIBLE
            summaryBinding.summaryThirdRow.visibility = View.VISIBLE
            summaryBinding.summaryFourthRow.visibility = View.VISIBLE
            summaryBinding.summaryFifthRow.visibility = View.VISIBLE
            summaryBinding.balanceLabel.text =
                CoreUtils.safeFormat(
                    "%s%s", getString(R.string.balance), ":"
                )
            summaryBinding.freeMarginLabel.visibility = View.VISIBLE
            summaryBinding.freeMarginValue.visibility = View.VISIBLE
            summaryBinding.balanceValue.visibility = View.VISIBLE
            // The default is expanded, so a missing preference shows all rows.
            if (ATraderApp.getPrefs().pull("isSummaryExpanded", true)) {
                summaryBinding.summarySecondRow.visibility = View.VISIBLE
                summaryBinding.summaryThirdRow.visibility = View.VISIBLE
                summaryBinding.summaryFourthRow.visibility = View.VISIBLE
                summaryBinding.summaryFifthRow.visibility = View.VISIBLE
            } else {
                summaryBinding.summarySecondRow.visibility = View.GONE
                summaryBinding.summaryThirdRow.visibility = View.GONE
                summaryBinding.summaryFourthRow.visibility = View.GONE
                summaryBinding.summaryFifthRow.visibility = View.GONE
            }
        }

        // A zero accountId means there is no account standing yet. The else branch then fills
        // every value with "N/A".
        if (HedgeMarginCalculator.standing.accountId != 0L) {
            var physicalBalance = ""
            val accountIdText: String
            // With no login id, the account is taken from the SELECTED_ACCOUNT_ID preference. If
            // no user matches it, selectedAccountId stays empty. If several users match, the last
            // one wins.
            if (AppState.getInstance().loginId.length == 0) {
                // Without a login id, use the account selected in the preferences
                var selectedAccountId = ""
                for (user in UserRepository.usersLiveData.value!! as List<User>) {
                    val accountId = user.accountId
                    if (accountId == ATraderApp.getPrefs().pull("SELECTED_ACCOUNT_ID", "")) {
                        selectedAccountId = user.accountId
                    }
                }
                accountIdText = selectedAccountId
            } else {
                // Logged-in sessions use the standing's numeric account id as text, for example
                // 1234 becomes "1234".
                accountIdText = HedgeMarginCalculator.standing.accountId.toString()
            }

            // The lookup reads UserRepository.users, not usersLiveData. When account ids repeat,
            // the last matching entry is used. A null result leaves every label unchanged.
            val user = UserRepository.users.lastOrNull { it.accountId == accountIdText }
            if (user != null) {
                var label: String
                // A non-empty currency sign routes every label through SummaryHelper. Otherwise
                // each label gets a plain ":" suffix.
                if (user.currencySign.length > 0) {
                    label =
                        getString(R.string.balance)
                    summaryBinding.balanceLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.total_values)
                    summaryBinding.totalValuesLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.credit)
                    summaryBinding.creditLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.bonus)
                    summaryBinding.bonusLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.equity)
                    summaryBinding.equityLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.free_margin)
                    summaryBinding.freeMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.hldg_margin)
                    summaryBinding.holdingMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.history_summary_bonus_no_colon)
                    summaryBinding.bonusLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.used_margin)
                    summaryBinding.usedMarginLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.assets_value)
                    summaryBinding.assetsValueLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    label =
                        getString(R.string.floating_pl)
                    summaryBinding.floatingPlLabel.text =
                        SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    // These premium labels overwrite several labels set just above, so they must
                    // stay after them. Moving them earlier would let the plain labels win.
                    if (ServerRepository.currentServer.commissionAsPremium) {
                        label =
                            getString(R.string.summary_value2)
                        summaryBinding.equityLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_free_value2)
                        summaryBinding.freeMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.hldg_margin)
                        summaryBinding.holdingMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.history_summary_bonus)
                        summaryBinding.bonusLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_used_value2)
                        summaryBinding.usedMarginLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_market_difference2)
                        summaryBinding.floatingPlLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_user2)
                        summaryBinding.userLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_trust2)
                        summaryBinding.creditLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                        label =
                            getString(R.string.summary_value_level2)
                        summaryBinding.marginLevelLabel.text =
                            SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                    }
                } else {
                    summaryBinding.balanceLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.balance), ":"
                        )
                    summaryBinding.totalValuesLabel.text =
                        LocaleUtils.concat(getString(R.string.total_values), ":")
                    summaryBinding.creditLabel.text =
                        LocaleUtils.concat(getString(R.string.credit), ":")
                    summaryBinding.bonusLabel.text =
                        getString(R.string.bonus_colon)
                    summaryBinding.equityLabel.text =
                        LocaleUtils.concat(getString(R.string.equity), ":")
                    summaryBinding.freeMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.free_margin),
                            ":"
                        )
                    summaryBinding.holdingMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.holding_margin),
                            ":"
                        )
                    summaryBinding.bonusLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.history_summary_bonus_no_colon),
                            ":"
                        )
                    summaryBinding.usedMarginLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.used_margin),
                            ":"
                        )
                    summaryBinding.assetsValueLabel.text =
                        LocaleUtils.concat(
                            getString(R.string.assets_value),
                            ":"
                        )
                    summaryBinding.floatingPlLabel.text =
                        LocaleUtils.concat(getString(R.string.floating_pl), ":")
                }
            }

            // This branch ends in a return, so the account id, the value fields, the credit/bonus
            // visibility and the summary text colour are not refreshed while the physical balance
            // is shown.
            if (SummaryHelper.showsPhysicalBalance(AppState)) {
                var physicalLabel = CoreUtils.safeFormat(
                    "%s%s",
                    getString(R.string.physical_balance),
                    ":"
                )
                // The currency-sign label replaces the plain "physical balance:" text only when a
                // user was found and has a sign.
                if (user != null && user.currencySign.length > 0) {
                    val label = getString(R.string.physical_balance)
                    physicalLabel = SummaryHelper.withCurrencySign(label, "getString(...)", user, this, label)
                }

                if (HedgeMarginCalculator.standing.accountId != 0L) {
                    val balance = HedgeMarginCalculator.standing.balance
                    // Available is credit plus balance minus used margin. For example, credit 100,
                    // balance 1000 and used margin 250 give 850.
                    val available = HedgeMarginCalculator.standing.credit + balance -
                            HedgeMarginCalculator.standing.usedMargin
                    // Locale.US keeps comma grouping and a dot decimal whatever the device locale
                    // is. The width of 12 pads with leading spaces, so 850 becomes "      850.00"
                    // and 1234567.5 becomes "1,234,567.50".
                    physicalBalance =
                        CoreUtils.safeFormatWithLocale(
                            Locale.US,
                            "%,12.2f",
                            *arrayOf<Any>(BigDecimal(available))
                        )
                }

                // The physical amount is appended straight after the label. It stays empty when no
                // amount was computed.
                summaryBinding.balanceLabel.text =
                    CoreUtils.safeFormat(
                        "%s%s",
                        physicalLabel,
                        physicalBalance
                    )
                return
            }

            summaryBinding.accountIdValue.text = user?.accountIdPrefix + accountIdText
            summaryBinding.usedMarginValue.text.trim()
            summaryBinding.usedMarginValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.usedMargin)
            summaryBinding.netMarginValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.calculateNetMargin())
            summaryBinding.balanceValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.balance)
            summaryBinding.totalPlValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.totalPL)
            summaryBinding.totalValuesValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.totalValues)
            summaryBinding.assetsValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.assetsValue)
            summaryBinding.freeMarginValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.freeMargin)
            summaryBinding.equityValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.equity)
            // This uses the same US-locale, 12-wide, two-decimal format as the physical balance.
            // For example, 150.5 becomes "      150.50", and "%" is appended below.
            val marginLevelText = CoreUtils.safeFormatWithLocale(
                Locale.US,
                "%,12.2f",
                *arrayOf<Any>(BigDecimal(HedgeMarginCalculator.standing.marginLevel))
            )
            summaryBinding.marginLevelValue.text = LocaleUtils.concat(
                if (marginLevelText.equals("-0.00", ignoreCase = true)) "0.00" else marginLevelText,
                "%"
            )
            summaryBinding.creditValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.credit)
            summaryBinding.bonusValue.text =
                AppState.getInstance().formatAmount(HedgeMarginCalculator.standing.bonus)
            // A zero credit hides the label and value with INVISIBLE rather than GONE, so they
            // keep their space in the layout and the neighbouring fields do not shift.
            if (HedgeMarginCalculator.standing.credit == 0.0) {
                summaryBinding.creditValue.visibility = View.INVISIBLE
                summaryBinding.creditLabel.visibility = View.INVISIBLE
            } else {
                summaryBinding.creditValue.visibility = View.VISIBLE
                summaryBinding.creditLabel.visibility = View.VISIBLE
            }

            // Bonus follows the same rule as credit: zero hides both the label and the value but
            // keeps their space.
            if (HedgeMarginCalculator.standing.bonus == 0.0) {
                summaryBinding.bonusValue.visibility = View.INVISIBLE
                summaryBinding.bonusLabel.visibility = View.INVISIBLE
            } else {
                summaryBinding.bonusValue.visibility = View.VISIBLE
                summaryBinding.bonusLabel.visibility = View.VISIBLE
            }

            // A margin level below 100 colours the summary red. Exactly 100 or above colours it
            // blue.
            if (HedgeMarginCalculator.standing.marginLevel < 100.0) {
                this.applySummaryTextColor(resources.getColor(R.color.color_red_200))
            } else {
                this.applySummaryTextColor(resources.getColor(R.color.color_blue_200))
            }
        } else {
            // Only the values are reset here. Labels and row visibility keep whatever the steps
            // above set.
            summaryBinding.accountIdValue.text = "N/A"
            summaryBinding.usedMarginValue.text = "N/A"
            summaryBinding.netMarginValue.text = "N/A"
            summaryBinding.balanceValue.text = "N/A"
            summaryBinding.totalPlValue.text = "N/A"
            summaryBinding.totalValuesValue.text = "N/A"
            summaryBinding.assetsValue.text = "N/A"
            summaryBinding.freeMarginValue.text = "N/A"
            summaryBinding.equityValue.text = "N/A"
            summaryBinding.marginLevelValue.text = "N/A"
            summaryBinding.creditValue.text = "N/A"
            summaryBinding.bonusValue.text = "N/A"
        }

    }

}
