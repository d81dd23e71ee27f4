/*
 * Lifecycle observer that receives lifecycle events together with their owner through a single
 * onEvent callback.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public interface LifecycleEventListener extends LifecycleObserver {
    void onEvent(LifecycleOwner owner, Lifecycle.Event event);
}
