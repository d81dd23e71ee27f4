/*
 * Groups several provider references, a dispatcher and a cancel hook; closing it closes only the
 * storage object returned by the scope provider.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableHolder implements Closeable {
    public InstanceProvider closeableRef;
    public Dispatcher dispatcher;
    public InstanceProvider jobHandle;
    public CancelHook cancelHook;
    public InstanceProvider scope;
    public InstanceProvider lastValue;

    @Override // java.io.Closeable
    public final void close() {
        ((EventStorage) (StorageHandle) this.scope.get()).close();
    }
}
