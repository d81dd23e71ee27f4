/*
 * Builds a single-thread executor for task continuations and registers a JVM shutdown hook that
 * runs a ShutdownAwaiter on it with a two-second timeout. createExecutor is the only entry point,
 * and the two private helpers build the pool and the hook.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class CrashlyticsExecutors {
    public static ExecutorService createExecutor() {
        AtomicLong threadCount = new AtomicLong(1L);
        // DiscardPolicy drops rejected tasks silently; with an unbounded queue, rejection happens
        // only after shutdown.
        ExecutorService executor = newSingleThreadExecutor(new CountingThreadFactory(threadCount), new ThreadPoolExecutor.DiscardPolicy());
        TimeUnit timeUnit = TimeUnit.SECONDS;
        addDelayedShutdownHook("awaitEvenIfOnMainThread task continuation executor", executor, 2L, timeUnit);
        return executor;
    }

    @SuppressLint({"ThreadPoolCreation"})
    private static void addDelayedShutdownHook(String name, ExecutorService executorService, long timeout, TimeUnit timeUnit) {
        // Each call to createExecutor adds another hook thread, named after the executor.
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownAwaiter(name, executorService, timeout, timeUnit), LocaleUtils.concat("Crashlytics Shutdown Hook for ", name)));
    }

    @SuppressLint({"ThreadPoolCreation"})
    private static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, rejectedExecutionHandler);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot resize or reconfigure the
        // pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
