package unnamed;

import androidx.lifecycle.Lifecycle$Event;

public interface LifecycleEventListener extends LifecycleListener {
    /**
     * Receives the owner together with each lifecycle event.
     */
    void onEvent(ViewModelOwner owner, Lifecycle$Event event);
}
