/*
 * Builds and submits market orders for a net deal when a dialog button is clicked. onClick picks a
 * side code and quote: a BUY deal is priced at the shown ask with side code 2, and any other type
 * at the shown bid with side code 1. It takes the absolute net hedged amount as the volume and has
 * buildMarketForms split that volume by the symbol's currency policy. The resulting forms are then
 * submitted together through NetDealsNewMarketKt.submitNetNewMarket.
 */
package com.lanredor.arktrader.view.fragment;

import android.content.DialogInterface;
import android.util.Log;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.PosType;
import com.lanredor.arktrader.data.model.CurrencyPolicy;
import com.lanredor.arktrader.data.model.NetDeal;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.repository.CurrencyPolicyRepository;

import java.util.ArrayList;

import retrofit2.Call;

import unnamed.AppUtils;
import unnamed.NetDealsFragment;
import unnamed.NumberParser;

public final class NewMarketClickListener implements DialogInterface.OnClickListener {
    public final NetDealsFragment netDealsFragment;
    public final NetDeal deal;

    public NewMarketClickListener(NetDealsFragment netDealsFragment, NetDeal netDeal) {
        this.netDealsFragment = netDealsFragment;
        this.deal = netDeal;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NetDealsFragment netDealsFragment = this.netDealsFragment;
        NetDeal netDeal = this.deal;
        double quotePrice;
        int orderSide;
        if (netDeal.getType() == PosType.BUY) {
            Symbol symbol = netDeal.getSymbol();
            // A deal without a symbol gets a price of 0.0 instead of failing here.
            quotePrice = symbol != null ? symbol.getAskShown() : 0.0d;
            orderSide = 2;
        } else {
            Symbol symbol2 = netDeal.getSymbol();
            quotePrice = symbol2 != null ? symbol2.getBidShown() : 0.0d;
            orderSide = 1;
        }
        int side = orderSide;
        double price = quotePrice;
        // The net hedged amount is passed through formatAmountValue and parsed back, so the volume
        // keeps only the precision that formatting keeps, and the sign is dropped; for example,
        // -2.5 gives 2.5.
        double absoluteVolume = Math.abs(NumberParser.parseDouble(AppState.instance.formatAmountValue(netDeal.getNetHedged())));
        ArrayList arrayList = buildMarketForms(netDeal, price, side, absoluteVolume);
        // The forms are logged at error level before they are sent.
        Log.e("List", arrayList.toString());
        ATraderApp aTraderApp = ATraderApp.instance;
        // Progress is shown before sending, and all forms go together as one batch.
        AppUtils.getMainActivity().showProgress();
        NetDealsNewMarketKt.submitNetNewMarket(netDealsFragment, arrayList);
    }

    /**
     * The market forms that trade absoluteVolume of the deal's symbol on the given side at price,
     * each within the symbol policy's maximum amount per deal.
     */
    public static ArrayList buildMarketForms(NetDeal netDeal, double price, int side, double absoluteVolume) {
        ArrayList arrayList = new ArrayList<>();
        Call call = CurrencyPolicyRepository.pendingCall;
        CurrencyPolicy currencyPolicyById = CurrencyPolicyRepository.findPolicyById(netDeal.getSymbolId());
        if (currencyPolicyById != null) {
            // A volume up to and including the maximum fits in a single form, and a symbol with no
            // policy also gets a single form in the outer else branch.
            if (absoluteVolume <= currencyPolicyById.getMaximumAmountPerDeal()) {
                arrayList.add(NetDealsFragment.buildMarketForm(netDeal, price, side, absoluteVolume));
            } else {
                // Split the volume into orders of at most the policy's maximum amount per deal
                int ceil = (int) Math.ceil(absoluteVolume / currencyPolicyById.getMaximumAmountPerDeal());
                int part = 1;
                if (1 <= ceil) {
                    while (true) {
                        if (part == ceil) {
                            // The last part takes whatever volume remains after the full-size
                            // parts. For example, a volume of 25 with a maximum of 10 gives ceil
                            // 3, so the forms are 10, 10 and then 5.
                            arrayList.add(NetDealsFragment.buildMarketForm(netDeal, price, side, absoluteVolume));
                        } else {
                            arrayList.add(NetDealsFragment.buildMarketForm(netDeal, price, side, currencyPolicyById.getMaximumAmountPerDeal()));
                            absoluteVolume -= currencyPolicyById.getMaximumAmountPerDeal();
                        }
                        if (part == ceil) {
                            break;
                        }
                        part++;
                    }
                }
            }
        } else {
            arrayList.add(NetDealsFragment.buildMarketForm(netDeal, price, side, absoluteVolume));
        }
        return arrayList;
    }
}
