/*
 * Spinner selection listener whose mode picks the screen it updates: 0 parses a trade choice into
 * a DoTradeActivity's amount text and ask price and then recomputes the amount field, while 1 and
 * 2 store the chosen position and make it the view mode of the cart activity's or cart fragment's
 * adapter. The target must be the type its mode expects, since it is cast unchecked. Clearing the
 * selection does nothing in any mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.view.DoTradeActivity;
import com.lanredor.arktrader.view.ESoukCartActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Call;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;

    public final Object target;

    public SpinnerItemSelectedListener(Object any, int i) {
        this.mode = i;
        this.target = any;
    }
    private void onNothingSelectedTrade(AdapterView<?> parent) {
    }
    private void onNothingSelectedCart(AdapterView<?> parent) {
    }
    private void onNothingSelectedCartFragment(AdapterView<?> parent) {
    }
    private void onNothingSelectedPopup(AdapterView parent) {
    }
    private void onNothingSelectedSearch(AdapterView parent) {
    }
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // Text of the chosen row, taken through String.valueOf.
                String selectedItem = String.valueOf(parent != null ? parent.getItemAtPosition(position) : null);
                DoTradeActivity selActivity = (DoTradeActivity) this.target;
                // "N/A" and empty text, in any letter case, skip parsing: amountText takes the raw
                // text and askPrice keeps its earlier value.
                if (!selectedItem.equalsIgnoreCase("N/A") && !selectedItem.equalsIgnoreCase("")) {
                    // Item text looks like "...: name (..., amount)"
                    selActivity.amountText = selectedItem.substring(StringsKt.indexOf(selectedItem, ":", 0, false) + 2, StringsKt.indexOf(selectedItem, "(", 0, false)).trim();
                    // For example, "Lot: Gold (bar, 12.5)" gives amountText "Gold" and an ask
                    // price parsed from "12.5". Only the first ":", "(", "," and ")" count, so
                    // none of these marks may appear earlier in the text.
                    String sAmount = selectedItem.substring(StringsKt.indexOf(selectedItem, ",", 0, false) + 2, StringsKt.indexOf(selectedItem, ")", 0, false)).trim();
                    selActivity.askPrice = NumberParser.parseDouble(sAmount);
                } else {
                    selActivity.amountText = selectedItem;
                }
                if (!selectedItem.equalsIgnoreCase("N/A") && !selectedItem.equalsIgnoreCase("")) {
                    ATraderApp app = ATraderApp.instance;
                    Toast.makeText(AppUtils.getCurrentActivity(), "Selected: " + selectedItem, Toast.LENGTH_LONG).show();
                }
                Call pendingCall = AmountUnitRepository.call;
                Symbol symbol = selActivity.mSymbol;
                // Reading mSymbol before it is set throws UninitializedPropertyAccessException.
                if (symbol == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSymbol");
                    throw null;
                }
                Double rate = AmountUnitRepository.getUnitMultiplier(symbol.getAmountUnitId());
                // A missing or zero multiplier becomes 1, so the division below never divides by
                // zero.
                if (rate == null || rate.equals(Double.valueOf(0.0d))) {
                    rate = Double.valueOf(1.0d);
                }
                double requestedAmount = selActivity.getIntent().getDoubleExtra("Amount", 0.0d);
                // A positive ask price caps the amount, which is then divided by the unit rate;
                // for example, a requested 100 with ask price 40 and rate 10 gives 4, while an ask
                // price of 0 gives 10.
                selActivity.setAmountField((selActivity.askPrice > 0.0d && requestedAmount > selActivity.askPrice) ? (selActivity.askPrice / rate.doubleValue()) : (requestedAmount / rate.doubleValue()));
                selActivity.refreshViews();
                return;
            case 1:
                ESoukCartActivity esoukCartActivity = (ESoukCartActivity) this.target;
                // The spinner position doubles as the adapter's view mode, and
                // notifyDataSetChanged redraws the list in that mode; an unset adapter throws
                // instead.
                esoukCartActivity.spinnerSelection = position;
                SoukAdapter cartAdapter = esoukCartActivity.adapter;
                if (cartAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                cartAdapter.viewMode = position;
                if (cartAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                cartAdapter.notifyDataSetChanged();
                return;
            case 2:
                CartFragment cartFragment = (CartFragment) this.target;
                // Same steps as mode 1, applied to the cart fragment.
                cartFragment.selectedOption = position;
                SoukAdapter fragmentAdapter = cartFragment.mAdapter;
                if (fragmentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                fragmentAdapter.viewMode = position;
                if (fragmentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                fragmentAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
        }
    }
}
