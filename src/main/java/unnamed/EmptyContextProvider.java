package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Scope whose coroutine context is empty.
 */
public final class EmptyContextProvider implements CoroutineScopeProvider {

    /**
     * A single shared instance. Every call returns the same empty context.
     */
    public static final EmptyContextProvider INSTANCE = new EmptyContextProvider();

    @Override
    public final CoroutineContextBase getCoroutineContext() {
        return EmptyCoroutineContext.c;
    }
}
