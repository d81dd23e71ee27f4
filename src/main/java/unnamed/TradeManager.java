/*
 * Wraps the trading REST calls in static methods: each builds a request form, keeps the returned
 * retrofit Call in a static field and enqueues it with a handler. Results live in static lists
 * (positions, orders, manageOrders, closedTrades) and three LiveData holders, and the lookup
 * helpers search those lists linearly. getEntries also starts getManageOrders, whose reply relinks
 * SL/TP orders onto positions through linkManageOrders and posts an event. The request methods
 * return at once, and nothing here cancels an earlier Call before replacing it.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.global.DealStatus;
import com.lanredor.arktrader.data.model.DataModel;
import com.lanredor.arktrader.data.model.Trade;
import com.lanredor.arktrader.data.repository.UserRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.lanredor.arktrader.data.model.response.GetTradesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state here is static and shared across the process. Each request overwrites its stored Call,
 * and most overwrite callback, so a second request started before the first one finishes
 * replaces the first one's callback.
 */
public final class TradeManager {

    public static Call getPositionsCall;
    public static Call mNewMarketCall;
    public static Call mCloseMarketCall;
    public static Call mCreateSltpCall;
    public static Call mCancelSltpCall;
    public static Call mCloseByHedgeCall;
    public static Call mGetEntriesCall;
    public static Call mUpdateEntryCall;
    public static Call mUpdateSltpCall;
    public static Call mGetOrdersCall;
    public static Call mCloseCall;
    public static Call mGetAccountCall;
    public static Call mGetHistoryCall;
    public static Call mNewEntryCall;
    public static Call mTransPositionCall;
    public static Call mTransMoneyCall;
    public static StringCallback transferCallback;
    public static long mLastSyncTime = 0;
    /**
     * Returned as-is by getPositions and searched by getPositionByTicket, linkManageOrders and
     * getPositionCurrencyIds.
     */
    public static final ArrayList<Trade> positions = new ArrayList<>();
    public static Trade mZeroTrade = new Trade();
    public static DealStatus dealStatus = DealStatus.FETCHED_NOTHING;
    //  Caallbacks
    public static StringCallback callback;
    public static final ArrayList<Trade> closedTrades = new ArrayList<>();
    public static final ArrayList<Trade> orders = new ArrayList<>();
    /**
     * Replaced wholesale by each successful getManageOrders reply.
     */
    public static final ArrayList<Trade> manageOrders = new ArrayList<>();
    public static final MutableLiveData mPositionsLiveData;
    public static final MutableLiveData mEntriesLiveData;
    public static final MutableLiveData ordersState;

    static {
        // All three holders start with Kotlin's shared empty list, so observers see an empty,
        // non-null value before any fetch. MutableLiveData.setValue asserts the main thread, so
        // this class must first be loaded there.
        EmptyList emptyList = EmptyList.INSTANCE;
        MutableLiveData positionsLiveData = new MutableLiveData();
        positionsLiveData.setValue(emptyList);
        mPositionsLiveData = positionsLiveData;
        MutableLiveData entriesLiveData = new MutableLiveData();
        entriesLiveData.setValue(emptyList);
        mEntriesLiveData = entriesLiveData;
        MutableLiveData ordersLiveData = new MutableLiveData();
        ordersLiveData.setValue(emptyList);
        ordersState = ordersLiveData;
    }

    // API

    public static void cancelSltp(ArrayList<String> ticketIds, StringCallback callback) {
        // This Call lives only in a local variable. The callback goes straight to
        // CancelSltpCallback and is not stored in callback.
        final Call mGetEntriesCall = ApiClient.apiService.cancelSltp(new DataModel.CancelSltpForm(ticketIds));
        mGetEntriesCall.enqueue(new CancelSltpCallback(callback));
    }

    /**
     * Puts the per-position forms into one CloseByHedgeRequest. The handler takes no arguments, so
     * the shared callback field is set before enqueue to be in place when the reply arrives.
     */
    public static void closeByHedge(ArrayList<DataModel.CloseByHedgeForm> data, StringCallback callback) {
        TradeManager.callback = callback;
        mCloseByHedgeCall = ApiClient.apiService.closeByHedge(new DataModel.CloseByHedgeRequest(data));
        mCloseByHedgeCall.enqueue(new CloseByHedgeCallback());
    }

    /**
     * Follows the same pattern as closeByHedge, with a CloseMarketRequest.
     */
    public static void closeMarket(ArrayList<DataModel.CloseMarketForm> data, StringCallback callback) {
        TradeManager.callback = callback;
        mCloseMarketCall = ApiClient.apiService.closeMarket(new DataModel.CloseMarketRequest(data));
        mCloseMarketCall.enqueue(new CloseMarketCallback());
    }

