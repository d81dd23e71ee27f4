/*
 * Supplies one shared CoroutineScope whose getCoroutineContext returns EmptyCoroutineContext, so
 * coroutines started in it get no parent Job from the scope and cannot be cancelled through it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Scope whose coroutine context is empty.
 */
public final class EmptyContextProvider implements CoroutineScope {

    public static final EmptyContextProvider INSTANCE = new EmptyContextProvider();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
