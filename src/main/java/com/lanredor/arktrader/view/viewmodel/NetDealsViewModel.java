/*
 * Keeps a live list of open buy and sell deals, sorted, for observers of openPositions. The list
 * is built from AppState once in the constructor. Each notification from DataEventBus launches a
 * coroutine on the I/O dispatcher that runs the update helper with this view model. The
 * constructor also registers a callback on EventBus under the open-positions key, and onCleared
 * removes both registrations.
 */
package com.lanredor.arktrader.view.viewmodel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.DataEventBus;

import unnamed.EventBus;
import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import unnamed.DispatcherHolder;
import unnamed.ListSorter;
import androidx.lifecycle.MutableLiveData;
import unnamed.MultiCallback;
import unnamed.PositionComparator;

public final class NetDealsViewModel extends ViewModel implements Observer {
    public final MutableLiveData openPositions;
    public final ArrayList deals;
    private final MultiCallback callback;

    public NetDealsViewModel() {
        MutableLiveData positionsData = new MutableLiveData();
        // Observers read an empty list rather than null before the first posted value.
        positionsData.setValue(EmptyList.INSTANCE);
        openPositions = positionsData;
        deals = new ArrayList<>();
        callback = new MultiCallback(this, 10);
        refreshPositions();
        DataEventBus.instance.addObserver(this);
        EventBus.instance.register("com.lanredor.arktrader.GetOpenPositions", callback);
    }

    /**
     * Rebuilds the sorted list of positions from the current state and posts a copy of it.
     */
    public final synchronized void refreshPositions() {
        // deals is cleared and refilled in place, so the lock keeps two refreshes from mixing
        // their entries. Posting a toList copy keeps observers from holding the list while it is
        // being refilled.
        deals.clear();
        AppState store = AppState.instance;
        deals.addAll(store.getBuyDeals());
        deals.addAll(store.getSellDeals());
        ListSorter.sortWith(deals, new PositionComparator(1));
        openPositions.postValue(CollectionsKt.toList(deals));
    }

    @Override
    protected void onCleared() {
        DataEventBus.instance.deleteObserver(this);
        EventBus.instance.removeObserver("com.lanredor.arktrader.GetOpenPositions", callback);
        super.onCleared();
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // The work runs in an I/O coroutine instead of on the notifier's thread.
        BuildersKt.launch(CommonUtils.scopeOf(DispatcherHolder.io), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> { NetDealsViewModelUpdate1Kt.update1(this); return Unit.INSTANCE; });
    }
}