    /**
     * OrderCallback is assignable to the StringCallback field, so the shared field holds it like
     * any other callback.
     */
    public static void createSltp(ArrayList<DataModel.SltpOrderForm> data, OrderCallback callback) {
        TradeManager.callback = callback;
        mCreateSltpCall = ApiClient.apiService.createSltp(new DataModel.SlTpOrderRequest(data));
        mCreateSltpCall.enqueue(new CreateSltpCallback());
    }

    /**
     * Enqueues the entry-order fetch and then starts getManageOrders at once; the two replies can
     * arrive in either order.
     */
    public static void getEntries() {
        mGetEntriesCall = ApiClient.apiService.getEntryOrders(AppState.instance.getUserId());
        mGetEntriesCall.enqueue(new ResponseHandler(6));
        getManageOrders();
    }

    /**
     * Fetches the account's SL/TP orders into manageOrders and links them to the positions afresh
     * (each position's list emptied first, as the orders' reply does); the deals list then redraws.
     */
    public static void getManageOrders() {
        mGetOrdersCall = ApiClient.apiService.getSltpOrders(AppState.instance.getUserId());
        mGetOrdersCall.enqueue(new Callback<GetTradesResponse>() {
            @Override
            public void onResponse(Call<GetTradesResponse> call, Response<GetTradesResponse> response) {
                GetTradesResponse body = response.body();
                // A failed status, a null body or a missing data list returns without touching
                // manageOrders, so the earlier SL/TP orders and their links stay in place.
                if (!response.isSuccessful() || body == null || body.getData() == null) return;
                manageOrders.clear();
                manageOrders.addAll(body.getData());
                for (Trade position : positions) position.getMManageOrdersList().clear();
                // Links are made against the current positions list; SL/TP orders whose positions
                // are not yet fetched stay unlinked until this runs again.
                linkManageOrders();
                // The payload is an empty string; subscribers react to the event name alone.
                EventBus.instance.post("", "com.lanredor.arktrader.GetOpenPositions");
            }

            @Override
            public void onFailure(Call<GetTradesResponse> call, Throwable t) {
                // Failures go to the app-wide error handler with no extra context, and
                // manageOrders is left as it was.
                AppState.instance.handleError(t, null);
            }
        });
    }

    /**
     * Returns the live static list, not a copy, so a caller's changes alter shared state.
     */
    public static ArrayList<Trade> getPositions() {
        return positions;
    }

    // Методы

    public static Trade getOrderById(long orderId) {
        // Linear search in which the first match wins; null means no order has that id, so callers
        // must check for null.
        for (Trade order : orders) {
            if (order.getOrderId() == orderId) {
                return order;
            }
        }
        return null;
    }

    /**
     * Same first-match linear search, over positions by ticket; returns null when absent.
     */
    public static Trade getPositionByTicket(long ticketId) {
        for (Trade position : positions) {
            if (position.getTicketID() == ticketId) {
                return position;
            }
        }
        return null;
    }

    public static void fetchPositions(StringCallback callback) {
        // A null callback keeps the previous callback, but PositionsCallback still receives
        // the null.
        if (callback != null) {
            TradeManager.callback = callback;
        }

        getPositionsCall = ApiClient.apiService.getTrades(AppState.instance.getUserId());
        getPositionsCall.enqueue(new PositionsCallback(callback, 1));

    }

    /**
     * Same first-match linear search, over manageOrders; returns null when absent.
     */
    public static Trade getManageOrderById(long orderId) {
        for (Trade manageOrder : manageOrders) {
            if (manageOrder.getOrderId() == orderId) {
                return manageOrder;
            }
        }
        return null;
    }

    /**
     * Wraps one MarketForm, with an empty message and both trailing doubles set to 0.0, in a
     * single-element list. It goes to the same endpoint as newMarketBatch, and both overwrite
     * mNewMarketCall.
     */
    public static void newMarket(double clientRate, String lastPriceDateTime, double volume, String symbolId, int orderKind, int tradeSide, int settledCash, StringCallback callback) {
        TradeManager.callback = callback;

        ArrayList<DataModel.MarketForm> data = CollectionsKt.arrayListOf(new DataModel.MarketForm[]{new DataModel.MarketForm(clientRate, lastPriceDateTime, "", volume, symbolId, orderKind, tradeSide, settledCash, 0.0d, 0.0d)});

        mNewMarketCall = ApiClient.apiService.newMarket(new DataModel.NewMarketRequestModel(data));
        mNewMarketCall.enqueue(new NewMarketCallback());
    }

