/*
 * Live data bound to database tables. It keeps the compute callable, a table observer for the
 * listed tables, three atomic flags, and two runnables that each take this object. When g runs, it
 * joins the tracker's seen set and runs the refresh runnable on either the transaction or the
 * query executor; when h runs, it leaves that set.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrackingLiveData extends androidx.lifecycle.c {
    public final Database database;
    public final boolean inTransaction;
    public final Callable computeFunction;
    public final TableObserver observer;
    /**
     * These start as true, false, false; the code shown here reads none of them.
     */
    public final AtomicBoolean readyFlag = new AtomicBoolean(true);
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public final IdentitySetHolder tracker;
    public final LiveDataRunnable refreshRunnable = new LiveDataRunnable(this, 0);
    public final LiveDataRunnable notifyRunnable = new LiveDataRunnable(this, 1);

    @SuppressLint({"RestrictedApi"})
    public TrackingLiveData(Database db, IdentitySetHolder container, boolean useTransaction, Callable<Object> computeFn, String[] dependencyTables) {
        this.database = db;
        this.inTransaction = useTransaction;
        this.computeFunction = computeFn;
        this.tracker = container;
        // The observer is built last with this instance and the dependency table names.
        this.observer = new TableObserver(this, dependencyTables);
    }

    // Registers with the tracker and schedules a refresh on the matching executor.
    @Override
    public final void g() {
        // The executor is chosen from the useTransaction flag given at construction, and the
        // refresh runs asynchronously after g returns.
        tracker.seen.add(this);
        (inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor()).execute(refreshRunnable);
    }

    // Unregisters from the tracker.
    @Override
    public final void h() {
        // h schedules no work; it only removes this instance from the tracker's set.
        tracker.seen.remove(this);
    }
}
