package unnamed;

import android.content.DialogInterface;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.ArrayList;

/**
 * The Yes button of a deals-screen confirmation about one trade (TradeActionClickListener). Code 0
 * sends a pending order to market, 1 cancels it, 2 closes a position by hedge against every
 * opposite position of its symbol. The replies go to the deals screen, which reloads.
 */
public final class TradeConfirmListener implements DialogInterface.OnClickListener {
    public final DealsFragment fragment;
    public final Trade trade;
    public final int code;

    public TradeConfirmListener(DealsFragment fragment, Trade trade, int code) {
        this.fragment = fragment;
        this.trade = trade;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.code) {
            case 0:
                goMarket();
                return;
            case 1:
                cancelOrder();
                return;
            default:
                closeAllHedge();
        }
    }

    /** Cancels the order through the deals screen, which sends SL/TP orders (type 5) and entry orders each to their own endpoint. */
    private void cancelOrder() {
        fragment.getTrades().clear();
        fragment.getTrades().add(trade);
        fragment.cancelPendingOrders();
    }

    /**
     * Does now what the order waits for: an SL/TP order (type 5) closes its amount of the position
     * at the closing price; an entry order opens its amount at market, a buy (types 1 and 2) at
     * the ask and a sell (types 3 and 4) at the bid, with the order's SL and TP. Once the market
     * request is answered, the order is cancelled; a failed request leaves it in place.
     */
    private void goMarket() {
        Symbol script = trade.getScript();
        ArrayList<DataModel.CloseMarketForm> closeForms = new ArrayList<>();
        if (trade.getOrderType() == 5) {
            Trade position = TradeManager.getPositionByTicket(trade.getPosTicketID());
            if (position == null) {
                cancelOrder();
                return;
            }
            double rate = position.getPosType() == 1 ? script.getBidShown() : script.getAskShown();
            closeForms.add(new DataModel.CloseMarketForm(trade.getOrderAmount(), rate, "", script.getServerTime(), position.getTicketID()));
            ATraderApp.getMainActivity().showProgress();
            TradeManager.closeMarket(closeForms, thenCancel());
            return;
        }
        boolean buy = trade.getOrderType() <= 2;
        ArrayList<DataModel.MarketForm> forms = new ArrayList<>();
        forms.add(new DataModel.MarketForm(buy ? script.getAskShown() : script.getBidShown(), script.getServerTime(), "",
                trade.getOrderAmount(), "", script.getId(), buy ? 1 : 2, Integer.parseInt(AppState.instance.getUserId()),
                trade.getSL(), trade.getTP()));
        ATraderApp.getMainActivity().showProgress();
        TradeManager.newMarketBatch(forms, thenCancel());
    }

    /** Shows the market reply as the deals screen does, then cancels the order. */
    private StringCallback thenCancel() {
        final DealsCallback done = new DealsCallback(fragment, 1);
        return new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                done.onFailure(t);
            }

            @Override
            public void onSuccess(String message) {
                done.onSuccess(message);
                cancelOrder();
            }
        };
    }

    /**
     * Pairs the position with the open positions of the same symbol on the other side, each for
     * as much as both still hold, until the position is used up, and closes the pairs by hedge.
     */
    private void closeAllHedge() {
        ArrayList<DataModel.CloseByHedgeForm> forms = new ArrayList<>();
        double remaining = trade.getAmount();
        for (Trade other : TradeManager.positions) {
            if (remaining <= 0.0d) {
                break;
            }
            if (other.getTicketID() == trade.getTicketID() || other.getPosType() == trade.getPosType()
                    || other.getScript().getId() != trade.getScript().getId() || other.getAmount() <= 0.0d) {
                continue;
            }
            double amount = Math.min(remaining, other.getAmount());
            forms.add(new DataModel.CloseByHedgeForm(amount, "", "", trade.getTicketID(), other.getTicketID()));
            remaining -= amount;
        }
        if (forms.isEmpty()) {
            AppState.instance.showErrorMessage(fragment.getString(R.string.trade_error_hedge));
            return;
        }
        ATraderApp.getMainActivity().showProgress();
        TradeManager.closeByHedge(forms, new DealsCallback(fragment, 1));
    }
}
