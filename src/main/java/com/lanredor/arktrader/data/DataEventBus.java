/*
 * Broadcasts data and messages to observers through one shared Observable, and starts or stops the
 * Redis connection. Both notify methods share the static dispatching flag, so a call made while
 * another notification is running is dropped, not queued. Loading this class also assigns the
 * pending price and client actions on RedisConnectionManager.
 */
package com.lanredor.arktrader.data;

import com.lanredor.arktrader.data.model.Server;

import java.util.Observable;

import kotlin.Unit;

import unnamed.ActionBlock;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DataEventBus extends Observable {

    public static final DataEventBus instance = new DataEventBus();

    /** What the latest notification is about, for observers that react to one kind only. */
    public enum Event { CURRENCY_UPDATED }

    /**
     * Not written by any code shown here.
     */
    public volatile Event event;

    // Prevent infinite loops in case notifications are sent during updates
    public static volatile boolean dispatching = false;

    static {
        // Runs once when DataEventBus is first used, so these handlers exist before any
        // notification or connection call.
        RedisConnectionManager.pendingPrice = new ActionBlock(4);
        RedisConnectionManager.pendingClient = new ActionBlock(5);
    }

    public static Unit notifyData(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (!dispatching) {
            try {
                dispatching = true;
                // Observable.notifyObservers does nothing unless the changed flag is set, and it
                // clears the flag again, so each call must set it anew.
                instance.setChanged();
                instance.notifyObservers(data);
            } finally {
                // Reset in finally so an observer that throws does not block all later
                // notifications.
                dispatching = false;
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit notifyMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (!dispatching) {
            try {
                dispatching = true;
                instance.setChanged();
                instance.notifyObservers(message);
            } finally {
                dispatching = false;
            }
        }
        return Unit.INSTANCE;
    }

    public static void startRedisConnection(Server server) {
        Intrinsics.checkNotNullParameter(server, "server");
        // Runs the connection setup on the IO dispatcher inside RedisConnectionManager.scope and
        // returns at once, without waiting for the connection.
        BuildersKt.launch(RedisConnectionManager.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new RedisConnectionManagerInitialize1(server).invokeSuspend(continuation));
    }

    public static void disconnect() {
        RedisConnectionManager.disconnectAll();
    }
}