    /**
     * Sends the caller's list unchanged; only the handler type differs from newMarket.
     */
    public static void newMarketBatch(ArrayList<DataModel.MarketForm> marketForm, StringCallback callback) {
        TradeManager.callback = callback;

        mNewMarketCall = ApiClient.apiService.newMarket(new DataModel.NewMarketRequestModel(marketForm));
        mNewMarketCall.enqueue(new NewMarketBatchCallback());
    }

    /**
     * Joins the non-empty messages of the five known form types, one per line. Market and entry
     * forms are prefixed with the account id looked up from their user id; other items are
     * skipped. For example, one MarketForm for user 7 with message "Filled" gives "<account of 7>
     * Filled\n", and an empty list gives "".
     */
    public static String buildMessageText(List data) {
        String result = "";

        for (Object dataItem : data) {
            if (dataItem instanceof DataModel.MarketForm) {
                String message = ((DataModel.MarketForm) dataItem).getMessage();
                if (message.length() > 0) {
                    String accountIdById = UserRepository.getAccountIdById(String.valueOf(((DataModel.MarketForm) dataItem).getUserId()));
                    result += accountIdById + " " + message + "\n";
                }
            } else if (dataItem instanceof DataModel.EntryOrderForm) {
                String message = ((DataModel.EntryOrderForm) dataItem).getMessage();
                if (message.length() > 0) {
                    String accountIdById = UserRepository.getAccountIdById(String.valueOf(((DataModel.EntryOrderForm) dataItem).getUserId()));
                    result += accountIdById + " " + message + "\n";
                }
            } else if (dataItem instanceof DataModel.SltpOrderForm) {
                String message = ((DataModel.SltpOrderForm) dataItem).getMessage();
                if (message.length() > 0) {
                    result += message + "\n";
                }
            } else if (dataItem instanceof DataModel.CloseMarketForm) {
                String message = ((DataModel.CloseMarketForm) dataItem).getMessage();
                if (message.length() > 0) {
                    result += message + "\n";
                }
            } else if (dataItem instanceof DataModel.CloseByHedgeForm) {
                String message = ((DataModel.CloseByHedgeForm) dataItem).getMessage();
                if (message.length() > 0) {
                    result += message + "\n";
                }
            }
        }

        return result;
    }

    /**
     * For each SL/TP order, finds the first position whose ticket equals the order's position
     * ticket and sets the order as that position's managed order. If several orders point to one
     * position, the last one set wins. Orders with no matching position stay unlinked, and the
     * cost grows as orders times positions.
     */
    public static void linkManageOrders() {
        for (Trade manageOrder : manageOrders) {
            Trade position = null;
            for (Trade candidate : positions) {
                if (candidate.getTicketID() == manageOrder.getPosTicketID()) {
                    position = candidate;
                    break;
                }
            }
            if (position != null) {
                position.setManagedOrder(manageOrder);
            }

            if (position != null) {
                ArrayList<Trade> positionOrders = position.getMManageOrdersList();
                // A null list is skipped, not created; indexOf keeps repeated runs from adding an
                // equal order twice.
                if (positionOrders != null && positionOrders.indexOf(manageOrder) < 0) {
                    position.addManageOrderToList(manageOrder);
                }
            }
        }
    }

    /**
     * Collects distinct currency ids as strings in first-seen order; for example, positions with
     * ids 3, 5, 3 give ["3", "5"].
     */
    public static ArrayList<String> getPositionCurrencyIds() {
        ArrayList<String> result = new ArrayList();
        Iterator it = positions.iterator();
        while (it.hasNext()) {
            Trade position = (Trade) it.next();
            String currencyId = String.valueOf(position.getPosCurrencyId());
            if (!result.contains(currencyId)) {
                result.add(currencyId);
            }
        }
        return result;
    }

    /**
     * entryOrderId travels in the request apart from the form; like createSltp, this stores an
     * OrderCallback in the shared field.
     */
    public static void updateEntry(String entryOrderId, DataModel.UpdateEntryForm data, OrderCallback callback) {
        TradeManager.callback = callback;

        mUpdateEntryCall = ApiClient.apiService.updateEntryOrder(entryOrderId, data);
        mUpdateEntryCall.enqueue(new UpdateEntryCallback());
    }

    /**
     * Same pattern as updateEntry, with no separate id argument.
     */
    public static void updateSltp(DataModel.UpdateSltpForm data, OrderCallback callback) {
        TradeManager.callback = callback;

        mUpdateSltpCall = ApiClient.apiService.updateSltp(data);
        mUpdateSltpCall.enqueue(new UpdateSltpCallback());
    }
}
