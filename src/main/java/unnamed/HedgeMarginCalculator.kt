/*
 * Computes a hedge margin total from the app-wide open buy and sell deals, and fetches and holds
 * the account's financial standing. calculateNetMargin merges the deals per symbol id into netting
 * totals. It then reads each symbol's currency policy and the generic policy from PolicyStore and
 * sums the per-symbol margins, each rounded to cents. convertToRate turns a reference price into
 * the multiplier used by every non-fixed margin branch. fetchStanding starts a network request,
 * keeps it in pendingCall and hands the response to a FinancialStandingCallback, while setStanding
 * updates both the standing field and the LiveData observers.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.global.DealStatus
import com.lanredor.arktrader.data.global.PosType
import com.lanredor.arktrader.data.model.FinancialStanding
import com.lanredor.arktrader.data.model.NetDeal
import java.math.BigDecimal
import java.math.MathContext
import retrofit2.Call

object HedgeMarginCalculator {
    /**
     * Only fetchStanding assigns this, so reading it before the first fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingCall: Call<*>
    val standingStore = MutableLiveData<FinancialStanding>()
    /**
     * Writing this field directly leaves standingStore unchanged; setStanding updates both.
     */
    @JvmField
    var standing =  FinancialStanding()

    /**
     * Calculates the total hedge margin based on net trading positions.
     *
     * This function groups open buy and sell positions per symbol,
     * then applies margin requirements according to the generic policy's
     * hedgeCalculationTypeId.
     *
     * Behavior:
     * - If `hedgeCalculationTypeId == 1`, it nets buy and sell amounts and applies
     *   the margin to the net exposure.
     * - Otherwise the margin is calculated separately for both buy and sell exposures
     *   using their respective amounts and prices; type 2 takes the larger of both,
     *   type 3 their sum.
     * - The final result is rounded to two decimal places using `Math.rint`.
     *
     * @return Total hedge margin as a Double, rounded to two decimal places.
     */
    fun calculateNetMargin(): Double {
        // The map is keyed by symbol id and keeps symbols in first-seen order; a null key is never
        // stored because of the check below.
        val positionMap = LinkedHashMap<Int?, FinancialStanding.OpenPositionsNettingTotals?>()
        val dealsNotClosed = ArrayList<NetDeal>()
        // Buy deals are merged before sell deals.
        dealsNotClosed.addAll(AppState.instance.buyDeals)
        dealsNotClosed.addAll(AppState.instance.sellDeals)

        for (item in dealsNotClosed) {
            // A fresh totals object is used only when the symbol has no entry yet; otherwise the
            // stored object is mutated in place.
            var netTotals: FinancialStanding.OpenPositionsNettingTotals =  FinancialStanding.OpenPositionsNettingTotals()
            val symbolId = item.symbol?.id
            val found = positionMap[symbolId]
            if (item.symbol != null && found != null) {
                netTotals = found
            } else netTotals.netCurrency = item.symbol
            if (item.type == PosType.BUY) {
                // Values are assigned, not added, so each side keeps the last deal of that type
                // for the symbol: buys of 2 then 3 leave buyAmounts at 3.
                netTotals.buyAmounts = item.amount.toDouble()
                netTotals.buyAvgPrices = item.averageOpenPrice.toDouble()
                netTotals.buyAvgRefScriptPrices =  item.averageRefPrice
            } else {
                netTotals.sellAmounts = item.amount.toDouble()
                netTotals.sellAvgPrices = item.averageOpenPrice.toDouble()
                netTotals.sellAvgRefScriptPrices = item.averageRefPrice
            }
            // Deals without a symbol id are never stored and add no margin.
            if (symbolId != null && !positionMap.containsKey(symbolId))
                positionMap[symbolId] = netTotals
        }


        var hedgeMargin = 0.0
        for ((_, totals) in positionMap) {
            if (totals != null) {
                if (totals.netCurrency == null  )
                    continue
                totals.netCurrency?.let {
                    val buyPolicy = it.currencyPolicy
                    if (buyPolicy == null)
                        return@let

                    val buyMarginTypeId: Int
                    val buyRequiredMargin: Double

                    // A holding margin of -1.0 means none is set, so the required margin applies
                    if (buyPolicy.buyHoldingMargin == -1.0) {
                        buyMarginTypeId = buyPolicy.requiredMarginTypeId
                        buyRequiredMargin = buyPolicy.requiredMargin
                    } else {
                        buyMarginTypeId = buyPolicy.buyHoldingMarginType
                        buyRequiredMargin = buyPolicy.buyHoldingMargin
                    }

                    val sellMarginTypeId: Int
                    val sellRequiredMargin: Double
                    if (buyPolicy.sellHoldingMargin == -1.0) {
                        sellMarginTypeId = buyPolicy.sellRequiredMarginType;
                        sellRequiredMargin = buyPolicy.sellRequiredMargin;
                    } else {
                        sellMarginTypeId = buyPolicy.sellHoldingMarginType;
                        sellRequiredMargin = buyPolicy.sellHoldingMargin;
                    }

                    // Without the account's generic policy the hedge rule is unknown and the symbol adds nothing.
                    val g = PolicyStore.genericPolicy ?: return@let

                    // Type 1 charges only the unhedged difference, using the policy and prices of
                    // the larger side.
                    if (g.hedgeCalculationTypeId == 1) {

                        // Equal buy and sell amounts are fully hedged and add nothing.
                        if (totals.buyAmounts == totals.sellAmounts)
                            return@let

                        if (totals.buyAmounts > totals.sellAmounts) {
                            // Margin type 1 is a fixed amount per unit, e.g. net 2 at margin 100
                            // gives 200.00. Other types are a percentage of notional: rate 1.0,
                            // margin 2, price 1.1, net 2, contract size 100000 gives 1.0 × 0.02 ×
                            // 1.1 × 2 × 100000 = 4400.00. A null contract size makes this 0.
                            if (buyMarginTypeId == 1)
                                hedgeMargin += Math.rint((totals.buyAmounts  - totals.sellAmounts) * buyRequiredMargin * 100.0) / 100.0
                            else hedgeMargin += Math.rint(
                                        convertToRate(totals.buyAvgRefScriptPrices, it.refDirectCalculation ?: true   ) *
                                        (buyRequiredMargin / 100.0 * (totals.buyAvgPrices * (totals.buyAmounts  - totals.sellAmounts) *
                                        ( it.contractSize  ?: 0.0))) * 100.0
                                    ) / 100.0
                        } else {
                            if (sellMarginTypeId == 1)
                                hedgeMargin += Math.rint((totals.sellAmounts  - totals.buyAmounts) * sellRequiredMargin * 100.0) / 100.0
                            else hedgeMargin += Math.rint(
                                    convertToRate(totals.sellAvgRefScriptPrices, it.refDirectCalculation ?: true ) *
                                    (sellRequiredMargin / 100.0 * (totals.sellAvgPrices * (totals.sellAmounts  - totals.buyAmounts) *
                                    (it.contractSize  ?: 0.0))) * 100.0
                                ) / 100.0

                        }
                    }
                    else {

                        // For types other than 1 both sides are priced on their full amounts, with
                        // the same per-unit or percentage rules as above.
                        var buyMargin = 0.0
                        var sellMargin = 0.0

                        if (buyMarginTypeId == 1) {
                            buyMargin = Math.rint((totals.buyAmounts * ( buyRequiredMargin )) * 100.0) / 100.0;
                        } else {
                            buyMargin = Math.rint(
                                    convertToRate(totals.buyAvgRefScriptPrices, it.refDirectCalculation ?: true ) *
                                    (buyRequiredMargin / 100.0 * (( totals.buyAvgPrices * totals.buyAmounts )
                                            * (it.contractSize ?: 0.0))) * 100.0
                                ) / 100.0
                        }
                        if (sellMarginTypeId == 1)
                        {
                            sellMargin = Math.rint((totals.sellAmounts * (sellRequiredMargin)) * 100.0) / 100.0
                        } else {
                            sellMargin = Math.rint(
                                    convertToRate(totals.sellAvgRefScriptPrices, it.refDirectCalculation ?: true  ) *
                                    (sellRequiredMargin / 100.0 * (( totals.sellAvgPrices * totals.sellAmounts) *
                                        (it.contractSize    ?: 0.0))) * 100.0
                                ) / 100.0
                        }

                        // Type 2 adds the larger side and type 3 the sum, so buy 300 and sell 450
                        // adds 450 or 750. Any other id adds nothing for the symbol.
                        if (g.hedgeCalculationTypeId == 2)
                           if (buyMargin > sellMargin)
                                hedgeMargin += buyMargin
                           else hedgeMargin += sellMargin
                        else if (g.hedgeCalculationTypeId == 3)
                            hedgeMargin += buyMargin + sellMargin
                    }
                }
            }
        }

        // Summing rounded values in Double can leave float drift, so the total is rounded again.
        // Math.rint sends ties to the even neighbour: 0.125 becomes 12.5, then 12, then 0.12.
        return   (   Math.rint(hedgeMargin * 100) / 100.0 )  // Finally Limit to 2 decimals.
    }

    fun fetchStanding(callback: StringCallback, useCache: Boolean, shouldShowError: Boolean) {
        // The deal status is reset before the request is made.
        TradeManager.dealStatus = DealStatus.FETCHED_NOTHING
        val call = ApiClient.apiService.getFinancialStanding(AppState.instance.userId)
        // Each fetch replaces pendingCall, so it holds only the latest request.
        pendingCall = call
        // enqueue runs the request asynchronously, and this method returns before any result
        // arrives.
        call.enqueue(FinancialStandingCallback(callback, useCache, shouldShowError))
    }

    // Helper function to convert decimal to rate
    fun convertToRate(decimalValue: BigDecimal,   isDirect: Boolean): Double {
            // A zero price returns 0 before the reciprocal below can divide by zero, which makes
            // that percentage margin 0.
            if (decimalValue.compareTo(BigDecimal.ZERO) == 0) {
                return 0.0
            }

            // A direct quote is used as is. An indirect one uses the reciprocal at 34-digit
            // precision, e.g. 1.25 gives 0.8.
            if (isDirect) {
                return decimalValue.toDouble()
            } else {
                return BigDecimal.ONE.divide(decimalValue, MathContext.DECIMAL128).toDouble()
            }
    }

    fun setStanding(value: FinancialStanding) {
        // The field updates at once, but postValue delivers to observers later on the main thread.
        // Several posts before delivery reach observers only as the last value.
        standing = value
        standingStore.postValue(value)
    }
}
